/*
 * Tests registration from the login screen. registerForm starts the app to the login form and taps
 * its register link. The register fields and the agreement then show inside the same
 * ActivityLogin, so every later step still uses that activity. Tests fill the fields, tick the
 * agreement box, submit, and wait for a toast or the main screen.
 */
package com.brivoza.app.MaiLiKe.fragments;

import com.brivoza.app.MaiLiKe.Activities.ActivityLogin;
import com.brivoza.app.MaiLiKe.Activities.ActivityMain;
import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.Steps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register (job 3) and the service agreement (job 4), from the login form's register link. */
@RunWith(RobolectricTestRunner.class)
public class FragmentRegisterWindTest {

    @After
    public void endScreens() {
        Steps.leave();
    }

    private static ActivityLogin registerForm() {
        ActivityLogin login = Steps.loginForm();
        Steps.click(login, R.id.tv_register);
        return login;
    }

    @Test
    public void aNewAccountOpensTheMainScreen() {
        ActivityLogin login = registerForm();
        Steps.fillRegister(login, "13800000011", "secret11", "secret11");
        // Submitting with the box unticked is refused, as the second test shows.
        Steps.click(login, R.id.cb_protocol);
        Steps.click(login, R.id.btn_fragment_register);
        Steps.next(ActivityMain.class);
        // The plain password must not be among the values saved in the "userInfo" preferences.
        assertFalse(login.getSharedPreferences("userInfo", 0).getAll().containsValue("secret11"));
    }

    @Test
    public void mismatchUntickedBoxAndTakenAccountAreAnswered() {
        // The account already exists, so the last submit below reaches the taken-account answer.
        Steps.account("13800000012", "secret12");
        ActivityLogin login = registerForm();
        // The checks come one at a time, each fix revealing the next refusal. First the repeat
        // differs, then the box is unticked, then the account is taken.
        Steps.fillRegister(login, "13800000012", "secret12", "secret13");
        Steps.click(login, R.id.btn_fragment_register);
        Steps.toast("两次密码输入不一致，请重新输入！");
        Steps.fillRegister(login, "13800000012", "secret12", "secret12");
        Steps.click(login, R.id.btn_fragment_register);
        Steps.toast("您还没有确认同意服务协议哦！");
        Steps.click(login, R.id.cb_protocol);
        Steps.click(login, R.id.btn_fragment_register);
        Steps.toast("该账号已注册，请改用其他账号注册!");
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void agreementLinkShowsTheAgreementAndBackReturnsToTheForm() {
        ActivityLogin login = registerForm();
        // The agreement replaces the form on the same activity, with its title and content read
        // from the views there.
        Steps.click(login, R.id.tv_protocol);
        assertEquals("服务协议", Steps.text(login, R.id.tv_title));
        assertTrue(Steps.text(login, R.id.tv_content).startsWith("用户服务协议"));
        Steps.click(login, R.id.tv_back);
        // After back, the agreement box is found again, so the register form is shown once more.
        assertNotNull(login.findViewById(R.id.cb_protocol));
    }
}
