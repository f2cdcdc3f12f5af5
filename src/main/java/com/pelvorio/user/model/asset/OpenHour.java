/*
 * One day of a merchant's schedule: a day index compared against Merchant's Monday-1 to Sunday-7
 * numbering, an open flag, and start and end hours kept as unparsed strings.
 */
package com.pelvorio.user.model.asset;

import com.google.gson.annotations.SerializedName;

public class OpenHour {

    @SerializedName("day_index")
    private int dayIndex;

    @SerializedName("is_open")
    private boolean isOpen;

    @SerializedName("start_hour")
    private String startHour;

    @SerializedName("end_hour")
    private String endHour;

    public int getDayIndex() {
        return dayIndex;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public String getStartHour() {
        return startHour;
    }

    public String getEndHour() {
        return endHour;
    }
}
