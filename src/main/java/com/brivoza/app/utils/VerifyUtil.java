package com.brivoza.app.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * Input checks for forms.
 */
public class VerifyUtil {

    /**
     * True when the box holds text (spaces alone do not count). When it is empty a toast names
     * the field and false comes back.
     */
    public boolean isEmptyET(Context context, EditText editText, String name) {
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            ToastExtra.showQuick(context, name + "不能为空！");
            return false;
        }
        return true;
    }
}
