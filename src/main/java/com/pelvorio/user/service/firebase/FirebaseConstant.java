/*
 * Holds the key names and values shared by push handling: payload field keys, event names that
 * select how a message is routed, click-action values that pick the screen a tap opens, and the
 * general topic name.
 */
package com.pelvorio.user.service.firebase;

public class FirebaseConstant {

    /**
     * Notification
     */

    public static final String TYPE_ORDER = "order";

    public static final String PARAM_TITLE = "title";
    public static final String PARAM_BODY = "body";
    public static final String PARAM_EVENT = "event";
    public static final String PARAM_DATA = "data";
    public static final String PARAM_TYPE = "type";

    public static final String EVENT_ORDER_REQUEST = "order-request";
    public static final String EVENT_ORDER_ACCEPTED = "order-accepted";
    public static final String EVENT_ORDER_PICKED_UP = "order-pickedup";
    public static final String EVENT_ORDER_REJECTED = "order-rejected";
    public static final String EVENT_ORDER_CANCELED = "order-canceled";
    public static final String EVENT_ORDER_FINISHED = "order-finished";
    public static final String EVENT_CHAT = "chat";
    public static final String EVENT_OTHER = "other";
    public static final String EVENT_INFO = "info";
    public static final String EVENT_PROMO = "promo";

    public static final String CLICK_ACTION_ORDER = "ORDER_EVENT";
    public static final String CLICK_ACTION_NOTIFICATION = "NOTIFICATION_EVENT";

    /**
     * Payload values may arrive as Integer or as text; an Integer is unboxed directly and anything
     * else goes through toString and parseInt, so "7" gives 7, "7.0" throws NumberFormatException
     * and null throws NullPointerException.
     */
    public static int getParamAsInteger(Object param) {
        if (param instanceof Integer) return (int) param;
        else return Integer.parseInt(param.toString());
    }

    /**
     * Topic
     */

    public static final String TOPIC_GENERAL = "general";

}
