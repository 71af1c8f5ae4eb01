/*
 * Gson maps the JSON keys named in @SerializedName onto the fields of a combo item, and the
 * getters and setters pass them on unchanged; a key missing from the JSON leaves its field null.
 */
package com.dortaro.app_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One item of a combo line; its PrinterDetails is used when the combo line has none.
 */
public class ComboSalesDetail {

    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("ArabicName")
    @Expose
    private String arabicName;
    /**
     * Qty is a boxed Double, so it is null when the key is absent and unboxing it then throws.
     */
    @SerializedName("Qty")
    @Expose
    private Double qty;
    @SerializedName("PrinterDetails")
    @Expose
    private PrinterDetailsModel printerDetailsModel;
    /**
     * Stays null, not empty, when the JSON has no ComboModifierSalesList key, so a reader checks
     * for null before iterating.
     */
    @SerializedName("ComboModifierSalesList")
    @Expose
    private List<ComboModifierSales> comboModifierSalesList = null;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArabicName() {
        return arabicName;
    }

    public void setArabicName(String arabicName) {
        this.arabicName = arabicName;
    }

    public Double getQty() {
        return qty;
    }

    public void setQty(Double qty) {
        this.qty = qty;
    }

    public PrinterDetailsModel getPrinterDetailsModel() {
        return printerDetailsModel;
    }

    public void setPrinterDetailsModel(PrinterDetailsModel printerDetailsModel) {
        this.printerDetailsModel = printerDetailsModel;
    }

    public List<ComboModifierSales> getComboModifierSalesList() {
        return comboModifierSalesList;
    }

    public void setComboModifierSalesList(List<ComboModifierSales> comboModifierSalesList) {
        this.comboModifierSalesList = comboModifierSalesList;
    }

}
