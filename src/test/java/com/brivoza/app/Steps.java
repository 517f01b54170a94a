package com.brivoza.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivoza.app.MaiLiKe.Activities.ActivityLogin;
import com.brivoza.app.MaiLiKe.Activities.ActivityMain;
import com.brivoza.app.MaiLiKe.Activities.ActivityPersonal;
import com.brivoza.app.MaiLiKe.Activities.ActivitySplash;
import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.MaiLiKe.wifi.TcpSocketService;
import com.brivoza.app.pullzoomview.pulltozoomview.PullToZoomListViewEx;
import com.brivoza.app.utils.MD5;
import com.brivoza.standins.AppStart;
import com.brivoza.standins.UnitStandIn;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valletor.tismartconfig.UdpReceive;
import com.zbar.lib.CaptureActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What a user does in the tests: the stand-ins run, replies arrive on the main looper. */
public final class Steps {

    static {
        AppStart.startStandIns();
    }

    /** The screens and services the steps brought up, and the accounts they made. */
    private static final List<ActivityController<?>> SCREENS = new ArrayList<ActivityController<?>>();
    private static final List<ServiceController<?>> SERVICES = new ArrayList<ServiceController<?>>();
    private static final List<String> USERS = new ArrayList<String>();

    private Steps() {
    }

    /** Runs the main looper (and its clock) until the condition holds, for up to 10 s. */
    public static void idleUntil(Callable<Boolean> condition) {
        waitSeconds(10, condition);
    }

    /** idleUntil() for the timed jobs, which take longer than 10 s. */
    public static void waitSeconds(int seconds, Callable<Boolean> condition) {
        for (int i = 0; i < seconds * 50; i++) {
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
        fail("condition not reached in " + seconds + " s");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's queue of started screens (Robolectric keeps one for the app). */
    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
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

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the field, so that it has the focus (Robolectric's getCurrentFocus is told), and types. */
    public static void type(Activity screen, int id, String text) {
        TextView view = screen.findViewById(id);
        assertNotNull(view);
        view.requestFocus();
        shadowOf(screen).setCurrentFocus(view);
        view.setText(text);
    }

    public static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertNotNull(view);
        view.performClick();
        idle();
    }

    /** Taps what shows this text under root: a button, a list row, a menu item. */
    public static void tap(View root, String text) {
        View view = findText(root, text);
        assertNotNull("nothing shows " + text, view);
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (!view.isClickable() && view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        idle();
    }

    /** The first view under root that shows this text, or null. */
    public static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * A finger drawn across the screen from the middle of this view by (dx, dy) pixels: ten moves
     * stamped 16 ms apart, sent one after the other, then lifted; a second passes after it.
     */
    public static void drag(View view, float dx, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float part = Math.min(i, 10) / 10f;
            MotionEvent event = MotionEvent.obtain(down, down + 16 * i, action, x + dx * part, y + dy * part, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        endAnimations(view.getRootView());
        idle();
    }

    /**
     * Robolectric runs a view animation without drawing, so the view is never told that it ended;
     * here it is told, as drawing the screen would tell it (SwipeRefreshLayout refreshes then).
     */
    private static void endAnimations(View view) {
        ShadowView shadow = shadowOf(view);
        List<Animation> animations = shadow.getAnimations();
        if (!animations.isEmpty() && animations.get(animations.size() - 1).hasEnded()) {
            shadow.clearAnimations();
            ReflectionHelpers.callInstanceMethod(View.class, view, "onAnimationEnd");
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            endAnimations(((ViewGroup) view).getChildAt(i));
        }
    }

    /** A canvas that keeps what is drawn on it: the arcs' angles, and the texts along paths with their colors. */
    public static class Drawn extends Canvas {
        public final List<String> arcs = new ArrayList<String>();
        public final List<String> texts = new ArrayList<String>();
        public final List<Integer> textColors = new ArrayList<Integer>();

        Drawn() {
            super(Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
            super.drawArc(oval, startAngle, sweepAngle, useCenter, paint);
            arcs.add(startAngle + " " + sweepAngle);
        }

        @Override
        public void drawTextOnPath(String text, Path path, float hOffset, float vOffset, Paint paint) {
            super.drawTextOnPath(text, path, hOffset, vOffset, paint);
            texts.add(text);
            textColors.add(paint.getColor());
        }
    }

    /** The view measured with this mode and size (both sides), laid out and drawn as the screen draws it. */
    public static Drawn draw(View view, int mode, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, mode), View.MeasureSpec.makeMeasureSpec(height, mode));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Drawn drawn = new Drawn();
        view.draw(drawn);
        return drawn;
    }

    /** A finger swipes the row showing this text to the left (its swipe menu opens); returns the row. */
    public static View swipeLeft(ListView list, String text) {
        View row = findText(list, text);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        drag(row, -list.getWidth() * 0.8f, 0);
        return row;
    }

    /** Brings up a screen of this intent as Android would, also one that the host starts from the manifest. */
    public static <T extends Activity> T show(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        SCREENS.add(screen);
        screen.setup();
        idle();
        return screen.get();
    }

    /**
     * Waits for the next screen that the app starts, checks its class and brings it up. Requests
     * without a screen (for a permission) pass by; screens that finished themselves are ended first,
     * as Android ends them (their event subscriptions end too), and what they started again is dropped.
     */
    public static <T extends Activity> T next(Class<T> expected) {
        final Intent[] started = new Intent[1];
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (ActivityController<?> screen : SCREENS) {
                    if (screen.get().isFinishing() && !screen.get().isDestroyed()) {
                        screen.pause().stop().destroy();
                    }
                }
                do {
                    started[0] = app().getNextStartedActivity();
                } while (started[0] != null && started[0].getComponent() == null);
                return started[0] != null;
            }
        });
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        app().clearNextStartedActivities();
        T screen = show(expected, started[0]);
        while (app().peekNextStartedActivity() != null && app().peekNextStartedActivity().getComponent() == null) {
            app().getNextStartedActivity();
        }
        return screen;
    }

