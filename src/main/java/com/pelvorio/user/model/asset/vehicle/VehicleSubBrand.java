package com.pelvorio.user.model.asset.vehicle;

/**
 * Read-only vehicle sub brand, filled by Gson from the "sub_brand" object. icon is an image URL.
 */
public class VehicleSubBrand {
    private String name;
    private String icon;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
