/*
 * Holds one sale record exchanged as JSON through Gson. Each private field is tied to a
 * capitalised JSON key by @SerializedName, so JSON "TotAmount" fills totAmount, and @Expose marks
 * the field for a Gson instance built with excludeFieldsWithoutExposeAnnotation(). Every method is
 * a plain getter or setter, so amounts, dates and flags are stored exactly as received and nothing
 * keeps them consistent with each other. Line items arrive in the nested salesDetails list, while
 * pendingItems is a separate list with no JSON key. A key absent from the JSON leaves its boxed
 * field null, and default Gson output omits null fields.
 */
package com.dortaro.app_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The class declares no constructor, so Gson uses the implicit no-argument one and the field
 * initialisers below run on every parsed instance. With no equals or hashCode, two instances
 * holding the same values still compare by identity.
 */
public class KOTSales {
    /**
     * Held as Double even though the key suggests a number, so JSON 1001 reads back as 1001.0 and
     * is written out again as "TransNo":1001.0. Any code comparing it to an int must convert
     * first.
     */
    @SerializedName("TransNo")
    @Expose
    private Double transNo ;
    
    /**
     * Boxed Integer, so it is null when "InvNo" is missing. A fractional value such as 5.5 cannot
     * be read into an Integer, and Gson then fails the whole parse, not just this field.
     */
    @SerializedName("InvNo")
    @Expose
    private Integer invNo;
    
    @SerializedName("TicketNo")
    @Expose
    private String ticketNo;
    
    /**
     * Dates and times here and in invTime, pDate and deliveryDate are kept as raw text. No format
     * is checked or converted, so whatever string the JSON carries is written back unchanged.
     */
    @SerializedName("InvDate")
    @Expose
    private String invDate ;
    
    @SerializedName("InvTime")
    @Expose
    private String invTime;
    
    /**
     * Reached through two accessor pairs, getpDate/setpDate and getPDate/setPDate. Both pairs read
     * and write this one field, so a value set through either is seen by both.
     */
    @SerializedName("PDate")
    @Expose
    private String pDate ;
    
    /**
     * Like pDate, this field has two accessor pairs, getpAX/setpAX and getPAX/setPAX, and all four
     * act on this single value.
     */
    @SerializedName("PAX")
    @Expose
    private Integer pAX;
    
    @SerializedName("CashierId")
    @Expose
    private Integer cashierId;
    
    @SerializedName("CashierName")
    @Expose
    private String cashierName;
    
    @SerializedName("LocId")
    @Expose
    private Integer locId;
    
    @SerializedName("CounterId")
    @Expose
    private Integer counterId;
    
    @SerializedName("CounterName")
    @Expose
    private String counterName;
    
    @SerializedName("CounterOpId")
    @Expose
    private Integer counterOpId;
    
    /**
     * The totals from here through totSecurityDeposit and totOnlinePayment are independent.
     * Setting totCash, for example, changes neither totAmount nor balance, so any caller that
     * edits one total must update the related ones itself.
     */
    @SerializedName("TotAmount")
    @Expose
    private Double totAmount;
    
    @SerializedName("TotCash")
    @Expose
    private Double totCash;
    
    @SerializedName("TotCredit")
    @Expose
    private Double totCredit;
    
    @SerializedName("TotCreditCard")
    @Expose
    private Double totCreditCard;
    
    @SerializedName("CreditCardNo")
    @Expose
    private String creditCardNo;
    
    @SerializedName("TotAltCurrency")
    @Expose
    private Double totAltCurrency;
    
    /**
     * Declared Double rather than Integer, so an id of 3 in the JSON reads back as 3.0.
     */
    @SerializedName("AltCurrencyId")
    @Expose
    private Double altCurrencyId;
    
    @SerializedName("CurrencyName")
    @Expose
    private String currencyName;
    
    @SerializedName("CurrencySymbol")
    @Expose
    private String currencySymbol;
    
    @SerializedName("Discount")
    @Expose
    private Double discount;
    
    /**
     * convRate and exchangeRate are two separate keys. Nothing in the class multiplies
     * totAltCurrency by either, so any conversion happens elsewhere.
     */
    @SerializedName("ConvRate")
    @Expose
    private Double convRate;
    
