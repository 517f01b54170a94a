/*
 * Checks that choosing another home from the homes screen changes which unit the main screen reads
 * and controls. One account with three homes is registered for the class. pickHome opens the homes
 * list from the home label, waits for all three rows, clicks one by position and checks the list
 * screen closes. Tests then read unit state by id through AppStart.unit to see which unit received
 * a command.
 */
package com.brivoza.app.MaiLiKe.Activities;

import android.support.v7.widget.RecyclerView;

import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.Steps;
import com.brivoza.standins.AppStart;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static com.brivoza.app.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 10: switching homes links the main screen to the other home's unit. */
@RunWith(RobolectricTestRunner.class)
public class ActivityMyhomesTest {

    @BeforeClass
    public static void quickUnit() {
        Steps.unitPushingEvery(1);
        // Listed in this order: 客厅 (30101), 阁楼 (10201, not online), 卧室 (10202, no CO2 sensor).
        Steps.account("13900000021", "pw0021", "MLK300A0001", "客厅", "MLK100B0001", "阁楼", "MLK100B0002", "卧室");
    }

    @After
    public void leave() {
        Steps.leave();
    }

    /** Picks the home in this row of the homes screen, which then closes. */
    static void pickHome(ActivityMain main, int row) {
        Steps.synced(main);
        Steps.click(main, R.id.tv_home);
        ActivityMyhomes homes = Steps.next(ActivityMyhomes.class);
        final RecyclerView list = homes.findViewById(R.id.pullToLoadView);
        Steps.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Rows are clicked by position, so the wait is for all three homes registered for
                // this account.
                return list.getChildCount() == 3;
            }
        });
        list.getChildAt(row).performClick();
        assertTrue(homes.isFinishing());
    }

    @Test
    public void pickingAHomeMakesItCurrentAndLinksToItsUnit() {
        final ActivityMain main = Steps.logIn("13900000021", "pw0021");
        assertEquals("客厅", text(main, R.id.tv_home));
        // Row 2 is the third home listed.
        pickHome(main, 2);
        assertEquals("卧室", text(main, R.id.tv_home));
        Steps.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(main, R.id.tv_pm).equals("PM2.5\n" + AppStart.unit.get("10202", "air_pm25") + "μg/m³");
            }
        });
        // Hence the CO2 reading shows dashes while PM2.5 is filled.
        assertEquals("CO2\n--ppm", text(main, R.id.tv_co2));
        // The switch command now reaches 10202, while 30101, the first home's unit, stays on.
        Steps.click(main, R.id.IB_switch);
        Steps.unit("10202", "power_status", 0);
        assertEquals(1, AppStart.unit.get("30101", "power_status"));
    }

    @Test
    public void aHomeWhoseUnitIsNotOnlineAnswersNotFound() {
        ActivityMain main = Steps.logIn("13900000021", "pw0021");
        pickHome(main, 1);
        assertEquals("阁楼", text(main, R.id.tv_home));
        // The toast expected after this click is the not-found answer for an offline unit, not the
        // not-connected one.
        Steps.linkUp();
        Steps.click(main, R.id.IB_switch);
        Steps.toast("未检测到该设备，请检查设备是否上电！");
    }
}
