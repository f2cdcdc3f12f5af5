/*
 * Holds a customer read from JSON: id, name, phone, verification time, rating and FCM token,
 * exposed through getters.
 */
package com.pelvorio.user.model;

public class Customer {
    private int id;
    private String name;
    private String phone;
    private String phone_verified_at;
    private String rating;
    private Integer rating_count;
    private String fcm_token = null;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhone_verified_at() {
        return phone_verified_at;
    }

    /**
     * Returns the rating field, which is kept as a String. rating_count is a nullable Integer, so
     * a missing count comes back as null.
     */
    public String getRate() {
        return rating;
    }
    public Integer getRatingCount() {
        return rating_count;
    }

    public String getFcm_token() {
        return fcm_token;
    }

}
