/*
 * Checks MainActivity's bottom navigation and its back-twice exit. openMain() is shared with
 * CourseTest: it launches LauncherActivity, idles so the launcher can start its successor, and
 * launches the MainActivity it started. The navigation test walks a table of item id to page
 * index, checking the pager position, the selected item and the fragment class at each step.
 */
package com.pellatro.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pellatro.AppTestBase;
import com.pellatro.common.common.widget.adapter.ViewPagerAdapter;
import com.pellatro.course.ui.LauncherActivity;
import com.pellatro.course.ui.MainActivity;
import com.pellatro.course.ui.fragment.CourseFragment;
import com.pellatro.course.ui.fragment.LiveFragment;
import com.pellatro.course.ui.fragment.PersonCenterFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The main screen's bottom navigation and leaving with back twice. */
public class MainScreenTest extends AppTestBase {

    static MainActivity openMain() {
        LauncherActivity launcher = launch(LauncherActivity.class).get();
        idle();
        return next(launcher, MainActivity.class);
    }

    @Test
    public void navigationSelectsEachPage() {
        MainActivity main = openMain();
        ViewPager pager = main.findViewById(R.id.noScrollViewPager);
        BottomNavigationView nav = main.findViewById(R.id.navView);
        // Three pages, starting on page 0 with navigation_make_test selected.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(R.id.navigation_make_test, nav.getSelectedItemId());

        // Each step clicks an item and expects the given pager index; pages gives the fragment
        // class expected at each index, and the last step returns to page 0.
        int[][] itemToPage = {{R.id.navigation_course_act, 1}, {R.id.navigation_question_answer, 2}, {R.id.navigation_make_test, 0}};
        Class<?>[] pages = {CourseFragment.class, LiveFragment.class, PersonCenterFragment.class};
        for (int[] step : itemToPage) {
            nav.findViewById(step[0]).performClick();
            idle();
            assertEquals(step[1], pager.getCurrentItem());
            assertEquals(step[0], nav.getSelectedItemId());
            Object page = ((ViewPagerAdapter) pager.getAdapter()).getFragments().get(step[1]);
            assertTrue(page.getClass().getName(), pages[step[1]].isInstance(page));
        }
    }

    @Test
    public void backTwiceLeavesOnceDoesNot() {
        MainActivity main = openMain();
        // The first press only arms the exit and shows a toast, so the activity keeps running.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        idle();
        // utilcode's toast carries its text in its own view.
        assertEquals("再点击一次即退出应用", text(ShadowToast.getLatestToast().getView(), android.R.id.message));
        // The second press counts only within two seconds of the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // After 2.1 s the earlier press has lapsed, so this press counts as a new first press; the
        // one right after it falls inside the window and finishes the activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
