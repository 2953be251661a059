/*
 * Holds one incoming class message in a single flat type for every kind, which type and status
 * select among. Most fields have only getters and are read after the message is parsed. The
 * setters for uid, roomId, s_name and the others let code build a message itself. lgwUserAnswer
 * and rightAnswer are the fields a reader can change afterwards.
 */
package com.pellatro.tencentlive.data;

import com.pellatro.factory.data.live.GroupData;

import java.util.List;

/**
 * A message of the live class as it arrives (JSON): chat, questions, homework files, groups and the
 * teacher's mic/video replies. type and status tell them apart (see LiveConstant).
 */
public class ReceiveMsgData {
    private String uid;
    private int type;
    private int status;
    private String nickName;
    private String roomId;
    private String text;
    /** sender's user name */
    private String s_name;
    /** "1" from the teacher */
    private String teacher;
    /** -1 public chat */
    private int groupNumber;
    /**
     * May be null when the message carries no groups, so read it with a check.
     */
    private List<GroupData> groupArry;
    private String commId;
    private String recordTaskId;
    /**
     * An int, so it stays 0 unless filled, like the other int fields.
     */
    private int questionId;
    /** 1 single choice, 2 multiple choice, 3 fill in */
    private int quesType;
    private int serialNum;
    private int optionNum;
    /**
     * Can be replaced after arrival, unlike isRight, which has only a getter.
     */
    private String rightAnswer;
    /** "1" right */
    private String isRight;
    /** this user's answer, set locally */
    private String lgwUserAnswer;
    /**
     * fileId, fileName and fileUrl, like commId and recordTaskId, have getters only, so code using
     * this type reads them but never sets them.
     */
    private String fileId;
    private String fileName;
    private String fileUrl;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setS_name(String s_name) {
        this.s_name = s_name;
    }

    public String getTeacher() {
        return teacher;
    }

    /**
     * An int, so a message that has no group number reads as 0, not -1.
     */
    public int getGroupNumber() {
        return groupNumber;
    }

    public List<GroupData> getGroupArry() {
        return groupArry;
    }

    public String getCommId() {
        return commId;
    }

    public String getRecordTaskId() {
        return recordTaskId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public int getQuesType() {
        return quesType;
    }

    public int getSerialNum() {
        return serialNum;
    }

    public int getOptionNum() {
        return optionNum;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    public String getIsRight() {
        return isRight;
    }

    public String getLgwUserAnswer() {
        return lgwUserAnswer;
    }

    public void setLgwUserAnswer(String lgwUserAnswer) {
        this.lgwUserAnswer = lgwUserAnswer;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
