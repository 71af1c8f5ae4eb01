/*
 * Gson builds one sales line from JSON, mapping scalar keys onto fields and the nested arrays onto
 * lists of KitchenNotes, ModifierSalesModel, ComboSalesDetail and TaxDetailsModel objects. Print
 * code reads the line through the getters, and the setters store values exactly as given; nothing
 * here computes, checks or defaults a value.
 */
package com.dortaro.app_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One line of a sale or KOT. PrinterDetails names the kitchen printer of the line
 * (KOTPrint sends the line there); absent keys stay null, and the lists stay null when
 * their keys are missing.
 */
public class SalesDetail {

    /**
     * ItemName and ArabicName are two names of the same line, each from its own key, and either
     * may be null.
     */
    @SerializedName("ItemName")
    @Expose
    private String itemName;
    @SerializedName("ArabicName")
    @Expose
    private String arabicName;
    /**
     * Qty, Amount, ActualRate and Discount are boxed Doubles; any of them is null when its key is
     * missing, so arithmetic that unboxes them throws on such a line.
     */
    @SerializedName("Qty")
    @Expose
    private Double qty;
    @SerializedName("Amount")
    @Expose
    private Double amount;
    @SerializedName("ActualRate")
    @Expose
    private Double actualRate;
    /**
     * Discount and DiscountName come from separate keys, so either may be present without the
     * other.
     */
    @SerializedName("Discount")
    @Expose
    private Double discount;
    @SerializedName("DiscountName")
    @Expose
    private String discountName;
    /**
     * SeatNo is an Integer, null for a line without that key.
     */
    @SerializedName("SeatNo")
    @Expose
    private Integer seatNo;
    @SerializedName("BatchNo")
    @Expose
    private String batchNo;
    /**
     * TypeCaption and BatchNo are carried as strings as given; nothing here interprets them.
     */
    @SerializedName("TypeCaption")
    @Expose
    private String typeCaption;
    /**
     * PrinterName is a plain string kept beside PrinterDetails; the two come from different keys
     * and nothing here ties them together.
     */
    @SerializedName("PrinterName")
    @Expose
    private String printerName;
    /**
     * A nested PrinterDetailsModel, so its type, address and details come from the object under
     * this key.
     */
    @SerializedName("PrinterDetails")
    @Expose
    private PrinterDetailsModel printerDetailsModel;
    @SerializedName("KitchenNotes")
    @Expose
    private List<KitchenNotes> kitchenNotes = null;
    @SerializedName("ModifierSalesModelList")
    @Expose
    private List<ModifierSalesModel> modifierSalesModelList = null;
    /**
     * Each combo item is a ComboSalesDetail with its own quantity, modifiers and printer.
     */
    @SerializedName("ComboSalesDetails")
    @Expose
    private List<ComboSalesDetail> comboSalesDetails = null;
    /**
     * Each entry is a TaxDetailsModel whose amount is a BigDecimal, unlike the Double amounts of
     * the line itself.
     */
    @SerializedName("TaxDetailsList")
    @Expose
    private List<TaxDetailsModel> taxDetailsList = null;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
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

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Double getActualRate() {
        return actualRate;
    }

    public void setActualRate(Double actualRate) {
        this.actualRate = actualRate;
    }

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public String getDiscountName() {
        return discountName;
    }

    public void setDiscountName(String discountName) {
        this.discountName = discountName;
    }

    public Integer getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(Integer seatNo) {
        this.seatNo = seatNo;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getTypeCaption() {
        return typeCaption;
    }

    public void setTypeCaption(String typeCaption) {
        this.typeCaption = typeCaption;
    }

    public String getPrinterName() {
        return printerName;
    }

    public void setPrinterName(String printerName) {
        this.printerName = printerName;
    }

    public PrinterDetailsModel getPrinterDetailsModel() {
        return printerDetailsModel;
    }

    public void setPrinterDetailsModel(PrinterDetailsModel printerDetailsModel) {
        this.printerDetailsModel = printerDetailsModel;
    }

    public List<KitchenNotes> getKitchenNotes() {
        return kitchenNotes;
    }

    public void setKitchenNotes(List<KitchenNotes> kitchenNotes) {
        this.kitchenNotes = kitchenNotes;
    }

    public List<ModifierSalesModel> getModifierSalesModelList() {
        return modifierSalesModelList;
    }

    public void setModifierSalesModelList(List<ModifierSalesModel> modifierSalesModelList) {
        this.modifierSalesModelList = modifierSalesModelList;
    }

    public List<ComboSalesDetail> getComboSalesDetails() {
        return comboSalesDetails;
    }

    public void setComboSalesDetails(List<ComboSalesDetail> comboSalesDetails) {
        this.comboSalesDetails = comboSalesDetails;
    }

    public List<TaxDetailsModel> getTaxDetailsList() {
        return taxDetailsList;
    }

    public void setTaxDetailsList(List<TaxDetailsModel> taxDetailsList) {
        this.taxDetailsList = taxDetailsList;
    }

}
