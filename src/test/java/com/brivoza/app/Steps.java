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

    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> SCREENS = new java.util.ArrayList<org.robolectric.android.controller.ActivityController<?>>();
    private static final java.util.List<org.robolectric.android.controller.ServiceController<?>> SERVICES = new java.util.ArrayList<org.robolectric.android.controller.ServiceController<?>>();

    /** Makes the unit stand-in push its readings every so many seconds (before the app links to it). */
    public static void unitPushingEvery(int seconds) {
        AppStart.unit.stop();
        AppStart.unit = com.brivoza.standins.UnitStandIn.start(0, seconds);
        System.setProperty("mailike.unit.port", String.valueOf(AppStart.unit.port()));
    }

    /** The account on the server stand-in (made once) with these units bound by SN: sn, home, sn, home ... */
    public static void accountWithUnits(String account, String password, String... snAndHome) throws Exception {
        String pw = "&password=" + com.brivoza.app.utils.MD5.getMessageDigest(password.getBytes("UTF-8"));
        serverPost("/Login/registers", "account=" + account + pw);
        String user = serverPost("/Login/login", "account=" + account + pw).get("user_token").asText();
        for (int i = 0; i < snAndHome.length; i += 2) {
            serverPost("/Binding/snBinding", "user_token=" + user + "&sn=" + snAndHome[i] + "&name_home=" + snAndHome[i + 1]);
        }
    }

    private static com.fasterxml.jackson.databind.JsonNode serverPost(String path, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(AppStart.server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        return new com.fasterxml.jackson.databind.ObjectMapper().readTree(c.getInputStream());
    }

    /** From the app's start (its services running, as Android runs them) through the login form to the main screen. */
    public static com.brivoza.app.MaiLiKe.Activities.ActivityMain logInToMain(String account, String password) {
        Intent service;
        while ((service = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                SERVICES.add(Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                        .asSubclass(android.app.Service.class), service).create().startCommand(0, 1));
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        Activity splash = screen(Robolectric.buildActivity(com.brivoza.app.MaiLiKe.Activities.ActivitySplash.class));
        Activity login = open(splash, com.brivoza.app.MaiLiKe.Activities.ActivityLogin.class);
        type(login, com.brivoza.app.MaiLiKe.R.id.cet_phone, account);
        type(login, com.brivoza.app.MaiLiKe.R.id.cet_password, password);
        click(login, com.brivoza.app.MaiLiKe.R.id.btn_fragment_login_login);
        return open(login, com.brivoza.app.MaiLiKe.Activities.ActivityMain.class);
    }

    /** Like next(), for the unit screens: intents that open no screen are passed over, and screens that finished are closed as Android closes them. */
    public static <T extends Activity> T open(final Activity from, Class<T> expected) {
        final Intent[] started = new Intent[1];
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null && started[0].getComponent() != null;
            }
        });
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        while (shadowOf(from).getNextStartedActivity() != null) {
            // Started twice by screens Android would have closed already.
        }
        for (org.robolectric.android.controller.ActivityController<?> c : SCREENS) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) c.destroy();
        }
        return screen(Robolectric.buildActivity(expected, started[0]));
    }

    private static <T extends Activity> T screen(org.robolectric.android.controller.ActivityController<T> controller) {
        SCREENS.add(controller);
        controller.setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** idleUntil() for the timed jobs, which take longer than 10 s. */
    public static void waitSeconds(int seconds, Callable<Boolean> condition) {
        for (int i = 1; i < seconds / 10; i++) {
            try {
                idleUntil(condition);
                return;
            } catch (AssertionError e) {
                // Not yet: wait another 10 s.
            }
        }
        idleUntil(condition);
    }

    /** Closes every screen and service these steps opened, and the unit link. */
    public static void leaveApp() {
        for (org.robolectric.android.controller.ActivityController<?> c : SCREENS) {
            if (!c.get().isDestroyed()) c.destroy();
        }
        for (org.robolectric.android.controller.ServiceController<?> c : SERVICES) c.destroy();
        SCREENS.clear();
        SERVICES.clear();
        com.brivoza.app.MaiLiKe.wifi.TcpSocketService.getInstance().close();
    }

    // Steps of the device jobs.



    // Steps of the personal-centre jobs.



    // Steps of the helper jobs.

}
