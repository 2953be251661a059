// Stand-in for the event listener of Tencent's real-time audio/video cloud (TRTC SDK): what a
// room member hears about the other members' streams.
package com.tencent.trtc;

public interface TRTCCloudListener {
    void onUserAudioAvailable(String userId, boolean available);

    void onUserVideoAvailable(String userId, boolean available);

    void onUserSubStreamAvailable(String userId, boolean available);
}
