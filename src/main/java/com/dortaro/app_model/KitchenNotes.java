/*
 * Holds one kitchen remark, read by Gson from the Remarks key; it stays null when that key is
 * absent.
 */
package com.dortaro.app_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KitchenNotes {

    @SerializedName("Remarks")
    @Expose
    private String remarks;

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

}
