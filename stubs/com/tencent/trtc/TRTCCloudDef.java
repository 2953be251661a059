// Stand-in for the constants and parameters of Tencent's real-time audio/video cloud (TRTC SDK).
package com.tencent.trtc;

public class TRTCCloudDef {
    public static final int TRTCRoleAnchor = 20;
    public static final int TRTCRoleAudience = 21;
    public static final int TRTC_VIDEO_RENDER_MODE_FILL = 0;
    public static final int TRTC_VIDEO_RENDER_MODE_FIT = 1;

    /** What a client enters a room with. */
    public static class TRTCParams {
        public String userId;
        public int roomId;
        public int role = TRTCRoleAudience;
    }
}
