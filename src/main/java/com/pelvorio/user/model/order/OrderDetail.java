/*
 * Models one line item of an order. Gson fills it from the JSON keys named in SerializedName, and
 * code builds it through fluent setters that return this. As a Parcelable it writes only id,
 * itemName, quantity, price, note and productItemId. type, orderDetilTypeId and voucherId are not
 * written, so a copy read from a parcel has them as null, 0 and 0.
 */
package com.pelvorio.user.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OrderDetail implements Parcelable {
    private int id;
    @SerializedName("item_name")
    private String itemName;
    private int quantity;
    private int price;
    private String note;
    @SerializedName("product_item_id")
    private int productItemId;
    /**
     * Holds the nested type object, while orderDetilTypeId holds a numeric id from
     * order_detail_type_id. The two are set independently, and neither setter updates the other.
     */
    private OrderDetailType type;
    @SerializedName("order_detail_type_id")
    private int orderDetilTypeId;
    @SerializedName("voucher_id")
    private int voucherId;

    public OrderDetail setItemName(String itemName) {
        this.itemName = itemName;
        return this;
    }

    public OrderDetail setType(OrderDetailType type) {
        this.type = type;
        return this;
    }

    public OrderDetail setId(int id) {
        this.id = id;
        return this;
    }

    public OrderDetail setQuantity(int quantity) {
        this.quantity = quantity;
        return this;
    }

    public OrderDetail setPrice(int price) {
        this.price = price;
        return this;
    }

    public OrderDetail setNote(String note) {
        this.note = note;
        return this;
    }

    public OrderDetail setProductItemId(int productItemId) {
        this.productItemId = productItemId;
        return this;
    }

    /**
     * Stores into voucherId, which is read through getVoucherId.
     */
    public OrderDetail setVocherId(int voucherId){
        this.voucherId = voucherId;
        return this;
    }

    public OrderDetail setOrderDetailTypeId(int orderDetilTypeId){
        this.orderDetilTypeId = orderDetilTypeId;
        return this;
    }

    public int getId() {
        return id;
    }

    public String getItemName() {
        return itemName;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getPrice() {
        return price;
    }

    public String getNote() {
        return note;
    }

    public int getProductItemId() {
        return productItemId;
    }

    public OrderDetailType getType() {
        return type;
    }

    public int getOrderDetilTypeId(){
        return orderDetilTypeId;
    }

    public int getVoucherId(){
        return voucherId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.itemName);
        dest.writeInt(this.quantity);
        dest.writeInt(this.price);
        dest.writeString(this.note);
        dest.writeInt(this.productItemId);
    }

    public OrderDetail() {
    }

    /**
     * Reads in exactly the write order. The fields that are not parceled keep their Java defaults.
     */
    protected OrderDetail(Parcel in) {
        this.id = in.readInt();
        this.itemName = in.readString();
        this.quantity = in.readInt();
        this.price = in.readInt();
        this.note = in.readString();
        this.productItemId = in.readInt();
    }

    public static final Parcelable.Creator<OrderDetail> CREATOR = new Parcelable.Creator<OrderDetail>() {
        @Override
        public OrderDetail createFromParcel(Parcel source) {
            return new OrderDetail(source);
        }

        @Override
        public OrderDetail[] newArray(int size) {
            return new OrderDetail[size];
        }
    };
}
