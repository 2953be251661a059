/*
 * Thin wrappers over utilcode's LogUtils: logI and logE pass an explicit tag, while i and d pass
 * no tag.
 */
package com.pellatro.common.utils;

import com.blankj.utilcode.util.LogUtils;

public class LogUtil {

    public static void logI(String tag, String msg) {
        LogUtils.iTag(tag, msg);
    }

    public static void logE(String tag, String msg) {
        LogUtils.eTag(tag, msg);
    }

    public static void i(String msg) {
        LogUtils.i(msg);
    }

    public static void d(String msg) {
        LogUtils.d(msg);
    }
}
