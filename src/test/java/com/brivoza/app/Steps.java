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

    /** Every screen opened since launch(); those closed by finish() end once the next one shows. */
    private static final java.util.List<Activity> screens = new java.util.ArrayList<Activity>();
    private static android.app.Application tracked;

    /** Starts the app at its launcher screen, ActivitySplash. */
    public static com.brivoza.app.MaiLiKe.Activities.ActivitySplash launch() {
        if (tracked != org.robolectric.RuntimeEnvironment.getApplication()) {
            tracked = org.robolectric.RuntimeEnvironment.getApplication();
            screens.clear();
            tracked.registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, android.os.Bundle state) {
                    screens.add(activity);
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    for (Activity screen : screens) {
                        if (screen != activity && screen.isFinishing()) {
                            end(screen);
                        }
                    }
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, android.os.Bundle state) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
        return Robolectric.buildActivity(com.brivoza.app.MaiLiKe.Activities.ActivitySplash.class).setup().get();
    }

    /** Ends every screen still open, as leaving the app does; a test class calls it after each test. */
    public static void endAll() {
        for (Activity screen : screens) {
            end(screen);
        }
    }

    private static void end(Activity screen) {
        if (!screen.isDestroyed()) {
            android.app.Instrumentation instrumentation = new android.app.Instrumentation();
            instrumentation.callActivityOnPause(screen);
            instrumentation.callActivityOnStop(screen);
            instrumentation.callActivityOnDestroy(screen);
        }
    }

    /** An account on the HTTP server stand-in, made as the register form makes one, with these units bound. */
    public static void account(String account, String password, String... sns) {
        try {
            String reply = post(ConfigServerUrl.REGISTER, "account=" + account + "&password="
                    + com.brivoza.app.utils.MD5.getMessageDigest(password.getBytes("UTF-8")));
            int id = new com.fasterxml.jackson.databind.ObjectMapper().readTree(reply).path("user").path("id").asInt();
            for (String sn : sns) {
                post(ConfigServerUrl.SN_BINDING, "user_token=" + id + "&sn=" + sn + "&name_home=Home");
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static String post(String path, String form) throws java.io.IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                System.getProperty("mailike.server.url") + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A");
        String reply = in.next();
        org.junit.Assert.assertTrue(reply, reply.contains("\"9200\""));
        return reply;
    }

    /** What a log-in on this phone leaves saved: account and password, and the phone's MAC. */
    public static void savedLogin(String account, String password) {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        app.getSharedPreferences("userInfo", 0).edit().putString("account", account)
                .putString("password", password).commit();
        app.getSharedPreferences("appConfig", 0).edit().putString("device_mac_address", "02:00:00:00:00:01").commit();
    }

    /** Launches the app with nothing saved and returns the login form that it opens. */
    public static com.brivoza.app.MaiLiKe.Activities.ActivityLogin loginForm() {
        return loginScreen(launch());
    }

    /** The ActivityLogin that {@code from} opens, past its storage permission request. */
    public static com.brivoza.app.MaiLiKe.Activities.ActivityLogin loginScreen(Activity from) {
        com.brivoza.app.MaiLiKe.Activities.ActivityLogin login = next(from, com.brivoza.app.MaiLiKe.Activities.ActivityLogin.class);
        assertEquals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(login).getNextStartedActivity()
                .getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]);
        return login;
    }

    /** Fills the login form and taps log-in. */
    public static void logIn(Activity login, String account, String password) {
        type(login, com.brivoza.app.MaiLiKe.R.id.cet_phone, account);
        type(login, com.brivoza.app.MaiLiKe.R.id.cet_password, password);
        click(login, com.brivoza.app.MaiLiKe.R.id.btn_fragment_login_login);
    }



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
