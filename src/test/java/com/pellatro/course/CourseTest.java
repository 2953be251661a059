/*
 * Exercises the course catalogue against the stub server: tab switching and row contents, a failed
 * first load recovered by pull to refresh, an emptied backend list, and the detail page with its
 * buy button. Rows are reached by walking MainActivity's outer pager to the CourseFragment and its
 * inner pager to a tab's fragment view; shown() reads the visible rows into one string and
 * waitShown polls it until a prefix or suffix matches, since replies arrive off the main thread.
 * The failure test stops the shared server and restarts it on the same port, because the base URL
 * is set only once per JVM.
 */
package com.pellatro.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pellatro.AppTestBase;
import com.pellatro.common.common.widget.adapter.ViewPagerAdapter;
import com.pellatro.course.ui.MainActivity;
import com.pellatro.course.ui.course.CourseDetailActivity;
import com.pellatro.course.ui.fragment.CourseFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import stubserver.StubServer;

/** The course catalogue on the main screen and a course's detail page. */
public class CourseTest extends AppTestBase {

    private static View page(MainActivity main, int tab) {
        // Page 0 of the outer pager is the CourseFragment; tab indexes that fragment's own
        // adapter, whose fragment's root view holds the list and refresh layout.
        CourseFragment courses = (CourseFragment) ((ViewPagerAdapter) ((ViewPager) main.findViewById(R.id.noScrollViewPager)).getAdapter()).getFragments().get(0);
        return courses.getMAdapter().getFragments().get(tab).getView();
    }

    private static RecyclerView list(MainActivity main, int tab) {
        return page(main, tab).findViewById(R.id.recyclerView);
    }

