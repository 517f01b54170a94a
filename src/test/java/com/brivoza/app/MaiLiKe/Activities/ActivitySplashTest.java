package com.brivoza.app.MaiLiKe.Activities;

import android.content.Intent;
import android.os.Looper;

import com.brivoza.app.MaiLiKe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivitySplashTest {

    @Test
    public void withNothingSavedSplashOpensTheLoginForm() {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActivityLogin.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(login.findViewById(R.id.cet_phone));
        assertNotNull(login.findViewById(R.id.cet_password));
        assertNotNull(login.findViewById(R.id.btn_fragment_login_login));
    }
}
