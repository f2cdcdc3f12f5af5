/*
 * Holds a user's id, name, phone, FCM token, phone verification time and rating as read from JSON.
 * Reference fields stay null when the JSON omits them, and rating is kept as a String.
 */
package com.pelvorio.user.model;

public class User {
    private int id;
    private String name;
    private String phone;
    private String fcm_token = null;
    private String phone_verified_at = null;
    private String rating = null;
    private Integer rating_count;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getFcm_token() {
        return fcm_token;
    }

    public String getPhone_verified_at() {
        return phone_verified_at;
    }

    public String getRating() {
        return rating;
    }

    public Integer getRatingCount() {
        return rating_count;
    }

}
