/*
 * Holds a rating's id, its rate as a double and a note, each read through a getter.
 */
package com.pelvorio.user.model.order;

public class OrderRating {
    private int id;
    private double rate;
    private String note;

    public int getId() {
        return id;
    }

    public double getRate() {
        return rate;
    }

    public String getNote() {
        return note;
    }
}
