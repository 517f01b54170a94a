package com.brivoza.app.MaiLiKe.Activities;

import android.widget.TextView;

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

/** Launch (job 1): push registered, the login form when nothing is saved, auto-login when an account is. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySplashTest {

    @After
    public void endScreens() {
        Steps.endAll();
    }

    @Test
    public void withNothingSavedSplashOpensTheLoginForm() {
        ActivitySplash splash = Steps.launch();
        ActivityLogin login = Steps.loginScreen(splash);
        assertTrue(splash.isFinishing());
        assertNotNull(login.findViewById(R.id.cet_phone));
        assertNotNull(login.findViewById(R.id.cet_password));
        assertNotNull(login.findViewById(R.id.btn_fragment_login_login));
    }

    @Test
    public void withASavedAccountSplashLogsInAndOpensTheMainScreen() {
        Steps.account("13800000031", "secret31", "MLK300A0001");
        Steps.savedLogin("13800000031", "secret31");
        ActivityMain main = Steps.next(Steps.launch(), ActivityMain.class);
        assertEquals("Home", ((TextView) main.findViewById(R.id.tv_home)).getText().toString());
        assertNotNull(Constants.channelId);
    }
}
