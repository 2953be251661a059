/*
 * Wraps a single WebView, inflated from a layout, in a LinearLayout and sets it up for scripts,
 * DOM storage, zoom and fitting the page to the screen. Every link is loaded back into the same
 * WebView, and each finished page gets a script that adds a viewport meta tag and shrinks images
 * to the page width. HTML text enters through setText, which wraps it with HtmlUtil and loads it
 * against the asset base, and URLs enter through setUrl. When progress reaches 100 an optional
 * listener is told. A page's fullscreen view is shown in a black overlay on the activity's decor
 * view with the status bar hidden, which needs the context to be the app's Activity class.
 */
package com.pellatro.course.view;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pellatro.common.common.app.Activity;
import com.pellatro.common.utils.HtmlUtil;
import com.pellatro.common.utils.LogUtil;
import com.pellatro.course.R;
import com.pellatro.factory.persistence.sp.IdentSPUtil;

import java.util.HashMap;
import java.util.Map;

public class CommenWebView extends LinearLayout {

    private Context context;
    private WebView webView;
    /**
     * One static layout-params object fills the parent both for the custom view inside the holder
     * and for the holder inside the decor view.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * These three fields stay null unless a fullscreen view is showing; a non-null customView
     * means the overlay is in the decor view.
     */
    private FrameLayout fullscreenContainer;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    public void reload(){
        webView.reload();
    }

    public CommenWebView(Context context) {
        super(context);
        init(context);
    }

    public CommenWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommenWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating with a null root returns the layout's root view, which must be a WebView or the
     * cast throws; it is added with default LinearLayout params.
     */
    private void init(Context context) {
        this.context = context;
        webView = (WebView) inflate(context, R.layout.view_web_view, null);
        addView(webView);
        initWebView();
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        /* 打开Js功能 */
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);

        settings.setAllowContentAccess(true);

        /* 支持缩放 */
        settings.setSupportZoom(true);

