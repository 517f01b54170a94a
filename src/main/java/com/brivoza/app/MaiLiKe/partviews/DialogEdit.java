package com.brivoza.app.MaiLiKe.partviews;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.brivoza.app.MaiLiKe.Activities.ActivityDeviceManager;
import com.brivoza.app.loaders.LoaderModifyDeviceName;
import com.brivoza.app.model.Router;

/**
 * The rename dialog of the device manager: one edit box holding the home's name. OK keeps the new
 * name in ActivityDeviceManager.dName (its reply handler applies it to the row) and sends it to
 * the server.
 */
public class DialogEdit {

    private Context mContext;

    public DialogEdit(Context context) {
        mContext = context;
    }

    public void showOneEditText(final Router router) {
        final EditText editText = new EditText(mContext);
        editText.setText(router.home_name);
        new AlertDialog.Builder(mContext)
                .setTitle("修改名称")
                .setView(editText)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityDeviceManager.dName = editText.getText().toString().trim();
                        LoaderModifyDeviceName.sendAsync(mContext,
                                LoaderModifyDeviceName.getRequestParams(String.valueOf(router.id), ActivityDeviceManager.dName));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
