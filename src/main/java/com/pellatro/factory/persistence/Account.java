/*
 * Keeps the signed-in session in static fields and mirrors it to a private SharedPreferences file
 * named after the class. save writes the scalar fields together and encrypts the password, while
 * the user object is stored separately as encrypted JSON. load restores the scalars but neither
 * the cookie nor the user, and getUser reads the user back on demand. The profile setters edit the
 * user and rewrite its stored copy, and setLogout zeroes the ids and drops the token and cookie.
 */
package com.pellatro.factory.persistence;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pellatro.common.utils.EncryptUtil;
import com.pellatro.factory.Factory;
import com.pellatro.factory.data.accout.User;
import com.pellatro.factory.persistence.sp.IdentSPUtil;

public class Account {

    private static final String KEY_ACCOUNT = "KEY_ACCOUNT";
    private static final String KEY_PS = "KEY_PS";
    private static final String KEY_TOKEN = "KEY_TOKEN";
    private static final String KEY_COOKIES = "KEY_COOKIES";
    private static final String KEY_USER_ID = "KEY_USER_ID";
    private static final String KEY_U_ID = "KEY_U_ID";
    private static final String KEY_USER = "KEY_USER";

    private static String account;
    private static String password;
    private static String token = "";
    private static String cookie = "";
    private static int userId;
    private static int uid;
    private static boolean isLoadOG;
    private static User user;

    /**
     * Rewrites every scalar key on each call, so a setter that changes one field also persists the
     * current values of all the others. apply commits the write asynchronously.
     */
    private static void save() {
        SharedPreferences sp = getAccountSp();
        sp.edit()
                .putString(KEY_ACCOUNT, account)
                .putInt(KEY_USER_ID, userId)
                .putInt(KEY_U_ID, uid)
                .putString(KEY_TOKEN, token)
                .putString(KEY_PS, EncryptUtil.encrypt(password))
                .putString(KEY_COOKIES, cookie)
                .apply();
    }

    private static SharedPreferences getAccountSp() {
        return Factory.app().getSharedPreferences(Account.class.getSimpleName(), Context.MODE_PRIVATE);
    }


    public static String getToken() {
        return token;
    }

    public static String getCookie() {
        return cookie;
    }

    public static User getUser() {

        // The result of loadUser is not cached in the field, so until login(User) assigns it, each
        // call decodes the stored JSON again and returns a new object.
        return user == null ? loadUser() : user;
    }

    private static User loadUser() {
        SharedPreferences sp = getAccountSp();
        String userJson = sp.getString(KEY_USER, "");

        // Returns null when no user has been saved, which the profile setters do not handle, so
        // they need a logged-in or saved user first.
        if (TextUtils.isEmpty(userJson))
            return null;

        userJson = EncryptUtil.decrypt(userJson);

        return Factory.getGson().fromJson(userJson, User.class);
    }

    public static void login(User user) {

        // The field is assigned first so that setPhone and setPhoto, which go through getUser,
        // edit this same object rather than a stored copy.
        Account.user = user;

        Account.userId = user.getUserid();
        Account.uid = user.getUid();
        Account.account = user.getPhone();
        Account.password = user.getRealPass();

        setPhone(user.getPhone());
        setPhoto(user.getImage());

        saveUser(user);

        save();
    }

    private static void saveUser(User user) {

        String data = EncryptUtil.encrypt(Factory.getGson().toJson(user));
        SharedPreferences sp = getAccountSp();
        sp.edit()
                .putString(KEY_USER, data)
                .apply();
    }

    /**
     * An empty or null token keeps the current token, while the account is always replaced.
     */
    public static void login(String token, String account) {
        if (!TextUtils.isEmpty(token))
            Account.token = token;
        Account.account = account;
        save();
    }

    public static void setLoginInfo(String account, String ps) {
        Account.account = account;
        Account.password = ps;

        save();
    }

    public static void login(String account, String ps, String token) {

        Account.token = token;
        Account.account = account;
        Account.password = ps;

        save();
    }

    public static void setPassword(String password) {

        // The new password is written both into the user JSON and, encrypted, into the scalar
        // keys.
        User user = getUser();
        user.setPassword(password);
        Account.password = password;
        saveUser(user);
        save();
    }

    public static void setNickName(String name) {

        // Only the stored user JSON changes here; save is not called.
        User user = getUser();
        user.setNickname(name);
        saveUser(user);
    }

    public static void setPhoto(String photo) {
        User user = getUser();
        user.setImage(photo);
        saveUser(user);
    }

    public static void setPhone(String phone) {

        User user = getUser();
        // The phone doubles as the account name, so both the user JSON and the account key are
        // rewritten.
        Account.account = phone;
        user.setPhone(phone);
        saveUser(user);
        save();
    }

    public static void setEmail(String mail) {

        User user = getUser();
        user.setUseremail(mail);
        saveUser(user);
    }

    public static void load() {
        SharedPreferences sp = getAccountSp();

        token = sp.getString(KEY_TOKEN, "");
        userId = sp.getInt(KEY_USER_ID, 0);
        uid = sp.getInt(KEY_U_ID, 0);

        account = sp.getString(KEY_ACCOUNT, "");
        password = sp.getString(KEY_PS, "");

        password = EncryptUtil.decrypt(password);
    }

    public static String getAccount() {
        return account;
    }

    public static String getPassword() {
        return password;
    }

    public static boolean isLogin() {
        // All three conditions must hold. After setLogout, for example, the account name remains
        // but uid is 0, so this returns false.
        return !TextUtils.isEmpty(account)
                && !TextUtils.isEmpty(token)
                && uid != 0;
    }

    public static int getUserId() {
        return userId;
    }

    public static String getUserIdStr() {
        return String.valueOf(userId);
    }

    public static int getUid() {
        return uid;
    }

    public static void setToken(String token) {
        Account.token = token;
        save();
    }

    public static void setCookie(String cookie) {
        Account.cookie = cookie;
        save();
    }

    public static void setLogout() {
        // The chained assignment zeroes both uid and userId. Passing null to putString in save
        // removes the token and cookie keys, so a later load reads the token back as an empty
        // string.
        Account.uid = userId = 0;
        Account.token = null;
        Account.cookie = null;
        save();
    }

    public static void setUserSig(String userSig) {
        IdentSPUtil.setKeyLiveUserSig(userSig);
    }

    public static String getUserSig() {
        return IdentSPUtil.getLiveUserSig();
    }


}
