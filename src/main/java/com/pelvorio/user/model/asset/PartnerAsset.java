/*
 * Base model shared by Merchant and AssetService, holding ids, name, type, status, description,
 * distance, categories, image URL and partner. Setters return this for chaining, but they are
 * typed as PartnerAsset. Chaining from a Merchant therefore loses the Merchant type after the
 * first such call.
 */
package com.pelvorio.user.model.asset;

import com.google.gson.annotations.SerializedName;
import com.pelvorio.user.model.Partner;

import java.util.Comparator;
import java.util.List;

public class PartnerAsset {
    protected int id;
    protected int partner_asset_id;
    protected String name;
    protected AssetType type;
    protected AssetStatus status;
    protected String description;
    /**
     * Stays 0.0 when never set.
     */
    protected double distance;

    @SerializedName("asset_categories")
    protected List<AssetCategory> categories;

    @SerializedName("image")
    protected String imageUrl;

    protected Partner partner;

    /**
     * Orders by ascending distance after truncating each value to int. 2.9 and 2.1 both become 2
     * and compare equal, while 3.5 against 1.2 gives 3 - 1 = 2, so the first sorts later.
     */
    public static Comparator<PartnerAsset> sortAsc = new Comparator<PartnerAsset>() {
        @Override
        public int compare(PartnerAsset s1, PartnerAsset s2) {
            return (int) s1.getDistance() - (int) s2.getDistance();
        }
    };

    public int getId() {
        return id;
    }

    public int getPartner_asset_id() {
        return partner_asset_id;
    }

    public PartnerAsset setId(int id) {
        this.id = id;
        return this;
    }

    public PartnerAsset setDistance(double distance) {
        this.distance = distance;
        return this;
    }

    public PartnerAsset setPartnerAssetId(int partner_asset_id) {
        this.partner_asset_id = partner_asset_id;
        return this;
    }

    public String getName() {
        return name;
    }

    public PartnerAsset setName(String name) {
        this.name = name;
        return this;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public PartnerAsset setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public PartnerAsset setType(AssetType type) {
        this.type = type;
        return this;
    }

    public PartnerAsset setStatus(AssetStatus status) {
        this.status = status;
        return this;
    }

    public AssetType getType() {
        return type;
    }

    public AssetStatus getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

    public PartnerAsset setDescription(String description) {
        this.description = description;
        return this;
    }

    public List<AssetCategory> getCategories() {
        return categories;
    }

    public Partner getPartner() {
        return partner;
    }

    public double getDistance() {
        return distance;
    }
}
