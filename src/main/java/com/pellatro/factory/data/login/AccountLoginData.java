package com.pellatro.factory.data.login;

import com.pellatro.factory.data.accout.User;

/**
 * Reply of login and user-data: session token, the user, the live signature, the helper's
 * WeChat card (chat, title, content) and the new-user flag (noApp).
 */
public class AccountLoginData {
    private String token;
    private User user;
    /**
     * user_sig keeps the JSON key's spelling because Gson matches field names.
     */
    private String user_sig;
    private String chat;
    private String title;
    private String content;
    private NoAppBean noApp;

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }

    public String getUser_sig() {
        return user_sig;
    }

    public String getChat() {
        return chat;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public NoAppBean getNoApp() {
        return noApp;
    }

    /**
     * Only type is read; getNoApp() is null when the reply has no noApp object.
     */
    public static class NoAppBean {
        private int type;

        public int getType() {
            return type;
        }
    }
}
