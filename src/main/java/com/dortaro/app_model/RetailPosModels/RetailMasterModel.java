/*
 * Describes one retail sales invoice as exchanged in JSON through Gson. The header carries ids,
 * totals per payment kind, rates, flags and names, and it nests a contact, a discount
 * distribution, a loyalty record and a list of line details under their own keys. Each field is
 * tied to its JSON key by @SerializedName, and @Expose marks it for inclusion when Gson is set to
 * honour that annotation. The accessors only read and write fields, so no total is computed or
 * checked here; agreement between the amounts is left to whatever fills the object.
 */
package com.dortaro.app_model.RetailPosModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Fields have package access, so other classes in this package can read or set them directly
 * without going through the accessors.
 */
public class RetailMasterModel {
    /**
     * Unlike the other fields, this name starts with a capital letter. The JSON key comes from the
     * annotation, so renaming the field leaves the wire format unchanged, but the setter relies on
     * the field name differing from its parameter.
     */
    @SerializedName("InvNo")
    @Expose
    int InvNo;

    /**
     * Date and time are kept as raw strings, and nothing here parses them or checks their format,
     * so whatever text the JSON holds passes through unchanged.
     */
    @SerializedName("InvDate")
    @Expose
    String invDate;

    @SerializedName("InvTime")
    @Expose
    String invTime;

    /**
     * Id and code fields are primitive int, so a missing key yields 0, and an absent id cannot be
     * told apart from a real 0.
     */
    @SerializedName("CounterId")
    @Expose
    int counterId;

    @SerializedName("CashierId")
    @Expose
    int cashierId;

    @SerializedName("CounterOpId")
    @Expose
    int counterOpId;

    /**
     * Amounts use boxed Double, so each one is null when its key is absent. Unboxing arithmetic
     * such as getTotCash() + getTotCredit() then throws NullPointerException, so callers must
     * check for null first.
     */
    @SerializedName("TotAmount")
    @Expose
    Double totAmount;

    @SerializedName("TotCash")
    @Expose
    Double totCash;

    @SerializedName("TotCredit")
    @Expose
    Double totCredit;

    @SerializedName("TotCreditCard")
    @Expose
    Double totCreditCard;

    @SerializedName("TotAltCurrency")
    @Expose
    Double totAltCurrency;

    @SerializedName("AltCurrencyId")
    @Expose
    int altCurrencyId;

    @SerializedName("TransNo")
    @Expose
    int transNo;

    @SerializedName("Discount")
    @Expose
    Double discount;

    @SerializedName("ConvRate")
    @Expose
    Double convRate;

    @SerializedName("AmountReceived")
    @Expose
    Double amountReceived;

    @SerializedName("ExchangeRate")
    @Expose
    Double exchangeRate;

    /**
     * Primitive booleans default to false when the key is absent, so an invoice deserialized
     * without HoldFlag reads as not held.
     */
    @SerializedName("HoldFlag")
    @Expose
    boolean holdFlag;

    @SerializedName("SalesType")
    @Expose
    boolean salesType;

    @SerializedName("CustomerId")
    @Expose
    int customerId;

    @SerializedName("ResetNo")
    @Expose
    int resetNo;

    /**
     * The accessors for this field are spelled getcCode and setcCode. Gson ignores them and reads
     * and writes the field directly by reflection, so renaming them would not affect JSON mapping.
     */
    @SerializedName("CCode")
    @Expose
    int cCode;

    @SerializedName("Balance")
    @Expose
    Double balance;

    @SerializedName("DayOpenId")
    @Expose
    int dayOpenId;

    /**
     * TotCredit and TotalCredit are carried as separate keys with separate fields, and nothing in
     * this class relates one value to the other.
     */
    @SerializedName("TotalCredit")
    @Expose
    Double totalCredit;

    @SerializedName("CustomerCode")
    @Expose
    int customerCode;

    @SerializedName("TotalGiftVoucher")
    @Expose
    Double totalGiftVoucher;

    @SerializedName("NationalityCode")
    @Expose
    int nationalityCode;

    @SerializedName("IssueOutType")
    @Expose
    int issueOutType;

    @SerializedName("CreditPeriod")
    @Expose
    int creditPeriod;

    @SerializedName("Status")
    @Expose
    int status;

    @SerializedName("OrderNo")
    @Expose
    int orderNo;

    /**
     * Delivery and DeliveryCharge are likewise independent fields, each filled only from its own
     * key.
     */
    @SerializedName("Delivery")
    @Expose
    Double delivery;

    @SerializedName("RoundAmt")
    @Expose
    Double roundAmt;

    @SerializedName("LocId")
    @Expose
    int locId;

    @SerializedName("TotVatAmt")
    @Expose
    Double totVatAmt;

    @SerializedName("TotOnlinePaymentAmt")
    @Expose
    Double totOnlinePaymentAmt;

