/*
 * Holds one status entry as the server describes it, plus shared constants. Integer status codes
 * are meant to be compared with getId(), and lowercase category strings are kept as separate
 * String constants. Only the id can be set here; every other field is filled when the object is
 * deserialized.
 */
package com.pelvorio.user.model.order;

public class OrderStatus {
    private int id;
    private String name;
    private String title;
    private String message;

    public static final int BIDDING = 16;
    /**
     * These are text constants, separate from the integer codes, so they cannot be compared with
     * getId().
     */
    public static final String BOOKINGS = "booking";
    public static final String COMPLETED = "completed";
    public static final String ONGOING = "ongoing";

    /**
     * Integer status codes; compare them with the id the server returns.
     */
    public static final int BOOKING = 10;
    public static final int SCHEDULED = 13;
    public static final int ACCEPTED = 1;
    public static final int WAITING = 6;
    public static final int EXPIRED = 14;
    public static final int PICKED_UP = 4;
    public static final int FINISHED = 5;
    public static final int FINISHED_BY_OPERATOR = 12;
    public static final int CANCELED_BY_OPERATOR = 11;
    public static final int CANCELED_BY_PARTNER = 8;
    public static final int CANCELED_BY_USER = 3;

    public static final int FAILED = 7;
    public static final int LINKAJAID = 5;
    public static final int TIMEOUT = 9;
    public static final int REJECTED = 2;
    public static final int CASHID = 9;

    public static final String CASHNAME = "Tunai";
    public static final String LINKAJANAME = "Link Aja";


    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns this, so an id can be set inline, for example to build a status for comparison.
     */
    public OrderStatus setId(int id) {
        this.id = id;
        return this;
    }
}
