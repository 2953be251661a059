package com.pellatro.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.webkit.WebView;

/**
 * Makes the system WebView package's resources reachable from a context whose AssetManager does
 * not hold them yet (a WebView built on such a context needs them).
 */
public class WebViewResourceHelper {

    public static void addChromeResourceIfNeeded(Context context) {
        // Run this before a WebView is built on this context. With no WebView package, there is
        // nothing to add. The call needs API 26 or later.
        PackageInfo info = WebView.getCurrentWebViewPackage();
        if (info == null || info.applicationInfo == null) return;
        try {
            // addAssetPath returns the existing cookie when the path is already loaded, so this only
            // adds what is missing.
            AssetManager.class.getMethod("addAssetPath", String.class)
                    .invoke(context.getResources().getAssets(), info.applicationInfo.sourceDir);
        } catch (ReflectiveOperationException ignored) {
            // Hidden API not reachable: the WebView works with the resources it has.
        }
    }
}
