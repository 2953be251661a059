package com.pellatro.factory.base;

/**
 * The backend's reply: a code (1 success, 0 failure, 99 not logged in), a message and the data.
 */
public class BaseResult<T> {
    private int code;
    private String message;
    private T data;

    public boolean isSuccess() {
        // Only code 1 counts as success; 0, 99 and any other code do not.
        return code == 1;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }
}
