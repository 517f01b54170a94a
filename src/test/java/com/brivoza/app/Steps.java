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

    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> shown =
            new java.util.ArrayList<>();

    /**
     * An account on the server stand-in, made as the register screen makes one, with the units of
     * these SNs bound to it (homes "家" + SN); returns its user token.
     */
    public static String deviceUser(String account, String password, String... sns) throws Exception {
        String hashed = com.brivoza.app.utils.MD5.getMessageDigest(password.getBytes("UTF-8"));
        String token = serverPost("/Login/registers", "account", account, "password", hashed)
                .path("user").path("user_token").asText();
        for (String sn : sns) {
            serverPost("/Binding/snBinding", "user_token", token, "sn", sn, "name_home", "家" + sn);
        }
        return token;
    }

    /** Posts a form to the server stand-in, as another phone of the family would. */
    public static com.fasterxml.jackson.databind.JsonNode serverPost(String path, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=')
                .append(java.net.URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        java.net.HttpURLConnection c =
                (java.net.HttpURLConnection) new java.net.URL(AppStart.server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        return new com.fasterxml.jackson.databind.ObjectMapper().readTree(c.getInputStream());
    }

    /** Brings up the activity of this intent as Android would; closeAll ends it. */
    public static <T extends Activity> T show(Class<T> type, Intent intent) {
        org.robolectric.android.controller.ActivityController<T> controller =
                Robolectric.buildActivity(type, intent).setup();
        shown.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Waits for the next screen the app opens from the screen from (Robolectric keeps one queue for
     * the app; requests without a screen, such as for a permission, are passed over), checks its
     * class, brings it up, and ends from if it finished itself.
     */
    public static <T extends Activity> T open(final Activity from, Class<T> expected) {
        final Intent[] started = new Intent[1];
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                do {
                    started[0] = shadowOf(from).getNextStartedActivity();
                } while (started[0] != null && started[0].getComponent() == null);
                return started[0] != null;
            }
        });
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        T activity = show(expected, started[0]);
        for (org.robolectric.android.controller.ActivityController<?> controller : shown) {
            if (controller.get() == from && from.isFinishing()) {
                controller.pause().stop().destroy();
            }
        }
        return activity;
    }

    /** Ends every screen still up, as Android does when the app goes; for after each test. */
    public static void closeAll() {
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (!shown.get(i).get().isDestroyed()) {
                shown.get(i).pause().stop().destroy();
            }
        }
        shown.clear();
    }

    /** From the app's start: the splash, the login form filled in and sent, the main screen. */
    public static com.brivoza.app.MaiLiKe.Activities.ActivityMain logInFromStart(String account, String password) {
        Activity splash = show(com.brivoza.app.MaiLiKe.Activities.ActivitySplash.class, null);
        Activity login = open(splash, com.brivoza.app.MaiLiKe.Activities.ActivityLogin.class);
        enter(login, com.brivoza.app.MaiLiKe.R.id.cet_phone, account);
        enter(login, com.brivoza.app.MaiLiKe.R.id.cet_password, password);
        click(login, com.brivoza.app.MaiLiKe.R.id.btn_fragment_login_login);
        return open(login, com.brivoza.app.MaiLiKe.Activities.ActivityMain.class);
    }

    /** Taps the field, so that it has the focus (Robolectric's getCurrentFocus is told), and types. */
    public static void enter(Activity activity, int id, String text) {
        activity.findViewById(id).requestFocus();
        shadowOf(activity).setCurrentFocus(activity.findViewById(id));
        type(activity, id, text);
    }

    /** Taps what shows this text under root: a button, a list row, a menu item. */
    public static void tap(View root, String text) {
        View view = findText(root, text);
        assertNotNull("nothing shows " + text, view);
        while (!view.isClickable() && view.getParent() instanceof View
                && !(view.getParent() instanceof android.widget.AdapterView)) {
            view = (View) view.getParent();
        }
        if (!view.isClickable() && view.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view under root that shows this text, or null. */
    public static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (!(root instanceof android.view.ViewGroup)) {
            return null;
        }
        android.view.ViewGroup group = (android.view.ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = findText(group.getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger swipes the row showing this text to the left (its swipe menu opens); returns the row. */
    public static View swipeLeft(android.widget.ListView list, String text) {
        View row = findText(list, text);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        float y = row.getTop() + row.getHeight() / 2f;
        drag(list, list.getWidth() * 0.9f, y, list.getWidth() * 0.1f, y);
        return row;
    }

    /** A finger pulls the list down from its top (pull to refresh). */
    public static void pullDown(android.widget.ListView list) {
        drag(list, list.getWidth() / 2f, 10, list.getWidth() / 2f, 400);
    }

    static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t,
                android.view.MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10 * i,
                    android.view.MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60,
                android.view.MotionEvent.ACTION_UP, x1, y1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The phone joins a Wi-Fi network: what WifiManager and ConnectivityManager say, and the broadcast. */
    public static void joinWifi(String ssid, String bssid) {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf((android.net.wifi.WifiManager) app.getSystemService(android.content.Context.WIFI_SERVICE))
                .setConnectionInfo(new android.net.wifi.WifiInfo.Builder().setSsid(ssid.getBytes())
                        .setBssid(bssid).build());
        shadowOf((android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                        android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI,
                        0, true, true));
        app.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The scanner that from opened (CaptureActivity's stand-in) is shown a QR code of this text, as
     * a camera frame: zxing's QRCodeWriter draws it into a PNG file.
     */
    public static void scanQr(Activity from, String text) throws Exception {
        Intent scan = shadowOf(from).getNextStartedActivity();
        assertEquals(com.zbar.lib.CaptureActivity.class.getName(), scan.getComponent().getClassName());
        com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter()
                .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
        java.awt.image.BufferedImage frame =
                new java.awt.image.BufferedImage(240, 240, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                frame.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        java.io.File file = java.io.File.createTempFile("frame", ".png");
        javax.imageio.ImageIO.write(frame, "png", file);
        show(com.zbar.lib.CaptureActivity.class, scan.putExtra(com.zbar.lib.CaptureActivity.EXTRA_IMAGE_PATH,
                file.getPath()));
    }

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
