/*
 * Carries one discount entry parsed by Gson: a text label, a count and an amount, each stored as
 * received. No code relates the amount to the count.
 */
package com.dortaro.app_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PredefinedDiscount {

    @SerializedName("PreDiscount")
    @Expose
    private String preDiscount;
    /**
     * Integer, so a fractional JSON value fails the parse, and the field is null when "BillCount"
     * is missing.
     */
    @SerializedName("BillCount")
    @Expose
    private Integer billCount;
    @SerializedName("DiscountAmount")
    @Expose
    private Double discountAmount;

    public String getPreDiscount() {
        return preDiscount;
    }

    public void setPreDiscount(String preDiscount) {
        this.preDiscount = preDiscount;
    }

    public Integer getBillCount() {
        return billCount;
    }

    public void setBillCount(Integer billCount) {
        this.billCount = billCount;
    }

    public Double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(Double discountAmount) {
        this.discountAmount = discountAmount;
    }

}
