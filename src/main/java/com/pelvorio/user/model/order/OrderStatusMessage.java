package com.pelvorio.user.model.order;

/**
 * A cancel reason offered for an order status; its id is sent back as the reason of the cancel.
 */
public class OrderStatusMessage {
    private int id;
    private String message;

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }
}