    @SerializedName("AmountReceived")
    @Expose
    private Double amountReceived;
    
    @SerializedName("ExchangeRate")
    @Expose
    private Double exchangeRate;
    
    /**
     * Boxed Boolean with three states: true, false, or null when "HoldFlag" is absent. Writing if
     * (getHoldFlag()) unboxes it and throws NullPointerException in the null case. The JSON value
     * must be true or false, or a string Boolean.parseBoolean reads; a bare 0 or 1 fails the
     * parse.
     */
    @SerializedName("HoldFlag")
    @Expose
    private Boolean holdFlag;
    
    /**
     * Boolean like holdFlag, so the same rules apply: null when absent, and a numeric value in the
     * JSON fails the parse.
     */
    @SerializedName("SalesType")
    @Expose
    private Boolean salesType;
    
    @SerializedName("CustomerId")
    @Expose
    private Integer customerId;
    
    @SerializedName("DeliveryCharges")
    @Expose
    private Double deliveryCharges;
    
    @SerializedName("ResetNo")
    @Expose
    private Integer resetNo;
    
    @SerializedName("Balance")
    @Expose
    private Double balance;
    
    @SerializedName("DayOpenId")
    @Expose
    private Integer dayOpenId;
    
    /**
     * Distinct from totCredit above. "TotCredit" and "TotalCredit" map to two fields, so setting
     * one leaves the other untouched.
     */
    @SerializedName("TotalCredit")
    @Expose
    private Double totalCredit;
    
    @SerializedName("CustomerCode")
    @Expose
    private Integer customerCode;
    
    @SerializedName("TotalGiftVoucher")
    @Expose
    private Double totalGiftVoucher;
    
    @SerializedName("GiftVoucherNo")
    @Expose
    private String giftVoucherNo;
    
    @SerializedName("NationalityCode")
    @Expose
    private String nationalityCode;
    
    /**
     * tableNo and tableSubNo are stored independently, and nothing combines them with
     * tableCaption.
     */
    @SerializedName("TableNo")
    @Expose
    private Integer tableNo;

    @SerializedName("TableSubNo")
    @Expose
    private Integer tableSubNo;
    
    @SerializedName("TableCaption")
    @Expose
    private String tableCaption;
    
    /**
     * Unlike holdFlag, takeAway and delivery are Integer. The JSON must send numbers here, and
     * true or false would fail the parse. Any integer is accepted, with no range check.
     */
    @SerializedName("TakeAway")
    @Expose
    private Integer takeAway;
    
    @SerializedName("Delivery")
    @Expose
    private Integer delivery;
    
    @SerializedName("TotPayLater")
    @Expose
    private Double totPayLater;
    
    @SerializedName("TotSecurityDeposit")
    @Expose
    private Double totSecurityDeposit;
    
    @SerializedName("Name")
    @Expose
    private String name;
    
    @SerializedName("CustomerName")
    @Expose
    private String customerName;
    
    @SerializedName("Address")
    @Expose
    private String address;
    
    @SerializedName("PhoneNo")
    @Expose
    private String phoneNo;
    
    /**
     * merged and split are also plain Integer values with no range check or link to each other.
     */
    @SerializedName("Merged")
    @Expose
    private Integer merged;
    
    @SerializedName("Split")
    @Expose
    private Integer split;
    
    @SerializedName("CupType")
    @Expose
    private Integer cupType;
    
    @SerializedName("Company")
    @Expose
    private String company;
    
    @SerializedName("IdNo")
    @Expose
    private String idNo;
    
    @SerializedName("RoomCaption")
    @Expose
    private String roomCaption;
    
    @SerializedName("RoomType")
    @Expose
    private Integer roomType;
    
    @SerializedName("AirmilesCardNo")
    @Expose
    private String airmilesCardNo;
    
    @SerializedName("TotOnlinePayment")
    @Expose
    private Double totOnlinePayment;
    
    @SerializedName("ProviderId")
    @Expose
    private Integer providerId;
    
    @SerializedName("ProviderName")
    @Expose
    private String providerName;
    
    @SerializedName("Status")
    @Expose
    private Integer status;
    
