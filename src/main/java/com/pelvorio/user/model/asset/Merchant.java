/*
 * Merchant partner asset with contact data, coordinates, product categories, a license image and
 * weekly opening hours. isTodayOpen, getTodayStartHour and getTodayEndHour share one lookup order.
 * A non-null today entry wins; otherwise the current weekday's entry is searched in openHours
 * through getCurrentDayIndex and getCurrentOpenHour. With no usable entry the merchant counts as
 * open, while both hours come back null.
 */
package com.pelvorio.user.model.asset;

import com.google.gson.annotations.SerializedName;
import com.pelvorio.user.model.Position;
import com.pelvorio.user.model.product.ProductCategory;
import com.pelvorio.user.util.CollectionsUtil;

import java.util.Calendar;
import java.util.List;

public class Merchant extends PartnerAsset {
    protected String phone;
    protected String address;
    protected Position coordinate;
    protected String fcm_token;

    @SerializedName("categories")
    protected List<ProductCategory> productCategories;

    @SerializedName("trade_business_license_image")
    protected String tradeBusinessLicenseImage;

    @SerializedName("open_hours")
    protected List<OpenHour> openHours;

    /**
     * When non-null, it overrides openHours for all three today queries.
     */
    protected OpenHour today;

    public String getAddress() {
        return address;
    }

    public Merchant setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getTradeBusinessLicenseImage() {
        return tradeBusinessLicenseImage;
    }

    public Merchant setTradeBusinessLicenseImage(String tradeBusinessLicenseImage) {
        this.tradeBusinessLicenseImage = tradeBusinessLicenseImage;
        return this;
    }

    public Position getCoordinate() {
        return coordinate;
    }

    public Merchant setCoordinate(Position coordinate) {
        this.coordinate = coordinate;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public Merchant setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public List<ProductCategory> getProductCategories() {
        return productCategories;
    }

    public Merchant setProductCategories(List<ProductCategory> productCategories) {
        this.productCategories = productCategories;
        return this;
    }

    /**
     * Absent hours are read as open: an empty openHours list and a missing entry for the current
     * day both return true.
     */
    public boolean isTodayOpen() {
        if (this.today != null) {
            return today.isOpen();
        }
        else if (CollectionsUtil.isEmpty(openHours)) {
            return true;
        }
        else {
            OpenHour today = getCurrentOpenHour(getCurrentDayIndex());
            return today == null
                    ? true
                    : today.isOpen();
        }
    }

    public String getTodayStartHour() {
        if (this.today != null) {
            return this.today.getStartHour();
        }
        else if (CollectionsUtil.isEmpty(openHours)) {
            // Unlike isTodayOpen, missing schedule data gives null here, so callers need to handle
            // null hours even for a merchant reported as open.
            return null;
        }
        else {
            OpenHour today = getCurrentOpenHour(getCurrentDayIndex());
            return today == null
                    ? null
                    : today.getStartHour();
        }
    }

    public String getTodayEndHour() {
        if (this.today != null) {
            return this.today.getEndHour();
        }
        else if (CollectionsUtil.isEmpty(openHours)) {
            return null;
        }
        else {
            OpenHour today = getCurrentOpenHour(getCurrentDayIndex());
            return today == null
                    ? null
                    : today.getEndHour();
        }
    }

    private int getCurrentDayIndex() {
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7). Mapping Sunday to 8 and subtracting 1
        // gives Monday 1 through Sunday 7: Monday 2 becomes 1, and Sunday 1 becomes 8 and then 7.
        int index = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        return (index == Calendar.SUNDAY ? 8 : index) - 1;
    }

    private OpenHour getCurrentOpenHour(int currentDayIndex) {
        if (CollectionsUtil.isEmpty(openHours)) {
            return null;
        }
        else {
            // Linear scan that returns the first entry whose dayIndex matches, so a duplicated day
            // uses the earlier entry; no match gives null.
            for (OpenHour hour : openHours) {
                if (hour.getDayIndex() == currentDayIndex) {
                    return hour;
                }
            }
            return null;
        }
    }

    public String getFcm_token() {
        return fcm_token;
    }

    public Merchant setFcm_token(String fcm_token) {
        this.fcm_token = fcm_token;
        return this;
    }
}
