/*
 * Collects one customer settlement record as a Gson-mapped bean: customer contact details,
 * cashier, counter and day identifiers, invoice and location numbers, and totals split by payment
 * kind. Every field is marked @Expose and tied to a JSON key, and every getter and setter only
 * reads or writes its field. The class holds no logic and enforces no relation among the totals.
 */
package com.dortaro.app_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerSettlementModel {

    @Expose
    @SerializedName("Address")
    String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Expose
    @SerializedName("AreaName")
    String areaName;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    /**
     * Ids such as cashierId, counterOpenId, dayOpenId, invNo and locId are primitive ints and read
     * as 0 when their keys are absent.
     */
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
    @SerializedName("CashierName")
    String cashierName;

    public String getCashierName() {
        return cashierName;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }


    /**
     * Names are stored beside their ids (cashierName with cashierId, counterName with
     * counterOpenId), but nothing here keeps each pair in step.
     */
    @Expose
    @SerializedName("CounterName")
    String counterName;

    public String getCounterName() {
        return counterName;
    }

    public void setCounterName(String counterName) {
        this.counterName = counterName;
    }

    @Expose
    @SerializedName("CounterOpenId")
    int counterOpenId;

    public int getCounterOpenId() {
        return counterOpenId;
    }

    public void setCounterOpenId(int counterOpenId) {
        this.counterOpenId = counterOpenId;
    }


    /**
     * Card and voucher numbers are Strings, so leading zeros and non-digit characters are kept
     * exactly as received.
     */
    @Expose
    @SerializedName("CreditCardNo")
    String creditCardNo;

    public String getCreditCardNo() {
        return creditCardNo;
    }

    public void setCreditCardNo(String creditCardNo) {
        this.creditCardNo = creditCardNo;
    }

    @Expose
    @SerializedName("CustomerName")
    String customerName;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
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

    @Expose
    @SerializedName("GiftVoucherNo")
    String giftVoucherNo;

    public String getGiftVoucherNo() {
        return giftVoucherNo;
    }

    public void setGiftVoucherNo(String giftVoucherNo) {
        this.giftVoucherNo = giftVoucherNo;
    }

    @Expose
    @SerializedName("InvNo")
    int invNo;

    public int getInvNo() {
        return invNo;
    }

    public void setInvNo(int invNo) {
        this.invNo = invNo;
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
    @SerializedName("PhoneNo")
    String phoneNo;

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    /**
     * totAmount is not checked against the per-method totals below; for example, totCash 50.0 and
     * totCreditCard 30.0 with totAmount 100.0 are accepted as they are.
     */
    @Expose
    @SerializedName("TotAmount")
    Double totAmount;

    public Double getTotAmount() {
        return totAmount;
    }

    public void setTotAmount(Double totAmount) {
        this.totAmount = totAmount;
    }

    /**
     * Each Tot field is a boxed Double that stays null when its key is missing, so summing them
     * needs null handling to avoid a NullPointerException on unboxing.
     */
    @Expose
    @SerializedName("TotCash")
    Double totCash;

    public Double getTotCash() {
        return totCash;
    }

    public void setTotCash(Double totCash) {
        this.totCash = totCash;
    }


    @Expose
    @SerializedName("TotCreditCard")
    Double totCreditCard;

    public Double getTotCreditCard() {
        return totCreditCard;
    }

    public void setTotCreditCard(Double totCreditCard) {
        this.totCreditCard = totCreditCard;
    }

    @Expose
    @SerializedName("TotGiftVoucher")
    Double totGiftVoucher;

    public Double getTotGiftVoucher() {
        return totGiftVoucher;
    }

    public void setTotGiftVoucher(Double totGiftVoucher) {
        this.totGiftVoucher = totGiftVoucher;
    }

    @Expose
    @SerializedName("TotPayLater")
    Double totPayLater;

    public Double getTotPayLater() {
        return totPayLater;
    }

    public void setTotPayLater(Double totPayLater) {
        this.totPayLater = totPayLater;
    }

    @Expose
    @SerializedName("TotSecurityDeposit")
    Double totSecurityDeposit;

    public Double getTotSecurityDeposit() {
        return totSecurityDeposit;
    }

    public void setTotSecurityDeposit(Double totSecurityDeposit) {
        this.totSecurityDeposit = totSecurityDeposit;
    }

}
