/*
 * Starts the app from the splash screen in three conditions: nothing saved, a previous login
 * saved, and Wi-Fi switched off before the application's onCreate. Each test ends with leave(),
 * closing the screens so the next start begins again at the splash. The saved-login case also
 * checks that the stored preferences do not hold the plain password and that Constants.channelId
 * is set after the restart.
 */
package com.brivoza.app.MaiLiKe.Activities;

import android.Manifest;
import android.net.wifi.WifiManager;

import com.brivoza.app.Constants;
import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.MaiLiKe.base.MyApplication;
import com.brivoza.app.Steps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch (job 1): push registered, the login form when nothing is saved, auto-login after a log-in. */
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
        // The login screen's first requested permission must be external storage writing.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(login).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(splash.isFinishing());
        assertNotNull(login.findViewById(R.id.cet_phone));
        assertNotNull(login.findViewById(R.id.cet_password));
        assertNotNull(login.findViewById(R.id.btn_fragment_login_login));
    }

    @Test
    public void afterALogInTheNextStartLogsInAndOpensTheMainScreen() {
        Steps.account("13800000031", "secret31", "MLK300A0001", "Home");
        Steps.logIn("13800000031", "secret31");
        Steps.leave();
        // No stored preference value may equal the typed password.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).getAll().containsValue("secret31"));
        Steps.start();
        assertEquals("Home", Steps.text(Steps.next(ActivityMain.class), R.id.tv_home));
        assertNotNull(Constants.channelId);
    }

    /** The app as Android starts it while the phone's Wi-Fi is off. */
    public static class WifiOffAtStart extends MyApplication {
        /**
         * Wi-Fi is turned off before MyApplication.onCreate runs, so whatever the app sets up at
         * start already sees it off.
         */
        @Override
        public void onCreate() {
            ((WifiManager) getSystemService(WIFI_SERVICE)).setWifiEnabled(false);
            super.onCreate();
        }
    }

    /**
     * Config swaps in WifiOffAtStart as the application, so Wi-Fi is off through the login and the
     * restart; the saved login then meets a toast asking for Wi-Fi and the login form opens.
     */
    @Test
    @Config(application = WifiOffAtStart.class)
    public void withWifiOffSinceTheStartTheNextStartAsksToTurnItOn() {
        Steps.account("13800000032", "secret32", "MLK300A0002", "Home");
        Steps.logIn("13800000032", "secret32");
        Steps.leave();
        Steps.start();
        Steps.toast("请打开WIFI后重试！");
        Steps.next(ActivityLogin.class);
    }
}
