/*
 * Holds one cash-in or cash-out record as a Gson-mapped bean. Each field is bound to a JSON key by
 * @SerializedName and marked @Expose, and each getter and setter only reads or writes its own
 * field, with no checks or derived values. For example, parsing {"Amount": 12.5} gives amount
 * 12.5, leaves every int field at 0 and leaves cashier and paidTo null.
 */
package com.dortaro.app_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CashInOrOutModel {

    @Expose
    @SerializedName("Amount")
    Double amount;

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    @Expose
    @SerializedName("Cashier")
    String cashier;

    public String getCashier() {
        return cashier;
    }

    public void setCashier(String cashier) {
        this.cashier = cashier;
    }

    @Expose
    @SerializedName("CashierId")
    int cashierId;

    public int getCashierId() {
        return cashierId;
    }

    public void setCashierId(int cashierId) {
        this.cashierId = cashierId;
    }

    @Expose
    @SerializedName("CounterId")
    int counterId;

    public int getCounterId() {
        return counterId;
    }

    public void setCounterId(int counterId) {
        this.counterId = counterId;
    }

    @Expose
    @SerializedName("CounterOpId")
    int counterOpId;

    public int getCounterOpId() {
        return counterOpId;
    }

    public void setCounterOpId(int counterOpId) {
        this.counterOpId = counterOpId;
    }


    @Expose
    @SerializedName("DayOpenId")
    int dayOpenId;

    public int getDayOpenId() {
        return dayOpenId;
    }

    public void setDayOpenId(int dayOpenId) {
        this.dayOpenId = dayOpenId;
    }

    /**
     * Mapped to lowercase "id", unlike the PascalCase keys around it; Gson matches names
     * case-sensitively, so a payload that sends "Id" leaves this field at 0.
     */
    @Expose
    @SerializedName("id")
    int Id;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }


    @Expose
    @SerializedName("LocId")
    int locId;

    public int getLocId() {
        return locId;
    }

    public void setLocId(int locId) {
        this.locId = locId;
    }

    @Expose
    @SerializedName("PaidTo")
    String paidTo;

    public String getPaidTo() {
        return paidTo;
    }

    public void setPaidTo(String paidTo) {
        this.paidTo = paidTo;
    }


    @Expose
    @SerializedName("ShiftNo")
    int shiftNo;

    public int getShiftNo() {
        return shiftNo;
    }

    public void setShiftNo(int shiftNo) {
        this.shiftNo = shiftNo;
    }

    /**
     * Kept as a raw int code; this class gives it no meaning or range and passes the value through
     * as received.
     */
    @Expose
    @SerializedName("Type")
    int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {this.type = type;
    }
}
