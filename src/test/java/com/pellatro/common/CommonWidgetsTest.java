package com.pellatro.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.pellatro.AppTestBase;
import com.pellatro.common.common.widget.EmptyView;
import com.pellatro.course.R;
import com.pellatro.course.ui.LauncherActivity;
import com.pellatro.course.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Job 13: the common parts the screens rest on. */
public class CommonWidgetsTest extends AppTestBase {

    private static MainActivity main() {
        LauncherActivity launcher = launch(LauncherActivity.class).get();
        idle();
        return next(launcher, MainActivity.class);
    }

    @Test
    public void loadingDialogShowsItsTipOnceAndIsBuiltAfreshAfterHiding() {
        MainActivity main = main();
        main.showLoading("上传图片中");
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        assertEquals("上传图片中", text(first.getWindow().getDecorView(), R.id.tv));
        main.showLoading("上传图片中");
        assertSame(first, ShadowDialog.getLatestDialog());
        main.hideLoading();
        assertFalse(first.isShowing());

        main.showLoading();
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        assertTrue(second.isShowing());
        assertEquals("正在加载···", text(second.getWindow().getDecorView(), R.id.tv));
    }

    @Test
    public void emptyViewSwapsWithItsBoundViews() {
        MainActivity main = main();
        EmptyView empty = new EmptyView(main, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.comEmptyTextStr, "还没有课程").build());
        View content = new View(main);
        empty.bind(content);
        assertEquals("还没有课程", text(empty, R.id.txt_empty));
        assertEquals(View.GONE, empty.findViewById(R.id.iv_empty).getVisibility());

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
