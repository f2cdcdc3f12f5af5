/*
 * Combines a partner, their asset, the asset type and the latest position with a distance, as Gson
 * reads a nearby-driver record. The two static comparators sort lists of these by position update
 * time or by distance. The setters return this for chaining.
 */
package com.pelvorio.user.model;

import com.google.gson.annotations.SerializedName;
import com.pelvorio.user.model.asset.AssetType;
import com.pelvorio.user.model.asset.PartnerAsset;
import com.pelvorio.user.util.LDate;

import java.util.Comparator;

public class Driver {
    /**
     * Parses each position's updatedAt with the default date-time format and compares the results
     * as longs; both drivers must have a non-null position.
     */
    public static Comparator<Driver> sortAscByTime = new Comparator<Driver>() {
        @Override
        public int compare(Driver s1, Driver s2) {
            return Long.compare(LDate.getTimeAsLong(s1.getPosition().getUpdatedAt(), LDate.defaultDateAndTimeFormat()),
                    LDate.getTimeAsLong(s2.getPosition().getUpdatedAt(), LDate.defaultDateAndTimeFormat()));
        }
    };

    public static Comparator<Driver> sortAscByDistance = new Comparator<Driver>() {
        @Override
        public int compare(Driver s1, Driver s2) {
            // Truncates each distance to int before subtracting, so 1.2 and 1.9 compare equal (1 -
            // 1 = 0), while 2.1 sorts after 1.9.
            return (int)s1.getDistance()- (int)s2.getDistance();
        }
    };

    @SerializedName("asset_type")
    private AssetType assetType;
    private Partner partner;
    private PartnerAsset asset;
    private Position position;
    private double distance;
    /**
     * Stays null when the JSON lacks the value; it is read through getStatus_kesehatan.
     */
    private Integer healty = null;

    public Partner getPartner() {
        return partner;
    }

    public PartnerAsset getAsset() {
        return asset;
    }

    public AssetType getAssetType() {
        return assetType;
    }

    public Position getPosition() {
        return position;
    }

    public double getDistance() {
        return distance;
    }

    public Integer getStatus_kesehatan() {
        return healty;
    }

    public Driver setPartner(Partner partner) {
        this.partner = partner;
        return this;
    }

    public Driver setAsset(PartnerAsset asset) {
        this.asset = asset;
        return this;
    }

    public Driver setAssetType(AssetType assetType) {
        this.assetType = assetType;
        return this;
    }

    public Driver setPosition(Position position) {
        this.position = position;
        return this;
    }

    public Driver setDistance(double distance) {
        this.distance = distance;
        return this;
    }

}
