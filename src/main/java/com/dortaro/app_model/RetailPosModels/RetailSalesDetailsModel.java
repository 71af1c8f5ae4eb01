/*
 * Gson fills one line of a retail sale with its name, barcode, quantity and amount, from the keys
 * named in @SerializedName.
 */
package com.dortaro.app_model.RetailPosModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RetailSalesDetailsModel {

    @SerializedName("Name")
    @Expose
    private String name;
    /**
     * Barcode is a String, so it keeps leading zeros that a number type would drop.
     */
    @SerializedName("Barcode")
    @Expose
    private String barcode;
    /**
     * Quantity and Amount are boxed Doubles and stay null when their keys are missing.
     */
    @SerializedName("Quantity")
    @Expose
    private Double quantity;
    @SerializedName("Amount")
    @Expose
    private Double amount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

}
