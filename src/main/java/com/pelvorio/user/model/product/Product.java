/*
 * Holds a product as Gson parses it from JSON, and is marked for Parceler so Product$$Parcelable
 * can move it through a Parcel. The fields are package-private so that class can read and write
 * them directly. Setters return this for chaining, but only some fields have one.
 */
package com.pelvorio.user.model.product;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class Product {

    int id;
    String name;
    int price;
    String image;
    String description;
    int stocks;
    /**
     * Kept as a String, unlike the int price, and set through setDiscount.
     */
    String price_discount;

    @SerializedName("short_description")
    String shortDescription;

    /**
     * Gson builds the object with the implicit no-arg constructor, so this default of 1 stays
     * whenever the JSON has no button_status key.
     */
    int button_status = 1;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getStocks() {
        return stocks;
    }

    public String getImage() {
        return image;
    }

    public int getPrice() {
        return price;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice_discount() {
        return price_discount;
    }

    public int getButton_status() {
        return button_status;
    }

    public Product setId(int id) {
        this.id = id;
        return this;
    }

    public Product setName(String name) {
        this.name = name;
        return this;
    }

    public Product setPrice(int price) {
        this.price = price;
        return this;
    }

    public Product setDiscount(String priceDiscount) {
        price_discount = priceDiscount;
        return this;
    }

    public Product setButton_status(int btnStatus) {
        button_status = btnStatus;
        return this;
    }

    /**
     * Returns the name alone, which is null when none was set.
     */
    @Override
    public String toString() {
        return name;
    }
}
