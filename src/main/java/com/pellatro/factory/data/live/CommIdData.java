package com.pellatro.factory.data.live;

import com.pellatro.factory.base.BaseResult;

import java.util.List;

/**
 * Reply of joining a class: sign-in state (1 signed in), the groups, the class id, the homework
 * files and the id the time logs are recorded under.
 */
public class CommIdData extends BaseResult<Object> {
    private int signIn;
    /**
     * group and job are null when the reply omits them, because Gson leaves missing fields null.
     */
    private List<GroupData> group;
    private String commId;
    private List<FileData> job;
    /**
     * recordId is what joinLiveLog takes to record time against this class.
     */
    private String recordId;

    public int getSignIn() {
        return signIn;
    }

    public List<GroupData> getGroup() {
        return group;
    }

    public String getCommId() {
        return commId;
    }

    public List<FileData> getJob() {
        return job;
    }

    public String getRecordId() {
        return recordId;
    }
}
