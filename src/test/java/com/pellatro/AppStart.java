/*
 * Runs the app under Robolectric as one long test. It points the app at a local backend, launches
 * the launcher, then replays each step from the taps property. After every step, show settles the
 * main looper, follows any activities that were started, and records the front window's visible
 * texts and a screenshot.
 */
package com.pellatro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pellatro.course.ui.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * The README's start command (not part of the test suite): starts the manifest's launcher with the
 * app's Application under Robolectric, against the backend stand-in on a free local port, prints the
 * texts on the screen and writes a screenshot to target/. The property "taps" (comma-separated) then
 * acts as the user: a view id name is tapped, "swipe" turns the visible pager a page, "back" presses
 * back, "restart" starts the launcher again with the same stored data; the screen is shown after each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    /**
     * The activity that steps act on. It is replaced when an activity is started or the launcher
     * is restarted.
     */
    private Activity current;
    /**
     * Numbers the screenshots, so the files run start-0.png, start-1.png and on.
     */
    private int step;

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        // Must come before the launch, because NetWorkUrl reads this property once, when its class
        // is first loaded, and misses any later change.
        System.setProperty("pellatro.server", server.baseUrl());
        current = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        show("start");
        // With no property the split gives one empty string, which is skipped, as are empty items
        // from doubled or trailing commas.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.isEmpty()) {
                continue;
            }
            if (tap.equals("restart")) {
                current = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            } else if (tap.equals("back")) {
                current.onBackPressed();
            } else if (tap.equals("swipe")) {
                // Takes the first visible pager found. A screen without one makes this throw a
                // NullPointerException.
                ViewPager pager = find(root(), ViewPager.class);
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            } else {
                // A name with no matching id resource gives 0. Normally no view then matches, and
                // the click throws.
                int id = current.getResources().getIdentifier(tap, "id", current.getPackageName());
                root().findViewById(id).performClick();
            }
            show(tap);
        }
        server.stop();
    }

    /** The window in front: a showing dialog, else the activity. */
    private View root() {
        // Only the most recently created dialog is checked, not an older one still showing behind
        // it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return current.getWindow().getDecorView();
    }

    private void show(String what) throws Exception {
        // About a second of idling and sleeping in 50 rounds, so results posted back from
        // background threads can land before the screen is read.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Intent next = shadowOf(current).getNextStartedActivity();
        // Follows a chain of launches, since each started activity may start another at once.
        while (next != null) {
            Activity started = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            current = started;
            next = shadowOf(current).getNextStartedActivity();
        }
        View root = root();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        String file = "target/start-" + (step++) + ".png";
        // A root with zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + what + ": " + current.getClass().getSimpleName() + " (" + file + ")\n" + texts);
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Skips empty texts and text views lying wholly off screen.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new android.graphics.Rect())) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static <T> T find(View view, Class<T> type) {
        // Only the view's own visibility is checked, so a visible view under a hidden parent can
        // still match. The search is depth-first and stops at the first match.
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
