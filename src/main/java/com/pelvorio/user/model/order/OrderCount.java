/*
 * Holds the number of ongoing orders, read through its single getter.
 */
package com.pelvorio.user.model.order;

public class OrderCount {
    private int ongoing;

    public int getOngoing() {
        return ongoing;
    }
}
