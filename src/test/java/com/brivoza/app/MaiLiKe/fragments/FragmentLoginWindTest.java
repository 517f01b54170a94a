package com.brivoza.app.MaiLiKe.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.brivoza.app.MaiLiKe.Activities.ActivityLogin;
import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.Steps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Log in (job 2) and the forgotten-password dialog (job 5), on the login form the app opens. */
@RunWith(RobolectricTestRunner.class)
public class FragmentLoginWindTest {

    @After
    public void endScreens() {
        // Without this, screens and intents from one test could be picked up by the next test's
        // Steps.next.
        Steps.leave();
    }

    @Test
    public void goodAccountOpensTheMainScreen() {
        Steps.account("13800000001", "secret1");
        // No assertion follows because logIn already fails inside Steps.next unless ActivityMain
        // is the next screen started.
        Steps.logIn("13800000001", "secret1");
    }

    @Test
    public void wrongPasswordUnknownAccountAndEmptyFieldKeepTheForm() {
        Steps.account("13800000002", "secret2");
        ActivityLogin login = Steps.loginForm();
        // All three attempts reuse one form. Each toast wait passes only when the latest toast has
        // that exact text, so every attempt must be answered in turn.
        Steps.logIn(login, "13800000002", "wrong");
        Steps.toast("密码错误");
        Steps.logIn(login, "13800000009", "secret2");
        Steps.toast("该账号未注册");
        Steps.logIn(login, "13800000002", "");
        Steps.toast("信息填写不完整，请重新输入！！");
        // None of the failed attempts may have started another screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordDialogDialsTheServiceNumber() {
        ActivityLogin login = Steps.loginForm();
        Steps.click(login, R.id.tv_fragment_login_forgetpwd);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("4001234567", ((TextView) dialog.findViewById(R.id.tv_alert_message)).getText().toString());
        // Robolectric records the started intent instead of dialing, so the test can read it back
        // from the activity's shadow.
        dialog.findViewById(R.id.btn_alert_positive).performClick();

        Intent call = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4001234567", call.getDataString());
        assertFalse(dialog.isShowing());
    }
}
