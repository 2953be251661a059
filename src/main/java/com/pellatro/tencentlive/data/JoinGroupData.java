/*
 * Outgoing payload listing each group and its members for the class group. It has setters only, so
 * callers fill it and nothing here reads it back.
 */
package com.pellatro.tencentlive.data;

import com.pellatro.factory.data.live.GroupData;

import java.util.List;

/**
 * The members' group assignment as sent to the class group (JSON, type -2, status 0).
 */
public class JoinGroupData {
    private int type;
    private int status;
    private String roomId;
    private String text;
    /**
     * Uses the same field name as ReceiveMsgData, which reads the groups back from it.
     */
    private List<GroupData> groupArry;

    public void setType(int type) {
        this.type = type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setGroupArry(List<GroupData> groupArry) {
        this.groupArry = groupArry;
    }
}