    @SerializedName("VatAmt")
    @Expose
    private Double vatAmt;
    
    @SerializedName("OrderNote")
    @Expose
    private String orderNote;
    
    @SerializedName("DeliveryType")
    @Expose
    private String deliveryType;
    
    @SerializedName("DeliveryRemark")
    @Expose
    private String deliveryRemark;
    
    @SerializedName("CounterPrinter")
    @Expose
    private String counterPrinter;
    
    /**
     * An Integer while discount is a Double, so a percentage such as 12.5 fails the parse. The
     * class never derives discount from this percentage or the reverse.
     */
    @SerializedName("DiscountPercent")
    @Expose
    private Integer discountPercent;
    
    @SerializedName("DiscountType")
    @Expose
    private String discountType;
    
    @SerializedName("AreaName")
    @Expose
    private String areaName;
    
    @SerializedName("ShortUrl")
    @Expose
    private String shortUrl;
    
    @SerializedName("WaiterName")
    @Expose
    private String waiterName;
    
    @SerializedName("DriverName")
    @Expose
    private String driverName;
    
    @SerializedName("CreditCustomer")
    @Expose
    private String creditCustomer;
    
    @SerializedName("DeleteRemark")
    @Expose
    private String deleteRemark;
    
    @SerializedName("DeliveryDate")
    @Expose
    private String deliveryDate;
    
    @SerializedName("RoomPrinterName")
    @Expose
    private String roomPrinterName;
    
    @SerializedName("Source")
    @Expose
    private String source;
    
    @SerializedName("ReminderBefore")
    @Expose
    private Double reminderBefore;
    
    /**
     * Any integer is stored as given; the class defines no set of allowed payment modes.
     */
    @SerializedName("PaymentMode")
    @Expose
    private Integer paymentMode;
    
    @SerializedName("AreaId")
    @Expose
    private Integer areaId;
    
    @SerializedName("AddressId")
    @Expose
    private Integer addressId;

    /**
     * Boolean with the same null and parsing rules as holdFlag. Its accessors sit at the end of
     * the class.
     */
    @SerializedName("KotPriority")
    @Expose
    private Boolean kotPriority;
    
    /**
     * A single String, not a list. A JSON number here is read as its text, for example 12 becomes
     * "12", but a nested array or object under "PaymentList" fails the parse.
     */
    @SerializedName("PaymentList")
    @Expose
    private String paymentList;
    
    /**
     * Starts null and stays null when "SalesDetails" is absent, so callers must check before
     * iterating. When present, Gson fills the List with an ArrayList of SalesDetail objects built
     * from the array elements.
     */
    @SerializedName("SalesDetails")
    @Expose
    private List<SalesDetail> salesDetails = null;
    
    private List<SalesDetail> pendingItems = new ArrayList<>();
    
    /**
     * Returns the live list itself, so adding or removing items through the result changes this
     * object.
     */
    public List<SalesDetail> getPendingItems() {
        return pendingItems;
    }

    /**
     * Stores the given reference without copying, so later changes to the caller's list show up
     * here. null is accepted and replaces the empty default.
     */
    public void setPendingItems(List<SalesDetail> pendingItems) {
        this.pendingItems = pendingItems;
    }
    
    /**
     * Same field as getPDate further down.
     */
    public String getpDate() {
        return pDate;
    }

    public void setpDate(String pDate) {
        this.pDate = pDate;
    }

    public Integer getpAX() {
        return pAX;
    }

    public void setpAX(Integer pAX) {
        this.pAX = pAX;
    }

    public String getOrderNote() {
        return orderNote;
    }

