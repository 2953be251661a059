package com.pellatro.factory.data;

/**
 * Reply of join-class: the user's signature for the live cloud and the room's student passcode.
 */
public class LiveUserSig {
    /**
     * The field names match the JSON keys, since Gson maps them by name.
     */
    private String user_sig;
    private String student;

    public String getUser_sig() {
        return user_sig;
    }

    public String getStudent() {
        return student;
    }
}
