package com.pelvorio.user.model;

/**
 * The user's city, nested in Account and AccountStatus. Only its id is read.
 */
public class City {
    private int id;

    public int getId() {
        return id;
    }
}
