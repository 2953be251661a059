/*
 * Filled through setters, then written by Gson field by field as the JSON body of
 * HttpUtil.commitLiveComment. That method then reuses roomId, commId, duration and uid from the
 * same object to request the report. content and contentTeacher have no getters and are read only
 * through serialization.
 */
package com.pellatro.factory.data.live;

import android.text.TextUtils;

import java.util.List;

/**
 * The student's evaluation of a class, posted as JSON.
 */
public class LiveEvaluateParam {
    private int roomId;
    private int uid;
    private String commId;
    private long duration;
    private String content;
    private String contentTeacher;
    private int score;
    private List<String> scoreArr;

    /**
     * Ready when the items are rated and both texts are written.
     */
    public boolean isReady() {
        // score, duration and the ids are not checked here. A null or empty scoreArr, or a null or
        // empty text in either field, gives false; for example two ratings with contentTeacher ""
        // is not ready.
        return scoreArr != null && !scoreArr.isEmpty()
                && !TextUtils.isEmpty(content) && !TextUtils.isEmpty(contentTeacher);
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getCommId() {
        return commId;
    }

    public void setCommId(String commId) {
        this.commId = commId;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentTeacher(String contentTeacher) {
        this.contentTeacher = contentTeacher;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setScoreArr(List<String> scoreArr) {
        this.scoreArr = scoreArr;
    }
}
