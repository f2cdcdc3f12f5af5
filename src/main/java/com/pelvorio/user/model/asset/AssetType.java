/*
 * Asset type model holding an id, name, marker, icon, description, optional price rate and
 * subtype, made parcelable through AssetType$$Parcelable. The static getMarkerResId overloads turn
 * a marker string or a subtype number into a drawable resource id.
 */
package com.pelvorio.user.model.asset;

import com.google.gson.annotations.SerializedName;
import com.pelvorio.user.R;

import org.parceler.Parcel;

@Parcel
public class AssetType {

    public static final String MARKER_CAR = "car";
    public static final String MARKER_MOTORCYCLE = "motorcycle";
    public static final String MARKER_CARGO = "cargo";

    /**
     * Fields are package-private because AssetType$$Parcelable reads and writes them directly.
     */
    int id;
    String name;
    /**
     * Defaults to an empty string so a freshly built instance has a non-null marker; a switch on a
     * null String throws NullPointerException, while an empty string falls to the default
     * drawable.
     */
    String marker = "";
    String icon;
    String description;
    /**
     * Boxed so that an absent rate stays null rather than 0.
     */
    Integer price_rate;

    @SerializedName("sub_type")
    AssetSubType subType;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }

    public String getMarker() {
        return marker;
    }

    public Integer getPriceRate() {
        return price_rate;
    }

    public AssetSubType getSubType() {
        return subType;
    }

    public AssetType setSubType(AssetSubType subType) {
        this.subType = subType;
        return this;
    }

    public AssetType setMarker(String makerType) {
        this.marker = makerType;
        return this;
    }

    public static int getMarkerResId(String markerType) {
        int markerId;
        // Only car and cargo have their own drawables; MARKER_MOTORCYCLE and any other string fall
        // to the ride marker.
        switch (markerType) {
            case MARKER_CAR:
                markerId = R.drawable.ic_marker_taxi;
                break;
            case MARKER_CARGO:
                markerId = R.drawable.ic_marker_cargo;
                break;
            default:
                markerId = R.drawable.ic_marker_ride;
        }
        return markerId;
    }
    

    public static int getMarkerResId(int subType) {
        int markerId;
        
        // Subtype 2 maps to the taxi drawable and 4 maps to cargo; every other number uses the
        // ride marker.
        switch (subType) {
            case 2:
                markerId = R.drawable.ic_marker_taxi;
                break;
            case 4:
                markerId = R.drawable.ic_marker_cargo;
                break;
            default:
                markerId = R.drawable.ic_marker_ride;
        }
        return markerId;
    }
}
