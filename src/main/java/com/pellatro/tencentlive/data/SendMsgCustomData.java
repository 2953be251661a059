package com.pellatro.tencentlive.data;

/**
 * A chat message as sent to the class group (JSON).
 */
public class SendMsgCustomData {
    private String nickName;
    /** "0" from a student */
    private String teacher;
    private String text;
    /** -1 public chat */
    private int groupNumber;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTeacher() {
        return teacher;
    }

    /**
     * Students send "0"; receivers take "1" as the teacher.
     */
    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Set -1 for public chat; left unset, the value goes out as 0.
     */
    public void setGroupNumber(int groupNumber) {
        this.groupNumber = groupNumber;
    }
}
