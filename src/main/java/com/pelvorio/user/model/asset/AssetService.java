/*
 * Partner asset describing a service provider. On top of the shared PartnerAsset fields it carries
 * an address, diploma and course certification data, and a list of Product items, all read-only
 * through getters.
 */
package com.pelvorio.user.model.asset;

import com.google.gson.annotations.SerializedName;
import com.pelvorio.user.model.product.Product;

import java.util.List;

public class AssetService extends PartnerAsset {
    private String address;

    // Service's Diploma
    @SerializedName("diploma_certificate_number")
    private String diplomaCertificateNumber;
    @SerializedName("diploma_certificate_image")
    private String diplomaCertificateImage;
    /**
     * The diploma arrives as a nested Diploma object, whereas the course below is a plain String.
     */
    @SerializedName("diploma")
    private Diploma diploma;

    // Service's Course
    @SerializedName("course_certificate_number")
    private String courseCertificateNumber;
    @SerializedName("course_certificate_image")
    private String courseCertificateImage;
    @SerializedName("course")
    private String course;

    /**
     * Mapped from the JSON key items by its field name, since it has no SerializedName.
     */
    private List<Product> items;

    /**
     * Returns the inherited name field, the same value PartnerAsset.getName gives.
     */
    @Override
    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getDiplomaCertificateNumber() {
        return diplomaCertificateNumber;
    }

    public String getDiplomaCertificateImage() {
        return diplomaCertificateImage;
    }

    public Diploma getDiploma() {
        return diploma;
    }

    public String getCourse() {
        return course;
    }

    public String getCourseCertificateNumber() {
        return courseCertificateNumber;
    }

    public String getCourseCertificateImage() {
        return courseCertificateImage;
    }

    public List<Product> getItems() {
        return items;
    }
}
