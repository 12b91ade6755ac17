/*
 * Keeps its own stack of ActivityControllers and moves them through their lifecycles as the system
 * would. start pauses and stops the top before setting up the new activity. pump turns intents the
 * app sent into started services and activities, removes finishing activities, and restarts the
 * one below when the top goes. runUntil advances the main looper by the real time between polls,
 * so delayed work runs on schedule while the server answers on its own thread. Tests call serve,
 * then launch or start, poll with runUntil, and end with stop.
 */
package com.syviza.resources;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syviza.tq.common.utils.AppConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import weatherserver.WeatherServer;

/**
 * Plays Android's part under Robolectric: starts the launcher activity from the manifest, starts
 * each activity and service the app asks for, brings back the one below when the top one
 * finishes, and lets the main looper's clock run with real time while the server answers.
 */
public class Host {

    final Application app = RuntimeEnvironment.getApplication();
    final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Intents for other apps (installer, browser). */
    final List<Intent> external = new ArrayList<>();
    /**
     * Null until serve runs, which is why stop checks it.
     */
    com.sun.net.httpserver.HttpServer server;

    /** Starts the stub weather server on a free port with the given data file and points the app at it. */
    Host serve(File data) throws IOException {
        server = WeatherServer.start(0, data);
        // Port 0 lets the system choose a free port, read back from the bound address; the app's
        // requests then go to that loopback URL through AppConfig.server.
        AppConfig.server = "http://127.0.0.1:" + server.getAddress().getPort();
        return this;
    }

    /** Closes every screen, as Android does when the app goes, and stops the server. */
    void stop() {
        if (!stack.isEmpty()) {
            // Only the top activity is resumed, so only it is paused and stopped first; the ones
            // below were stopped when they were covered and are just destroyed.
            stack.remove(stack.size() - 1).pause().stop().destroy();
        }
        while (!stack.isEmpty()) {
            stack.remove(stack.size() - 1).destroy();
        }
        if (server != null) {
            server.stop(0);
        }
    }

    /** The device's location, as Android's LocationManager holds it. */
    void setLocation(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    Activity launch() {
        // Resolves the manifest's launcher activity, the splash in these tests, and starts it like
        // any other intent.
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @SuppressWarnings("unchecked")
    Activity start(Intent intent) {
        try {
            // Only explicit intents work here, because the component's class name is loaded
            // directly; an intent without a component would throw.
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) {
                top().pause().stop();
            }
            // setup runs create, start, post-create, resume and visible, so the returned activity
            // is already resumed.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            stack.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    Activity current() {
        return stack.isEmpty() ? null : top().get();
    }

    /** Runs the app until the condition holds; false when the time is up first. */
    boolean runUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        long last = System.currentTimeMillis();
        while (true) {
            long now = System.currentTimeMillis();
            // Advances the looper clock by the real milliseconds since the last poll, at least 1,
            // so a 3-second delayed post fires after about 3 seconds of polling.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(1, now - last)));
            last = now;
            pump();
            if (condition.getAsBoolean()) {
                return true;
            }
            // The condition is checked after the deadline passes before giving up, so a state
            // reached at the last poll still counts.
            if (now > end) {
                return false;
            }
            try {
                // The sleep gives the server and worker threads time to run; anything they post to
                // the main looper is picked up on the next pass.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Runs the app for a while. */
    void run(long millis) {
        // A condition that never holds turns runUntil into a timed wait that always returns false.
        runUntil(() -> false, millis);
    }

    <T extends Activity> T runUntilShown(Class<T> type, long millis) {
        // Returns null on timeout instead of throwing, so callers assert on the result.
        return runUntil(() -> type.isInstance(current()), millis) ? type.cast(current()) : null;
    }

    private void pump() {
        ShadowApplication shadowApp = shadowOf(app);
        Intent intent;
        // Services are handled first, so a service started together with an activity is created
        // before that activity's setup.
        while ((intent = shadowApp.getNextStartedService()) != null) {
            startService(intent);
        }
        while ((intent = shadowApp.getNextStartedActivity()) != null) {
            // Only intents naming a component in this package are started; implicit intents and
            // those for other apps go to external for tests to inspect.
            if (intent.getComponent() != null && app.getPackageName().equals(intent.getComponent().getPackageName())) {
                start(intent);
            } else {
                external.add(intent);
            }
        }
        boolean topGone = false;
        // Walks from the top down, so removing an index does not shift the entries still to be
        // visited.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                boolean wasTop = i == stack.size() - 1;
                ActivityController<? extends Activity> gone = stack.remove(i);
                (wasTop ? gone.pause().stop() : gone).destroy();
                topGone |= wasTop;
            }
        }
        if (topGone && !stack.isEmpty()) {
            // restart and resume bring back the activity that is now on top, as returning to it
            // with Back would.
            top().restart().resume();
        }
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        try {
            Class<? extends Service> type =
                    (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            // Each started intent creates a new service instance and delivers one start command
            // with start id 1.
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts a view shows, depth first. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews, which include empty buttons and edit fields, add nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
