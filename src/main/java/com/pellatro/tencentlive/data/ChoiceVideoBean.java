/*
 * Mutable holder of an sdk string, a title and a play flag, filled only through setters; toString
 * prints all three fields for log output.
 */
package com.pellatro.tencentlive.data;

public class ChoiceVideoBean {
    private String sdk;
    private String title;
    /**
     * Stays false until setPlay is called, since there is no constructor that sets it.
     */
    private boolean isPlay;

    @Override
    public String toString() {
        return "ChoiceVideoBean{" +
                "sdk='" + sdk + '\'' +
                ", title='" + title + '\'' +
                ", isPlay=" + isPlay +
                '}';
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public String getSdk() {
        return sdk;
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
