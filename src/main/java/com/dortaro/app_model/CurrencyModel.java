/*
 * Holds one currency entry as a Gson-mapped bean: a currency label plus an amount, a conversion
 * rate and a foreign-currency total, each marked @Expose and bound to its JSON key. The accessors
 * only store and return values. No method here converts between the amounts using the rate, so
 * keeping the figures consistent depends on whoever sets them.
 */
package com.dortaro.app_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CurrencyModel {

    @Expose
    @SerializedName("Currency")
    String currency;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @Expose
    @SerializedName("CurrencyAmount")
    Double currencyAmount;

    public Double getCurrencyAmount() {
        return currencyAmount;
    }

    public void setCurrencyAmount(Double currencyAmount) {
        this.currencyAmount = currencyAmount;
    }

    @Expose
    @SerializedName("ConvertRate")
    Double convertRate;

    public Double getConvertRate() {
        return convertRate;
    }

    public void setConvertRate(Double convertRate) {
        this.convertRate = convertRate;
    }

    @Expose
    @SerializedName("TotForeignCurrency")
    Double totForeignCurrency;

    public Double getTotForeignCurrency() {
        return totForeignCurrency;
    }

    public void setTotForeignCurrency(Double totForeignCurrency) {
        this.totForeignCurrency = totForeignCurrency;
    }

}
