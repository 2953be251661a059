package com.pellatro.factory.data.accout;

/**
 * One row of the Me page list: icon, name and an optional second text.
 */
public class CenterItemBean {
    private int resDrawableId;
    private String name;
    /**
     * The constructor never sets it, so getSubName() returns null for rows built that way.
     */
    private String subName;

    public CenterItemBean(int resDrawableId, String name) {
        this.resDrawableId = resDrawableId;
        this.name = name;
    }

    public int getResDrawableId() {
        return resDrawableId;
    }

    public String getName() {
        return name;
    }

    public String getSubName() {
        return subName;
    }
}
