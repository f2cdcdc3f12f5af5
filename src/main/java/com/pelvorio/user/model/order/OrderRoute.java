/*
 * Holds one stop of an order route: its coordinate, its address text and the contact details for
 * that point. Gson fills it from JSON, and the snake_case keys are mapped to camelCase fields by
 * SerializedName. Every setter returns this, so a route can be built in one chain.
 */
package com.pelvorio.user.model.order;

import com.google.gson.annotations.SerializedName;
import com.pelvorio.user.model.Position;

public class OrderRoute {
    /**
     * Fields without an annotation take the JSON key spelled the same as the field.
     */
    private int id;
    private Position coordinate;
    private String title;
    private String address;
    private String note;
    @SerializedName("package_note")
    private String packageNote;
    @SerializedName("contact_name")
    private String contactName;
    @SerializedName("contact_phone")
    private String contactPhone;

    public int getId() {
        return id;
    }

    public Position getCoordinate() {
        return coordinate;
    }

    public String getAddress() {
        return address;
    }

    public String getNote() {
        return note;
    }

    public String getPackageNote() {
        return packageNote;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    /**
     * Stores the given Position reference as is, so later changes to that object also show here.
     */
    public OrderRoute setCoordinate(Position coordinate) {
        this.coordinate = coordinate;
        return this;
    }

    public OrderRoute setId(int id) {
        this.id = id;
        return this;
    }

    public OrderRoute setAddress(String address) {
        this.address = address;
        return this;
    }

    public OrderRoute setNote(String note) {
        this.note = note;
        return this;
    }

    public OrderRoute setPackageNote(String packageNote) {
        this.packageNote = packageNote;
        return this;
    }

    public OrderRoute setContactName(String contactName) {
        this.contactName = contactName;
        return this;
    }

    public OrderRoute setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public OrderRoute setTitle(String title) {
        this.title = title;
        return this;
    }
}
