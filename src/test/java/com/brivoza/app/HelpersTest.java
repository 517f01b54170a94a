/*
 * Runs under Robolectric, calls the app's helpers directly and checks what each leaves behind:
 * rows in SQLite, bytes on a socket, round-tripped times, server answers, drawn arcs and shown
 * dialogs. Loader answers come back over the default EventBus. The onEvent methods file each event
 * by class in answers, and answer() idles until one arrives and then takes it out. The command
 * test instead accepts the link on a local ServerSocket opened once for the class and reads the
 * frames as raw bytes.
 */
package com.brivoza.app;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.brivoza.ArcImageView;
import com.brivoza.CustomToast;
import com.brivoza.MyProgressDialogUtil;
import com.brivoza.R;

import com.brivoza.app.Events.EventCityPM2;
import com.brivoza.app.Events.EventModifyPwd;
import com.brivoza.app.Events.EventOpinion;
import com.brivoza.app.Events.ShoppingListEvent;
import com.brivoza.app.MaiLiKe.Activities.ActivityLogin;
import com.brivoza.app.MaiLiKe.wifi.Command.CommandSendBean;
import com.brivoza.app.MaiLiKe.wifi.TcpSocketService;
import com.brivoza.app.ModelActiveAndroid.AUserHelper;
import com.brivoza.app.ModelActiveAndroid.User;
import com.brivoza.app.loaders.LoaderModifyPwd;
import com.brivoza.app.loaders.LoaderOpinion;
import com.brivoza.app.loaders.LoaderPM2;
import com.brivoza.app.loaders.ShoppingLoader;
import com.brivoza.app.utils.DateTimeWrapper;
import com.brivoza.app.utils.MD5;
import com.brivoza.standins.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 29: the helpers nothing in the app calls yet, called by the host with the app running. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /** The unit's end of the TCP link: the unit stand-in reads JSON lines, so the frames are read here. */
    private static ServerSocket unitEnd;

    /** The loaders' answers as they arrive, by event class. */
    private final Map<Class<?>, Object> answers = new ConcurrentHashMap<Class<?>, Object>();

    /**
     * Runs once before any test; the port property is set here, before the link test calls
     * connect.
     */
    @BeforeClass
    public static void pointTheUnitLinkHere() throws Exception {
        AppStart.startStandIns();
        // Port 0 lets the system pick a free port; the backlog of one fits the single connection
        // the link test accepts.
        unitEnd = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        // accept() gives up with SocketTimeoutException after 10000 ms instead of blocking the run
        // when no link arrives.
        unitEnd.setSoTimeout(10000);
        // The link test expects TcpSocketService.connect to reach unitEnd, and the chosen port is
        // handed over through this property.
        System.setProperty("mailike.unit.port", String.valueOf(unitEnd.getLocalPort()));
    }

    @Before
    public void listen() {
        // EventBus finds the onEvent methods by name and parameter type. JUnit makes a fresh
        // instance for each test, so each one registers anew.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        // Without this, the bus would keep earlier instances and deliver to them as well.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each handler keeps only the latest event of its class; a second one arriving before answer()
     * takes the first replaces it.
     */
    public void onEvent(EventModifyPwd event) {
        answers.put(EventModifyPwd.class, event);
    }

    public void onEvent(EventOpinion event) {
        answers.put(EventOpinion.class, event);
    }

    public void onEvent(ShoppingListEvent event) {
        answers.put(ShoppingListEvent.class, event);
    }

    public void onEvent(EventCityPM2 event) {
        answers.put(EventCityPM2.class, event);
    }

    @Test
    public void userHelperKeepsUsersInSqlite() {
        AUserHelper helper = new AUserHelper();
        helper.insert(user(1, "ann", "13800000001"));
        // Inserting the same id twice is expected to leave one row, as the count of three below
        // requires.
        helper.insert(user(1, "ann", "13800000001"));
        helper.insertList(Arrays.asList(user(2, "bob", "13800000002"), user(3, "cid", "13800000003")));

        assertEquals(3, helper.query().size());
        assertArrayEquals(new String[]{"13800000001", "13800000002", "13800000003"}, helper.queryPhones());
        assertEquals("bob", helper.query("user_phone", "13800000002").get(0).name);
        // ObIsExist is expected to match on id alone, since the probe users have blank names and
        // phones.
        assertTrue(helper.ObIsExist(user(3, "", "")));
        assertFalse(helper.ObIsExist(user(4, "", "")));
        assertTrue(helper.IsExist("userName", "cid"));
        assertNotNull(helper.singleQuery("userName", "cid"));

        helper.update("bob");
        assertEquals("上海", helper.query("userName", "bob").get(0).address);
        helper.delete("bob");
        assertFalse(helper.IsExist("userName", "bob"));
        // Deleting by the object taken from a query leaves only cid, so one phone remains.
        helper.delete(helper.query("user_id", "1").get(0));
        assertArrayEquals(new String[]{"13800000003"}, helper.queryPhones());
    }

    @Test
    public void commandFramesReachTheUnitLink() throws Exception {
        TcpSocketService.getInstance().connect();
        // Waits for the connection that connect opened, up to the ten-second timeout.
        Socket unit = unitEnd.accept();
        Steps.linkUp();

        CommandSendBean.commandPowerOn();
        CommandSendBean.commandWrite(new byte[]{1, 2, 3, 4, 5, 6, 7, (byte) 0xF0});

        // Two twelve-byte frames. Power-on sums 0x40 + 'O' (0x4F) = 0x8F. Write sums 0x40 + 'W'
        // (0x57) + 1 to 7 (28) + 0xF0 = 0x1A3, kept as 0xA3.
        byte[] sent = new byte[24];
        new DataInputStream(unit.getInputStream()).readFully(sent);
        // '@', frame (command, 8 extras, 0x40 + command + extras modulo 256), '#'
        assertArrayEquals(new byte[]{0x40, 'O', 0, 0, 0, 0, 0, 0, 0, 0, (byte) 0x8F, 0x23,
                0x40, 'W', 1, 2, 3, 4, 5, 6, 7, (byte) 0xF0, (byte) 0xA3, 0x23}, sent);
        // Bytes 13 to 22 are the second frame without its '@' and '#', so commandData must hold
        // the last command, its extras and its checksum.
        assertArrayEquals(Arrays.copyOfRange(sent, 13, 23), CommandSendBean.commandData);
        // The flag stays false here; the unit end only reads and never writes back.
        assertFalse(CommandSendBean.commandSendSuccess);
        unit.close();
    }

    @Test
    public void dateTimeWrapperReadsWhatItWrites() throws Exception {
        DateTimeWrapper wrapper = DateTimeWrapper.instance();
        // A leap-day time just before midnight: a wrong pattern or a rolled-over day would break
        // both round trips.
        Date date = wrapper.getJavaDateTime("2016-02-29 23:59:58");
        assertEquals("2016-02-29 23:59:58", wrapper.getStringTime(date.getTime()));
        assertEquals("2016-02-29 23:59:58", wrapper.getStringTime(wrapper.getJavaDate("2016-02-29 23:59:58")));
    }

    @Test
    public void accountLoadersAreAnsweredByTheServer() throws Exception {
        // The account must exist before its password can change. Passwords go to the modify loader
        // as MD5 hex, the same way the app sends them.
        Steps.signUp("13900000029", "secret29");
        Activity activity = Robolectric.buildActivity(ActivityLogin.class).setup().get();

        LoaderModifyPwd.sendAsync(activity, LoaderModifyPwd.getRequestParams(md5("secret29"), md5("secret30")));
        // answer() removes the event, so the next assertion waits for the second request's own
        // answer.
        assertEquals("9200", answer(EventModifyPwd.class).resultcode);
        // After the first change the old password no longer matches, so this request must get a
        // different code.
        LoaderModifyPwd.sendAsync(activity, LoaderModifyPwd.getRequestParams(md5("secret29"), md5("secret31")));
        assertEquals("9570", answer(EventModifyPwd.class).resultcode);

        // LoaderOpinion posts to the feedback path, where the server keeps the signed-up user's text.
        LoaderOpinion.sendAsync(activity, LoaderOpinion.getRequestParams("13900000029", "Quieter at night, please"));
        assertEquals("9200", answer(EventOpinion.class).resultcode);
    }

    @Test
    public void shopAndOutsidePm25AreAnswered() {
        Activity activity = Robolectric.buildActivity(ActivityLogin.class).setup().get();

        ShoppingLoader.sendAsync(activity, ShoppingLoader.getRequestParams(10));
        ShoppingListEvent shop = answer(ShoppingListEvent.class);
        assertEquals("9200", shop.resultcode);
        // The shop request is expected to come back with two open entries.
        assertEquals(2, shop.result.openList.size());

        // The PM2.5 answer must list two stations for the city, with the first one's name and
        // reading given as strings.
        LoaderPM2.sendAsync(activity, LoaderPM2.getRequestParams("上海市"));
        EventCityPM2 pm25 = answer(EventCityPM2.class);
        assertEquals("9200", pm25.resultcode);
        assertEquals(2, pm25.result.result.size());
        assertEquals("普陀", pm25.result.result.get(0).position_name);
        assertEquals("122", pm25.result.result.get(0).pm2_5);
    }

    @Test
    public void arcImageViewDrawsTheArcAndTheTextItIsGiven() {
        Activity activity = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        // Attributes are given as strings, as XML would give them; the recorded arc "10.0 45.0"
        // shows the angles read as floats.
        ArcImageView arc = new ArcImageView(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.drawStr, "室内")
                .addAttribute(R.attr.startAngle, "10").addAttribute(R.attr.sweepAngle, "45").addAttribute(R.attr.drawStyle, "5").build());
        // Measured EXACTLY at 400 by 300, so the view draws at a known size.
        Steps.Drawn drawn = Steps.draw(arc, View.MeasureSpec.EXACTLY, 400, 300);
        assertEquals(Arrays.asList("10.0 45.0"), drawn.arcs);
        assertEquals(Arrays.asList("室内"), drawn.texts);
        assertEquals(Arrays.asList(Color.WHITE), drawn.textColors);

        // Made in code and given no text: the arc alone.
        drawn = Steps.draw(new ArcImageView(activity), View.MeasureSpec.EXACTLY, 400, 300);
        assertEquals(1, drawn.arcs.size());
        assertEquals(0, drawn.texts.size());
    }

    @Test
    public void customToastShowsItsMessageAndTheContentViewItIsGiven() {
        Activity activity = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        TextView content = new TextView(activity);
        content.setText("滤网剩余 20%");
        // Both the message and the given view must end up in the toast's window; findText searches
        // the decor view tree for each string.
        CustomToast toast = new CustomToast.Builder(activity).setMessage("已保存").setContentView(content).create();
        toast.show();
        assertNotNull(Steps.findText(toast.getWindow().getDecorView(), "已保存"));
        assertNotNull(Steps.findText(toast.getWindow().getDecorView(), "滤网剩余 20%"));
    }

    @Test
    public void aCountDownClosesItsOwnDialogButNotTheNextOne() throws Exception {
        MyProgressDialogUtil util = new MyProgressDialogUtil(Robolectric.buildActivity(ActivityLogin.class).setup().get());
        // A 100 ms countdown must close this dialog by itself; idleUntil keeps running the looper
        // until it has gone.
        util.showProgressDialogCountDown("已连接", 100);
        final Dialog dialog = ShadowDialog.getLatestDialog();
        Steps.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !dialog.isShowing();
            }
        });

        // A new countdown starts, and before it ends a dialog that cannot be cancelled is shown
        // with another message.
        util.showProgressDialogCountDown("已连接", 100);
        util.showProgressDialogNotCancel("正在上传");
        // 300 ms lets the 100 ms countdown run out, and idle then delivers whatever it queued.
        Thread.sleep(300);
        Steps.idle();
        // The first Dialog object is checked, so the util must reuse it, and the stale countdown
        // must not close the uncancellable message.
        assertTrue(dialog.isShowing());
    }

    /** Waits for the next answer of this class and takes it. */
    private <T> T answer(final Class<T> type) {
        Steps.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Checked on each idle pass until the bus has filed an event of this class.
                return answers.containsKey(type);
            }
        });
        // remove rather than get, so a later call for the same class waits for a new event.
        return type.cast(answers.remove(type));
    }

    private static String md5(String text) throws Exception {
        // UTF-8 bytes, as the loaders use, so the digests match what the app would send.
        return MD5.getMessageDigest(text.getBytes("utf-8"));
    }

    private static User user(int id, String name, String phone) {
        // Only id, name and phone are set; the address is left for update to fill in.
        User user = new User();
        user.id = id;
        user.name = name;
        user.phone = phone;
        return user;
    }
}
