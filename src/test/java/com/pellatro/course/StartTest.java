/*
 * Drives the launcher through a first start and a refused start, reading popups from ShadowDialog
 * and checking the consent and guide flags stored in IdentSPUtil. Both tests depend on firstRun
 * resetting those flags. The first test reaches each later screen through the activity the
 * previous one started.
 */
package com.pellatro.course;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import androidx.viewpager.widget.ViewPager;

import com.pellatro.AppTestBase;
import com.pellatro.course.ui.GuideActivity;
import com.pellatro.course.ui.LauncherActivity;
import com.pellatro.course.ui.MainActivity;
import com.pellatro.factory.persistence.sp.IdentSPUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Launcher -> privacy popup -> first-run guide -> main screen. */
public class StartTest extends AppTestBase {

    /**
     * Runs before each test, so every test starts as a first install: consent not given and the
     * guide still to show, whatever an earlier test stored.
     */
    @Before
    public void firstRun() {
        IdentSPUtil.setIsAgreeProtocol(false);
        IdentSPUtil.setIsShowNewGuide(true);
    }

    /**
     * Launches LauncherActivity and lets queued work run, so the privacy popup or the redirect has
     * happened by the time the caller looks. This no-argument overload sits beside the base
     * class's launch(Class).
     */
    private static LauncherActivity launch() {
        LauncherActivity launcher = launch(LauncherActivity.class).get();
        idle();
        return launcher;
    }

    @Test
    public void firstStartAsksConsentThenGuideThenMain() {
        LauncherActivity launcher = launch();
        Dialog pop = ShadowDialog.getLatestDialog();
        assertTrue(pop.isShowing());
        // Nothing may start until the user answers the popup.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        pop.findViewById(R.id.tvAgree).performClick();
        idle();
        assertTrue(IdentSPUtil.getIsAgreeProtocol());
        assertFalse(pop.isShowing());
        assertTrue(launcher.isFinishing());

        // Agreeing finishes the launcher and opens the guide, and opening the guide clears the
        // show-guide flag so it appears only once.
        GuideActivity guide = next(launcher, GuideActivity.class);
        assertFalse(IdentSPUtil.getIsShowNewGuide());
        // The button does nothing on the first page, moves on from the last one.
        guide.findViewById(R.id.viewFilip).performClick();
        assertNull(shadowOf(guide).getNextStartedActivity());
        // The ViewPager is taken as the first child of the banner view. It is then moved to its
        // last index, count minus one, so the next tap leaves the guide.
        ViewPager pages = (ViewPager) ((android.view.ViewGroup) guide.findViewById(R.id.banner)).getChildAt(0);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        idle();
        guide.findViewById(R.id.viewFilip).performClick();
        assertTrue(guide.isFinishing());
        next(guide, MainActivity.class);

        // Second start: consent stored, guide seen -> straight to the main screen, no popup.
        Dialog before = ShadowDialog.getLatestDialog();
        LauncherActivity again = launch();
        // The latest dialog is the same object as before the launch, which shows the second launch
        // opened no popup.
        assertSame(before, ShadowDialog.getLatestDialog());
        assertTrue(again.isFinishing());
        next(again, MainActivity.class);
    }

    @Test
    public void refusingShowsTipFirstThenClosesTheApp() {
        LauncherActivity launcher = launch();
        Dialog pop = ShadowDialog.getLatestDialog();
        // A first refusal keeps the popup, lays a separate tip dialog over it and leaves the
        // launcher running.
        pop.findViewById(R.id.tvDisagree).performClick();
        idle();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip != pop && tip.isShowing() && pop.isShowing());
        assertFalse(launcher.isFinishing());
        tip.findViewById(R.id.tvSure).performClick();
        idle();
        assertFalse(tip.isShowing());

        // A second refusal, after the tip was closed, closes the popup and finishes the launcher
        // without starting anything or storing consent.
        pop.findViewById(R.id.tvDisagree).performClick();
        idle();
        assertFalse(pop.isShowing());
        assertTrue(launcher.isFinishing());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertFalse(IdentSPUtil.getIsAgreeProtocol());

        // Without consent the next start asks again.
        launch();
        assertTrue(ShadowDialog.getLatestDialog() != pop && ShadowDialog.getLatestDialog().isShowing());
    }
}
