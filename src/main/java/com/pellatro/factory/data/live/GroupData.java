package com.pellatro.factory.data.live;

/**
 * A student's group in a class.
 */
public class GroupData {
    /**
     * uid is a string here, unlike the int uid of User; convert before comparing them.
     */
    private String uid;
    private int groupNumber;

    public String getUid() {
        return uid;
    }

    public int getGroupNumber() {
        return groupNumber;
    }
}
