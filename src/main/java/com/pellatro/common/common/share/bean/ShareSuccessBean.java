/*
 * Holds one string value with a getter and a setter, as a plain data bean.
 */
package com.pellatro.common.common.share.bean;

public class ShareSuccessBean {

    private String giveIntergral;

    public String getGiveIntergral() {
        return giveIntergral;
    }

    public void setGiveIntergral(String giveIntergral) {
        this.giveIntergral = giveIntergral;
    }
}
