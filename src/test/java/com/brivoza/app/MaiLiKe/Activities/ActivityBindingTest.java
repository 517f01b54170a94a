/*
 * Drives the binding screen through its two intent modes. Each test registers an account, logs in,
 * starts ActivityBinding with a mode extra, fills the form and submits. It then reads the
 * account's homes back from the server to confirm what was stored. The manual test also checks
 * that a form with only the SN filled is refused before the name is typed.
 */
package com.brivoza.app.MaiLiKe.Activities;

import android.content.Intent;
import android.view.View;

import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.Steps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Nothing in the app opens ActivityBinding: the host starts it, with the intent's "mode", once logged in. */
@RunWith(RobolectricTestRunner.class)
public class ActivityBindingTest {

    @After
    public void leave() {
        Steps.leave();
    }

    @Test
    public void manualModeBindsTheTypedSn() {
        // The returned token is later passed to Steps.homes to read what the server stored for
        // this account.
        String token = Steps.account("13900000018", "pass18");
        ActivityMain main = Steps.logIn("13900000018", "pass18");
        ActivityBinding binding = Steps.show(ActivityBinding.class,
                new Intent(main, ActivityBinding.class).putExtra("mode", "manual"));
        Steps.type(binding, R.id.et_sn, "MLK300A0001");
        // Submitting with the name still empty must be refused, so the incomplete-form toast is
        // checked before the name is typed.
        Steps.click(binding, R.id.btn_fragment_change);
        Steps.toast("信息填写不完整，请重新输入！！");
        Steps.type(binding, R.id.et_name, "书房");
        Steps.click(binding, R.id.btn_fragment_change);
        Steps.toast("绑定成功");
        // Row 0 of the account's homes holds the typed SN under barcode and the typed name under
        // home_name.
        assertEquals("MLK300A0001", Steps.homes(token).path(0).path("barcode").asText());
        assertEquals("书房", Steps.homes(token).path(0).path("home_name").asText());
    }

    @Test
    public void scanModeBindsTheMacFromTheIntent() {
        String token = Steps.account("13900000118", "pass18");
        ActivityMain main = Steps.logIn("13900000118", "pass18");
        // In scan mode the unit comes from the mac_addres extra and the token is passed as id, so
        // no SN is typed.
        ActivityBinding binding = Steps.show(ActivityBinding.class, new Intent(main, ActivityBinding.class)
                .putExtra("mode", "scan").putExtra("mac_addres", "AC:CF:23:30:01:02").putExtra("id", token));
        // Scan mode hides the SN field entirely rather than leaving it empty.
        assertEquals(View.GONE, binding.findViewById(R.id.et_sn).getVisibility());
        Steps.type(binding, R.id.et_name, "客厅");
        Steps.click(binding, R.id.btn_fragment_change);
        Steps.toast("绑定成功");
        assertEquals("AC:CF:23:30:01:02", Steps.homes(token).path(0).path("mac_addres").asText());
        assertEquals("客厅", Steps.homes(token).path(0).path("home_name").asText());
    }
}
