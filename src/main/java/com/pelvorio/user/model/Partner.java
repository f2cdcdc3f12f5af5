/*
 * Holds a partner's profile, rating, like flag and position as Gson reads them; @Parcel lets
 * Parceler carry it through Partner$$Parcelable.
 */
package com.pelvorio.user.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Fields stay package-private because Partner$$Parcelable, in the same package, reads and writes
 * them directly. A no-arg constructor must remain for its read step.
 */
@Parcel
public class Partner {
    int id;
    String name;
    String avatar;
    String insurance;
    String phone;
    String gender;
    double rating;
    /**
     * Nullable; it is parceled as -1 when null.
     */
    Integer rating_count;
    /**
     * Gson fills this from the is_like key; setLiked changes it locally.
     */
    @SerializedName("is_like")
    boolean isLiked;
    boolean is_work_area;
    Position position;
    String pay;
    String fcm_token;



    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public String getGender() {
        return gender;
    }

    public double getRating() {
        return rating;
    }

    public Integer getRatingCount() {
        return rating_count;
    }

    public String getInsurance() {
        return insurance;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public Position getPosition() {
        return position;
    }

    public Partner setLiked(boolean liked) {
        isLiked = liked;
        return this;
    }


    public String getPay() {
        return pay;
    }

    public String getFcm_token() {
        return fcm_token;
    }

    public boolean is_work_area() {
        return is_work_area;
    }

    public Partner setAvatar(String avatar){
        this.avatar = avatar;
        return this;
    }

    public Partner setPosition(Position position){
        this.position = position;
        return this;
    }

}