    /** Back on this screen once the one above it has closed: it resumes. */
    public static void backTo(Activity screen) {
        for (ActivityController<?> c : SCREENS) {
            if (c.get() == screen) {
                c.pause().stop().restart().start().resume();
            }
        }
        idle();
    }

    /**
     * The user leaves the app: every screen still open and the app's services end (no screen of this
     * test, nor a singleton fragment on it, stays subscribed or attached), and the unit link closes.
     */
    public static void leave() {
        for (int i = SCREENS.size() - 1; i >= 0; i--) {
            if (!SCREENS.get(i).get().isDestroyed()) {
                SCREENS.get(i).pause().stop().destroy();
            }
        }
        for (ServiceController<?> service : SERVICES) {
            service.destroy();
        }
        SCREENS.clear();
        SERVICES.clear();
        TcpSocketService.getInstance().close();
    }

    /** The app starts: its services run (Robolectric's startService only records them), then ActivitySplash. */
    public static ActivitySplash start() {
        SERVICES.addAll(AppStart.startServices());
        return show(ActivitySplash.class, null);
    }

    /** Starts the app with no log-in saved: the login form it opens. */
    public static ActivityLogin loginForm() {
        start();
        return next(ActivityLogin.class);
    }

    /** Fills the login form and taps log-in. */
    public static void logIn(Activity login, String account, String password) {
        type(login, R.id.cet_phone, account);
        type(login, R.id.cet_password, password);
        click(login, R.id.btn_fragment_login_login);
    }

    /** From the app's start: the splash, the login form filled in and sent, the main screen. */
    public static ActivityMain logIn(String account, String password) {
        logIn(loginForm(), account, password);
        return next(ActivityMain.class);
    }

    /** Logs in from the app's start and opens the personal centre with the main screen's user head. */
    public static ActivityPersonal personalCentre(String account, String password) {
        click(logIn(account, password), R.id.iv_user_head);
        return next(ActivityPersonal.class);
    }

    /** Taps the personal centre's menu row with this text, the list scrolled to it first. */
    public static void menu(Activity personal, String row) {
        ListView list = ((PullToZoomListViewEx) personal.findViewById(R.id.listview)).getPullRootView();
        for (int i = 0; i < list.getCount(); i++) {
            if (row.equals(list.getItemAtPosition(i))) {
                list.setSelection(i);
            }
        }
        idle();
        tap(list, row);
    }

