package com.pellatro.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.BarUtils;

public class MyStatusBarUtil {

    /**
     * Transparent status bar with the content laid out beneath it.
     */
    public static void immersive(Activity activity) {
        BarUtils.transparentStatusBar(activity);
    }

    /**
     * Moves the view's content below the status bar of an immersive screen: the top padding grows
     * by the bar height, and so does a fixed height.
     */
    public static void setPaddingSmart(Context context, View view) {
        // The height comes from the system dimen. It is 0 when the platform defines none, and then
        // the view is left as it is.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A fixed height grows too, so the added padding does not squeeze the content.
        // wrap_content and match_parent are negative and stay. A second call adds the height
        // again.
        if (lp != null && lp.height > 0) lp.height += height;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }
}
