/*
 * Holds one denomination label and its amount as a Gson-mapped bean, with both private fields
 * marked @Expose. denomination is kept as a String, and denominationAmount is a boxed Double that
 * stays null when its key is missing.
 */
package com.dortaro.app_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DenominationList {

    @SerializedName("DenominationAmount")
    @Expose
    private Double denominationAmount;
    @SerializedName("Denomination")
    @Expose
    private String denomination;

    public String getDenomination() {
        return denomination;
    }

    public void setDenomination(String denomination) {
        this.denomination = denomination;
    }
    public Double getDenominationAmount() {
        return denominationAmount;
    }

    public void setDenominationAmount(Double denominationAmount) {
        this.denominationAmount = denominationAmount;
    }
}
