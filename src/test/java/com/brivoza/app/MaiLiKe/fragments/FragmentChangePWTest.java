/*
 * Drives the change-password form that the login activity shows when opened from the personal
 * centre. changePasswordScreen creates an account with a unit and navigates there, fill types the
 * three fields and presses the change button, and each test then checks toasts, which screen opens
 * next, and which password or account the following login accepts. The unit pushes every second
 * for the whole class.
 */
package com.brivoza.app.MaiLiKe.fragments;

import com.brivoza.app.MaiLiKe.Activities.ActivityLogin;
import com.brivoza.app.MaiLiKe.Activities.ActivityMain;
import com.brivoza.app.MaiLiKe.Activities.ActivitySplash;
import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.Steps;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Change password (job 6), from the personal centre's menu of a user the app logged in. */
@RunWith(RobolectricTestRunner.class)
public class FragmentChangePWTest {

    @After
    public void endScreens() {
        Steps.leave();
    }

    @BeforeClass
    public static void quickUnit() {
        Steps.unitPushingEvery(1);
    }

    /** Log-in of an account that has a unit, then user head, then "change password" in the menu. */
    private static ActivityLogin changePasswordScreen(String account, String password, String sn) {
        Steps.account(account, password, sn, "Home");
        Steps.menu(Steps.personalCentre(account, password), "修改密码");
        return Steps.next(ActivityLogin.class);
    }

    /**
     * Fields are typed in the order old, new, repeat; an empty string leaves a field blank for the
     * empty check.
     */
    private static void fill(ActivityLogin screen, String old, String changed, String repeat) {
        Steps.type(screen, R.id.et_fragment_password, old);
        Steps.type(screen, R.id.et_fragment_change_password, changed);
        Steps.type(screen, R.id.et_fragment_renew_password, repeat);
        Steps.click(screen, R.id.btn_fragment_change);
    }

    @Test
    public void newPasswordLogsInAndTheOldOneNoLonger() {
        ActivityLogin screen = changePasswordScreen("13800000021", "old21", "MLK300A0001");
        fill(screen, "old21", "new21", "new21");
        // A successful change opens a login screen, so the user must log in again.
        Steps.next(ActivityLogin.class);
        Steps.toast("密码修改成功，请重新登录");

        // The next start asks for the account again instead of logging in with the old password.
        Steps.leave();
        ActivitySplash splash = Steps.start();
        ActivityLogin login = Steps.next(ActivityLogin.class);
        assertTrue(splash.isFinishing());
        // On the same login screen the old password is refused and the new one reaches the main
        // screen.
        Steps.logIn(login, "13800000021", "old21");
        Steps.toast("密码错误");
        Steps.logIn(login, "13800000021", "new21");
        Steps.next(ActivityMain.class);
    }

    @Test
    public void theLogInAfterTheChangeLinksTheUnitOfThatAccount() {
        // The second account exists before the first changes its password, so the login after the
        // change is for a different account.
        Steps.account("13800000024", "pw24", "MLK300A0002", "Home");
        fill(changePasswordScreen("13800000023", "old23", "MLK300A0001"), "old23", "new23", "new23");
        Steps.logIn(Steps.next(ActivityLogin.class), "13800000024", "pw24");
        // The main screen must link to the second account's unit, not the one of the account that
        // changed its password.
        Steps.linkedTo(Steps.next(ActivityMain.class), "30102");
    }

    @Test
    public void wrongOldPasswordEmptyFieldAndMismatchAreAnswered() {
        ActivityLogin screen = changePasswordScreen("13800000022", "old22", "MLK300A0002");
        fill(screen, "bad22", "new22", "new22");
        Steps.toast("原密码验证错误，请重新输入！");
        // The old password is right here, so the toast comes from the empty new field.
        fill(screen, "old22", "", "new22");
        Steps.toast("密码不能为空！");
        fill(screen, "old22", "new22", "new23");
        Steps.toast("两次输入的新密码不一致！");
        // None of the three refusals started another activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
