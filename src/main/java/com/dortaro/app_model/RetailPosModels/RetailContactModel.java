/*
 * Gson maps a retail sale's contact, a name and an address, from the Name and Address keys; either
 * stays null when its key is missing.
 */
package com.dortaro.app_model.RetailPosModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RetailContactModel {

    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Address")
    @Expose
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

}
