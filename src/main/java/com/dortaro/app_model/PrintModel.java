/*
 * Pairs a location id, a message text and a UID string for JSON exchange through Gson, with each
 * field mapped to its capitalised key. It has only accessors.
 */
package com.dortaro.app_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrintModel {
    @SerializedName("LocationId")
    @Expose
    private Integer locationId;
    @SerializedName("Message")
    @Expose
    private String message;

    /**
     * Mapped to the JSON key "UID" and exposed through getUID/setUID. The field name itself is
     * never used as a key.
     */
    @SerializedName("UID")
    @Expose
    private String uID;

    public String getUID() {
        return uID;
    }

    public void setUID(String uID) {
        this.uID = uID;
    }

    public Integer getLocationId() {
        return locationId;
    }

    public void setLocationId(Integer locationId) {
        this.locationId = locationId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
