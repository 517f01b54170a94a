package com.brivoza.app.MaiLiKe.Activities;

import android.Manifest;

import com.brivoza.app.Constants;
import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.Steps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch (job 1): push registered, the login form when nothing is saved, auto-login when an account is. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySplashTest {

    @After
    public void endScreens() {
        Steps.leave();
    }

    @Test
    public void withNothingSavedSplashOpensTheLoginForm() {
        ActivitySplash splash = Steps.start();
        ActivityLogin login = Steps.next(ActivityLogin.class);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(login).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(splash.isFinishing());
        assertNotNull(login.findViewById(R.id.cet_phone));
        assertNotNull(login.findViewById(R.id.cet_password));
        assertNotNull(login.findViewById(R.id.btn_fragment_login_login));
    }

    @Test
    public void withASavedAccountSplashLogsInAndOpensTheMainScreen() {
        Steps.account("13800000031", "secret31", "MLK300A0001", "Home");
        Steps.savedLogin("13800000031", "secret31");
        Steps.start();
        assertEquals("Home", Steps.text(Steps.next(ActivityMain.class), R.id.tv_home));
        assertNotNull(Constants.channelId);
    }
}
