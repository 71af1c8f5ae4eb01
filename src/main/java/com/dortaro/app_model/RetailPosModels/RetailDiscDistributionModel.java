/*
 * Holds one discount-distribution record that Gson maps to and from JSON, with each field bound to
 * a fixed key by its annotation. The getters and setters only read and write the fields, with no
 * checks.
 */
package com.dortaro.app_model.RetailPosModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RetailDiscDistributionModel {
    @SerializedName("PredefinedDiscId")
    @Expose
    int predefinedDiscId;

    @SerializedName("UserId")
    @Expose
    int userId;

    /**
     * Boxed, so this is null when DiscAmount is absent from the JSON, while the int fields above
     * fall back to 0.
     */
    @SerializedName("DiscAmount")
    @Expose
    Double discAmount;

    @SerializedName("Narration")
    @Expose
    String narration;

    public int getPredefinedDiscId() {
        return predefinedDiscId;
    }

    public void setPredefinedDiscId(int predefinedDiscId) {
        this.predefinedDiscId = predefinedDiscId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public Double getDiscAmount() {
        return discAmount;
    }

    public void setDiscAmount(Double discAmount) {
        this.discAmount = discAmount;
    }

    public String getNarration() {
        return narration;
    }

    public void setNarration(String narration) {
        this.narration = narration;
    }

}
