// Start runner, not part of the app: starts the stand-ins of stubs/standins, then launches the app's
// ActivitySplash inside MyApplication in Robolectric (the host) and follows the screens it opens,
// printing each one's name and what it shows. Run: mvn -q test -Dtest=AppStart
package com.brivoza.standins;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brivoza.app.MaiLiKe.Activities.ActivitySplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static HttpServerStandIn server;
    public static UnitStandIn unit;
    public static ModuleStandIn module;
    public static UnitUdpStandIn unitUdp;

    /** Starts the server and device stand-ins once and points the app's settings at them. */
    public static synchronized void startStandIns() {
        if (server != null) {
            return;
        }
        server = HttpServerStandIn.start(0);
        unit = UnitStandIn.start(0);
        module = ModuleStandIn.start(0, "Home");
        unitUdp = UnitUdpStandIn.start(0, "MaiLiKe", "AC:CF:23:30:01:01", 49001, "Home");
        System.setProperty("mailike.pm25.url", server.pm25Url());
        System.setProperty("mailike.unit.host", "127.0.0.1");
        System.setProperty("mailike.unit.port", String.valueOf(unit.port()));
        System.setProperty("mailike.module.host", "127.0.0.1");
        System.setProperty("mailike.module.port", String.valueOf(module.port()));
        System.setProperty("mailike.smartconfig.host", "127.0.0.1");
        System.setProperty("mailike.smartconfig.port", String.valueOf(unitUdp.port()));
        System.setProperty("mailike.server.url", server.baseUrl());
        System.setProperty("mailike.image.url", server.fileUrl());
    }

    /** As Android does, runs the services the app started (Robolectric's startService only records them). */
    public static List<ServiceController<?>> startServices() {
        List<ServiceController<?>> services = new ArrayList<ServiceController<?>>();
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                // Android creates a service once and hands each later start to the running
                // instance with a rising start id. Here each recorded intent builds a new
                // instance, runs onCreate, and gets flags 0 and start id 1.
                services.add(Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                        .asSubclass(Service.class), service).create().startCommand(0, 1));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return services;
    }

    @Test
    public void start() {
        startStandIns();
        startServices();
        Activity screen = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        print(screen);
        for (int step = 0; step < 10; step++) {
            Intent next = null;
            for (int wait = 0; wait < 100 && next == null; wait++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                next = shadowOf(screen).getNextStartedActivity();
            }
            if (next == null || next.getComponent() == null) {
                break;
            }
            try {
                // Unlike Android, the screen shown before is never paused or stopped here, and
                // intent flags are not applied: each intent builds a new activity through create,
                // start and resume.
                screen = (Activity) Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
            print(screen);
        }
    }

    static void print(Activity activity) {
        System.out.println("== Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            System.out.println(indent + "[field] " + edit.getText() + (edit.getHint() != null ? " (" + edit.getHint() + ")" : ""));
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + (view.isClickable() ? "[button] " : "") + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
