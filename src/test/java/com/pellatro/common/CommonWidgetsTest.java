/*
 * Checks three shared widgets from inside a running main screen: the loading dialog that
 * MainActivity shows and hides, the tap handling that DrawableUtil attaches to a TextView's
 * compound drawables, and EmptyView swapping itself with a bound content view. Each test reaches
 * the main screen through main(), because the widgets need a real activity context and
 * MainActivity is only opened by the launcher. The base class dismisses any dialog still showing
 * and closes the activities after each test.
 */
package com.pellatro.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pellatro.AppTestBase;
import com.pellatro.common.common.widget.EmptyView;
import com.pellatro.common.common.widget.ProgressDialog;
import com.pellatro.common.utils.DrawableUtil;
import com.pellatro.course.R;
import com.pellatro.course.ui.LauncherActivity;
import com.pellatro.course.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The common parts the screens rest on. */
public class CommonWidgetsTest extends AppTestBase {

    /**
     * Launches the launcher and idles so it can start its successor, then brings up the
     * MainActivity it started; next() fails the test if the launcher started anything else.
     */
    private static MainActivity main() {
        LauncherActivity launcher = launch(LauncherActivity.class).get();
        idle();
        return next(launcher, MainActivity.class);
    }

    @Test
    public void loadingDialogShowsItsTipOnceAndIsBuiltAfreshAfterHiding() {
        MainActivity main = main();
        // Showing again with the same tip must reuse the dialog already on screen, as the
        // assertSame below checks; only after hideLoading does the next call build a new dialog.
        main.showLoading("上传图片中");
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        assertEquals("上传图片中", text(first.getWindow().getDecorView(), R.id.tv));
        main.showLoading("上传图片中");
        assertSame(first, ShadowDialog.getLatestDialog());
        main.hideLoading();
        assertFalse(first.isShowing());

        // The no-argument call on the new dialog shows its own default tip, not the one left from
        // the first dialog.
        main.showLoading();
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        assertTrue(second.isShowing());
        assertEquals("正在加载···", text(second.getWindow().getDecorView(), R.id.tv));

        List<String> cancelled = new ArrayList<>();
        // A cancelable ProgressDialog with a callback: a back press on it must run the callback
        // exactly once, which the list records as [cancel] after the looper idles.
        new ProgressDialog(main, true, () -> cancelled.add("cancel")).showProgressDialog();
        ShadowDialog.getLatestDialog().onBackPressed();
        idle();
        assertEquals("[cancel]", cancelled.toString());
    }

    @Test
    public void drawableTapsAreTakenWhereTheDrawablesAreInTheTextView() {
        // A bare TextView laid out 300 px wide with 40 px drawables at both ends, so taps at x 10,
        // 150 and 290 fall on the left drawable, on neither, and on the right drawable.
        TextView text = new TextView(main());
        Drawable left = new ColorDrawable(Color.RED), right = new ColorDrawable(Color.BLUE);
        left.setBounds(0, 0, 40, 40);
        right.setBounds(0, 0, 40, 40);
        text.setCompoundDrawables(left, null, right, null);
        text.layout(0, 0, 300, 60);
        List<String> taps = new ArrayList<>();
        new DrawableUtil(text, new DrawableUtil.OnDrawableListener() {
            public void onLeft(View v, Drawable d) { taps.add("left"); }

            public void onRight(View v, Drawable d) { taps.add("right"); }
        });
        for (int x : new int[]{10, 150, 290}) { // its parent sits 200 px from the screen's edge
            // Each ACTION_UP is made at screen x 200 + x and then shifted back by 200, so its raw
            // and local positions differ; for x = 290 the raw x is 490, past the view's width,
            // while the local x lies inside the right drawable.
            MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200 + x, 30, 0);
            up.offsetLocation(-200, 0);
            text.dispatchTouchEvent(up);
        }
        assertEquals("[left, right]", taps.toString());
    }

    @Test
    public void emptyViewSwapsWithItsBoundViews() {
        MainActivity main = main();
        // Built from an attribute set holding only the empty text, so the image view stays hidden
        // and the text shows the given string.
        EmptyView empty = new EmptyView(main, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.comEmptyTextStr, "还没有课程").build());
        View content = new View(main);
        empty.bind(content);
        assertEquals("还没有课程", text(empty, R.id.txt_empty));
        assertEquals(View.GONE, empty.findViewById(R.id.iv_empty).getVisibility());

        // Each trigger sets both views together: the error and empty states show the EmptyView and
        // hide the bound content, triggerOk does the reverse, and triggerLoading keeps the
        // EmptyView shown with its loading text.
        empty.triggerNeterrot();
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, content.getVisibility());
        assertEquals("网络错误，请稍后重试", text(empty, R.id.txt_empty));
        empty.triggerOk();
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, content.getVisibility());
        empty.triggerOkOrEmpty(false);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, content.getVisibility());
        empty.triggerLoading();
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("加载中…", text(empty, R.id.txt_empty));

        EmptyView withImage = new EmptyView(main, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.comEmptyDrawable, "@mipmap/place_img").build());
        assertEquals(View.VISIBLE, withImage.findViewById(R.id.iv_empty).getVisibility());
        assertEquals("暂无数据", text(withImage, R.id.txt_empty));
    }
}
