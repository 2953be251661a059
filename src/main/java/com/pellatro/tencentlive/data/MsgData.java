/*
 * One chat line held in the chat lists: sender name, text, time and teacher flag, each with a
 * getter and a setter.
 */
package com.pellatro.tencentlive.data;

/**
 * A row of the chat lists.
 */
public class MsgData {
    private String nickName;
    private String text;
    private long time;
    /** "1" from the teacher */
    private String teacher;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * A String flag, so compare it with "1".equals(...), which also copes with null.
     */
    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }
}
