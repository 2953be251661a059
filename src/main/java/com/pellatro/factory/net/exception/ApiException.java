package com.pellatro.factory.net.exception;

/**
 * A result the backend reported as failed: its code and message.
 */
public class ApiException extends RuntimeException {
    /**
     * The backend's own result code, kept apart from the message text.
     */
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
