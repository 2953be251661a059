/*
 * Gson fills these fields by name from the backend's JSON. Nickname, phone, e-mail, image,
 * password and account also have setters, so they can be changed on the held copy. The two int
 * ids, username and realPass cannot be changed after parsing. password and account can be written
 * but have no getters.
 */
package com.pellatro.factory.data.accout;

/**
 * The logged-in user as the backend sends it; Account stores it as JSON.
 */
public class User {
    private int uid;
    private int userid;
    private String username;
    private String nickname;
    private String phone;
    private String useremail;
    private String image;
    private String realPass;
    private String password;
    private String account;

    public int getUid() {
        return uid;
    }

    public int getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUseremail() {
        return useremail;
    }

    public void setUseremail(String useremail) {
        this.useremail = useremail;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getRealPass() {
        return realPass;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
