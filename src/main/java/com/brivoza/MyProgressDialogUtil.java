/*
 * Wraps one reusable Dialog per instance that shows a spinner layout with a message. Each show
 * method follows the same order: cancel any pending countdown, dismiss the dialog if it is up, set
 * the progress layout and its cancelability, clear the window background, fill in the message,
 * then show. The show methods differ only in the text and in whether the back key or an outside
 * touch can close the dialog. showProgressDialogCountDown also puts a one-shot task on the shared
 * static timer that dismisses the dialog after the given delay. dismissProgressDialog and
 * cancelProgressDialog act only while the dialog is showing.
 */
package com.brivoza;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 加载圈工具类
 */

public class MyProgressDialogUtil {
    // One daemon thread for every instance, so screens that make a utility start none of their own.
    static final Timer timer = new Timer(true);
    /**
     * Latest countdown task, null until the first timed show; it is kept so later shows can cancel
     * it, and cancelling an already finished task has no effect.
     */
    private TimerTask countDown;
    /**
     * Built once in the constructor with the circle progress style and reused by every show.
     */
    private Dialog mProgressDialog;
    private Context mContext;

    public MyProgressDialogUtil(Context mContext) {
        this.mContext = mContext;
        mProgressDialog = new Dialog(mContext, cn.pedant.SweetAlert.R.style.circle_progress_dialog);
    }

    /**
     * Uses the built-in default message and leaves the dialog cancelable by the user.
     */
    public void showProgressDialog() {
        cancelCountDown();
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // Setting the content view on each call replaces the layout, so the message view looked up
        // below always belongs to the fresh layout.
        mProgressDialog.setContentView(cn.pedant.SweetAlert.R.layout.custom_progress_dialog);
        mProgressDialog.setCancelable(true);
        // A transparent window background leaves only the layout's own drawing visible.
        mProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView msg = (TextView) mProgressDialog.findViewById(cn.pedant.SweetAlert.R.id.id_tv_loadingmsg);
        msg.setText("正在处理中");
        mProgressDialog.show();
    }

    public void showProgressDialog(String msgText) {
        cancelCountDown();
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog.setContentView(cn.pedant.SweetAlert.R.layout.custom_progress_dialog);
        mProgressDialog.setCancelable(true);
        mProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView msg = (TextView) mProgressDialog.findViewById(cn.pedant.SweetAlert.R.id.id_tv_loadingmsg);
        msg.setText(msgText);
        mProgressDialog.show();
    }

    /**
     * With setCancelable(false) the back key and outside touches cannot close the dialog, so only
     * a call on this object closes it.
     */
    public void showProgressDialogNotCancel() {
        cancelCountDown();
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog.setContentView(cn.pedant.SweetAlert.R.layout.custom_progress_dialog);
        mProgressDialog.setCancelable(false);
        mProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView msg = (TextView) mProgressDialog.findViewById(cn.pedant.SweetAlert.R.id.id_tv_loadingmsg);
        msg.setText("正在处理中");
        mProgressDialog.show();
    }

    public void showProgressDialogNotCancel(String msgText) {
        cancelCountDown();
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog.setContentView(cn.pedant.SweetAlert.R.layout.custom_progress_dialog);
        mProgressDialog.setCancelable(false);
        mProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView msg = (TextView) mProgressDialog.findViewById(cn.pedant.SweetAlert.R.id.id_tv_loadingmsg);
        msg.setText(msgText);
        mProgressDialog.show();
    }

    /**
     * 倒计时消失
     */
    public void showProgressDialogCountDown(String msgText, int milliseconds) {
        cancelCountDown();
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog.setContentView(cn.pedant.SweetAlert.R.layout.custom_progress_dialog);
        mProgressDialog.setCancelable(false);
        // Each call schedules its own one-shot task; the next show of any kind cancels it. For
        // example, 3000 closes the dialog 3 s after this call.
        countDown = new TimerTask() {
            @Override
            public void run() {
                mProgressDialog.dismiss();
            }
        };
        // The delay is in milliseconds; a negative value makes Timer.schedule throw
        // IllegalArgumentException before the dialog is shown.
        timer.schedule(countDown, milliseconds);
        mProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView msg = (TextView) mProgressDialog.findViewById(cn.pedant.SweetAlert.R.id.id_tv_loadingmsg);
        msg.setText(msgText);
        mProgressDialog.show();
    }

    /** A countdown still pending from an earlier show must not close the dialog shown next. */
    private void cancelCountDown() {
        if (countDown != null) {
            countDown.cancel();
        }
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Acts only when the dialog is showing and the flag is true; unlike dismiss, cancel also fires
     * any cancel listener set on the dialog. A null flag is unboxed and throws
     * NullPointerException once the dialog is showing.
     */
    public void cancelProgressDialog(Boolean cancelable) {
        if (mProgressDialog != null && mProgressDialog.isShowing() && cancelable) {
            mProgressDialog.cancel();
        }
    }

    public void CustomProgressDialog(Context context) {

    }

}
