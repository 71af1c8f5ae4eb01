/*
 * Carries three values that Gson maps from the JSON keys "UID", "LocationId" and "Message". Each
 * field is exposed to Gson and reached only through plain getters and setters.
 */
package com.dortaro.app_model.payment_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentModel {
    @SerializedName("UID")
    @Expose
    private String uID;
    /**
     * A boxed Integer, so it stays null when the JSON omits the key, and callers that unbox it
     * must check for null first.
     */
    @SerializedName("LocationId")
    @Expose
    private Integer locationId;
    @SerializedName("Message")
    @Expose
    private String message;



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
