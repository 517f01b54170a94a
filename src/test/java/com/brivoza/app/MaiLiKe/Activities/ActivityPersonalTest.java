/*
 * Exercises the personal centre's menu rows and its log-out button, each test starting from a
 * fresh account logged in through the UI. The unit pushes its state every second, set once for the
 * whole class. Tests check the screen started next, the chooser intent handed to the share sheet,
 * the saved userInfo preferences and Constants.CurrentRouter after log-out, and which unit the
 * main screen links to when another account logs in afterwards.
 */
package com.brivoza.app.MaiLiKe.Activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.brivoza.app.Constants;
import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.Steps;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal centre (jobs 13, 27, 28), reached from the main screen's user head. */
@RunWith(RobolectricTestRunner.class)
public class ActivityPersonalTest {

    @BeforeClass
    public static void quickUnit() {
        Steps.unitPushingEvery(1);
    }

    @After
    public void leaveTheApp() {
        Steps.leave();
    }

    @Test
    public void eachMenuRowOpensItsScreen() {
        Steps.account("13900000601", "pw601", "MLK300A0001", "Home1");
        ActivityPersonal personal = Steps.personalCentre("13900000601", "pw601");
        // Rows and screens are parallel arrays: row i must open the screen at index i, so both
        // lists change together.
        String[] rows = {"个人信息", "设备管理", "入网配置", "更换滤网"};
        Class<?>[] screens = {ActivityPersonInfo.class, ActivityDeviceManager.class, ActivityWifiConfig.class,
                ActivityFilter.class};
        for (int i = 0; i < rows.length; i++) {
            Steps.menu(personal, rows[i]);
            Activity screen = Steps.next(screens[i].asSubclass(Activity.class));
            // Finishing each opened screen returns to the personal centre before the next row is
            // tapped.
            screen.finish();
        }
        // Change password opens the login activity rather than a screen of its own; the change
        // button tells it apart from the plain login form.
        Steps.menu(personal, "修改密码");
        ActivityLogin login = Steps.next(ActivityLogin.class);
        assertNotNull(login.findViewById(R.id.btn_fragment_change));
    }

    @Test
    public void shareHandsTheTextAndTheHomeLinkToTheShareSheet() {
        String user = Steps.account("13900000602", "pw602", "MLK300A0002", "Home1");
        ActivityPersonal personal = Steps.personalCentre("13900000602", "pw602");

        Steps.menu(personal, "分享设备");

        // The share row starts a chooser, so the started activity is read from the application and
        // the real send intent is its EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The user id that account() returns is part of the link, so the expected text changes
        // with each account.
        assertEquals("室内空气状态监控\nhttp://app.example/index.php/Server/Load/shareView?user_id=" + user
                + "&router_id=102", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutShowsTheAppNameAndVersion() {
        Steps.account("13900000603", "pw603", "MLK100B0001", "Home1");
        ActivityPersonal personal = Steps.personalCentre("13900000603", "pw603");

        Steps.menu(personal, "关于我们");

        AboutActivity about = Steps.next(AboutActivity.class);
        assertEquals("MaiLiKe\n版本 3.2", Steps.text(about, R.id.tv_content));
    }

    @Test
    public void logOutForgetsTheSavedUserAndTheNextStartAsksToLogIn() {
        Steps.account("13900000604", "pw604", "MLK100B0002", "Home1");
        ActivityPersonal personal = Steps.personalCentre("13900000604", "pw604");
        // Held before the click so the same preferences can be checked as emptied afterwards.
        SharedPreferences saved = personal.getSharedPreferences("userInfo", 0);
        assertEquals("13900000604", saved.getString("account", null));

        Steps.click(personal, R.id.btn_exit);

        Steps.next(ActivityLogin.class);
        assertTrue(personal.isFinishing());
        assertTrue(saved.getAll().isEmpty());
        assertNull(Constants.CurrentRouter);
        // A fresh start with nothing saved must land on the login form again, not the main screen.
        Steps.start();
        Steps.next(ActivityLogin.class);
    }

    @Test
    public void anotherAccountLoggedInAfterTheLogOutGetsTheLinkToItsUnit() {
        Steps.account("13900000605", "pw605", "MLK100B0001", "Home1");
        Steps.account("13900000606", "pw606", "MLK300A0001", "Home2");
        // Both accounts exist before the first logs in and out; the second owns MLK300A0001, whose
        // link the main screen must show after the new login.
        Steps.click(Steps.personalCentre("13900000605", "pw605"), R.id.btn_exit);

        Steps.logIn(Steps.next(ActivityLogin.class), "13900000606", "pw606");

        Steps.linkedTo(Steps.next(ActivityMain.class), "30101");
    }
}