    /** The rows' titles once the list shows any (or the empty view's text, in brackets). */
    private static String shown(MainActivity main, int tab) {
        // Advances the main looper's clock by 50 ms so work posted with a short delay runs before
        // the children are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        RecyclerView rv = list(main, tab);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            View title = row.findViewById(R.id.tv_six_course_title);
            // A row with a course title counts as a course; any other row is read as the empty
            // view's text, wrapped in brackets so an empty state reads differently from titles.
            out.append(title != null ? text(row, R.id.tv_six_course_title) + ";" : "[" + text(row, R.id.tv_empty) + "]");
        }
        return out.toString();
    }

    private static String waitShown(MainActivity main, int tab, String expected) {
        String[] last = {null};
        // Each reading is kept in last so the value returned is the one that matched; matching at
        // either end lets callers wait for a first title or a trailing empty-view message.
        waitFor(() -> (last[0] = shown(main, tab)).startsWith(expected) || last[0].endsWith(expected));
        return last[0];
    }

    @Test
    public void tabsLoadTheirCoursesFromTheBackend() {
        MainActivity main = MainScreenTest.openMain();
        // Tab 0 loads as soon as the main screen opens, and its only row shows the lesson count,
        // schedule and buyer count from the server.
        assertEquals("雅思 7 分保障班;", waitShown(main, 0, "雅思"));
        View row = list(main, 0).getChildAt(0);
        assertEquals("42课时", text(row, R.id.tv_six_course_book));
        assertEquals("每周二、六 19:30", text(row, R.id.tv_six_course_time));
        assertEquals("389人购买", text(row, R.id.tv_six_course_buy_num));

        RecyclerView tabs = main.findViewById(R.id.tabRecycler);
        String[] first = {"雅思 7 分保障班;", "GMAT 语文全程班;GMAT 数学冲刺班;", "托福 100+ 强化班;托福口语专项;", "留学申请规划课;"};
        for (int tab = 1; tab < 4; tab++) {
            // Clicking a child of the tab strip moves the course pager to that index and loads
            // that tab; afterwards only the clicked tab's underline is visible.
            tabs.getChildAt(tab).performClick();
            idle();
            assertEquals(tab, ((ViewPager) main.findViewById(R.id.courseViewPager)).getCurrentItem());
            assertEquals(first[tab], waitShown(main, tab, first[tab]));
            for (int i = 0; i < 4; i++) {
                assertEquals(i == tab, tabs.getChildAt(i).findViewById(R.id.view_under).getVisibility() == View.VISIBLE);
            }
        }
    }

    @Test
    public void failedLoadShowsReasonAndPullToRefreshRecovers() throws Exception {
        // The port is kept so the server can return on the address the app already uses; the
        // restart sits in finally so a failed assertion still leaves a running server for later
        // tests.
        int port = java.net.URI.create(server.baseUrl()).getPort();
        server.stop();
        MainActivity main;
        try {
            main = MainScreenTest.openMain();
            String shown = waitShown(main, 0, "下拉刷新重试]");
            // The empty view must hold more than the bracketed retry hint alone, so some reason
            // text has to come before it; the loading toast names the failure and the refresh
            // spinner must have stopped.
            assertTrue(shown, shown.startsWith("[") && shown.length() > "[\n下拉刷新重试]".length());
            assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
            assertFalse(((SwipeRefreshLayout) page(main, 0)).isRefreshing());
        } finally {
            server = StubServer.start(port);
        }
        // With the server back, a pull on tab 0's refresh layout reloads the list and the course
        // row returns.
        pull((SwipeRefreshLayout) page(main, 0));
        assertEquals("雅思 7 分保障班;", waitShown(main, 0, "雅思"));

        // The backend's list empties: a refresh drops the rows shown and says there are none.
        Field data = StubServer.class.getDeclaredField("data");
        data.setAccessible(true);
        JsonObject courses = ((JsonObject) data.get(server)).getAsJsonObject("courses");
        // The removed entry is kept and added back in finally, so the shared server's data is
        // whole again for any later test.
        JsonElement ielts = courses.remove("4");
        try {
            pull((SwipeRefreshLayout) page(main, 0));
            assertEquals("[没有查询到相关数据哦]", waitShown(main, 0, "[没有查询到相关数据哦]"));
        } finally {
            courses.add("4", ielts);
        }
    }

    /** Drags the list down from its top, as a finger pulling to refresh. */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // Presses at y 20, moves down in 20 px steps to y 420 with timestamps 10 ms apart, then
        // lifts: a drag long enough that the layout must already report refreshing.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int y = 40; y <= 420; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, 420, 0));
        assertTrue(layout.isRefreshing());
        // Gives the spinner's animations a second of looper time before the end callback is forced
        // below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Robolectric runs view animations without drawing, so View.onAnimationEnd (which the
        // refresh circle waits on before it tells the listener) is called here as a drawn frame would.
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof ImageView) {
                // onAnimationEnd is protected on View, so reflection is the only way to call it
                // from here.
                Method end = View.class.getDeclaredMethod("onAnimationEnd");
                end.setAccessible(true);
                end.invoke(layout.getChildAt(i));
            }
        }
    }

    @Test
    public void detailShowsTheCourseAndBuyCopiesHelperAccount() throws Exception {
        MainActivity main = MainScreenTest.openMain();
        waitShown(main, 0, "雅思");
        // Clicking the first row of tab 0 must start CourseDetailActivity, which next() then
        // launches from that intent.
        list(main, 0).getChildAt(0).performClick();
        CourseDetailActivity detail = next(main, CourseDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        assertEquals("课程详情", text(root, R.id.tv_title));
        assertEquals("雅思 7 分保障班", text(root, R.id.tv_course_title));
        assertEquals("已有389人报名", text(root, R.id.tv_buy_num));
        assertEquals("￥5900", text(root, R.id.tv_course_title_price));
        assertEquals("5900", text(root, R.id.tv_price));
        assertEquals("42课时 | 每周二、六 19:30", text(root, R.id.tv_course_time));
        // The course description is the first child of the commentWeb container; its HTML is
        // loaded as data with a base URL, and both the description paragraph and the base element
        // must be in it.
        WebView web = (WebView) ((android.view.ViewGroup) detail.findViewById(R.id.commentWeb)).getChildAt(0);
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, web.getSettings().getMixedContentMode());
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<p>雅思四科系统课程，小班授课。</p>") && html.contains("<base href=\"https://www.learning-portal.example/\">"));

        // WeChat not installed: the account is copied and the user is told to install WeChat.
        detail.findViewById(R.id.btn_course_buy).performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("helper_account_example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("您还没有安装微信，请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());

        // WeChat installed: it is opened.
        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        // An activity with a MAIN and LAUNCHER filter for that package in the shadow package
        // manager is what makes the app treat WeChat as installed; the same click then shows the
        // copied-account toast and starts an intent for that package.
        shadowOf(detail.getPackageManager()).addActivityIfNotPresent(wechat);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(detail.getPackageManager()).addIntentFilterForActivity(wechat, launcher);
        detail.findViewById(R.id.btn_course_buy).performClick();
        idle();
        assertEquals("已复制微信号,去微信添加小助手咨询吧", ShadowToast.getTextOfLatestToast());
        assertEquals("com.tencent.mm", shadowOf(detail).getNextStartedActivity().getComponent().getPackageName());
    }
}
