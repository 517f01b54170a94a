package com.brivoza.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brivoza.standins.AppStart;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What a user does in the tests: the stand-ins run, replies arrive on the main looper. */
public final class Steps {

    static {
        AppStart.startStandIns();
    }

    private Steps() {
    }

    /** Runs the main looper (and its clock) until the condition holds, for up to 10 s. */
    public static void idleUntil(Callable<Boolean> condition) {
        for (int i = 0; i < 500; i++) {
            try {
                if (condition.call()) {
                    return;
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached in 10 s");
    }

    /** Waits for the activity that {@code from} starts, checks its class and brings it up. */
    public static <T extends Activity> T next(final Activity from, Class<T> expected) {
        final Intent[] started = new Intent[1];
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, started[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Waits for a toast with this text. */
    public static void toast(final String text) {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    public static void type(Activity activity, int id, String text) {
        TextView view = activity.findViewById(id);
        assertNotNull(view);
        view.setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Steps of the accounts jobs.



    // Steps of the unit jobs.



    // Steps of the device jobs.



    // Steps of the personal-centre jobs.



    // Steps of the helper jobs.

    /** Signs a new account up on the register form of ActivityLogin; the app then holds its user. */
    public static void signUpForHelpers(String account, String password) {
        Activity login = Robolectric.buildActivity(com.brivoza.app.MaiLiKe.Activities.ActivityLogin.class).setup().get();
        click(login, com.brivoza.app.MaiLiKe.R.id.tv_register);
        type(login, com.brivoza.app.MaiLiKe.R.id.cet_account, account);
        type(login, com.brivoza.app.MaiLiKe.R.id.cet_password, password);
        type(login, com.brivoza.app.MaiLiKe.R.id.cet_password_verify, password);
        click(login, com.brivoza.app.MaiLiKe.R.id.cb_protocol);
        click(login, com.brivoza.app.MaiLiKe.R.id.btn_fragment_register);
        toast("注册成功！");
    }
}
