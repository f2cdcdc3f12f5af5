/*
 * Builds the MQTT topic names a customer or driver account listens on, plus a tracking topic per
 * customer. Each per-user topic is the fixed root, the role, the numeric user id and, for event
 * topics, one of the event suffixes below, so user 42 gets a chat topic ending in
 * "customer/42/chat". The broadcast topic of each role carries no id and is the same for every
 * account of that role. topicArr gathers a role's topics into a fresh list on each call.
 */
package com.pelvorio.user.service.background;

import java.util.ArrayList;

public class MqttTopic {

    /**
     * Event suffixes appended after the user id; they have to match the names used by whoever
     * publishes to these topics.
     */
    private static final String EVENT_MESSAGE = "message";
    private static final String EVENT_CHAT = "chat";
    private static final String EVENT_MESSAGE_CONFIRM_DELIVERED = "message-confirm-delivered";
    private static final String EVENT_CONFIRM_DELIVERED = "confirm-delivered";
    private static final String EVENT_ORDER_PARAM = "order-param";
    private static final String EVENT_ORDER_MERCHENT = "order-merchent";

    public static class Customer {

        private final int user_id;

        public Customer(int user_id) {
            this.user_id = user_id;
        }

        /**
         * Seven topics: five per-user event topics, the user's bare id topic and the shared
         * customer broadcast.
         */
        public ArrayList<String> topicArr(){
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(orderParam());
            arrayList.add(confirmDelivered());
            arrayList.add(chat());
            arrayList.add(privateBroadcast());
            arrayList.add(broadcast());
            arrayList.add(messageConfirmDelivered());
            arrayList.add(message());
            return arrayList;
        }

        /**
         * The bare id topic with no event suffix, e.g. "customer/42" after the root.
         */
        public String privateBroadcast() {
            return "pelvorio/customer/" + user_id;
        }

        public String orderParam() {
            return "pelvorio/customer/" + user_id + "/" + EVENT_ORDER_PARAM;
        }

        public String chat() {
            return "pelvorio/customer/" + user_id + "/" + EVENT_CHAT;
        }

        public String confirmDelivered() {
            return "pelvorio/customer/" + user_id + "/" + EVENT_CONFIRM_DELIVERED;
        }

        public String messageConfirmDelivered() {
            return "pelvorio/customer/" + user_id + "/" + EVENT_MESSAGE_CONFIRM_DELIVERED;
        }

        public String message(){
            return "pelvorio/customer/" + user_id + "/" + EVENT_MESSAGE;
        }

        /**
         * Same string for every customer, independent of user_id.
         */
        public String broadcast(){
            return "pelvorio/customer/broadcast";
        }

    }

    public static class Driver {

        private final int user_id;

        public Driver(int user_id) {
            this.user_id = user_id;
        }

        /**
         * Six topics; unlike the customer list it holds no message or message-confirm-delivered
         * topic, though both can still be built with the methods below.
         */
        public ArrayList<String> topicArr(){
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(orderParam());
            arrayList.add(orderMerchant());
            arrayList.add(confirmDelivered());
            arrayList.add(chat());
            arrayList.add(broadcast());
            arrayList.add(privateBroadcast());
            return arrayList;
        }

        public String privateBroadcast(){
            return "pelvorio/driver/" + user_id;
        }

        public String orderParam(){
            return "pelvorio/driver/" + user_id + "/" + EVENT_ORDER_PARAM;
        }

        /**
         * Only the driver side has this topic.
         */
        public String orderMerchant(){
            return "pelvorio/driver/" + user_id + "/" + EVENT_ORDER_MERCHENT;
        }

        public String chat() {
            return "pelvorio/driver/" + user_id + "/" + EVENT_CHAT;
        }

        public String confirmDelivered() {
            return "pelvorio/driver/" + user_id + "/" + EVENT_CONFIRM_DELIVERED;
        }

        public String messageConfirmDelivered() {
            return "pelvorio/driver/" + user_id + "/" + EVENT_MESSAGE_CONFIRM_DELIVERED;
        }

        public String message() {
            return "pelvorio/driver/" + user_id + "/" + EVENT_MESSAGE;
        }

        public String broadcast(){
            return "pelvorio/driver/broadcast";
        }

    }

    public static class Location {

        public Location() {}

        /**
         * Takes the customer id as a string and appends it unchanged, so "42" gives "tracking/42"
         * after the root.
         */
        public String trackingUpdate(String custommer_id){
            return "pelvorio/tracking/" + custommer_id;
        }

    }

}
