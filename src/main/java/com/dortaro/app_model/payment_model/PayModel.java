package com.dortaro.app_model.payment_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson payload of a payment from the web page: the amount to charge, key Amount.
 */
public class PayModel {
    @SerializedName("Amount")
    @Expose
    private Double amount;

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }
}
