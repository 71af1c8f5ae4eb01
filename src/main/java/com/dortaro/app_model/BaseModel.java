package com.dortaro.app_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of a print list: Type is the job code (3/5 invoice, 4 KOT, 7 void bill and so on),
 * Url the address of the job's JSON.
 */
public class BaseModel {

    @SerializedName("Type")
    @Expose
    private Integer type;
    @SerializedName("Url")
    @Expose
    private String url;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
