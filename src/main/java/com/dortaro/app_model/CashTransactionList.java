/*
 * Carries cash-in and cash-out summary values as a Gson-mapped bean, with each private field bound
 * to a JSON key and marked @Expose. The accessors only copy a field in or out. Several names end
 * in List, but each field holds a single String, Double or Integer, not a collection.
 */
package com.dortaro.app_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CashTransactionList {

    @SerializedName("CashInList")
    @Expose
    private String cashInList;
    @SerializedName("CashOutList")
    @Expose
    private String cashOutList;
    /**
     * The boxed Double and Integer fields stay null when their key is missing, so an absent count
     * differs from a count of 0, and unboxing a null value throws.
     */
    @SerializedName("CashOutAmountList")
    @Expose
    private Double cashOutAmountList;
    /**
     * The key is spelled "CashOutListcount" with a lowercase c; Gson matching is case-sensitive,
     * so the JSON must use exactly this spelling.
     */
    @SerializedName("CashOutListcount")
    @Expose
    private Integer cashOutListcount;

    @SerializedName("CashInAmountList")
    @Expose
    private Double cashInAmountList;
    @SerializedName("CashInListcount")
    @Expose
    private Integer cashInListcount;

    public String getCashInList() {
        return cashInList;
    }

    public void setCashInList(String cashInList) {
        this.cashInList = cashInList;
    }

    public String getCashOutList() {
        return cashOutList;
    }

    public void setCashOutList(String cashOutList) {
        this.cashOutList = cashOutList;
    }
    public Double getCashOutAmountList() {
        return cashOutAmountList;
    }

    public void setCashOutAmountList(Double cashOutAmountList) {
        this.cashOutAmountList = cashOutAmountList;
    }

    public Double getCashInAmountList() {
        return cashInAmountList;
    }

    public void setCashInAmountList(Double cashInAmountList) {
        this.cashInAmountList = cashInAmountList;
    }

    public Integer getCashOutListcount() {
        return cashOutListcount;
    }

    public void setCashOutListcount(Integer cashOutListcount) {
        this.cashOutListcount = cashOutListcount;
    }

    public Integer getCashInListcount() {
        return cashInListcount;
    }

    public void setCashInListcount(Integer cashInListcount) {
        this.cashInListcount = cashInListcount;
    }
}
