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



    // Steps of the personal-centre jobs (full class names, so that the imports above stay as they are).

    /**
     * Prepares an account on the server stand-in as the app would have made it: registers it (the
     * password MD5-hashed, as LoaderRegister sends it) and binds the units of these SNs to it as
     * homes "Home1", "Home2" ...; the server leaves a notice for each. Returns the user id.
     */
    public static int personalAccount(String account, String password, String... sns) {
        java.util.Map<?, ?> reply = personalServer("/Login/registers", "account", account,
                "password", com.brivoza.app.utils.MD5.getMessageDigest(password.getBytes()));
        int id = (Integer) ((java.util.Map<?, ?>) reply.get("user")).get("id");
        personalUsers.add(id);
        for (int i = 0; i < sns.length; i++) {
            personalServer("/Binding/snBinding", "user_token", "" + id, "sn", sns[i], "name_home", "Home" + (i + 1));
        }
        return id;
    }

    private static final java.util.List<Integer> personalUsers = new java.util.ArrayList<Integer>();

    /** Posts a form straight to the server stand-in and returns its JSON reply. */
    public static java.util.Map<?, ?> personalServer(String path, String... keyValues) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < keyValues.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                        .append(java.net.URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                    new java.net.URL(AppStart.server.baseUrl() + path).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(form.toString().getBytes("UTF-8"));
            return new com.fasterxml.jackson.databind.ObjectMapper().readValue(c.getInputStream(), java.util.Map.class);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The screens of the current test that the steps brought up, so that they can be ended. */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> personalScreens =
            new java.util.ArrayList<org.robolectric.android.controller.ActivityController<?>>();
    private static Object personalApp;

    /** Brings up a screen, also one that the host starts from the manifest as nothing in the app does. */
    public static <T extends Activity> T personalShow(org.robolectric.android.controller.ActivityController<T> screen) {
        if (personalApp != org.robolectric.RuntimeEnvironment.getApplication()) {
            personalApp = org.robolectric.RuntimeEnvironment.getApplication();
            personalScreens.clear();
        }
        personalScreens.add(screen);
        screen.setup();
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }

    /**
     * Waits for the next screen that the app starts (permission requests pass by), checks its class
     * and brings it up. Screens that have finished meanwhile are ended first, as Android ends them,
     * so that their event subscriptions end too.
     */
    public static <T extends Activity> T personalNext(Class<T> expected) {
        final Intent[] started = new Intent[1];
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (org.robolectric.android.controller.ActivityController<?> screen : personalScreens) {
                    if (screen.get().isFinishing() && !screen.get().isDestroyed()) {
                        screen.pause().stop().destroy();
                    }
                }
                do {
                    started[0] = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
                } while (started[0] != null && started[0].getComponent() == null);
                return started[0] != null;
            }
        });
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return personalShow(Robolectric.buildActivity(expected, started[0]));
    }

    /**
     * The user leaves the app: every screen still open closes, so that no screen of this test (nor
     * a singleton fragment on it) stays subscribed or attached in the next test of the class; and
     * the accounts made for the test unbind their units, which the next test may bind again.
     */
    public static void personalClose() {
        for (int i = personalScreens.size() - 1; i >= 0; i--) {
            if (!personalScreens.get(i).get().isDestroyed()) {
                personalScreens.get(i).pause().stop().destroy();
            }
        }
        personalScreens.clear();
        for (Integer user : personalUsers) {
            Object homes = personalServer("/Binding/loadRouterlist", "user_token", "" + user).get("routerList");
            for (Object home : homes == null ? new java.util.ArrayList<Object>() : (java.util.List<?>) homes) {
                personalServer("/Binding/Unbind", "user_id", "" + user, "router_id", "" + ((java.util.Map<?, ?>) home).get("id"));
            }
        }
        personalUsers.clear();
    }

    /** Back on this screen once the one above it has closed: it resumes. */
    public static void personalBackTo(Activity screen) {
        for (org.robolectric.android.controller.ActivityController<?> c : personalScreens) {
            if (c.get() == screen) {
                c.pause().stop().restart().start().resume();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the app's start: the splash, the log-in form filled in and sent, the main screen. */
    public static com.brivoza.app.MaiLiKe.Activities.ActivityMain personalLogIn(String account, String password) {
        personalShow(Robolectric.buildActivity(com.brivoza.app.MaiLiKe.Activities.ActivitySplash.class));
        Activity login = personalNext(com.brivoza.app.MaiLiKe.Activities.ActivityLogin.class);
        type(login, com.brivoza.app.MaiLiKe.R.id.cet_phone, account);
        type(login, com.brivoza.app.MaiLiKe.R.id.cet_password, password);
        click(login, com.brivoza.app.MaiLiKe.R.id.btn_fragment_login_login);
        return personalNext(com.brivoza.app.MaiLiKe.Activities.ActivityMain.class);
    }

    /** Logs in from the app's start and opens the personal centre with the main screen's user head. */
    public static com.brivoza.app.MaiLiKe.Activities.ActivityPersonal personalCentre(String account, String password) {
        click(personalLogIn(account, password), com.brivoza.app.MaiLiKe.R.id.iv_user_head);
        return personalNext(com.brivoza.app.MaiLiKe.Activities.ActivityPersonal.class);
    }

    /** Taps the personal centre's menu row with this text, the list scrolled to it first. */
    public static void personalMenu(Activity personal, String row) {
        android.widget.ListView list = ((com.brivoza.app.pullzoomview.pulltozoomview.PullToZoomListViewEx)
                personal.findViewById(com.brivoza.app.MaiLiKe.R.id.listview)).getPullRootView();
        int position = -1;
        for (int i = 0; i < list.getCount(); i++) {
            if (row.equals(list.getItemAtPosition(i))) {
                position = i;
            }
        }
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        View view = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull(row, view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A finger drawn across the screen from the middle of this view by (dx, dy) pixels: ten moves
     * stamped 16 ms apart, sent one after the other, then lifted; a second passes after it.
     */
    public static void personalDrag(View view, float dx, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN
                    : i == 11 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            float part = Math.min(i, 10) / 10f;
            android.view.MotionEvent event = android.view.MotionEvent.obtain(down, down + 16 * i, action,
                    x + dx * part, y + dy * part, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        personalEndAnimations(view.getRootView());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric runs a view animation without drawing, so the view is never told that it ended;
     * here it is told, as drawing the screen would tell it (SwipeRefreshLayout refreshes then).
     */
    private static void personalEndAnimations(View view) {
        org.robolectric.shadows.ShadowView shadow = shadowOf(view);
        java.util.List<android.view.animation.Animation> animations = shadow.getAnimations();
        if (!animations.isEmpty() && animations.get(animations.size() - 1).hasEnded()) {
            shadow.clearAnimations();
            org.robolectric.util.ReflectionHelpers.callInstanceMethod(View.class, view, "onAnimationEnd");
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                personalEndAnimations(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
    }

    // Steps of the helper jobs.

}
