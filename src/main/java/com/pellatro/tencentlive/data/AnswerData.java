/*
 * Holds one answer result: a nick name paired with whether that answer was right, both given to
 * the constructor and changeable later through setters.
 */
package com.pellatro.tencentlive.data;

public class AnswerData {
    public AnswerData(String nickName,boolean isRight){
        this.nickName = nickName;
        this.isRight = isRight;
    }

    private String nickName;

    private boolean isRight;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public boolean isRight() {
        return isRight;
    }

    public void setRight(boolean right) {
        isRight = right;
    }
}