    @SerializedName("ProviderId")
    @Expose
    int providerId;

    @SerializedName("CreditNote")
    @Expose
    Double creditNote;

    @SerializedName("CashierName")
    @Expose
    String cashierName;

    @SerializedName("LocationName")
    @Expose
    String locationName;

    @SerializedName("CounterName")
    @Expose
    String counterName;

    /**
     * Gson builds this from the nested object under Contact, and it stays null when the key is
     * absent, so getRetailContactModel can return null.
     */
    @SerializedName("Contact")
    @Expose
    RetailContactModel retailContactModel;

    /**
     * Only a single discount-distribution object is held per invoice, not a list. A JSON array
     * under DiscDistribution would make Gson fail with a syntax error instead of filling this
     * field.
     */
    @SerializedName("DiscDistribution")
    @Expose
    RetailDiscDistributionModel retailDiscDistributionModel;

    /**
     * Filled from the nested Loyalty object and null when that key is missing, so callers must
     * check it before reading loyalty values.
     */
    @SerializedName("Loyalty")
    @Expose
    RetailLoyaltyModel retailLoyaltyModel;

    @SerializedName("DeliveryCharge")
    @Expose
    Double deliveryCharge;

    /**
     * PreDiscount is kept as text while the matching PreDiscountAmount is a Double. The string is
     * stored as received and never converted.
     */
    @SerializedName("PreDiscount")
    @Expose
    String preDiscount;

    @SerializedName("PreDiscountAmount")
    @Expose
    Double preDiscountAmount;

    /**
     * Holds the invoice's line items. It is null when PSalesDetails is absent, while an empty JSON
     * array gives an empty list, so callers looping over it need to tell the two cases apart.
     */
    @SerializedName("PSalesDetails")
    @Expose
    List<RetailSalesDetailsModel> retailSalesDetailsModelList;

    public int getInvNo() {
        return InvNo;
    }

    /**
     * No this. prefix is needed because the field InvNo and the parameter invNo differ in case.
     * Renaming the field to invNo would make this line assign the parameter to itself and leave
     * the field unset.
     */
    public void setInvNo(int invNo) {
        InvNo = invNo;
    }

    public String getInvDate() {
        return invDate;
    }

    public void setInvDate(String invDate) {
        this.invDate = invDate;
    }

    public String getInvTime() {
        return invTime;
    }

    public void setInvTime(String invTime) {
        this.invTime = invTime;
    }

    public int getCounterId() {
        return counterId;
    }

    public void setCounterId(int counterId) {
        this.counterId = counterId;
    }

    public int getCashierId() {
        return cashierId;
    }

    public void setCashierId(int cashierId) {
        this.cashierId = cashierId;
    }

    public int getCounterOpId() {
        return counterOpId;
    }

    public void setCounterOpId(int counterOpId) {
        this.counterOpId = counterOpId;
    }

    public Double getTotAmount() {
        return totAmount;
    }

    public void setTotAmount(Double totAmount) {
        this.totAmount = totAmount;
    }

    public Double getTotCash() {
        return totCash;
    }

    public void setTotCash(Double totCash) {
        this.totCash = totCash;
    }

    public Double getTotCredit() {
        return totCredit;
    }

    public void setTotCredit(Double totCredit) {
        this.totCredit = totCredit;
    }

    public Double getTotCreditCard() {
        return totCreditCard;
    }

    public void setTotCreditCard(Double totCreditCard) {
        this.totCreditCard = totCreditCard;
    }

    public Double getTotAltCurrency() {
        return totAltCurrency;
    }

    public void setTotAltCurrency(Double totAltCurrency) {
        this.totAltCurrency = totAltCurrency;
    }

    public int getAltCurrencyId() {
        return altCurrencyId;
    }

    public void setAltCurrencyId(int altCurrencyId) {
        this.altCurrencyId = altCurrencyId;
    }

    public int getTransNo() {
        return transNo;
    }

    public void setTransNo(int transNo) {
        this.transNo = transNo;
    }

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public Double getConvRate() {
        return convRate;
    }

    public void setConvRate(Double convRate) {
        this.convRate = convRate;
    }

    public Double getAmountReceived() {
        return amountReceived;
    }

    public void setAmountReceived(Double amountReceived) {
        this.amountReceived = amountReceived;
    }

