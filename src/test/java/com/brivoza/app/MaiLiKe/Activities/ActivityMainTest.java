/*
 * Tests the main screen against a unit server that pushes readings and answers control commands,
 * whose state is read through AppStart.unit by the unit ids 30101 and 30102. Two accounts, one
 * unit each, are registered once for the class. The helpers build Callable conditions for
 * Steps.idleUntil. unitThenScreen waits until the unit holds a value and the screen reflects it,
 * so a test checks both the command's effect and the display. modeShows and switchShows test the
 * mode label and the switch tint.
 */
package com.brivoza.app.MaiLiKe.Activities;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brivoza.CustomRingView;
import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.Steps;
import com.brivoza.standins.AppStart;
import com.brivoza.standins.UnitStandIn;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static com.brivoza.app.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Jobs 7 and 8: the main screen and the unit's controls, the unit's refusals and the missing link. */
@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {

    @BeforeClass
    public static void quickUnit() {
        // A push interval of 1 keeps the waits for pushed readings short.
        Steps.unitPushingEvery(1);
        // Registered once for the whole class, so every test logs in to one of these two accounts.
        Steps.account("13900000001", "pw0001", "MLK300A0001", "客厅");
        Steps.account("13900000002", "pw0002", "MLK300A0002", "书房");
    }

    @After
    public void leave() {
        Steps.leave();
    }

    /** Waits until the unit's field has the value and the condition holds on the screen. */
    static void unitThenScreen(final String token, final String field, final int value, final Callable<Boolean> screen) {
        Steps.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The unit is checked first, so the screen condition is only evaluated once the
                // command has reached the unit.
                return AppStart.unit.get(token, field) == value && screen.call();
            }
        });
    }

    static Callable<Boolean> modeShows(final ActivityMain main, final String mode) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The mode label is the 模式： prefix followed by the mode name.
                return text(main, R.id.tv_mode).equals("模式：" + mode);
            }
        };
    }

    static Callable<Boolean> switchShows(final ActivityMain main, final int color) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The switch state is shown as a SRC_ATOP tint. It is compared by equals with a
                // freshly built filter of the expected colour and the same mode.
                return new PorterDuffColorFilter(main.getResources().getColor(color), PorterDuff.Mode.SRC_ATOP)
                        .equals(((ImageButton) main.findViewById(R.id.IB_switch)).getColorFilter());
            }
        };
    }

    @Test
    public void mainScreenShowsTheHomeTheUserAndTheReadingsTheUnitPushes() {
        final ActivityMain main = Steps.logIn("13900000001", "pw0001");
        assertEquals("客厅", text(main, R.id.tv_home));
        assertEquals("13900000001", text(main, R.id.tv_user_name));
        Steps.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // PM2.5 and CO2 come from the unit's pushes, so the expected text is built from
                // the unit's current values and the wait lasts until a push has shown them.
                return text(main, R.id.tv_pm).equals("PM2.5\n" + AppStart.unit.get("30101", "air_pm25") + "μg/m³")
                        && text(main, R.id.tv_co2).equals("CO2\n" + AppStart.unit.get("30101", "air_co2") + "ppm");
            }
        });
        // Temperature, humidity and formaldehyde are checked against literals, unlike the pushed
        // readings above.
        assertEquals("温度\n24℃", text(main, R.id.tv_temperature));
        assertEquals("湿度\n45%", text(main, R.id.tv_humidity));
        assertEquals("甲醛\n0.03mg/m³", text(main, R.id.tv_formaldehyde));
        // The ring's centre shows the bare PM2.5 number without its unit.
        assertEquals(text(main, R.id.tv_pm_middle), String.valueOf(AppStart.unit.get("30101", "air_pm25")));
    }

    @Test
    public void theRingTakesTheWidthItMayHaveAndDrawsTheValuesItIsGiven() {
        ActivityMain main = Steps.logIn("13900000001", "pw0001");
        CustomRingView ring = main.findViewById(R.id.custom_ring_view);
        // drawerValue takes six strings. The check below expects them as the seventh to twelfth
        // texts drawn, after six other texts.
        ring.drawerValue("21℃", "40%", "35", "500", "0.02", "0.3");

        // Measures the ring with AT_MOST 500 by 500 and draws it. Drawn.texts holds the drawn
        // strings in order, as the subList check relies on.
        Steps.Drawn drawn = Steps.draw(ring, View.MeasureSpec.AT_MOST, 500, 500);

        // Under AT_MOST the ring takes the whole width allowed.
        assertEquals(500, ring.getMeasuredWidth());
        assertEquals(Arrays.asList("21℃", "40%", "35", "500", "0.02", "0.3"), drawn.texts.subList(6, 12));
    }

    @Test
    public void controlsSendTheirCommandsAndShowTheUnitsAnswer() {
        final ActivityMain main = Steps.logIn("13900000001", "pw0001");
        Steps.synced(main);
        Steps.click(main, R.id.IB_switch);
        // Powering off must show as power_status 0 on the unit and as the switch tinted main_off.
        unitThenScreen("30101", "power_status", 0, switchShows(main, R.color.main_off));
        Steps.click(main, R.id.IB_switch);
        unitThenScreen("30101", "power_status", 1, switchShows(main, R.color.main_on));

        // IB_set opens the speed table, and its fourth child sets clean_speed to 3, which is then
        // checked on the unit with Steps.unit.
        Steps.click(main, R.id.IB_set);
        ((ViewGroup) main.findViewById(R.id.tl_1)).getChildAt(3).performClick();
        Steps.unit("30101", "clean_speed", 3);
        // Exhaust toggles, so the expected value is the opposite of the current one: 0 becomes 1
        // and 1 becomes 0.
        final int exhaust = 1 - AppStart.unit.get("30101", "air_exhaust");
        Steps.click(main, R.id.tv_exhaust);
        unitThenScreen("30101", "air_exhaust", exhaust, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The exhaust label turns main_on when exhaust is 1 and main_off when it is 0.
                return ((TextView) main.findViewById(R.id.tv_exhaust)).getCurrentTextColor()
                        == main.getResources().getColor(exhaust == 1 ? R.color.main_on : R.color.main_off);
            }
        });
        // Each mode click advances sys_mode in a cycle: 智能 is 1, 睡眠 is 2, then back to 手动 at 0.
        Steps.click(main, R.id.tv_mode);
        unitThenScreen("30101", "sys_mode", 1, modeShows(main, "智能"));
        Steps.click(main, R.id.tv_mode);
        unitThenScreen("30101", "sys_mode", 2, modeShows(main, "睡眠"));
        Steps.click(main, R.id.tv_mode);
        unitThenScreen("30101", "sys_mode", 0, modeShows(main, "手动"));
    }

    @Test
    public void theUnitsRefusalsSayWhy() {
        ActivityMain main = Steps.logIn("13900000002", "pw0002");
        Steps.synced(main);
        Steps.click(main, R.id.IB_switch);
        unitThenScreen("30102", "power_status", 0, switchShows(main, R.color.main_off));
        // With the unit off, the exhaust command is refused with the not-powered-on toast, and
        // air_exhaust is still 0.
        Steps.click(main, R.id.tv_exhaust);
        Steps.toast("设备未开机，请开机后再操作！");
        assertEquals(0, AppStart.unit.get("30102", "air_exhaust"));

        Steps.click(main, R.id.IB_switch);
        unitThenScreen("30102", "power_status", 1, switchShows(main, R.color.main_on));
        Steps.click(main, R.id.tv_mode);
        unitThenScreen("30102", "sys_mode", 1, modeShows(main, "智能"));
        // In 智能 mode the speed command is refused with the switch-to-manual toast, and clean_speed
        // stays at 2.
        Steps.click(main, R.id.IB_set);
        ((ViewGroup) main.findViewById(R.id.tl_1)).getChildAt(3).performClick();
        Steps.toast("操作失败，请切换到手动模式再操作！");
        assertEquals(2, AppStart.unit.get("30102", "clean_speed"));
    }

    @Test
    public void withTheUnitDownControlsAndTimerSayNotConnected() {
        // The port is saved so the finally block can start a unit again on the same port with push
        // interval 1, even when an assertion fails.
        int port = AppStart.unit.port();
        AppStart.unit.stop();
        try {
            ActivityMain main = Steps.logIn("13900000001", "pw0001");
            Steps.click(main, R.id.IB_switch);
            Steps.toast("未连接远程服务器!");
            // With no unit link the PM2.5 reading shows dashes.
            assertEquals("PM2.5\n--μg/m³", text(main, R.id.tv_pm));
            Steps.click(main, R.id.tv_timer);
            ActivitySet set = Steps.next(ActivitySet.class);
            // Toasts from the main screen are cleared, so the toast expected next must come from
            // the timer screen's click.
            org.robolectric.shadows.ShadowToast.reset();
            Steps.click(set, R.id.tv_power_on);
            Steps.toast("未连接远程服务器!");
            // The power-on time picker must not open while the link is down.
            assertFalse(ShadowDialog.getLatestDialog() instanceof android.app.TimePickerDialog);
        } finally {
            AppStart.unit = UnitStandIn.start(port, 1);
        }
    }
}
