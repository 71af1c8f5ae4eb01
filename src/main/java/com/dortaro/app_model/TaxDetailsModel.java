package com.dortaro.app_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * One tax of a sales line. TaxAmt is a BigDecimal because the invoices add the amounts of
 * equal taxes together with add().
 */
public class TaxDetailsModel {

    @SerializedName("TaxName")
    @Expose
    private String taxName;
    @SerializedName("TaxPercent")
    @Expose
    private Double taxPercent;
    @SerializedName("TaxAmt")
    @Expose
    private BigDecimal taxAmt;

    public String getTaxName() {
        return taxName;
    }

    public void setTaxName(String taxName) {
        this.taxName = taxName;
    }

    public Double getTaxPercent() {
        return taxPercent;
    }

    public void setTaxPercent(Double taxPercent) {
        this.taxPercent = taxPercent;
    }

    public BigDecimal getTaxAmt() {
        return taxAmt;
    }

    public void setTaxAmt(BigDecimal taxAmt) {
        this.taxAmt = taxAmt;
    }

}
