package com.pelvorio.user.model.voucher;

import com.google.gson.annotations.SerializedName;

/**
 * A voucher of the list, promo and search answers. The discount is a percentage of the price,
 * capped at discountMaxPay; useUser is "FAILED" or "" while the voucher is unused.
 */
public class Voucher {
    private int id;
    private String name;
    private String note;
    private Condition condition;
    @SerializedName("discount_percent")
    private double discountPercent;
    @SerializedName("discount_max_pay")
    private int discountMaxPay;
    @SerializedName("use_user")
    private String useUser;
    @SerializedName("is_claimed")
    private boolean isClaimed;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public Condition getCondition() {
        return condition;
    }

    public double getDiscountPercent() {
        return discountPercent;
    }

    public int getDiscountMaxPay() {
        return discountMaxPay;
    }

    public String getUseUser() {
        return useUser;
    }

    public boolean isClaimed() {
        return isClaimed;
    }

    public void setIsClaimed(boolean isClaimed) {
        this.isClaimed = isClaimed;
    }
}
