package com.pelvorio.user.model.asset;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * A merchant or service category. The fields are package-private because the Parcelable wrapper in
 * this package reads and writes them directly.
 */
@Parcel
public class AssetCategory {
    int id;
    String name;
    String image;

    @SerializedName("assets_count")
    int assetsCount;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getAssetsCount() {
        return assetsCount;
    }
}
