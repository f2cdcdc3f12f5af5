package com.pelvorio.user.model.linkaja;

/**
 * One line of a payment request. Every value is sent as text.
 */
public class ProductItem {
    private String id;
    private String name;
    private String unitPrice;
    private String qty;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }
}