    /** Waits until the main screen shows the unit's state, the answer to the first readings (the stand-in's units stop at 22:00). */
    public static void synced(final ActivityMain main) {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !text(main, R.id.tv_pm).contains("--") && ActivityMain.STOP_TIME == 2200;
            }
        });
    }

    /** The main screen is linked to the unit of this token: its readings come, and its power button switches that unit. */
    public static void linkedTo(ActivityMain main, String token) {
        synced(main);
        int power = AppStart.unit.get(token, "power_status");
        click(main, R.id.IB_switch);
        unit(token, "power_status", 1 - power);
    }

    /** Waits until the unit stand-in's unit of this token has the value in the field. */
    public static void unit(final String token, final String field, final int value) {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppStart.unit.get(token, field) == value;
            }
        });
    }

    /** Waits until the app's link to the unit is up. */
    public static void linkUp() {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TcpSocketService.getInstance().getState();
            }
        });
    }

    /** Taps the view while the server can't be reached: the app answers with its network error. */
    public static void clickWithServerOffline(Activity screen, int id) {
        serverOffline(true);
        try {
            click(screen, id);
            toast(screen.getString(R.string.net_error));
        } finally {
            serverOffline(false);
        }
    }

    /** From now on the app's requests reach no server (true), or the server stand-in again (false). */
    public static void serverOffline(boolean offline) {
        String base = System.getProperty("mailike.server.url");
        System.setProperty("mailike.server.url", offline ? base.replace("/index.php/Server", "/offline")
                : base.replace("/offline", "/index.php/Server"));
    }

    /** Waits until a thread of this type runs (true) or none does (false). */
    public static void running(final Class<?> type, final boolean running) {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Thread thread : Thread.getAllStackTraces().keySet()) {
                    if (type.isInstance(thread) && thread.isAlive()) return running;
                }
                return !running;
            }
        });
    }

    /**
     * Starts a Wi-Fi configuration run with the button while no unit answers, and the user backs out
     * of the app mid-run: the run's UDP receiver ends, and its 30 s countdown runs out quietly.
     */
    public static void leaveMidConfiguration(Activity screen, int start) {
        String port = System.getProperty("mailike.smartconfig.port");
        try (DatagramSocket silent = new DatagramSocket(0)) {
            System.setProperty("mailike.smartconfig.port", String.valueOf(silent.getLocalPort()));
            click(screen, start);
            running(UdpReceive.class, true);
            screen.onBackPressed();
            leave();
            running(UdpReceive.class, false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        } catch (IOException e) {
            throw new AssertionError(e);
        } finally {
            System.setProperty("mailike.smartconfig.port", port);
        }
    }

    /** Signs a new account up on the register form of ActivityLogin; the app then holds its user. */
    public static void signUp(String account, String password) {
        Activity login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        click(login, R.id.tv_register);
        fillRegister(login, account, password, password);
        click(login, R.id.cb_protocol);
        click(login, R.id.btn_fragment_register);
        toast("注册成功！");
    }

    /**
     * An account on the server stand-in, registered (made once) as the register form makes one, the
     * password MD5-hashed, with these units bound: sn, home, sn, home ... A unit that an account made
     * earlier holds is unbound from it first. Returns the user token (the user's id).
     */
    public static String account(String account, String password, String... snAndHome) {
        post("/Login/registers", "account", account, "password", MD5.getMessageDigest(password.getBytes()));
        JsonNode login = serverLogin(account, password);
        assertEquals("9200", login.path("code").asText());
        String user = login.path("user_token").asText();
        for (int i = 0; i < snAndHome.length; i += 2) {
            for (String other : USERS) {
                for (JsonNode home : homes(other)) {
                    if (home.path("barcode").asText().equals(snAndHome[i])) {
                        post("/Binding/Unbind", "user_id", other, "router_id", home.path("id").asText());
                    }
                }
            }
            assertEquals("9200", post("/Binding/snBinding", "user_token", user, "sn", snAndHome[i],
                    "name_home", snAndHome[i + 1]).path("code").asText());
        }
        USERS.add(user);
        return user;
    }

    /** The register form's fields (the login form shows it after "register"). */
    public static void fillRegister(Activity login, String account, String password, String repeat) {
        type(login, R.id.cet_account, account);
        type(login, R.id.cet_password, password);
        type(login, R.id.cet_password_verify, repeat);
    }

    /** The server stand-in's answer to a log-in of this account, as another phone would send it. */
    public static JsonNode serverLogin(String account, String password) {
        return post("/Login/login", "account", account, "password", MD5.getMessageDigest(password.getBytes()));
    }

    /** The homes of the user with this token, as the server stand-in lists them. */
    public static JsonNode homes(String user) {
        return post("/Binding/loadRouterlist", "user_token", user).path("routerList");
    }

    /** Posts a form (key, value, key, value ...) to the server stand-in, as another phone would; its JSON reply. */
    public static JsonNode post(String path, String... form) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < form.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(form[i]).append('=')
                        .append(URLEncoder.encode(form[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(AppStart.server.baseUrl() + path).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(body.toString().getBytes("UTF-8"));
            return new ObjectMapper().readTree(c.getInputStream());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Makes the unit stand-in push its readings every so many seconds (before the app links to it). */
    public static void unitPushingEvery(int seconds) {
        AppStart.unit.stop();
        AppStart.unit = UnitStandIn.start(0, seconds);
        System.setProperty("mailike.unit.port", String.valueOf(AppStart.unit.port()));
    }

    /** The phone joins a Wi-Fi network: what WifiManager and ConnectivityManager say, and the broadcast. */
    public static void joinWifi(String ssid, String bssid) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE))
                .setConnectionInfo(new WifiInfo.Builder().setSsid(ssid.getBytes()).setBssid(bssid).build());
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    /**
     * The scanner that the app opened (CaptureActivity's stand-in) is shown a QR code of this text,
     * as a camera frame: zxing's QRCodeWriter draws it into a PNG file.
     */
    public static void scanQr(String text) throws Exception {
        Intent scan = app().getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage frame = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                frame.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        File file = File.createTempFile("frame", ".png");
        ImageIO.write(frame, "png", file);
        show(CaptureActivity.class, scan.putExtra(CaptureActivity.EXTRA_IMAGE_PATH, file.getPath()));
    }
}
