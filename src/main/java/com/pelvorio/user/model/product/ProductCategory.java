package com.pelvorio.user.model.product;

import java.util.List;

/**
 * A merchant's product group, filled by Gson from the merchant's "categories" list or built by
 * hand for a re-opened order.
 */
public class ProductCategory {
    private int id;
    private String name;
    private List<Product> items;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Product> getItems() {
        return items;
    }

    public void setItems(List<Product> items) {
        this.items = items;
    }
}
