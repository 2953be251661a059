/*
 * Callback told that a web view has finished loading its page.
 */
package com.pellatro.course.view;

import android.view.View;

public interface OnWebViewLoadFinishedListener {
    void onLoadPageFinished(View view);
}
