/*
 * Shows short or long toasts against the application context, posting each one through
 * ThreadUtils.runOnUiThread so background callers can use them directly.
 */
package com.pellatro.common.utils;

import android.widget.Toast;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;

/**
 * Toasts from any thread; they are shown on the main thread.
 */
public class ToastUtils {

    public static void showShort(CharSequence text) {
        ThreadUtils.runOnUiThread(() -> Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show());
    }

    /**
     * resId is a string resource id that Toast.makeText turns into text when the toast is built.
     */
    public static void showShort(int resId) {
        ThreadUtils.runOnUiThread(() -> Toast.makeText(Utils.getApp(), resId, Toast.LENGTH_SHORT).show());
    }

    public static void showLong(CharSequence text) {
        ThreadUtils.runOnUiThread(() -> Toast.makeText(Utils.getApp(), text, Toast.LENGTH_LONG).show());
    }
}
