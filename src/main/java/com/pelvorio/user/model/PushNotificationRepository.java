/*
 * Holds the notification id key and the ids of two notification channels: general and order.
 */
package com.pelvorio.user.model;

public class PushNotificationRepository {
    public static final String PARAM_NOTIFICATION_ID = "notification_id";

    public static final String CHANNEL_GENERAL_ID = "general_id";
    public static final String CHANNEL_ORDER_ID = "order_id";

}
