/*
 * Vehicle brand mapped by Gson, with an id, a name and one nested sub-brand read from the
 * sub_brand JSON key, all exposed through getters.
 */
package com.pelvorio.user.model.asset.vehicle;

import com.google.gson.annotations.SerializedName;

public class VehicleBrand {
    private int id;
    private String name;

    @SerializedName("sub_brand") private VehicleSubBrand subBrand;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public VehicleSubBrand getSubBrand() {
        return subBrand;
    }
}
