/*
 * Holds one row of per-waiter figures that Gson maps to and from JSON under the keys Name,
 * NoOfInvoice, TotAmount and Tips. The getters and setters only read and replace fields, with no
 * checks or derived values.
 */
package com.dortaro.app_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WaiterListModel {

    @SerializedName("Name")
    @Expose
    private String name;
    /**
     * Primitive int, so a missing NoOfInvoice key leaves 0, which cannot be told apart from an
     * explicit count of 0, while the Double fields below stay null instead.
     */
    @SerializedName("NoOfInvoice")
    @Expose
    private int noOfInvoice;
    @SerializedName("TotAmount")
    @Expose
    private Double totAmount;
    @SerializedName("Tips")
    @Expose
    private Double tips;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNoOfInvoice() {
        return noOfInvoice;
    }

    public void setNoOfInvoice(int noOfInvoice) {
        this.noOfInvoice = noOfInvoice;
    }

    public Double getTotAmount() {
        return totAmount;
    }

    public void setTotAmount(Double totAmount) {
        this.totAmount = totAmount;
    }

    public Double getTips() {
        return tips;
    }

    public void setTips(Double tips) {
        this.tips = tips;
    }

}