    public Double getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(Double exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public boolean isHoldFlag() {
        return holdFlag;
    }

    public void setHoldFlag(boolean holdFlag) {
        this.holdFlag = holdFlag;
    }

    public boolean isSalesType() {
        return salesType;
    }

    public void setSalesType(boolean salesType) {
        this.salesType = salesType;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public int getResetNo() {
        return resetNo;
    }

    public void setResetNo(int resetNo) {
        this.resetNo = resetNo;
    }

    public int getcCode() {
        return cCode;
    }

    public void setcCode(int cCode) {
        this.cCode = cCode;
    }

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public int getDayOpenId() {
        return dayOpenId;
    }

    public void setDayOpenId(int dayOpenId) {
        this.dayOpenId = dayOpenId;
    }

    public Double getTotalCredit() {
        return totalCredit;
    }

    public void setTotalCredit(Double totalCredit) {
        this.totalCredit = totalCredit;
    }

    public int getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(int customerCode) {
        this.customerCode = customerCode;
    }

    public Double getTotalGiftVoucher() {
        return totalGiftVoucher;
    }

    public void setTotalGiftVoucher(Double totalGiftVoucher) {
        this.totalGiftVoucher = totalGiftVoucher;
    }

    public int getNationalityCode() {
        return nationalityCode;
    }

    public void setNationalityCode(int nationalityCode) {
        this.nationalityCode = nationalityCode;
    }

    public int getIssueOutType() {
        return issueOutType;
    }

    public void setIssueOutType(int issueOutType) {
        this.issueOutType = issueOutType;
    }

    public int getCreditPeriod() {
        return creditPeriod;
    }

    public void setCreditPeriod(int creditPeriod) {
        this.creditPeriod = creditPeriod;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public Double getDelivery() {
        return delivery;
    }

    public void setDelivery(Double delivery) {
        this.delivery = delivery;
    }

    public Double getRoundAmt() {
        return roundAmt;
    }

    public void setRoundAmt(Double roundAmt) {
        this.roundAmt = roundAmt;
    }

    public int getLocId() {
        return locId;
    }

    public void setLocId(int locId) {
        this.locId = locId;
    }

    public Double getTotVatAmt() {
        return totVatAmt;
    }

    public void setTotVatAmt(Double totVatAmt) {
        this.totVatAmt = totVatAmt;
    }

    public Double getTotOnlinePaymentAmt() {
        return totOnlinePaymentAmt;
    }

    public void setTotOnlinePaymentAmt(Double totOnlinePaymentAmt) {
        this.totOnlinePaymentAmt = totOnlinePaymentAmt;
    }

    public int getProviderId() {
        return providerId;
    }

    public void setProviderId(int providerId) {
        this.providerId = providerId;
    }

    public Double getCreditNote() {
        return creditNote;
    }

    public void setCreditNote(Double creditNote) {
        this.creditNote = creditNote;
    }

    public String getCashierName() {
        return cashierName;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getCounterName() {
        return counterName;
    }

    public void setCounterName(String counterName) {
        this.counterName = counterName;
    }

    /**
     * Returns the stored list itself, so adding or removing lines through the result changes this
     * invoice and its serialized PSalesDetails.
     */
    public List<RetailSalesDetailsModel> getRetailSalesDetailsModelList() {
        return retailSalesDetailsModelList;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes the caller makes to that
     * list show up in this invoice.
     */
    public void setRetailSalesDetailsModelList(List<RetailSalesDetailsModel> retailSalesDetailsModelList) {
        this.retailSalesDetailsModelList = retailSalesDetailsModelList;
    }

    /**
     * Returns null when the JSON carried no Contact object and no setter call has filled it.
     */
    public RetailContactModel getRetailContactModel() {
        return retailContactModel;
    }

    public void setRetailContactModel(RetailContactModel retailContactModel) {
        this.retailContactModel = retailContactModel;
    }

    /**
     * Same reference that was deserialized or set, so edits made through it change the nested
     * DiscDistribution object written back out.
     */
    public RetailDiscDistributionModel getRetailDiscDistributionModel() {
        return retailDiscDistributionModel;
    }

    public void setRetailDiscDistributionModel(RetailDiscDistributionModel retailDiscDistributionModel) {
        this.retailDiscDistributionModel = retailDiscDistributionModel;
    }

    public RetailLoyaltyModel getRetailLoyaltyModel() {
        return retailLoyaltyModel;
    }

    public void setRetailLoyaltyModel(RetailLoyaltyModel retailLoyaltyModel) {
        this.retailLoyaltyModel = retailLoyaltyModel;
    }

    /**
     * Returns null, not 0.0, when DeliveryCharge was absent, like every other Double getter here.
     */
    public Double getDeliveryCharge() {
        return deliveryCharge;
    }

    public void setDeliveryCharge(Double deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public String getPreDiscount() {
        return preDiscount;
    }

    public void setPreDiscount(String preDiscount) {
        this.preDiscount = preDiscount;
    }

    /**
     * Returns null when PreDiscountAmount was absent, even if PreDiscount holds text, since the
     * two fields are filled independently.
     */
    public Double getPreDiscountAmount() {
        return preDiscountAmount;
    }

    public void setPreDiscountAmount(Double preDiscountAmount) {
        this.preDiscountAmount = preDiscountAmount;
    }
}
