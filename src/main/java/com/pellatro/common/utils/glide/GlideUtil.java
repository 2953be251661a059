package com.pellatro.common.utils.glide;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtil {

    /** A drawable resource (GIFs animate). */
    public static void load(int resId, ImageView view) {
        // Glide.with(view) ties the request to the view's host, so loading stops when that screen
        // goes away.
        Glide.with(view).load(resId).into(view);
    }

    public static void load(String url, ImageView view) {
        Glide.with(view).load(url).into(view);
    }

    /**
     * Circle-cropped image; the placeholder shows while loading and when the url fails (e.g. "").
     */
    public static void loadCircleImage(ImageView view, String url, int placeholder) {
        // No error or fallback drawable is set, so the placeholder is also what shows for a null
        // or failing url.
        Glide.with(view).load(url).apply(RequestOptions.circleCropTransform().placeholder(placeholder)).into(view);
    }
}
