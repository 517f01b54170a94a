/*
 * Exercises tapping rows of the filter list for three units whose first filter is in different
 * states. The filters helper binds the unit to a new account, opens the filter screen from the
 * personal centre menu and waits until the list has rows. life reads a row's remaining-life text,
 * and tap clicks a row and then idles. Tests check the toast or dialog a tap produces and, where a
 * reset is involved, the server's record or the refreshed row.
 */
package com.brivoza.app.MaiLiKe.Activities;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.Steps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * Filter life (job 22), on units of the server stand-in: MLK300A0001 has its first filter expired
 * (800 of 720 hours), MLK300A0002 its first at 79 %, MLK100B0001 (id 103) its only filter expired.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityFilterTest {

    @After
    public void leaveTheApp() {
        Steps.leave();
    }

    @Test
    public void anExpiredFilterIsResetAfterConfirmingAndThenSaysItIsHealthy() {
        final ActivityFilter filter = filters("13900000631", "pw631", "MLK300A0001");
        // An expired filter shows the reset prompt instead of a percentage.
        assertEquals("已到期，点击重置", life(filter, 0));

        tap(filter, 0);
        // Confirming in the dialog sends the reset. The row only changes once the refreshed list
        // arrives, hence the wait for 100% below.
        Steps.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认重置");

        Steps.toast("初效滤网已重置");
        Steps.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "剩余寿命 100%".equals(life(filter, 0));
            }
        });
        tap(filter, 0);
        // A second tap on the freshly reset filter gives the no-reset-needed toast instead of
        // opening the dialog again.
        assertEquals("滤网寿命棒棒哒，不需要重置哦！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notConfirmingLeavesTheFilterExpired() {
        ActivityFilter filter = filters("13900000632", "pw632", "MLK100B0001");

        tap(filter, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Declining only dismisses the dialog.
        Steps.tap(dialog.getWindow().getDecorView(), "暂不重置");

        assertFalse(dialog.isShowing());
        // The server still marks the filter as ended: is_end of the first access entry of router
        // 103 remains 1.
        assertEquals(1, Steps.post("/Load/loadRouter", "router_id", "103").path("access").path(0)
                .path("access_id").path("is_end").asInt());
        assertEquals("已到期，点击重置", life(filter, 0));
    }

    @Test
    public void aFilterWithLessThanNinetyPercentLeftNeitherResetsNorPraises() {
        ActivityFilter filter = filters("13900000633", "pw633", "MLK300A0002");
        // Clearing toasts and counting dialogs first lets the checks below see only what the tap
        // itself produced.
        ShadowToast.reset();
        int dialogs = ShadowDialog.getShownDialogs().size();

        tap(filter, 0);

        // At 79% the tap shows no toast and opens no dialog, unlike the expired case and the 100%
        // case above.
        assertEquals("剩余寿命 79%", life(filter, 0));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    /** The unit bound to a new account, its filter screen opened from the personal centre's menu. */
    private static ActivityFilter filters(String account, String password, String unit) {
        Steps.account(account, password, unit, "Home1");
        ActivityPersonal personal = Steps.personalCentre(account, password);
        Steps.menu(personal, "更换滤网");
        final ActivityFilter filter = Steps.next(ActivityFilter.class);
        // The list fills after a server reply, so the wait is for at least one child row.
        Steps.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ListView) filter.findViewById(R.id.lv_filter)).getChildCount() > 0;
            }
        });
        return filter;
    }

    private static String life(ActivityFilter filter, int row) {
        // Reads a laid-out child view, so only rows currently on screen can be read.
        View view = ((ListView) filter.findViewById(R.id.lv_filter)).getChildAt(row);
        return ((TextView) view.findViewById(R.id.tv_filter_life)).getText().toString();
    }

    private static void tap(ActivityFilter filter, int row) {
        ListView list = filter.findViewById(R.id.lv_filter);
        // performItemClick takes the row view, its position and an id, and the position doubles as
        // the id here. Steps.idle lets the click's work run before the caller asserts.
        list.performItemClick(list.getChildAt(row), row, row);
        Steps.idle();
    }

}
