/*
 * Holds one name and amount pair read from JSON keys "OpDenomination" and "OpDenominationAmount"
 * through Gson. It carries no logic beyond its accessors.
 */
package com.dortaro.app_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpDenominationList {

    @SerializedName("OpDenomination")
    @Expose
    private String opDenomination;
    /**
     * Boxed Double, so it is null when the key is absent and unboxing it then throws
     * NullPointerException.
     */
    @SerializedName("OpDenominationAmount")
    @Expose
    private Double opDenominationAmount;

    public String getOpDenomination() {
        return opDenomination;
    }

    public void setOpDenomination(String opDenomination) {
        this.opDenomination = opDenomination;
    }

    public Double getOpDenominationAmount() {
        return opDenominationAmount;
    }

    public void setOpDenominationAmount(Double opDenominationAmount) {
        this.opDenominationAmount = opDenominationAmount;
    }

}
