/*
 * Walks the device-manager list through rename, unbind, pull-to-refresh and the add button, for
 * one account that starts with two bound units. Rows are found by their visible text with
 * Steps.findText. The shows helper turns such a lookup into a condition for Steps.idleUntil, used
 * wherever the list fills from the server. Each step relies on the list state the previous step
 * left, so the steps cannot be reordered freely.
 */
package com.brivoza.app.MaiLiKe.Activities;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.Steps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The device manager (job 16) from the personal-centre menu. */
@RunWith(RobolectricTestRunner.class)
public class ActivityDeviceManagerTest {

    @After
    public void leave() {
        Steps.leave();
    }

    @Test
    public void homesAreRenamedDeletedAndRefreshedFromTheServer() {
        // The extra arguments come in SN and home-name pairs, binding two units whose homes are
        // named after their SNs.
        String token = Steps.account("13900000016", "pass16",
                "MLK300A0001", "家MLK300A0001", "MLK100B0001", "家MLK100B0001");
        Steps.menu(Steps.personalCentre("13900000016", "pass16"), "设备管理");
        ActivityDeviceManager manager = Steps.next(ActivityDeviceManager.class);
        final ListView list = manager.findViewById(R.id.listview);
        // Waiting for the second home makes sure the list is populated before any row is swiped.
        Steps.idleUntil(shows(list, "家MLK100B0001"));

        // Swiping a row left reveals its rename and delete actions, which Steps.tap then finds by
        // label.
        View row = Steps.swipeLeft(list, "家MLK300A0001");
        Steps.tap(row, "修改");
        // The rename dialog's view is cast straight to EditText, so this line depends on the
        // dialog's view being the text field itself.
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(rename).getView()).setText("客厅");
        Steps.tap(rename.getWindow().getDecorView(), "确定");
        Steps.toast("修改成功");
        assertNotNull(Steps.findText(list, "客厅"));

        row = Steps.swipeLeft(list, "家MLK100B0001");
        Steps.tap(row, "删除");
        Steps.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        Steps.toast("解绑成功");
        assertNull(Steps.findText(list, "家MLK100B0001"));

        // Another phone of the family binds a unit; pulling the list down shows the server's list.
        Steps.post("/Binding/snBinding", "user_token", token, "sn", "MLK300A0002", "name_home", "书房");
        // A 400-pixel downward drag on the list triggers the refresh. The earlier rename and
        // delete must still show afterwards, proving they were stored on the server and not only
        // in the adapter.
        Steps.drag(list, 0, 400);
        Steps.idleUntil(shows(list, "书房"));
        assertNotNull(Steps.findText(list, "客厅"));
        assertNull(Steps.findText(list, "家MLK100B0001"));

        // tv_add opens the add-device screen, recognised by its SN entry prompt.
        Steps.click(manager, R.id.tv_add);
        ActivityDeviceAdd add = Steps.next(ActivityDeviceAdd.class);
        assertNotNull(Steps.findText(add.getWindow().getDecorView(), "输入SN码添加设备"));
    }

    /**
     * Returns a condition that becomes true once some view under root shows this text, for use
     * with Steps.idleUntil.
     */
    static Callable<Boolean> shows(final View root, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Steps.findText(root, text) != null;
            }
        };
    }
}
