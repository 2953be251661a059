/*
 * Pairs two flags, an accept result and a video flag, which the only constructor sets together and
 * setters can change afterwards.
 */
package com.pellatro.tencentlive.data;

public class RxBusMicData {

    public RxBusMicData(boolean isAccept, boolean isVideo) {
        this.isAccept = isAccept;
        this.isVideo = isVideo;
    }
    private boolean isAccept;
    private boolean isVideo;

    public boolean isAccept() {
        return isAccept;
    }

    public void setAccept(boolean accept) {
        isAccept = accept;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }
}
