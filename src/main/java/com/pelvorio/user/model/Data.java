package com.pelvorio.user.model;

/**
 * One payment method of the "wallet" array that the settings call stores in preferences.
 */
public class Data {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
