/*
 * Groups a Response with a timestamp and an encrypted string, each read through its own getter.
 */
package com.pelvorio.user.model.linkaja;

public class LinkAjaRes {
    private Response response;
    private String timestamp;
    private String encrypted;

    public Response getResponse() {
        return response;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getEncrypted() {
        return encrypted;
    }
}
