/*
 * Covers the access-point path of the add screen: an account with no homes logs in, lands on
 * ActivityDeviceAdd, and a second instance is shown with mode set to ap. Joining the module's
 * network then makes the app send the home Wi-Fi to the module, checked through the password the
 * module received; after rejoining Home, naming the home binds the unit. Each test uses a fresh
 * account from the counter and a different password case.
 */
package com.brivoza.app.MaiLiKe.autolink;

import android.content.Intent;

import com.brivoza.app.MaiLiKe.Activities.ActivityDeviceAdd;
import com.brivoza.app.MaiLiKe.Activities.ActivityMain;
import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.Steps;
import com.brivoza.standins.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The USR-C232 access-point set-up: nothing in the app opens FragmentDevice, so once the user
 * without homes is on the add screen, the host starts its host, ActivityDeviceAdd in mode "ap".
 * Joining USR-C232 (CustomBroadcastReceiver) sends the home Wi-Fi to the module.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentDeviceTest {

    /**
     * The BSSID given when joining the module's network in both tests.
     */
    static final String MODULE_BSSID = "AC:CF:23:30:01:02";
    static int accounts;
    ActivityDeviceAdd ap;

    @Before
    public void openApSetup() {
        Steps.joinWifi("Home", "00:11:22:33:44:55");
        // The pre-increment gives 13900020001 on the first set-up.
        String account = "1390002000" + ++accounts;
        // No serial or home is given, so the account has no homes and the login lands on the add
        // screen.
        Steps.account(account, "pass20");
        Steps.logIn(account, "pass20");
        ActivityDeviceAdd add = Steps.next(ActivityDeviceAdd.class);
        // The ap mode comes from the intent extra; the screen the login opened only supplies the
        // context.
        ap = Steps.show(ActivityDeviceAdd.class, new Intent(add, ActivityDeviceAdd.class).putExtra("mode", "ap"));
    }

    @After
    public void leave() {
        Steps.leave();
    }

    @Test
    public void theModuleTakesTheHomeWifiAndTheUnitIsBound() {
        Steps.type(ap, R.id.et_ssid, "Home");
        Steps.type(ap, R.id.et_pasd, "homepass1");
        Steps.joinWifi("USR-C232", MODULE_BSSID);
        Steps.toast("配置完成");
        assertEquals("homepass1", AppStart.module.lastPassword());
        Steps.joinWifi("Home", "00:11:22:33:44:55");
        Steps.click(ap, R.id.btn_next);
        Steps.type(ap, R.id.cet_home, "阳台");
        Steps.click(ap, R.id.confirmbtn);
        ActivityMain main = Steps.next(ActivityMain.class);
        assertNotNull(Steps.findText(main.getWindow().getDecorView(), "阳台"));
    }

    @Test
    public void aWrongPasswordIsAnswered() {
        Steps.type(ap, R.id.et_ssid, "Home");
        Steps.type(ap, R.id.et_pasd, "1234");
        Steps.joinWifi("USR-C232", MODULE_BSSID);
        // The join itself is reported before the four-character password is refused for its
        // length.
        assertEquals("成功连接WIFI:USR-C232", Steps.text(ap, R.id.tv_state));
        Steps.toast("WIFI密码长度不正确");
        // No Wi-Fi settings button is on the screen after the refusal.
        assertNull(ap.findViewById(R.id.btn_wifi_settings));
    }

    @Test
    public void leavingTheSetUpEndsItsModuleThreads() {
        // SearchSSID must be running before leave() so the checks after it show that leaving
        // stopped it.
        Steps.running(SearchSSID.class, true);
        Steps.leave();
        Steps.running(SearchSSID.class, false);
        Steps.running(SendMsgThread.class, false);
    }
}
