/*
 * Gson fills one payment of a sale: its type, a description, a reference number and the amount,
 * each from the key named in @SerializedName.
 */
package com.dortaro.app_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentList {

    @SerializedName("PaymentType")
    @Expose
    private String paymentType;
    @SerializedName("Description")
    @Expose
    private String description;
    /**
     * ReferenceNo is a String, so a reference keeps any letters or leading zeros.
     */
    @SerializedName("ReferenceNo")
    @Expose
    private String referenceNo;
    /**
     * A boxed Double: null when Amount is missing, so unboxing it then throws.
     */
    @SerializedName("Amount")
    @Expose
    private Double amount;

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

}
