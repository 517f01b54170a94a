/*
 * Each test logs in a fresh account with no homes, which lands on ActivityDeviceAdd, while the
 * phone is on a network named Home. A unit is picked either by typing its SN or by scanning a QR
 * code that carries a MAC, then configureAndBind sends the Wi-Fi password, waits for the unit's
 * reply, names the home and checks that the main screen shows the home and links to the unit. The
 * add screen changes its views in place, so waits go through shown(id), which polls until a view
 * with that id exists.
 */
package com.brivoza.app.MaiLiKe.fragments;

import com.brivoza.app.MaiLiKe.Activities.ActivityDeviceAdd;
import com.brivoza.app.MaiLiKe.Activities.ActivityMain;
import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.Steps;
import com.brivoza.standins.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Adding a unit from the main screen, which opens the add screen for an account without homes:
 * by SN or QR code, the home Wi-Fi sent by SmartConfig, the unit's UDP reply, the binding.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentDeviceAddTest {

    /**
     * Set-up counter: the pre-increment makes the first account 13900017001.
     */
    static int accounts;
    ActivityDeviceAdd add;

    @BeforeClass
    public static void quickUnit() {
        Steps.unitPushingEvery(1);
    }

    @Before
    public void logInWithoutHomes() {
        Steps.joinWifi("Home", "00:11:22:33:44:55");
        String account = "1390001700" + ++accounts;
        Steps.account(account, "pass17");
        Steps.logIn(account, "pass17");
        add = Steps.next(ActivityDeviceAdd.class);
    }

    @After
    public void leave() {
        Steps.leave();
    }

    @Test
    public void aGoodSnIsSentToTheUnitAndBound() {
        Steps.tap(add.getWindow().getDecorView(), "输入SN码添加设备");
        Steps.type(add, R.id.InputCleanerIDET, "MLK300A0001");
        Steps.click(add, R.id.btn_next);
        configureAndBind("卧室", "30101");
    }

    @Test
    public void aQrCodeIsScannedAndItsMacBound() throws Exception {
        Steps.tap(add.getWindow().getDecorView(), "扫描二维码添加设备");
        // The scanned text is JSON whose mac_addres key carries the unit's MAC.
        Steps.scanQr("{\"mac_addres\":\"AC:CF:23:30:01:02\"}");
        configureAndBind("阳台", "30102");
    }

    @Test
    public void anEmptyFieldOrAnUnknownSnIsAnswered() {
        Steps.tap(add.getWindow().getDecorView(), "输入SN码添加设备");
        Steps.click(add, R.id.btn_next);
        Steps.toast("SN码不能为空！");
        Steps.type(add, R.id.InputCleanerIDET, "MLK999X0009");
        Steps.click(add, R.id.btn_next);
        // An SN the server does not know is refused, and the password field never appears.
        Steps.toast("SN码不存在");
        assertNull(add.findViewById(R.id.et_pasd));
    }

    @Test
    public void leavingMidConfigurationEndsIt() {
        Steps.tap(add.getWindow().getDecorView(), "输入SN码添加设备");
        Steps.type(add, R.id.InputCleanerIDET, "MLK100B0001");
        Steps.click(add, R.id.btn_next);
        // The password field appears some time after the click, so the test waits for it before
        // typing.
        Steps.idleUntil(shown(R.id.et_pasd));
        Steps.type(add, R.id.et_pasd, "homepass1");
        Steps.click(add, R.id.btn_next);
        // Leaves after pressing start, while the configuration run is going.
        Steps.leaveMidConfiguration(add, R.id.btn_start);
    }

    /** The Wi-Fi password, the configuration, the unit's reply, the home's name, the main screen linked to the unit. */
    void configureAndBind(String home, String token) {
        Steps.idleUntil(shown(R.id.et_pasd));
        // The SSID field is filled in with the name of the joined network.
        assertEquals("Home", Steps.text(add, R.id.et_ssid));
        Steps.type(add, R.id.et_pasd, "homepass1");
        Steps.click(add, R.id.btn_next);
        // btn_next submits the password, btn_start begins sending it, and the confirm button shows
        // once the unit has replied.
        Steps.click(add, R.id.btn_start);
        Steps.idleUntil(shown(R.id.btn_confirm));
        // The unit's UDP side must have received the typed password.
        assertEquals("homepass1", AppStart.unitUdp.lastPassword());
        Steps.type(add, R.id.InputCleanerIDET, home);
        Steps.click(add, R.id.btn_confirm);
        ActivityMain main = Steps.next(ActivityMain.class);
        assertNotNull(Steps.findText(main.getWindow().getDecorView(), home));
        Steps.linkedTo(main, token);
    }

    /**
     * Checks presence by id, not visibility: findViewById returns null until the step holding that
     * view is shown.
     */
    Callable<Boolean> shown(final int id) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return add.findViewById(id) != null;
            }
        };
    }
}
