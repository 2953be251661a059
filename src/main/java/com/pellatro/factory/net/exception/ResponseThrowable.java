package com.pellatro.factory.net.exception;

/**
 * A failed request as BaseObserver.onFail receives it: a code (the backend's, or one of ERROR)
 * and the message to show.
 */
public class ResponseThrowable extends Exception {
    public int code;
    /**
     * Starts equal to getMessage(), but as a public field it can be read or changed directly.
     */
    public String message;

    public ResponseThrowable(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }
}