    public void setOrderNote(String orderNote) {
        this.orderNote = orderNote;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getDeliveryRemark() {
        return deliveryRemark;
    }

    public void setDeliveryRemark(String deliveryRemark) {
        this.deliveryRemark = deliveryRemark;
    }

    public Integer getInvNo() {
        return invNo;
    }

    public void setInvNo(Integer invNo) {
        this.invNo = invNo;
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

    public Integer getCounterId() {
        return counterId;
    }

    public void setCounterId(Integer counterId) {
        this.counterId = counterId;
    }

    public String getCounterName() {
        return counterName;
    }

    public void setCounterName(String counterName) {
        this.counterName = counterName;
    }

    public Integer getCashierId() {
        return cashierId;
    }

    public void setCashierId(Integer cashierId) {
        this.cashierId = cashierId;
    }

    public String getCashierName() {
        return cashierName;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public Integer getCounterOpId() {
        return counterOpId;
    }

    public void setCounterOpId(Integer counterOpId) {
        this.counterOpId = counterOpId;
    }

    /**
     * Returns null when the key was missing. Unboxing it in arithmetic such as getTotAmount() -
     * getDiscount() then throws NullPointerException. The same applies to every Double getter
     * here.
     */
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

    public String getCreditCardNo() {
        return creditCardNo;
    }

    public void setCreditCardNo(String creditCardNo) {
        this.creditCardNo = creditCardNo;
    }

    public Double getTotAltCurrency() {
        return totAltCurrency;
    }

    public void setTotAltCurrency(Double totAltCurrency) {
        this.totAltCurrency = totAltCurrency;
    }

    public Double getAltCurrencyId() {
        return altCurrencyId;
    }

    public void setAltCurrencyId(Double altCurrencyId) {
        this.altCurrencyId = altCurrencyId;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public Double getTransNo() {
        return transNo;
    }

    public void setTransNo(Double transNo) {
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

    public Boolean getHoldFlag() {
        return holdFlag;
    }

    public void setHoldFlag(Boolean holdFlag) {
        this.holdFlag = holdFlag;
    }

    public Boolean getSalesType() {
        return salesType;
    }

    public void setSalesType(Boolean salesType) {
        this.salesType = salesType;
    }

    public Integer getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    public Integer getResetNo() {
        return resetNo;
    }

    public void setResetNo(Integer resetNo) {
        this.resetNo = resetNo;
    }

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public Integer getDayOpenId() {
        return dayOpenId;
    }

    public void setDayOpenId(Integer dayOpenId) {
        this.dayOpenId = dayOpenId;
    }

    /**
     * Returns the same field as getpDate. setPDate below likewise overwrites what setpDate stored.
     */
    public String getPDate() {
        return pDate;
    }

    public void setPDate(String pDate) {
        this.pDate = pDate;
    }

    public Double getTotalCredit() {
        return totalCredit;
    }

    public void setTotalCredit(Double totalCredit) {
        this.totalCredit = totalCredit;
    }

    public Integer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Integer customerCode) {
        this.customerCode = customerCode;
    }

    public Double getTotalGiftVoucher() {
        return totalGiftVoucher;
    }

    public void setTotalGiftVoucher(Double totalGiftVoucher) {
        this.totalGiftVoucher = totalGiftVoucher;
    }

    public String getGiftVoucherNo() {
        return giftVoucherNo;
    }

    public void setGiftVoucherNo(String giftVoucherNo) {
        this.giftVoucherNo = giftVoucherNo;
    }

    public String getNationalityCode() {
        return nationalityCode;
    }

    public void setNationalityCode(String nationalityCode) {
        this.nationalityCode = nationalityCode;
    }

    public Integer getTableNo() {
        return tableNo;
    }

    public void setTableNo(Integer tableNo) {
        this.tableNo = tableNo;
    }

    public String getTableCaption() {
        return tableCaption;
    }

    public void setTableCaption(String tableCaption) {
        this.tableCaption = tableCaption;
    }

    public Integer getTakeAway() {
        return takeAway;
    }

    public void setTakeAway(Integer takeAway) {
        this.takeAway = takeAway;
    }

    public Integer getDelivery() {
        return delivery;
    }

    public void setDelivery(Integer delivery) {
        this.delivery = delivery;
    }

    public Double getTotPayLater() {
        return totPayLater;
    }

    public void setTotPayLater(Double totPayLater) {
        this.totPayLater = totPayLater;
    }

    public Double getTotSecurityDeposit() {
        return totSecurityDeposit;
    }

    public void setTotSecurityDeposit(Double totSecurityDeposit) {
        this.totSecurityDeposit = totSecurityDeposit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public Integer getMerged() {
        return merged;
    }

    public void setMerged(Integer merged) {
        this.merged = merged;
    }

    public Integer getSplit() {
        return split;
    }

    public void setSplit(Integer split) {
        this.split = split;
    }

    public Integer getCupType() {
        return cupType;
    }

    public void setCupType(Integer cupType) {
        this.cupType = cupType;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    /**
     * Same field as getpAX, and setPAX overwrites what setpAX stored.
     */
    public Integer getPAX() {
        return pAX;
    }

    public void setPAX(Integer pAX) {
        this.pAX = pAX;
    }

    public Integer getTableSubNo() {
        return tableSubNo;
    }

    public void setTableSubNo(Integer tableSubNo) {
        this.tableSubNo = tableSubNo;
    }

    public String getAirmilesCardNo() {
        return airmilesCardNo;
    }

    public void setAirmilesCardNo(String airmilesCardNo) {
        this.airmilesCardNo = airmilesCardNo;
    }

    public Double getTotOnlinePayment() {
        return totOnlinePayment;
    }

    public void setTotOnlinePayment(Double totOnlinePayment) {
        this.totOnlinePayment = totOnlinePayment;
    }

    public Integer getProviderId() {
        return providerId;
    }

    public void setProviderId(Integer providerId) {
        this.providerId = providerId;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Double getVatAmt() {
        return vatAmt;
    }

    public void setVatAmt(Double vatAmt) {
        this.vatAmt = vatAmt;
    }

    public Integer getLocId() {
        return locId;
    }

    public void setLocId(Integer locId) {
        this.locId = locId;
    }

    public Integer getRoomType() {
        return roomType;
    }

    public void setRoomType(Integer roomType) {
        this.roomType = roomType;
    }

    public String getRoomCaption() {
        return roomCaption;
    }

    public void setRoomCaption(String roomCaption) {
        this.roomCaption = roomCaption;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public Double getDeliveryCharges() {
        return deliveryCharges;
    }

    public void setDeliveryCharges(Double deliveryCharges) {
        this.deliveryCharges = deliveryCharges;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public Integer getDiscountPercent() {
        return discountPercent;
    }

    public void setDiscountPercent(Integer discountPercent) {
        this.discountPercent = discountPercent;
    }

    public Integer getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(Integer paymentMode) {
        this.paymentMode = paymentMode;
    }

    public Integer getAreaId() {
        return areaId;
    }

    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }

    public Integer getAddressId() {
        return addressId;
    }

    public void setAddressId(Integer addressId) {
        this.addressId = addressId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getWaiterName() {
        return waiterName;
    }

    public void setWaiterName(String waiterName) {
        this.waiterName = waiterName;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public String getCounterPrinter() {
        return counterPrinter;
    }

    public void setCounterPrinter(String counterPrinter) {
        this.counterPrinter = counterPrinter;
    }

    public String getCreditCustomer() {
        return creditCustomer;
    }

    public void setCreditCustomer(String creditCustomer) {
        this.creditCustomer = creditCustomer;
    }

    public String getDeleteRemark() {
        return deleteRemark;
    }

    public void setDeleteRemark(String deleteRemark) {
        this.deleteRemark = deleteRemark;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public Double getReminderBefore() {
        return reminderBefore;
    }

    public void setReminderBefore(Double reminderBefore) {
        this.reminderBefore = reminderBefore;
    }

    /**
     * Returns the live list or null. No empty list is substituted.
     */
    public List<SalesDetail> getSalesDetails() {
        return salesDetails;
    }

    /**
     * Keeps the caller's list by reference, so edits to it after this call are visible through
     * getSalesDetails.
     */
    public void setSalesDetails(List<SalesDetail> salesDetails) {
        this.salesDetails = salesDetails;
    }

    public String getPaymentList() {
        return paymentList;
    }

    public void setPaymentList(String paymentList) {
        this.paymentList = paymentList;
    }

    public String getRoomPrinterName() {
        return roomPrinterName;
    }

    public void setRoomPrinterName(String roomPrinterName) {
        this.roomPrinterName = roomPrinterName;
    }
    

    /**
     * Returns null, not false, when "KotPriority" was absent.
     */
    public Boolean getKotPriority() {
		return kotPriority;
	}

    public void setKotPriority(Boolean kotPriority) {
		this.kotPriority = kotPriority;
	}
}
