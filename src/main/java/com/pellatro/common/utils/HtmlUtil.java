package com.pellatro.common.utils;

import android.text.Html;
import android.text.Spanned;

public class HtmlUtil {

    /**
     * Wraps an HTML fragment in a full page: relative links resolve against baseUrl, text uses
     * font-size level fontSize (0 = 14px, each level 2px more) and images fit the width.
     */
    public static String getHtml(String html, String baseUrl, int fontSize) {
        // fontSize 2 gives 14 + 2 * 2 = 18px.
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<base href=\"" + baseUrl + "\">"
                + "<style>body{margin:8px;font-size:" + (14 + 2 * fontSize) + "px;line-height:1.6;word-wrap:break-word;}"
                + "img{max-width:100%;height:auto;}</style></head><body>" + html + "</body></html>";
    }

    /**
     * This fromHtml overload needs API 24 or later; the legacy mode separates block elements with
     * blank lines.
     */
    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}
