package com.pellatro.common.utils;

import android.content.Context;
import android.content.res.Resources;

public class NavigationUtil {

    /**
     * Whether the system shows an on-screen navigation bar.
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources res = context.getResources();
        // Resource id 0 means the system has no such flag; then no bar is assumed.
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    /**
     * Height of the navigation bar in px, 0 when the system defines none.
     */
    public static int getBottomNavigatorHeight(Context context) {
        Resources res = context.getResources();
        // Same lookup pattern: id 0 gives a height of 0.
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
