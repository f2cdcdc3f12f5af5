/*
 * Models an order exchanged through Gson. Fields whose names already match the JSON keys, such as
 * order_status_type_id, need no annotation, while camelCase fields are mapped with SerializedName.
 * Getters expose the values the app reads back, and fluent setters return this so an order can be
 * assembled in one chain. Nested types carry the service, driver, merchant, customer, routes, line
 * items, status and rating.
 */
package com.pelvorio.user.model.order;

import com.google.gson.annotations.SerializedName;
import com.pelvorio.user.model.AppService;
import com.pelvorio.user.model.Customer;
import com.pelvorio.user.model.Driver;
import com.pelvorio.user.model.User;
import com.pelvorio.user.model.asset.Merchant;

import java.util.List;

public class Order {
    /**
     * Boxed, so an absent id stays null, unlike int fields such as distance or price, which stay 0
     * when the JSON lacks them.
     */
    private Integer id;
    private int order_status_type_id;
    private Integer order_status_type_message_id;
    private OrderStatus status;
    private int distance;
    private int price;
    private String note;
    private String title;
    @SerializedName("order_id")
    private String orderId;
    @SerializedName("app_service")
    private AppService appService;
    @SerializedName("total_price")
    private Integer totalPrice;
    @SerializedName("driver") private Driver driver;
    @SerializedName("merchant") private Merchant merchant;
    /**
     * customer and user start as null and have no setters here, so they stay null unless the JSON
     * provides them.
     */
    @SerializedName("customer") private Customer customer = null;
    @SerializedName("user") private User user = null;
    private List<OrderRoute> routes;
    private List<OrderDetail> details;
    @SerializedName("payment_method")
    private String paymentMethod;
    private int payment_method_id;
    private String linkaja_id;
    private String linkaja_ref_id;
    private Integer city_id;
    private String city_name;
    private int countdown;
    private OrderRating rating;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;
    private String password;

    /**
     * Unboxes the Integer id, so it needs id to be set; on an order without an id it throws
     * NullPointerException.
     */
    public int getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public AppService getAppService() {
        return appService;
    }

    public String getTitle() {
        return title;
    }

    public Integer getTotalPrice() {
        return totalPrice;
    }

    public int getDistance() {
        return distance;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    /**
     * Boxes the primitive payment_method_id, so this never returns null and gives 0 when the value
     * is unset.
     */
    public Integer getPaymentMethodId(){
        return payment_method_id;
    }

    public String getNote() {
        return note;
    }

    public List<OrderRoute> getRoutes() {
        return routes;
    }

    public List<OrderDetail> getDetails() {
        return details;
    }

    public OrderStatus getStatus() {
        return status;
    }

    public Driver getDriver() {
        return driver;
    }

    public Merchant getMerchant() {
        return merchant;
    }

    public int getCountdown() {
        return countdown;
    }

    public OrderRating getRating() {
        return rating;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public User getUser() {
        return user;
    }

    public Customer getCustomer() {
        return customer;
    }

    public Order setId(Integer id) {
        this.id = id;
        return this;
    }

    public Order setStatus(OrderStatus status) {
        this.status = status;
        return this;
    }

    public Order setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
        return this;
    }

    public Order setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
        return this;
    }

    public Order setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public Order setAppService(AppService appService) {
        this.appService = appService;
        return this;
    }

    /**
     * The int argument is boxed into the Integer totalPrice, so once it is set it is never null.
     */
    public Order setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
        return this;
    }

    public Order setCityId(Integer city_id) {
        this.city_id = city_id;
        return this;
    }

    public Order setCityName(String city_name) {
        this.city_name = city_name;
        return this;
    }

    public Order setNote(String note) {
        this.note = note;
        return this;
    }

    public Order setRoutes(List<OrderRoute> routes) {
        this.routes = routes;
        return this;
    }

    public Order setDetails(List<OrderDetail> details) {
        this.details = details;
        return this;
    }

    public Order setDriver(Driver driver) {
        this.driver = driver;
        return this;
    }

    public Order setMerchant(Merchant merchant) {
        this.merchant = merchant;
        return this;
    }

    /**
     * Writes the snake_case field order_status_type_id, which has no getter in this class.
     */
    public Order setOrderStatusTypeId(int orderStatusTypeId) {
        this.order_status_type_id = orderStatusTypeId;
        return this;
    }

    public Order setOrder_status_type_message_id(Integer order_status_type_message_id) {
        this.order_status_type_message_id = order_status_type_message_id;
        return this;
    }

    public Order setDistance(int distance) {
        this.distance = distance;
        return this;
    }

    public Order setPrice(int price) {
        this.price = price;
        return this;
    }

    public Order setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
        return this;
    }

    /**
     * Sets the numeric payment_method_id, which is independent of the paymentMethod string;
     * neither setter touches the other.
     */
    public Order setPaymentMethodId(int id){
        this.payment_method_id = id;
        return this;
    }

    /**
     * Sets linkaja_ref_id, which has no getter here.
     */
    public Order setLinkajaRefId(String linkaja_ref_id){
        this.linkaja_ref_id = linkaja_ref_id;
        return this;
    }
}
