/*
 * Describes a vehicle asset by adding vehicle and driver details to PartnerAsset. Gson fills each
 * field from the snake_case JSON key in its SerializedName annotation, and the getters only read
 * them, so values set at parse time stay unchanged.
 */
package com.pelvorio.user.model.asset.vehicle;

import com.google.gson.annotations.SerializedName;
import com.pelvorio.user.model.asset.PartnerAsset;

public class Vehicle extends PartnerAsset {

    @SerializedName("license_plate") private String licensePlate;
    @SerializedName("registration_certificate_image") private String registrationCertificateImage;
    @SerializedName("driving_license_number") private String drivingLicenseNumber;
    @SerializedName("driving_license_image") private String drivingLicenseImage;
    /**
     * The JSON key is driving_license_type, so this holds the license type object, while the
     * license number is the separate string field above.
     */
    @SerializedName("driving_license_type") private DrivingLicense drivingLicense;
    @SerializedName("sub_brand") private VehicleSubBrand vehicleSubBrand;

    public String getLicensePlate()
    {
        return licensePlate;
    }

    public String getRegistrationCertificateImage()
    {
        return registrationCertificateImage;
    }

    public String getDrivingLicenseNumber()
    {
        return drivingLicenseNumber;
    }

    public String getDrivingLicenseImage()
    {
        return drivingLicenseImage;
    }

    public DrivingLicense getDrivingLicense()
    {
        return drivingLicense;
    }

    public VehicleSubBrand getVehicleSubBrand()
    {
        return vehicleSubBrand;
    }

}
