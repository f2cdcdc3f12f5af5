package com.pelvorio.user.model;

/**
 * The envelope of most API answers: the payload under "data", a "message" and an "error" flag.
 * ErrorUtil also reads a failed call's error body into it, raw.
 */
public class APIResponse<T> {
    private T data;
    private String message;
    private boolean error;

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isError() {
        return error;
    }
}
