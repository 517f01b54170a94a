/*
 * Drives the profile screens through the UI and checks the outcome in two places: the fields the
 * info screen shows after coming back from the editor, and the user record the server returns on a
 * fresh login. Each test creates its own account, so the two runs share no server state, and
 * leaveTheApp closes whatever screens are left open. The second test cuts the server off for the
 * save alone, then checks that neither the screen nor the stored preferences picked up the edit.
 */
package com.brivoza.app.MaiLiKe.Activities;

import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.Steps;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brivoza.app.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Viewing and editing the profile (job 15): ActivityPersonInfo and PersonInfoEditActivity. */
@RunWith(RobolectricTestRunner.class)
public class ActivityPersonInfoTest {

    @After
    public void leaveTheApp() {
        Steps.leave();
    }

    @Test
    public void anEditedProfileIsSavedOnTheServerAndShown() {
        // The same account number and password are used again for the personal centre and for the
        // server login at the end.
        Steps.account("13900000621", "pw621", "MLK300A0001", "Home1");
        ActivityPersonal personal = Steps.personalCentre("13900000621", "pw621");
        Steps.menu(personal, "个人信息");
        ActivityPersonInfo info = Steps.next(ActivityPersonInfo.class);
        assertEquals("13900000621", text(info, R.id.tv_login));

        Steps.click(info, R.id.tv_edit);
        PersonInfoEditActivity edit = Steps.next(PersonInfoEditActivity.class);
        Steps.type(edit, R.id.et_1, "Lan");
        Steps.type(edit, R.id.et_2, "13911112222");
        Steps.type(edit, R.id.et_3, "lan@example.com");
        Steps.type(edit, R.id.et_4, "Hangzhou");
        // The toast only shows that the app took the server's answer; the server record is checked
        // separately below.
        Steps.click(edit, R.id.tv_submit);
        Steps.toast("资料保存成功");
        Steps.click(edit, R.id.tv_back);
        // Back must finish the editor, and backTo then resumes the info screen whose text views
        // are read next.
        assertTrue(edit.isFinishing());
        Steps.backTo(info);

        assertEquals("Lan", text(info, R.id.tv_username));
        assertEquals("13911112222", text(info, R.id.tv_user_phone));
        assertEquals("lan@example.com", text(info, R.id.tv_mydata));
        assertEquals("Hangzhou", text(info, R.id.tv_mycity));
        // A new login reads the stored record, so these assertions prove the save reached the
        // server and not just the views.
        JsonNode user = Steps.serverLogin("13900000621", "pw621");
        assertEquals("Lan", user.path("nickname").textValue());
        assertEquals("13911112222", user.path("phone").textValue());
        assertEquals("lan@example.com", user.path("email").textValue());
        assertEquals("Hangzhou", user.path("address").textValue());
    }

    @Test
    public void aSaveTheServerDoesNotTakeLeavesTheProfileAsItWas() {
        Steps.account("13900000622", "pw622", "MLK300A0002", "Home1");
        ActivityPersonal personal = Steps.personalCentre("13900000622", "pw622");
        Steps.menu(personal, "个人信息");
        ActivityPersonInfo info = Steps.next(ActivityPersonInfo.class);
        Steps.click(info, R.id.tv_edit);
        PersonInfoEditActivity edit = Steps.next(PersonInfoEditActivity.class);
        Steps.type(edit, R.id.et_1, "Lan");
        // Only this click runs with the server unreachable, so the save fails while the screens
        // stay open.
        Steps.clickWithServerOffline(edit, R.id.tv_submit);
        Steps.click(edit, R.id.tv_back);
        Steps.backTo(info);

        // The name field still shows the account number, the value it had before the edit.
        assertEquals("13900000622", text(info, R.id.tv_username));
        // No address was typed in this test, and a failed save must not write one into the
        // userInfo preferences.
        assertNull(edit.getSharedPreferences("userInfo", 0).getString("address", null));
    }
}
