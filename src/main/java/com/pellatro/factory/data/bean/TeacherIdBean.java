package com.pellatro.factory.data.bean;

/**
 * A course teacher: name and the relative path of the head image.
 */
public class TeacherIdBean {
    private String name;
    /**
     * Relative, so it needs a base url before it can be loaded.
     */
    private String headImg;

    public String getName() {
        return name;
    }

    public String getHeadImg() {
        return headImg;
    }
}
