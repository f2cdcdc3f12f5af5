/*
 * Carries a payment request for an order: its id, product items and total amount, with
 * itemableType and userAgent fixed by the constructor. It extends Cek and has only setters.
 */
package com.pelvorio.user.model.linkaja;

import java.util.List;

public class Create extends Cek {
    private String itemableId;
    private String itemableType;
    private String userAgent;
    private List<ProductItem> items;
    private int totalAmount;

    public Create(){
        itemableType = "App\\Models\\Order";
        userAgent = "Android";
    }

    public void setItemableId(String itemableId) {
        this.itemableId = itemableId;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setItems(List<ProductItem> items) {
        this.items = items;
    }
}
