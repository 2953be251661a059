/*
 * A WebView whose three constructors all call WebViewResourceHelper.addChromeResourceIfNeeded with
 * the given context right after the WebView constructor, so every way of creating it, from code or
 * from a layout, runs the same setup.
 */
package com.pellatro.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.pellatro.common.utils.WebViewResourceHelper;

public class RePluginWebView extends WebView {
    public RePluginWebView(Context context) {
        super(context);
        init(context);
    }

    public RePluginWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RePluginWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        WebViewResourceHelper.addChromeResourceIfNeeded(context);
    }
}
