// Stand-in for EasyDialog of michaelye's EasyDialog library (not served by Maven Central): only the
// members this app calls, on a plain android.app.Dialog.
package com.michael.easydialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A bubble holding the caller's layout, wrapping it, placed just right of an anchor view and
 * centred on it vertically, over a full-screen shade of the outside color. Built with the chained
 * setters, then show().
 */
public class EasyDialog {

    private final Dialog mDialog;
    private final FrameLayout mRoot;
    private final FrameLayout mBubble;
    private View mAnchor;
    private long mShowDuration;
    private float mShowFrom = 1f;
    private float mShowTo = 1f;
    private long mDismissDuration;
    private float mDismissFrom = 1f;
    private float mDismissTo = 1f;

    public EasyDialog(Activity activity) {
        mDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        mRoot = new FrameLayout(activity);
        mBubble = new FrameLayout(activity);
        // Touches inside the bubble never reach the shade behind it.
        mBubble.setClickable(true);
        mRoot.addView(mBubble);
        mRoot.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                placeBubble();
            }
        });
        mDialog.setContentView(mRoot);
    }

    public EasyDialog setLayout(View layout) {
        mBubble.removeAllViews();
        mBubble.addView(layout);
        return this;
    }

    public EasyDialog setBackgroundColor(int color) {
        mBubble.setBackgroundColor(color);
        return this;
    }

    public EasyDialog setLocationByAttachedView(View anchor) {
        mAnchor = anchor;
        return this;
    }

    /**
     * Not read: the bubble always goes right of the anchor, the only gravity (3) this app asks for.
     */
    public EasyDialog setGravity(int gravity) {
        return this;
    }

    public EasyDialog setAnimationAlphaShow(long duration, float from, float to) {
        mShowDuration = duration;
        mShowFrom = from;
        mShowTo = to;
        return this;
    }

    public EasyDialog setAnimationAlphaDismiss(long duration, float from, float to) {
        mDismissDuration = duration;
        mDismissFrom = from;
        mDismissTo = to;
        return this;
    }

    public EasyDialog setTouchOutsideDismiss(boolean dismiss) {
        mRoot.setOnClickListener(dismiss ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        } : null);
        return this;
    }

    /**
     * Not read: the bubble always wraps its layout, as this app asks (false).
     */
    public EasyDialog setMatchParent(boolean matchParent) {
        return this;
    }

    /**
     * Not read: a bubble placed beside its anchor is not kept off the screen edges.
     */
    public EasyDialog setMarginLeftAndRight(int left, int right) {
        return this;
    }

    public EasyDialog setOutsideColor(int color) {
        mRoot.setBackgroundColor(color);
        return this;
    }

    public EasyDialog show() {
        mBubble.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mDialog.show();
        mBubble.setAlpha(mShowFrom);
        mBubble.animate().alpha(mShowTo).setDuration(mShowDuration).start();
        return this;
    }

    private void dismiss() {
        mBubble.setAlpha(mDismissFrom);
        mBubble.animate().alpha(mDismissTo).setDuration(mDismissDuration).withEndAction(new Runnable() {
            @Override
            public void run() {
                mDialog.dismiss();
            }
        }).start();
    }

    private void placeBubble() {
        if (mAnchor == null) {
            return;
        }
        int[] anchorPos = new int[2];
        int[] rootPos = new int[2];
        mAnchor.getLocationOnScreen(anchorPos);
        mRoot.getLocationOnScreen(rootPos);
        int ax = anchorPos[0] - rootPos[0];
        int ay = anchorPos[1] - rootPos[1];
        int aw = mAnchor.getWidth();
        int ah = mAnchor.getHeight();
        int h = mBubble.getHeight();
        mBubble.setX(ax + aw);
        mBubble.setY(ay + (ah - h) / 2f);
    }
}
