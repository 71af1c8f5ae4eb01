/*
 * Holds one provider's payment totals and counts, filled by Gson from JSON whose keys match the
 * SerializedName values and read back through plain getters and setters. All fields are boxed, so
 * a key missing from the JSON leaves its field null instead of zero.
 */
package com.dortaro.app_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProviderType {

    /**
     * Gson honors Expose only when built with excludeFieldsWithoutExposeAnnotation; every field
     * here carries it, so all are read and written either way.
     */
    @SerializedName("Provider")
    @Expose
    private String provider;
    @SerializedName("TotalCash")
    @Expose
    private Double totalCash;
    @SerializedName("TotalCredit")
    @Expose
    private Double totalCredit;
    @SerializedName("TotalCreditCard")
    @Expose
    private Double totalCreditCard;
    /**
     * Gson matches keys case-sensitively, so this field binds only to the lowercase key cashCount,
     * unlike its capitalized siblings.
     */
    @SerializedName("cashCount")
    @Expose
    private Integer cashCount;
    @SerializedName("CreditCount")
    @Expose
    private Integer creditCount;
    @SerializedName("CreditCardCount")
    @Expose
    private Integer creditCardCount;
    @SerializedName("TotalOnlinePayment")
    @Expose
    private Double totalOnlinePayment;
    @SerializedName("OnlineCount")
    @Expose
    private Integer onlineCount;

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    /**
     * Returns null when TotalCash was absent; unboxing it into a double, for example in a sum,
     * then throws NullPointerException.
     */
    public Double getTotalCash() {
        return totalCash;
    }

    public void setTotalCash(Double totalCash) {
        this.totalCash = totalCash;
    }

    public Integer getCashCount() {
        return cashCount;
    }

    public void setCashCount(Integer cashCount) {
        this.cashCount = cashCount;
    }

    public Double getTotalCredit() {
        return totalCredit;
    }

    public void setTotalCredit(Double totalCredit) {
        this.totalCredit = totalCredit;
    }

    public Integer getCreditCount() {
        return creditCount;
    }

    public void setCreditCount(Integer creditCount) {
        this.creditCount = creditCount;
    }

    public Double getTotalCreditCard() {
        return totalCreditCard;
    }

    public void setTotalCreditCard(Double totalCreditCard) {
        this.totalCreditCard = totalCreditCard;
    }

    public Integer getCreditCardCount() {
        return creditCardCount;
    }

    public void setCreditCardCount(Integer creditCardCount) {
        this.creditCardCount = creditCardCount;
    }

    public Double getTotalOnlinePayment() {
        return totalOnlinePayment;
    }

    public void setTotalOnlinePayment(Double totalOnlinePayment) {
        this.totalOnlinePayment = totalOnlinePayment;
    }

    /**
     * Like the other getters, returns null when its key was absent.
     */
    public Integer getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(Integer onlineCount) {
        this.onlineCount = onlineCount;
    }

}
