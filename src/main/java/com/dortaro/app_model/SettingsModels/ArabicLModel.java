/*
 * Holds two strings that Gson fills from the JSON keys "Sl" and "SlAr"; both are exposed to Gson
 * and read or replaced only through plain getters and setters.
 */
package com.dortaro.app_model.SettingsModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ArabicLModel {

    @SerializedName("Sl")
    @Expose
    private String sl;
    @SerializedName("SlAr")
    @Expose
    private String slAr;


    public String getSl() {
        return sl;
    }

    public void setSl(String sl) {
        this.sl = sl;
    }

    public String getSlAr() {
        return slAr;
    }

    public void setSlAr(String slAr) {
        this.slAr = slAr;
    }

}
