package com.pellatro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pellatro.factory.persistence.sp.IdentSPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import stubserver.StubServer;

/**
 * Runs the app under Robolectric against the backend stand-in: one server per test JVM, and the
 * setting that points every server type of Network at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Shared by every test in the JVM and started on first use, so state stored in it outlasts a
     * single test.
     */
    protected static StubServer server;
    /** The activities this test started, closed after it as the system closes them. */
    private static final List<ActivityController<?>> started = new ArrayList<>();
    /** Errors no subscriber handled: on a device each one crashes the app. */
    private static final List<Throwable> unhandled = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() {
        // Port 0 lets the system pick a free port. The property is set before any test launches an
        // activity, so the app's network setup sees it from the start.
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("pellatro.server", server.baseUrl());
        }
        // These stored flags are reset before each test, so the launcher's path never depends on
        // what an earlier test left behind.
        IdentSPUtil.setIsAgreeProtocol(true);
        IdentSPUtil.setIsShowNewGuide(false);
        unhandled.clear();
        // Unhandled errors are collected instead of crashing the run, and checked in
        // closeActivities.
        RxJavaPlugins.setErrorHandler(unhandled::add);
    }

    /**
     * Ends what the test started before the next one starts: the popups still showing, then the
     * activities, newest first, so their own onDestroy stops their timers.
     */
    @After
    public void closeActivities() {
        // This copy is taken before teardown, so errors raised while closing do not fail the test.
        List<Throwable> errors = new ArrayList<>(unhandled);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) d.dismiss();
        }
        // Newest first, as the back stack unwinds.
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).close();
        }
        started.clear();
        // Runs what the closing posted before the next test begins.
        idle();
        // The first error is kept as the cause so its stack trace shows.
        if (!errors.isEmpty()) throw new AssertionError("unhandled: " + errors, errors.get(0));
    }

    protected static <T extends Activity> ActivityController<T> launch(Class<T> type) {
        return launch(type, null);
    }

    /** Builds and shows the activity, as the system starts it, and closes it after the test. */
    protected static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible.
        return build(type, intent).setup();
    }

    /** Builds the activity for the test to take through its lifecycle, and closes it after. */
    protected static <T extends Activity> ActivityController<T> build(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // Recorded even when the test drives the lifecycle itself, so it is still closed
        // afterwards.
        started.add(controller);
        return controller;
    }

    /** Runs the main looper until the condition holds (network replies arrive from other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // A 15 s wall-clock limit, polled every 20 ms while replies arrive from other threads.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a condition that holds right at the deadline still
            // passes.
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // This consumes the intent: a second call returns the one started before it, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started", intent != null);
        // On mismatch, the message is the class that was actually started.
        assertTrue(intent.getComponent().getClassName(), type.getName().equals(intent.getComponent().getClassName()));
        T activity = launch(type, intent).get();
        idle();
        return activity;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void type(View root, int id, String value) {
        ((TextView) root.findViewById(id)).setText(value);
    }
}
