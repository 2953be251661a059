package com.pellatro.factory.data.live;

/**
 * A chat line of a recorded class: nickname, text and creation time (milliseconds, as a string).
 */
public class VideoChatData {
    private String nickname;
    private String content;
    private String createTime;

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        // Parse to long before formatting, e.g. "60000" is one minute after the epoch.
        return createTime;
    }
}
