/*
 * Builds a toast-like message dialog from the SweetAlert library's dialog_toast style and
 * custom_toast layout. Builder setters record a message and an optional extra view. create
 * inflates the layout, puts the message into its tv_toast text when one was set, appends the extra
 * view, and makes the layout the dialog's content. The dialog is returned unshown, so the caller
 * must call show.
 */
package com.brivoza;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomToast extends Dialog{

    public CustomToast(Context context, int theme) {
        super(context, theme);
    }

    public CustomToast(Context context) {
        super(context);
    }
    public static class Builder {
        private Context context;
        private CharSequence message;
        private View contentView;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 设置信息
         * @param message
         * @return
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 设置信息
         * @param message
         * @return
         */
        public Builder setMessage(int message) {
            // The resource id is resolved to text immediately with the builder's context; an
            // unknown id makes getText throw.
            this.message = context.getText(message);
            return this;
        }

        /**
         * Set the Dialog contentView
         * @param contentView
         * @return
         */
        public Builder setContentView(View contentView){
            this.contentView = contentView;
            return this;
        }

        public CustomToast create(){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            CustomToast dialog =  new CustomToast(context, cn.pedant.SweetAlert.R.style.dialog_toast);
            // Inflated without a parent, and its root is later cast to LinearLayout to append
            // contentView, so the layout must keep a LinearLayout root.
            View layout = inflater.inflate(cn.pedant.SweetAlert.R.layout.custom_toast, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            if (message != null) {
                ((TextView) layout.findViewById(cn.pedant.SweetAlert.R.id.tv_toast)).setText(message);
            }
            // A content view set on the builder shows in the toast box after the message.
            if (contentView != null) {
                ((LinearLayout) layout).addView(contentView);
            }
            dialog.setContentView(layout);
            return dialog;
        }

    }

}
