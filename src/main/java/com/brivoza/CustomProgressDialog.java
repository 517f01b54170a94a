package com.brivoza;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * A loading circle with a message, built from the same SweetAlert resources as
 * MyProgressDialogUtil. show and dismiss are the Dialog's own.
 */
public class CustomProgressDialog extends Dialog {

    private CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static CustomProgressDialog createDialog(Context context) {
        CustomProgressDialog dialog = new CustomProgressDialog(context, cn.pedant.SweetAlert.R.style.circle_progress_dialog);
        dialog.setContentView(cn.pedant.SweetAlert.R.layout.custom_progress_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    public void setMessage(String message) {
        ((TextView) findViewById(cn.pedant.SweetAlert.R.id.id_tv_loadingmsg)).setText(message);
    }
}
