/*
 * Holds a banner's action id and name; MERCHANT and PROMO name two id values.
 */
package com.pelvorio.user.model;

public class BannerAction {
    public static final int MERCHANT = 1;
    public static final int PROMO = 2;
    private int id;
    private String name;

    public int getId() {
        return id;
    }
    public String getName() {
        return name;
    }
}
