package com.pellatro.tencentlive.data;

/**
 * A student's answer to a question as sent to the class group (JSON, type -1, status 6).
 */
public class SendQuestionMessageData {
    /**
     * The sender sets type -1 and status 6 so receivers take this as an answer; nothing here fills
     * them in.
     */
    private int type;
    private int status;
    private String roomId;
    private String nickName;
    /** "1" right */
    private String isRight;
    /**
     * The answer as given; whether it is right is set apart in isRight.
     */
    private String userAnswer;

    public void setType(int type) {
        this.type = type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setIsRight(String isRight) {
        this.isRight = isRight;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }
}
