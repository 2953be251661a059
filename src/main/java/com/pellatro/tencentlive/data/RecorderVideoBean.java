/*
 * Serializable holder of an sdk string, a name, a pwd, a third_link and an sdk_type, so it can be
 * put into a Bundle or Intent as a Serializable extra. The three-argument constructor leaves
 * third_link and sdk_type null. toString prints only sdk, name and pwd.
 */
package com.pellatro.tencentlive.data;

import java.io.Serializable;

public class RecorderVideoBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible edits to the
     * class; changing it makes older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -3309826333126287804L;
    private String sdk;
    private String name;
    private String pwd;
    private String third_link;
    private String sdk_type;


    public RecorderVideoBean(String sdk, String name, String pwd,String third_link,String sdk_type) {
        this.sdk = sdk;
        this.name = name;
        this.pwd = pwd;
        this.third_link = third_link;
        this.sdk_type = sdk_type;
    }

    public String getSdk_type() {
        return sdk_type;
    }

    public void setSdk_type(String sdk_type) {
        this.sdk_type = sdk_type;
    }

    public String getThird_link() {
        return third_link;
    }

    public void setThird_link(String third_link) {
        this.third_link = third_link;
    }

    /**
     * Shorter form for callers with no third-party link or sdk type, so getThird_link and
     * getSdk_type return null until they are set.
     */
    public RecorderVideoBean(String sdk, String name, String pwd) {
        this.sdk = sdk;
        this.name = name;
        this.pwd = pwd;
    }

    @Override
    public String toString() {
        return "RecorderVideoBean{" +
                "sdk='" + sdk + '\'' +
                ", name='" + name + '\'' +
                ", pwd='" + pwd + '\'' +
                '}';
    }

    public String getSdk() {
        return sdk;
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
