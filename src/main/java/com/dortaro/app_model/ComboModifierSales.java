/*
 * Holds the fields of one modifier entry (code, name, quantity, price, description, kitchen-order
 * status and time) as a Gson-mapped bean whose accessors only read or write the matching field.
 * Every field except arabicName lacks @Expose. A default Gson maps those fields by their
 * @SerializedName keys, but a Gson built with excludeFieldsWithoutExposeAnnotation would read and
 * write only arabicName.
 */
package com.dortaro.app_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ComboModifierSales {

        /**
         * Primitive ints such as slNo, invNo, pslNo and locId default to 0 when their keys are
         * absent, so a value of 0 cannot be told apart from a missing one.
         */
        @SerializedName("SlNo")
        int slNo;

        public int getSlNo() {
            return slNo;
        }

        public void setSlNo(int slNo) {
            this.slNo = slNo;
        }

        @SerializedName("InvNo")
        int invNo;

        public int getInvNo() {
            return invNo;
        }

        public void setInvNo(int invNo) {
            this.invNo = invNo;
        }

        @SerializedName("PslNo")
        int pslNo;

        public int getPslNo() {
            return pslNo;
        }

        public void setPslNo(int pslNo) {
            this.pslNo = pslNo;
        }

        @SerializedName("LocId")
        int locId;

        public int getLocId() {
            return locId;
        }

        public void setLocId(int locId) {
            this.locId = locId;
        }

        @SerializedName("ModifierCode")
        String modifierCode;

        public String getModifierCode() {
            return modifierCode;
        }

        public void setModifierCode(String modifierCode) {
            this.modifierCode = modifierCode;
        }

        @SerializedName("ModifierName")
        String modifierName;

        public String getModifierName() {
            return modifierName;
        }

        public void setModifierName(String modifierName) {
            this.modifierName = modifierName;
        }


        /**
         * qty and price are boxed Doubles and stay null when omitted; this class derives no total
         * from them and checks no sign or range.
         */
        @SerializedName("Qty")
        Double qty;

        public Double getQty() {
            return qty;
        }

        public void setQty(Double qty) {
            this.qty = qty;
        }

        @SerializedName("Price")
        Double price;

        public Double getPrice() {
            return price;
        }

        public void setPrice(Double price) {
            this.price = price;
        }


        @SerializedName("Description")
        String description;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }


        /**
         * Stored as a raw int; no status values are defined or checked here.
         */
        @SerializedName("KOTStatus")
        int kotStatus;

        public int getKotStatus() {
            return kotStatus;
        }

        public void setKotStatus(int kotStatus) {
            this.kotStatus = kotStatus;
        }

        /**
         * Kept as a String and not parsed into a date type, so its format is whatever the JSON
         * supplies.
         */
        @SerializedName("KOTOrderTime")
        String kotOrderTime;

        public String getKotOrderTime() {
            return kotOrderTime;
        }

        public void setKotOrderTime(String kotOrderTime) {
            this.kotOrderTime = kotOrderTime;
        }

        @SerializedName("TypeCaption")
        String TypeCaption;

        public String getTypeCaption() {
            return TypeCaption;
        }

        public void setTypeCaption(String typeCaption) {
            TypeCaption = typeCaption;
        }

    @Expose
    @SerializedName("ArabicName")
    private String arabicName;
    public String getArabicName() {
        return arabicName;
    }

    public void setArabicName(String arabicName) {
        this.arabicName = arabicName;
    }
}
