/*
 * Gson fills one payment row of the X report, a name, a description and an amount, from the keys
 * in @SerializedName; a missing key leaves its field null.
 */
package com.dortaro.app_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class XReportPaymentList {

    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Description")
    @Expose
    private String description;
    /**
     * A boxed Double, so a row without Amount returns null here.
     */
    @SerializedName("Amount")
    @Expose
    private Double amount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

}
