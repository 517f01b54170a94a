package com.brivoza;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * A title, a message and two buttons in the app's own dialog layout. The constructor already
 * shows it; the setters fill it in and dismiss closes it.
 */
public class AlertDialog {

    private android.app.AlertDialog ad;
    private TextView titleView;
    private TextView messageView;
    private Button positiveButton;
    private Button negativeButton;

    public AlertDialog(Context context) {
        ad = new android.app.AlertDialog.Builder(context).create();
        ad.show();
        // The content view can only be set once the dialog is showing.
        Window window = ad.getWindow();
        window.setContentView(R.layout.dialog_alert);
        titleView = (TextView) window.findViewById(R.id.tv_alert_title);
        messageView = (TextView) window.findViewById(R.id.tv_alert_message);
        positiveButton = (Button) window.findViewById(R.id.btn_alert_positive);
        negativeButton = (Button) window.findViewById(R.id.btn_alert_negative);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        negativeButton.setText(text);
        negativeButton.setOnClickListener(listener);
    }

    public void dismiss() {
        ad.dismiss();
    }
}
