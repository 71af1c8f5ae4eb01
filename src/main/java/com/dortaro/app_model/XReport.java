/*
 * Carries one report's totals as a plain Gson data holder. Each field is bound by @SerializedName
 * to a fixed JSON key, so parsing a response fills the fields and serializing writes them back
 * under the same keys. Nested lists hold rows of other model types, including WaiterListModel for
 * per-waiter figures. Nothing is computed or checked: every method returns a field or replaces it,
 * so totals, counts and lists stay exactly as the JSON or a caller supplied them. Every numeric
 * field is boxed, so a key missing from the JSON reads back as null rather than zero.
 */
package com.dortaro.app_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class XReport {

    @SerializedName("Title")
    @Expose
    private String title;
    /**
     * Both date values are kept as raw strings with no parsing, so their format is whatever the
     * JSON holds and any caller needing a date must parse it itself.
     */
    @SerializedName("DayOpenDate")
    @Expose
    private String dayOpenDate;
    @SerializedName("DateAndTime")
    @Expose
    private String dateAndTime;
    /**
     * A JSON value of 3 gives shiftNo 3, while a fractional value such as 3.5 makes Gson fail on
     * this Integer field rather than round it.
     */
    @SerializedName("ShiftNo")
    @Expose
    private Integer shiftNo;
    @SerializedName("Counter")
    @Expose
    private String counter;
    @SerializedName("Cashier")
    @Expose
    private String cashier;
    /**
     * Counts and amounts come in pairs, such as cancelled bills and their total; each is filled
     * from its own key, so a count of 2 with a null or zero amount is accepted and nothing ties
     * one to the other.
     */
    @SerializedName("TotalCancelBill")
    @Expose
    private Integer totalCancelBill;
    @SerializedName("TotalAmtCancelBill")
    @Expose
    private Double totalAmtCancelBill;
    @SerializedName("TotalHeldBill")
    @Expose
    private Integer totalHeldBill;
    @SerializedName("TotalAmtHeldBill")
    @Expose
    private Double totalAmtHeldBill;
    @SerializedName("TotalVoidSalesBill")
    @Expose
    private Integer totalVoidSalesBill;
    @SerializedName("TotalAmtVoidSalesBill")
    @Expose
    private Double totalAmtVoidSalesBill;
    @SerializedName("TotalDineInBill")
    @Expose
    private Integer totalDineInBill;
    @SerializedName("TotalAmtDineInBill")
    @Expose
    private Double totalAmtDineInBill;
    @SerializedName("TotalTakeAwayBill")
    @Expose
    private Integer totalTakeAwayBill;
    @SerializedName("TotalAmtTakeAwayBill")
    @Expose
    private Double totalAmtTakeAwayBill;
    @SerializedName("TotalDeliveryBill")
    @Expose
    private Integer totalDeliveryBill;
    @SerializedName("TotalAmtDeliveryBill")
    @Expose
    private Double totalAmtDeliveryBill;
    /**
     * Lists start as null, the same as the default, and stay null when the key is absent, while an
     * empty JSON array gives an empty list, so code iterating any list here must handle both
     * cases.
     */
    @SerializedName("PaymentList")
    @Expose
    private List<XReportPaymentList> paymentList = null;
    /**
     * closeCash is read from its own key and is not derived from opCash plus collections, so
     * changing one never changes the other.
     */
    @SerializedName("OpCash")
    @Expose
    private Double opCash;
    @SerializedName("CloseCash")
    @Expose
    private Double closeCash;
    @SerializedName("TotAmount")
    @Expose
    private Double totAmount;
    @SerializedName("Cash")
    @Expose
    private Double cash;
    @SerializedName("CreditCard")
    @Expose
    private Double creditCard;
    @SerializedName("Credit")
    @Expose
    private Double credit;
    @SerializedName("Discount")
    @Expose
    private Double discount;
    @SerializedName("AmountReceived")
    @Expose
    private Double amountReceived;
    @SerializedName("TotalGiftVoucher")
    @Expose
    private Double totalGiftVoucher;
    @SerializedName("TotOnlinePayment")
    @Expose
    private Double totOnlinePayment;
    @SerializedName("TotalVat")
    @Expose
    private Double totalVat;
    @SerializedName("DeliveryCharges")
    @Expose
    private Double deliveryCharges;
    @SerializedName("TotSecurityDeposit")
    @Expose
    private Double totSecurityDeposit;
    @SerializedName("TotPayLater")
    @Expose
    private Double totPayLater;
    @SerializedName("SalesList")
    @Expose
    private List<SalesList> salesList = null;
    @SerializedName("TotalPAX")
    @Expose
    private Integer totalPAX;
    @SerializedName("TotalAmtPAX")
    @Expose
    private Double totalAmtPAX;
    @SerializedName("AmountList")
    @Expose
    private List<AmountList> amountList = null;
    /**
     * The two denomination lists come from different keys into different element types, so filling
     * one never fills the other.
     */
    @SerializedName("DenominationList")
    @Expose
    private List<DenominationList> denominationList = null;
    @SerializedName("OpDenominationList")
    @Expose
    private List<OpDenominationList> opDenominationList = null;
    @SerializedName("CashCount")
    @Expose
    private Double cashCount;
    @SerializedName("TotCreditCardOthers")
    @Expose
    private Double totCreditCardOthers;
    @SerializedName("TotCreditCardMaestro")
    @Expose
    private Double totCreditCardMaestro;
    @SerializedName("TotCreditCardVisa")
    @Expose
    private Double totCreditCardVisa;
    @SerializedName("TotCashCollection")
    @Expose
    private Double totCashCollection;
    @SerializedName("TotPLCollected")
    @Expose
    private Double totPLCollected;
    @SerializedName("TotSDReturned")
    @Expose
    private Double totSDReturned;
    /**
     * Both keys hold JSON arrays despite their singular names, and each element is parsed by its
     * own model class.
     */
    @SerializedName("PredefinedDiscount")
    @Expose
    private List<PredefinedDiscount> predefinedDiscount = null;
    @SerializedName("ProviderType")
    @Expose
    private List<ProviderType> providerType = null;
    @SerializedName("TotCreditCardAmex")
    @Expose
    private Double totCreditCardAmex;
    @SerializedName("WastageItems")
    @Expose
    private List<WastageItem> wastageItems = null;
    /**
     * The card counts are Integer while the matching card amounts are Double; a JSON pair of 120.5
     * and 3 is stored as given, with no check that they agree.
     */
    @SerializedName("TotCreditCardOthersCount")
    @Expose
    private Integer totCreditCardOthersCount;
    @SerializedName("TotCreditCardMaestroCount")
    @Expose
    private Integer totCreditCardMaestroCount;
    @SerializedName("TotCreditCardVisaCount")
    @Expose
    private Integer totCreditCardVisaCount;
    @SerializedName("TotCreditCardAmexCount")
    @Expose
    private Integer totCreditCardAmexCount;
    @SerializedName("CashIn")
    @Expose
    private Double cashIn;
    @SerializedName("CashOut")
    @Expose
    private Double cashOut;
    /**
     * These two counts are Double, unlike the Integer card counts, so a JSON value of 4 reads back
     * as 4.0 and a fractional value is accepted.
     */
    @SerializedName("CashOutCount")
    @Expose
    private Double cashOutCount;
    @SerializedName("CashInCount")
    @Expose
    private Double cashInCount;
    @SerializedName("CashTransactionList")
    @Expose
    private List<CashTransactionList> cashTransactionList = null;
    /**
     * The JSON key Currency_Master differs from the Java name; renaming the field does not affect
     * parsing, but the annotation string must match the key exactly or this list stays null.
     */
    @SerializedName("Currency_Master")
    @Expose
    private List<CurrencyModel> currencyModels = null;
    /**
     * These identifiers are Integer, so compare them with equals: == compares references, and two
     * separately boxed values of 200 can compare unequal.
     */
    @SerializedName("LocId")
    @Expose
    private Integer locId;
    @SerializedName("DayOpenId")
    @Expose
    private Integer dayOpenId;
    @SerializedName("CounterOpId")
    @Expose
    private Integer counterOpId;
    /**
     * Report-level tips are read from their own key and are independent of the tips in each
     * WaiterListModel row; nothing here sums the rows into this value.
     */
    @SerializedName("Tips")
    @Expose
    private Double tips;
    @SerializedName("TotAltCurrency")
    @Expose
    private Double totAltCurrency;
    /**
     * Each element of the WaiterList array is parsed with WaiterListModel's own key names, so its
     * int invoice count defaults to 0 while its Doubles default to null.
     */
    @SerializedName("WaiterList")
    @Expose
    private List<WaiterListModel> waiterListModels = null;

    /**
     * Accessors are not in field order; this has no effect on JSON, since Gson reads and writes
     * the fields directly rather than through these methods. The list itself is returned, not a
     * copy, so a caller's edits change this report.
     */
    public List<CurrencyModel> getCurrencyModels() {
        return currencyModels;
    }

    /**
     * Stores the caller's reference as is, so later changes to that list show through the getter,
     * and passing null clears it.
     */
    public void setCurrencyModels(List<CurrencyModel> currencyModels) {
        this.currencyModels = currencyModels;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDayOpenDate() {
        return dayOpenDate;
    }

    public void setDayOpenDate(String dayOpenDate) {
        this.dayOpenDate = dayOpenDate;
    }

    public String getDateAndTime() {
        return dateAndTime;
    }

    public void setDateAndTime(String dateAndTime) {
        this.dateAndTime = dateAndTime;
    }

    /**
     * Returns null when ShiftNo was absent; assigning that to an int unboxes it and throws
     * NullPointerException, and the same holds for every Integer and Double getter here.
     */
    public Integer getShiftNo() {
        return shiftNo;
    }

    public void setShiftNo(Integer shiftNo) {
        this.shiftNo = shiftNo;
    }

    public String getCounter() {
        return counter;
    }

    public void setCounter(String counter) {
        this.counter = counter;
    }

    public String getCashier() {
        return cashier;
    }

    public void setCashier(String cashier) {
        this.cashier = cashier;
    }

    public Integer getTotalCancelBill() {
        return totalCancelBill;
    }

    public void setTotalCancelBill(Integer totalCancelBill) {
        this.totalCancelBill = totalCancelBill;
    }

    public Double getTotalAmtCancelBill() {
        return totalAmtCancelBill;
    }

    public void setTotalAmtCancelBill(Double totalAmtCancelBill) {
        this.totalAmtCancelBill = totalAmtCancelBill;
    }

    public Integer getTotalHeldBill() {
        return totalHeldBill;
    }

    public void setTotalHeldBill(Integer totalHeldBill) {
        this.totalHeldBill = totalHeldBill;
    }

    public Double getTotalAmtHeldBill() {
        return totalAmtHeldBill;
    }

    public void setTotalAmtHeldBill(Double totalAmtHeldBill) {
        this.totalAmtHeldBill = totalAmtHeldBill;
    }

    public Integer getTotalDineInBill() {
        return totalDineInBill;
    }

    public void setTotalDineInBill(Integer totalDineInBill) {
        this.totalDineInBill = totalDineInBill;
    }

    public Double getTotalAmtDineInBill() {
        return totalAmtDineInBill;
    }

    public void setTotalAmtDineInBill(Double totalAmtDineInBill) {
        this.totalAmtDineInBill = totalAmtDineInBill;
    }

    public Integer getTotalTakeAwayBill() {
        return totalTakeAwayBill;
    }

    public void setTotalTakeAwayBill(Integer totalTakeAwayBill) {
        this.totalTakeAwayBill = totalTakeAwayBill;
    }

    public Double getTotalAmtTakeAwayBill() {
        return totalAmtTakeAwayBill;
    }

    public void setTotalAmtTakeAwayBill(Double totalAmtTakeAwayBill) {
        this.totalAmtTakeAwayBill = totalAmtTakeAwayBill;
    }

    public Integer getTotalDeliveryBill() {
        return totalDeliveryBill;
    }

    public void setTotalDeliveryBill(Integer totalDeliveryBill) {
        this.totalDeliveryBill = totalDeliveryBill;
    }

    public Double getTotalAmtDeliveryBill() {
        return totalAmtDeliveryBill;
    }

    public void setTotalAmtDeliveryBill(Double totalAmtDeliveryBill) {
        this.totalAmtDeliveryBill = totalAmtDeliveryBill;
    }

    /**
     * Returns null, not an empty list, when PaymentList was missing from the JSON.
     */
    public List<XReportPaymentList> getPaymentList() {
        return paymentList;
    }

    public void setPaymentList(List<XReportPaymentList> paymentList) {
        this.paymentList = paymentList;
    }

    public Double getOpCash() {
        return opCash;
    }

    public void setOpCash(Double opCash) {
        this.opCash = opCash;
    }

    public Double getCloseCash() {
        return closeCash;
    }

    public void setCloseCash(Double closeCash) {
        this.closeCash = closeCash;
    }

    /**
     * Returned as stored; it is not recomputed from cash, creditCard, credit or the other tender
     * fields, so it can differ from their sum.
     */
    public Double getTotAmount() {
        return totAmount;
    }

    public void setTotAmount(Double totAmount) {
        this.totAmount = totAmount;
    }

    public Double getCash() {
        return cash;
    }

    public void setCash(Double cash) {
        this.cash = cash;
    }

    public Double getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(Double creditCard) {
        this.creditCard = creditCard;
    }

    public Double getCredit() {
        return credit;
    }

    public void setCredit(Double credit) {
        this.credit = credit;
    }

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public Double getAmountReceived() {
        return amountReceived;
    }

    public void setAmountReceived(Double amountReceived) {
        this.amountReceived = amountReceived;
    }

    public Double getTotalGiftVoucher() {
        return totalGiftVoucher;
    }

    public void setTotalGiftVoucher(Double totalGiftVoucher) {
        this.totalGiftVoucher = totalGiftVoucher;
    }

    public Double getTotOnlinePayment() {
        return totOnlinePayment;
    }

    public void setTotOnlinePayment(Double totOnlinePayment) {
        this.totOnlinePayment = totOnlinePayment;
    }

    public Double getTotalVat() {
        return totalVat;
    }

    public void setTotalVat(Double totalVat) {
        this.totalVat = totalVat;
    }

    public Double getDeliveryCharges() {
        return deliveryCharges;
    }

    public void setDeliveryCharges(Double deliveryCharges) {
        this.deliveryCharges = deliveryCharges;
    }

    public Double getTotSecurityDeposit() {
        return totSecurityDeposit;
    }

    public void setTotSecurityDeposit(Double totSecurityDeposit) {
        this.totSecurityDeposit = totSecurityDeposit;
    }

    public Double getTotPayLater() {
        return totPayLater;
    }

    public void setTotPayLater(Double totPayLater) {
        this.totPayLater = totPayLater;
    }

    /**
     * Elements are SalesList objects exactly as parsed, in JSON array order.
     */
    public List<SalesList> getSalesList() {
        return salesList;
    }

    public void setSalesList(List<SalesList> salesList) {
        this.salesList = salesList;
    }

    public Integer getTotalPAX() {
        return totalPAX;
    }

    public void setTotalPAX(Integer totalPAX) {
        this.totalPAX = totalPAX;
    }

    public Double getTotalAmtPAX() {
        return totalAmtPAX;
    }

    public void setTotalAmtPAX(Double totalAmtPAX) {
        this.totalAmtPAX = totalAmtPAX;
    }

    public List<AmountList> getAmountList() {
        return amountList;
    }

    public void setAmountList(List<AmountList> amountList) {
        this.amountList = amountList;
    }

    public List<DenominationList> getDenominationList() {
        return denominationList;
    }

    public void setDenominationList(List<DenominationList> denominationList) {
        this.denominationList = denominationList;
    }

    public List<OpDenominationList> getOpDenominationList() {
        return opDenominationList;
    }

    public void setOpDenominationList(List<OpDenominationList> opDenominationList) {
        this.opDenominationList = opDenominationList;
    }

    /**
     * No method here compares cashCount with closeCash or with the denomination lists.
     */
    public Double getCashCount() {
        return cashCount;
    }

    public void setCashCount(Double cashCount) {
        this.cashCount = cashCount;
    }

    public Double getTotCreditCardOthers() {
        return totCreditCardOthers;
    }

    public void setTotCreditCardOthers(Double totCreditCardOthers) {
        this.totCreditCardOthers = totCreditCardOthers;
    }

    public Double getTotCreditCardMaestro() {
        return totCreditCardMaestro;
    }

    public void setTotCreditCardMaestro(Double totCreditCardMaestro) {
        this.totCreditCardMaestro = totCreditCardMaestro;
    }

    public Double getTotCreditCardVisa() {
        return totCreditCardVisa;
    }

    public void setTotCreditCardVisa(Double totCreditCardVisa) {
        this.totCreditCardVisa = totCreditCardVisa;
    }

    public Double getTotCashCollection() {
        return totCashCollection;
    }

    public void setTotCashCollection(Double totCashCollection) {
        this.totCashCollection = totCashCollection;
    }

    public Double getTotPLCollected() {
        return totPLCollected;
    }

    public void setTotPLCollected(Double totPLCollected) {
        this.totPLCollected = totPLCollected;
    }

    public Double getTotSDReturned() {
        return totSDReturned;
    }

    public void setTotSDReturned(Double totSDReturned) {
        this.totSDReturned = totSDReturned;
    }

    public List<PredefinedDiscount> getPredefinedDiscount() {
        return predefinedDiscount;
    }

    public void setPredefinedDiscount(List<PredefinedDiscount> predefinedDiscount) {
        this.predefinedDiscount = predefinedDiscount;
    }

    public List<ProviderType> getProviderType() {
        return providerType;
    }

    public void setProviderType(List<ProviderType> providerType) {
        this.providerType = providerType;
    }

    public Double getTotCreditCardAmex() {
        return totCreditCardAmex;
    }

    public void setTotCreditCardAmex(Double totCreditCardAmex) {
        this.totCreditCardAmex = totCreditCardAmex;
    }

    public List<WastageItem> getWastageItems() {
        return wastageItems;
    }

    public void setWastageItems(List<WastageItem> wastageItems) {
        this.wastageItems = wastageItems;
    }

    /**
     * Each card count is stored separately from its amount, so setting one never updates the
     * other.
     */
    public Integer getTotCreditCardOthersCount() {
        return totCreditCardOthersCount;
    }

    public void setTotCreditCardOthersCount(Integer totCreditCardOthersCount) {
        this.totCreditCardOthersCount = totCreditCardOthersCount;
    }

    public Integer getTotCreditCardMaestroCount() {
        return totCreditCardMaestroCount;
    }

    public void setTotCreditCardMaestroCount(Integer totCreditCardMaestroCount) {
        this.totCreditCardMaestroCount = totCreditCardMaestroCount;
    }

    public Integer getTotCreditCardVisaCount() {
        return totCreditCardVisaCount;
    }

    public void setTotCreditCardVisaCount(Integer totCreditCardVisaCount) {
        this.totCreditCardVisaCount = totCreditCardVisaCount;
    }

    public Integer getTotCreditCardAmexCount() {
        return totCreditCardAmexCount;
    }

    public void setTotCreditCardAmexCount(Integer totCreditCardAmexCount) {
        this.totCreditCardAmexCount = totCreditCardAmexCount;
    }

    public Double getCashIn() {
        return cashIn;
    }

    public void setCashIn(Double cashIn) {
        this.cashIn = cashIn;
    }

    public Double getCashOut() {
        return cashOut;
    }

    public void setCashOut(Double cashOut) {
        this.cashOut = cashOut;
    }

    /**
     * Returns a Double, unlike the Integer card-count getters, so callers unboxing it need a
     * double rather than an int.
     */
    public Double getCashOutCount() {
        return cashOutCount;
    }

    public void setCashOutCount(Double cashOutCount) {
        this.cashOutCount = cashOutCount;
    }

    public Double getCashInCount() {
        return cashInCount;
    }

    public void setCashInCount(Double cashInCount) {
        this.cashInCount = cashInCount;
    }

    public List<CashTransactionList> getCashTransactionList() {
        return cashTransactionList;
    }

    public void setCashTransactionList(List<CashTransactionList> cashTransactionList) {
        this.cashTransactionList = cashTransactionList;
    }

    /**
     * Null when LocId was absent, which differs from a location id of 0.
     */
    public Integer getLocId() {
        return locId;
    }

    public void setLocId(Integer locId) {
        this.locId = locId;
    }

    public Integer getDayOpenId() {
        return dayOpenId;
    }

    public void setDayOpenId(Integer dayOpenId) {
        this.dayOpenId = dayOpenId;
    }

    public Integer getCounterOpId() {
        return counterOpId;
    }

    public void setCounterOpId(Integer counterOpId) {
        this.counterOpId = counterOpId;
    }

    /**
     * Void-sale accessors sit apart from the other bill pairs, but like them they only read and
     * replace their fields.
     */
    public Integer getTotalVoidSalesBill() {
        return totalVoidSalesBill;
    }

    public void setTotalVoidSalesBill(Integer totalVoidSalesBill) {
        this.totalVoidSalesBill = totalVoidSalesBill;
    }

    public Double getTotalAmtVoidSalesBill() {
        return totalAmtVoidSalesBill;
    }

    public void setTotalAmtVoidSalesBill(Double totalAmtVoidSalesBill) {
        this.totalAmtVoidSalesBill = totalAmtVoidSalesBill;
    }

    public Double getTips() {
        return tips;
    }

    public void setTips(Double tips) {
        this.tips = tips;
    }

    /**
     * Read only from TotAltCurrency; nothing derives it from the currency list.
     */
    public Double getTotAltCurrency() {
        return totAltCurrency;
    }

    public void setTotAltCurrency(Double totAltCurrency) {
        this.totAltCurrency = totAltCurrency;
    }

    /**
     * Returns the per-waiter rows directly, so edits to the list or its rows change this report.
     */
    public List<WaiterListModel> getWaiterListModels() {
        return waiterListModels;
    }

    /**
     * Replaces the whole row list; the report-level tips value is left unchanged.
     */
    public void setWaiterListModels(List<WaiterListModel> waiterListModels) {
        this.waiterListModels = waiterListModels;
    }

}
