/*
 * Holds the app settings that Gson fills from JSON, mapping snake_case keys to fields through
 * @SerializedName and exposing them through getters only; SettingsRepository.loadSettings delivers
 * an instance.
 */
package com.pelvorio.user.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class APISettings {
    @SerializedName("max_order")
    private int maxOrder;
    @SerializedName("google_api_key")
    private String googleApiKey;
    @SerializedName("place_search_radius")
    private int placeSearchRadius;
    @SerializedName("android_minimum_version_user")
    private int appMinVersion;
    private JsonObject data;
    /**
     * Gson keeps this "1" default when the JSON has no price_local key, because the implicit
     * no-arg constructor runs the initializer.
     */
    private String price_local = "1";

    public int getMaxOrder() {
        return maxOrder;
    }

    public String getGoogleApiKey() {
        return googleApiKey;
    }

    public int getPlaceSearchRadius() {
        return placeSearchRadius;
    }

    public int getAppMinVersion() {
        return appMinVersion;
    }

    public JsonObject getData() {
        return data;
    }

    public String getPrice_local() {
        return price_local;
    }
}
