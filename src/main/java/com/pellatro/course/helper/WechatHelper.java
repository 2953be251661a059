/*
 * Launches the app installed under WECHAT_PACKAGE, or shows a toast when it is not there.
 */
package com.pellatro.course.helper;

import android.content.Context;
import android.content.Intent;

import com.pellatro.common.utils.ToastUtils;

public class WechatHelper {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * Opens WeChat when it is installed, otherwise says so.
     */
    public static void OpenWechat(Context context) {
        // Null when the package is absent or has no launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
        if (intent != null) {
            context.startActivity(intent);
        } else {
            ToastUtils.showShort("您还没有安装微信，请先安装微信客户端");
        }
    }
}
