package com.pelvorio.user.model.voucher;

import com.google.gson.annotations.SerializedName;

/**
 * When a voucher ends: a date (yyyy-MM-dd) and a time (HH:mm).
 */
public class Condition {
    @SerializedName("end_date")
    private String endDate;
    @SerializedName("end_time")
    private String endTime;

    public String getEndDate() {
        return endDate;
    }

    public String getEndTime() {
        return endTime;
    }
}
