// Stand-in for Tencent's video render view (TXCloudVideoView of the TRTC SDK): a plain FrameLayout
// that remembers which user's stream it shows. No video frames are drawn in-process.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    private String mUserId;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }
}
