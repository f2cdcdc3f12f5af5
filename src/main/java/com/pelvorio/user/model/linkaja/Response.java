/*
 * Gson fills these fields from the answer; data is this package's own Data type, not the model
 * package's one.
 */
package com.pelvorio.user.model.linkaja;

/**
 * Read-only result inside LinkAjaRes. status "00" means success.
 */
public class Response {
    private String status;
    private String message;
    private Data data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }
}
