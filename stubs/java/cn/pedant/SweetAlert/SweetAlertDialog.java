// Stand-in for SweetAlertDialog of the pedant sweet-alert-dialog library: the served 1.3 lacks
// setTitleTextView(String, int), so the class is written here, with only the members this app
// calls. Its views are built in code: a type icon, the title, the content text, and a cancel and a
// confirm button.
package cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SweetAlertDialog extends Dialog implements View.OnClickListener {
    public static final int WARNING_TYPE = 3;

    private TextView mIcon;
    private TextView mTitle;
    private TextView mContent;
    private Button mCancel;
    private Button mConfirm;
    private OnSweetClickListener mCancelClickListener;
    private OnSweetClickListener mConfirmClickListener;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        mIcon = new TextView(context);
        mIcon.setTextSize(40);
        mIcon.setGravity(Gravity.CENTER);
        root.addView(mIcon);

        mTitle = new TextView(context);
        mTitle.setTextSize(20);
        mTitle.setTextColor(Color.rgb(0x57, 0x57, 0x57));
        mTitle.setGravity(Gravity.CENTER);
        root.addView(mTitle);

        // Shown once content text is set.
        mContent = new TextView(context);
        mContent.setTextSize(15);
        mContent.setTextColor(Color.rgb(0x79, 0x79, 0x79));
        mContent.setGravity(Gravity.CENTER);
        mContent.setPadding(0, pad / 2, 0, pad / 2);
        mContent.setVisibility(View.GONE);
        root.addView(mContent);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);
        // Shown once cancel text is set.
        mCancel = new Button(context);
        mCancel.setVisibility(View.GONE);
        mCancel.setOnClickListener(this);
        buttons.addView(mCancel);
        mConfirm = new Button(context);
        mConfirm.setText(android.R.string.ok);
        mConfirm.setOnClickListener(this);
        buttons.addView(mConfirm);
        root.addView(buttons);

        setContentView(root);
        setAlertType(alertType);
    }

    /**
     * The warning type shows an orange "!" above the title; other types show no icon.
     */
    private void setAlertType(int alertType) {
        if (alertType == WARNING_TYPE) {
            mIcon.setText("!");
            mIcon.setTextColor(Color.rgb(0xF8, 0xBB, 0x86));
            mIcon.setVisibility(View.VISIBLE);
        } else {
            mIcon.setVisibility(View.GONE);
        }
    }

    public SweetAlertDialog setTitleText(String text) {
        mTitle.setText(text);
        return this;
    }

    /**
     * Sets the title and the alert type together (ActivityFilter passes WARNING_TYPE, 3).
     */
    public SweetAlertDialog setTitleTextView(String text, int alertType) {
        mTitle.setText(text);
        setAlertType(alertType);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        mContent.setText(text);
        mContent.setVisibility(View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        mConfirm.setText(text);
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        mCancel.setText(text);
        mCancel.setVisibility(View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        mCancelClickListener = listener;
        return this;
    }

    /**
     * A button hands the dialog to its listener; with no listener it closes the dialog.
     */
    @Override
    public void onClick(View v) {
        OnSweetClickListener listener = v == mConfirm ? mConfirmClickListener : mCancelClickListener;
        if (listener != null) {
            listener.onClick(this);
        } else {
            dismiss();
        }
    }
}
