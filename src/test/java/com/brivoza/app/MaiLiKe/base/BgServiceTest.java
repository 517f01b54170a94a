/*
 * Tests the background service with a unit that pushes only every 600 seconds, so during the
 * 25-second waits any new reading on the main screen comes from the app asking for it. One account
 * is made once for the class. Tests write crash logs into AppConfig.CrashPath and wait for them to
 * vanish, post a confirmation through EventBus directly, destroy a service built by Robolectric,
 * and search the WiFi log tag for the unit's heartbeat reply.
 */
package com.brivoza.app.MaiLiKe.base;

import com.brivoza.app.AppConfig;
import com.brivoza.app.Events.LogEvent;
import com.brivoza.app.MaiLiKe.Activities.ActivityMain;
import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.Results.LogResult;
import com.brivoza.app.Steps;
import com.brivoza.standins.AppStart;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileWriter;
import java.util.TimerTask;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 11 and 12, with a unit that pushes no readings: the service's 10 s tick and the heartbeat. */
@RunWith(RobolectricTestRunner.class)
public class BgServiceTest {

    @BeforeClass
    public static void quietUnit() {
        Steps.unitPushingEvery(600);
        Steps.account("13900000031", "pw0031", "MLK300A0001", "客厅");
    }

    @After
    public void leave() {
        Steps.leave();
    }

    @Test
    public void theTickUploadsCrashLogsAndAsksTheSilentUnitForItsState() throws Exception {
        // A crash log present before login is the file the tick is expected to upload and remove.
        final File crash = new File(AppConfig.CrashPath, "crash-1.log");
        FileWriter out = new FileWriter(crash);
        out.write("java.lang.IllegalStateException");
        out.close();
        final ActivityMain main = Steps.logIn("13900000031", "pw0031");
        final android.widget.TextView pm = main.findViewById(R.id.tv_pm);
        // The PM2.5 reading shows dashes until a state arrives.
        assertEquals("PM2.5\n--μg/m³", pm.getText().toString());
        // The wait ends once the file is gone and the text shows the unit's air_pm25 value; 25
        // seconds leaves room for two 10-second ticks.
        Steps.waitSeconds(25, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !crash.exists() && pm.getText().toString().equals("PM2.5\n" + AppStart.unit.get("30101", "air_pm25") + "μg/m³");
            }
        });
    }

    @Test
    public void theCrashLogTheServerConfirmsIsDeletedWhereverItIsListed() throws Exception {
        Steps.logIn("13900000031", "pw0031");
        new File(AppConfig.CrashPath, "crash-2.log").createNewFile();
        new File(AppConfig.CrashPath, "crash-3.log").createNewFile();
        // listFiles gives no fixed order, so the test confirms whichever file is second and checks
        // that the first survives.
        File[] listed = new File(AppConfig.CrashPath).listFiles();
        LogEvent confirmed = new LogEvent();
        // Only resultcode and result.name are set; the name points at the second listed file.
        confirmed.resultcode = 9200;
        confirmed.result = new LogResult();
        confirmed.result.name = listed[1].getName();
        EventBus.getDefault().post(confirmed);
        assertFalse(listed[1].exists());
        assertTrue(listed[0].exists());
    }

    /**
     * Passes only if scheduling throws IllegalStateException, which java.util.Timer does once it
     * has been cancelled, so destroy must have cancelled the service's timer.
     */
    @Test(expected = IllegalStateException.class)
    public void aStoppedServiceTicksNoMore() {
        BgService service = Robolectric.buildService(BgService.class).create().destroy().get();
        service.timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0);
    }

    @Test
    public void theLinkCarriesAHeartbeatThatTheUnitAnswers() {
        Steps.logIn("13900000031", "pw0031");
        Steps.waitSeconds(25, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WiFi")) {
                    // Any logged read ending with the heartbeat JSON counts, since the log keeps
                    // every line since login.
                    if (item.msg.endsWith("read---{\"type\":1,\"source\":3,\"target\":2}")) return true;
                }
                return false;
            }
        });
    }
}
