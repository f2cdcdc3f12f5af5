/*
 * Parcelable asset subtype with an id and name; the fields stay package-private so
 * AssetSubType$$Parcelable can set them directly.
 */
package com.pelvorio.user.model.asset;

import org.parceler.Parcel;

@Parcel
public class AssetSubType {
    String name;
    int id;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public AssetSubType setId(int id) {
        this.id = id;
        return this;
    }
}
