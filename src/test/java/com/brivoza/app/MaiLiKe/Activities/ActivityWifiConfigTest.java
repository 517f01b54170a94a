/*
 * Opens Wi-Fi setup from the personal-centre menu before each test, with the phone joined to a
 * network named Home, and checks the outcome of a run: the unit's reply listed, the password the
 * unit received, the answers to empty fields, and leaving during a run.
 */
package com.brivoza.app.MaiLiKe.Activities;

import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.Steps;
import com.brivoza.standins.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Wi-Fi setup from the personal-centre menu. */
@RunWith(RobolectricTestRunner.class)
public class ActivityWifiConfigTest {

    /**
     * Counts set-ups so each test logs in with its own account; the pre-increment makes the first
     * 13900019001 and, while the counter keeps its value, the next 13900019002.
     */
    static int accounts;
    ActivityWifiConfig setup;

    @Before
    public void openWifiSetup() {
        Steps.joinWifi("Home", "00:11:22:33:44:55");
        String account = "1390001900" + ++accounts;
        Steps.account(account, "pass19", "MLK100B0001", "家MLK100B0001");
        Steps.menu(Steps.personalCentre(account, "pass19"), "入网配置");
        setup = Steps.next(ActivityWifiConfig.class);
    }

    @After
    public void leave() {
        Steps.leave();
    }

    @Test
    public void theUnitsReplyIsListedAndSuccessShown() {
        Steps.type(setup, R.id.et_ssid, "Home");
        Steps.type(setup, R.id.et_password, "homepass1");
        Steps.click(setup, R.id.btn_start);
        Steps.toast("配置成功！");
        assertNotNull(Steps.findText(setup.findViewById(R.id.list_device), "设备MAC:AC:CF:23:30:01:01"));
        // The password the unit received over UDP must equal the typed one.
        assertEquals("homepass1", AppStart.unitUdp.lastPassword());
        assertTrue(setup.isFinishing());
    }

    @Test
    public void anEmptySsidOrPasswordIsAnswered() {
        Steps.click(setup, R.id.btn_start);
        Steps.toast("请输入WIFI名称");
        Steps.type(setup, R.id.et_ssid, "Home");
        Steps.click(setup, R.id.btn_start);
        Steps.toast("请输入WIFI密码");
        // The button keeps its start label and the screen stays open, so no run began.
        assertEquals("开始配置", Steps.text(setup, R.id.btn_start));
        assertFalse(setup.isFinishing());
    }

    @Test
    public void leavingMidRunEndsTheRun() {
        Steps.type(setup, R.id.et_ssid, "Home");
        Steps.type(setup, R.id.et_password, "homepass1");
        // Fills both fields so a run really starts, then leaves while it is still going.
        Steps.leaveMidConfiguration(setup, R.id.btn_start);
    }
}
