package com.pellatro.factory.data.bean;

import java.io.Serializable;

/**
 * A course of the catalogue; Serializable because it travels to the detail page in an Intent.
 */
public class CourseBean implements Serializable {
    /**
     * Every field must stay Serializable for the Intent; all are strings now.
     */
    private String name;
    /**
     * viewCount, price and time are kept as strings; parse them before any arithmetic.
     */
    private String viewCount;
    private String price;
    private String image;
    private String keywords;
    private String time;
    private String description;

    public String getName() {
        return name;
    }

    public String getViewCount() {
        return viewCount;
    }

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getTime() {
        return time;
    }

    public String getDescription() {
        return description;
    }
}
