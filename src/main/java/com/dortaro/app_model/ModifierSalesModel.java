/*
 * Carries one modifier, whose only data is the name Gson reads from the ModifierName key; absent,
 * it stays null.
 */
package com.dortaro.app_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModifierSalesModel {

    @SerializedName("ModifierName")
    @Expose
    private String modifierName;

    public String getModifierName() {
        return modifierName;
    }

    public void setModifierName(String modifierName) {
        this.modifierName = modifierName;
    }

}
