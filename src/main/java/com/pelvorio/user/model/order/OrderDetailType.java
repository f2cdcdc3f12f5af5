/*
 * Holds the id and name of an order detail type, both read-only.
 */
package com.pelvorio.user.model.order;

public class OrderDetailType {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