        // Pages loaded from file URLs, including HTML loaded by loadLocal against its file asset
        // base, cannot use scripts to read other files or other origins.
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //在5.0上如果网页用到了http，但是webview不支持，所以显示不出，这里进行如下的处理
            // Compatibility mode still shows plain-HTTP images in secure pages but blocks their
            // scripts.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Together with the wide viewport and overview mode below, the page is laid out at its own
        // viewport width and then zoomed out to fit the screen.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        /* 打开页面时， 自适应手机屏幕 */
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(true);
        /* 保存表单数据 */
        settings.setSaveFormData(true);
        settings.setLoadsImagesAutomatically(true);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Only a debuggable build lets a debugger attach to its pages.
            WebView.setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        /* 重写webview */
        webView.setWebViewClient(new WebViewClient() {

            // 处理ssl请求：默认实现会取消加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError sslError) {
                super.onReceivedSslError(view, handler, sslError);
            }

            // http/https 拦截
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each navigation is loaded into this same WebView, and returning true tells
                // WebView the app has handled it, so no outside browser opens.
                LogUtil.logI(getClass().getSimpleName(), url);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Runs after every finished page, including reloads, so the viewport and image
                // script is applied each time.
                AdapteImage();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // On API 21 and later the URL comes from the request object itself.
                    webView.loadUrl(webResourceRequest.getUrl().toString());
                } else {
                    webView.loadUrl(webResourceRequest.toString());
                }
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // This fires whenever reported progress hits 100, and is separate from the image
                // script run in onPageFinished.
                if(newProgress == 100 && onLoadChangeListener != null)
                    onLoadChangeListener.onLoadPageFinished(CommenWebView.this);
            }

            @Override
            public View getVideoLoadingProgressView() {
                LogUtil.logI(getClass().getSimpleName(), "getVideoLoadingProgressView");
                // An empty frame that fills its parent stands in while a video loads.
                FrameLayout frameLayout = new FrameLayout(getContext());
                frameLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                LogUtil.logI(getClass().getSimpleName(), "onShowCustomView" + (view == null));
                showCustomView(view,callback);

            }

            @Override
            public void onHideCustomView() {
                LogUtil.logI(getClass().getSimpleName(), "onHideCustomView" );
                hideCustomView();
            }
        });
    }

    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // The window's decor view is cast to FrameLayout and the context to the app's Activity; a
        // context of any other type throws ClassCastException here.
        FrameLayout decor = (FrameLayout) ((Activity)getContext()).getWindow().getDecorView();
        // Order matters: the view goes into the holder, the holder into the decor view, then the
        // status bar is hidden and the callback is kept for hideCustomView.
        fullscreenContainer = new FullscreenHolder(getContext());
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    private void hideCustomView() {
        // With nothing shown there is nothing to remove, so extra hide calls do no harm.
        if (customView == null) {
            return;
        }
        FrameLayout decor = (FrameLayout) ((Activity)getContext()).getWindow().getDecorView();
        setStatusBarVisibility(true);
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        // The saved callback tells WebView its custom view is gone so the page can go back to
        // inline display.
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * Black backdrop for fullscreen content; returning true from onTouchEvent consumes touches
     * that reach it, so they never pass to views below it in the decor view.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    private void setStatusBarVisibility(boolean visible) {
        // WindowManager.LayoutParams.FLAG_FULLSCREEN  定义是否全屏
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        ((Activity) getContext()).getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Adds a viewport meta tag fixing the width to the device width with scale locked at 1.0,
     * which turns off pinch zoom in the page, and then gives every img a max width of 100% and
     * auto height so wide images shrink while keeping their aspect ratio.
     */
    private String js =
            "var meta = document.createElement('meta');"
            + " meta.setAttribute('name', 'viewport'); " +
            "meta.setAttribute('content', 'width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'); "
            + "document.getElementsByTagName('head')[0].appendChild(meta);"
            +"var imgArry = document.getElementsByTagName('img');"
            +"for (var i = 0; i < imgArry.length; i++) {"
            +"imgArry[i].style.maxWidth='100%';"
            +"imgArry[i].style.height='auto';"
            +"}";

    //第二种方式  已知图片的高宽大小，可以将图片进行等比的放大或是缩小
    private String jsCopy =
            "var meta = document.createElement('meta');"
                    + " meta.setAttribute('name', 'viewport'); " +
                    "meta.setAttribute('content', 'width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'); "
                    + "document.getElementsByTagName('head')[0].appendChild(meta);"
                    +"var imgArry = document.getElementsByTagName('img');"
                    +"for (var i = 0; i < imgArry.length; i++) {"
                    +"imgArry[i].style.maxWidth='100%';"
                    +"imgArry[i].style.height='%dpx';"
                    +"}";
    /**
     * Wrapping the script in an immediately called function keeps its var names local, so
     * injecting it again after each load does not collide with page globals.
     */
    private void AdapteImage() {
        //注入js，使图片宽度自适应
        webView.loadUrl("javascript:(function(){" + js + "})()");
    }

    public void setText(String html){
        // Null or empty HTML is ignored and the current content stays.
        if (TextUtils.isEmpty(html))
            return;
        // Wraps the fragment through HtmlUtil.getHtml with a fixed base and the value from
        // IdentSPUtil.getFontSize(), then loads the result locally.
        html = HtmlUtil.getHtml(html, "https://gmat.study-portal.example/", IdentSPUtil.getFontSize());
        loadLocal(html);
    }

    public void setText(String html, String baseUrl) {
        if (TextUtils.isEmpty(html))
            return;
        // Same as the one-argument form, but with the caller's base and a fixed third argument of
        // 2 in place of the stored font size; the full HTML is then logged.
        html = HtmlUtil.getHtml(html, baseUrl, 2);
        Log.e("webview", "html: " + html);
        loadLocal(html);
    }

    private void loadLocal(String html){
        // With the asset base, relative references in the HTML resolve to files in the app's
        // assets folder; no history URL is set.
        webView.loadDataWithBaseURL("file:///android_asset/", html,"text/html", "utf-8", null);
    }

    public void setUrl(String url){
        webView.loadUrl(url);
    }
    /**
     * The extra headers go with this one request only.
     */
    public void setUrl(String url, Map<String, String> headers){
        webView.loadUrl(url, headers);
    }

    /**
     * Turns cookies on, drops session cookies, sets the stored cookie string for url, then asks
     * CookieSyncManager to sync.
     */
    private void syncCookie(Context context, String url ){
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();//移除
        String localCookie = IdentSPUtil.getCookie(context);
        cookieManager.setCookie(url,localCookie);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Splits the stored cookie string on ';' and sets each name=value piece for the host from
     * getDomain(url); "a=1; b=2" gives "a=1" and " b=2", with the leading space kept because the
     * rebuild returns each piece unchanged.
     */
    public void setCookies(String url) {
        //同步cookie
        HashMap<String, String> headers = new HashMap<>();
        String cookie = IdentSPUtil.getCookie(context);
        if (!TextUtils.isEmpty(cookie)) {
            String[] cookies = cookie.split(";");
            for (int i = 0; i < cookies.length; i++) {
                int index = cookies[i].indexOf("=");
                cookie = cookies[i].substring(0, index) + "=" + cookies[i].substring(index + 1);
                CookieManager.getInstance().setCookie(getDomain(url), cookie);
            }
        }
    }

    private String getDomain(String url) {
        url = url.replace("http://", "");
        url = url.replace("https://", "");
        if (url.contains("/")) {
            url = url.substring(0, url.indexOf("/"));
        }
        return url;
    }

    /**
     * Optional; while it is null, no load callback is made.
     */
    private OnWebViewLoadFinishedListener onLoadChangeListener;
    public void setOnLoadChangeListener(OnWebViewLoadFinishedListener onWebViewLoadFinishedListener){
        this.onLoadChangeListener = onWebViewLoadFinishedListener;
    }

}
