package com.pellatro.tencentlive.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

public class MeasureUtil {

    /**
     * Switches the activity between portrait and landscape; its configuration change then lays the
     * screen out.
     */
    public static void toggleScreenOrientation(Activity activity) {
        // Reads the current configuration, not the requested orientation; anything other than
        // landscape, undefined included, switches to landscape.
        boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}
