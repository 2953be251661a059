/*
 * The WeChat id is kept in the field wechat but read through getChat() and written through
 * setWechat().
 */
package com.pellatro.factory.data.login;

/**
 * The helper's WeChat card, stored as JSON in IdentSPUtil.
 */
public class WechatInfoBean {
    /**
     * Gson stores this field as "wechat" in the saved JSON, since Gson uses field names, not
     * getter names.
     */
    private String wechat;
    private String title;
    private String content;

    public String getChat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
