package com.pellatro.factory.exception;

/**
 * A login step the backend refused; the message is the backend's.
 */
public class LoginException extends RuntimeException {

    /**
     * BaseObserver maps this to ERROR.LOGIN_ERROR and shows this message.
     */
    public LoginException(String message) {
        super(message);
    }
}
