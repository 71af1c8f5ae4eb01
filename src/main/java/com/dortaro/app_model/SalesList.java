/*
 * Gson reads one row of a sales list: an item name, its category name, a quantity and an amount,
 * each from its @SerializedName key.
 */
package com.dortaro.app_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SalesList {

    @SerializedName("ItemName")
    @Expose
    private String itemName;
    @SerializedName("CategoryName")
    @Expose
    private String categoryName;
    /**
     * Qty and Amount are boxed Doubles, null when missing, so code that sums them must check
     * before unboxing.
     */
    @SerializedName("Qty")
    @Expose
    private Double qty;
    @SerializedName("Amount")
    @Expose
    private Double amount;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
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

}
