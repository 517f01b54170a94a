/*
 * Tests the timer screen opened from the main screen: picking power-on and power-off times,
 * toggling timed start and stop, and the refusal when the unit is off. Two accounts with their own
 * units are created once for the class, along with a one-second push rate, and each test logs into
 * one of them. Checks go three ways: the text on the timer screen, the values the unit received
 * through Steps.unit, and ActivityMain's static START_ and STOP_ fields, which are polled with
 * idleUntil because they may change after the click returns.
 */
package com.brivoza.app.MaiLiKe.Activities;

import android.app.TimePickerDialog;
import android.content.DialogInterface;

import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.Steps;
import com.brivoza.standins.AppStart;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.brivoza.app.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Job 9: timed power on and off, from the main screen's timer. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySetTest {

    @BeforeClass
    public static void quickUnit() {
        Steps.unitPushingEvery(1);
        Steps.account("13900000011", "pw0011", "MLK300A0001", "客厅");
        Steps.account("13900000012", "pw0012", "MLK300A0002", "书房");
    }

    @After
    public void leave() {
        Steps.leave();
    }

    /** The timer of the main screen, once the unit's state came. */
    static ActivitySet timer(ActivityMain main) {
        // Waits for the unit's first state so the timer screen opens with the unit's times instead
        // of empty ones.
        Steps.synced(main);
        Steps.click(main, R.id.tv_timer);
        return Steps.next(ActivitySet.class);
    }

    static void pick(ActivitySet set, int id, int hour, int minute) {
        Steps.click(set, id);
        // The click opens a time picker; the latest dialog is taken as that picker and confirmed
        // with its positive button, as a user would.
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void timesAndTogglesGoToTheUnit() {
        ActivitySet set = timer(Steps.logIn("13900000011", "pw0011"));
        assertEquals("07:30", text(set, R.id.tv_power_on));
        assertEquals("22:00", text(set, R.id.tv_power_off));

        pick(set, R.id.tv_power_on, 8, 15);
        // The picked 8:15 is expected at the unit as 815, hours times 100 plus minutes.
        Steps.unit("30101", "start_time", 815);
        assertEquals("08:15", text(set, R.id.tv_power_on));
        // Giving power-off the same 8:15 as power-on is refused with a toast, and the earlier
        // 22:00 stays shown.
        pick(set, R.id.tv_power_off, 8, 15);
        Steps.toast("定时开关机时间不能相同，请重新设置！");
        assertEquals("22:00", text(set, R.id.tv_power_off));

        Steps.click(set, R.id.tb_1);
        Steps.unit("30101", "start_enable", 1);
        // Polls until ActivityMain holds both the enabled flag and the new 815 start time.
        Steps.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ActivityMain.START_ENABLE && ActivityMain.START_TIME == 815;
            }
        });
        Steps.click(set, R.id.tb_2);
        Steps.unit("30101", "stop_enable", 1);
        // A second tap on tb_1 turns timed start off again while timed stop stays on.
        Steps.click(set, R.id.tb_1);
        Steps.unit("30101", "start_enable", 0);
        Steps.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ActivityMain.START_ENABLE && ActivityMain.STOP_ENABLE;
            }
        });
    }

    @Test
    public void aRefusalIsShownOnceAndTimedStartStaysOff() {
        ActivityMain main = Steps.logIn("13900000012", "pw0012");
        Steps.synced(main);
        // Switches the unit off first; power_status 0 is the state under which timed start must be
        // refused.
        Steps.click(main, R.id.IB_switch);
        Steps.unit("30102", "power_status", 0);
        ActivitySet set = timer(main);
        // Clears earlier toasts so the count below covers only the refusal.
        ShadowToast.reset();
        Steps.click(set, R.id.tb_1);
        Steps.toast("设备未开机，请开机后再操作！");
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(ActivityMain.START_ENABLE);
        // The unit's own record still holds start_enable 0, so nothing reached it.
        assertEquals(0, AppStart.unit.get("30102", "start_enable"));
    }
}
