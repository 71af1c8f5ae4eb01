/*
 * Holds one sales transaction as a flat record that Gson fills from JSON and writes back to JSON,
 * with each field bound to a fixed JSON key by @SerializedName. Nested data arrives in three lists
 * (SalesDetails, PaymentList and PredefinedDiscount) and three single objects (CreditNoteMaster,
 * PrinterDetails and pickup). The remaining fields carry totals, identifiers, and customer, table,
 * delivery and credit-note values. Gson reads and writes the fields directly by reflection, so the
 * getters and setters serve only the app's own code and run no checks. Every field is a reference
 * type, so any key missing from the JSON leaves its field null.
 */
package com.dortaro.app_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * No constructor is declared, so Java supplies a public no-argument one, which Gson can use before
 * it assigns the fields it finds. The class does not override equals or hashCode, so two instances
 * with identical values compare unequal unless they are the same object.
 */
public class SalesMaster {

    @SerializedName("SalesDetails")
    @Expose
    private List<SalesDetail> salesDetails = null;
    /**
     * The JSON key, the field name and the element type are all PaymentList. A null here means the
     * key was missing or explicitly null in the JSON. Gson's default output omits null fields, so
     * writing this object back leaves the key out entirely rather than sending an empty array.
     */
    @SerializedName("PaymentList")
    @Expose
    private List<PaymentList> paymentList = null;
    /**
     * This is a single object, not a list. It stays null unless the JSON carries a
     * CreditNoteMaster object. The field name says creditNoteMaster while the type is
     * CreditNotModel, so searches by one name will not find the other.
     */
    @SerializedName("CreditNoteMaster")
    @Expose
    private CreditNotModel creditNoteMaster = null;
    /**
     * The JSON key PrinterDetails differs from the field name printerDetailsModel. Only the
     * annotation string matters to Gson, so renaming the field or its accessors keeps the wire
     * format, while editing the string breaks it.
     */
    @SerializedName("PrinterDetails")
    @Expose
    private PrinterDetailsModel printerDetailsModel = null;
    /**
     * This key is lowercase, unlike every other key in the class. Gson matches names
     * case-sensitively, so a payload sending Pickup or PickUp leaves this field null.
     */
    @SerializedName("pickup")
    @Expose
    private PickUpMessageModel pickUp = null;
    /**
     * The list is held exactly as parsed. Nothing here links its entries to PredefinedDiscId or
     * DiscountNarration; each is stored independently.
     */
    @SerializedName("PredefinedDiscount")
    @Expose
    private List<PredefinedDiscount> predefinedDiscount = null;
    /**
     * This is Integer rather than int, so an absent key stays null. Code that unboxes the getter's
     * result, such as int n = getTransNo(), throws NullPointerException in that case. The same
     * holds for every Integer and Double field below.
     */
    @SerializedName("TransNo")
    @Expose
    private Integer transNo;
    @SerializedName("InvNo")
    @Expose
    private Integer invNo;
    /**
     * Dates and times are kept as plain strings and are never parsed or validated here. Whatever
     * format the JSON uses passes through unchanged when the object is written back.
     */
    @SerializedName("InvDate")
    @Expose
    private String invDate;
    @SerializedName("InvTime")
    @Expose
    private String invTime;
    @SerializedName("CounterId")
    @Expose
    private Integer counterId;
    @SerializedName("CounterName")
    @Expose
    private String counterName;
    @SerializedName("CashierId")
    @Expose
    private Integer cashierId;
    @SerializedName("CashierName")
    @Expose
    private String cashierName;
    @SerializedName("CounterOpId")
    @Expose
    private Integer counterOpId;
    /**
     * Money totals are Double, so they carry binary floating-point rounding; for example, 0.1 +
     * 0.2 yields 0.30000000000000004. The class does not check that the payment totals add up to
     * TotAmount; each is stored exactly as set.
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
    @SerializedName("TotSecurityDeposit")
    @Expose
    private Double totSecurityDeposit;
    @SerializedName("TotCreditCard")
    @Expose
    private Double totCreditCard;
    /**
     * Kept as text, so leading zeros and separators survive a round trip that a numeric type would
     * drop.
     */
    @SerializedName("CreditCardNo")
    @Expose
    private String creditCardNo;
    @SerializedName("TotAltCurrency")
    @Expose
    private Double totAltCurrency;
    /**
     * This field is typed Double, while the other Id fields are Integer. A JSON value of 3
     * therefore reads in as 3.0, and Gson's default number handling writes it back as 3.0.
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
     * ConvRate and ExchangeRate are separate fields. Neither is derived from the other or applied
     * to TotAltCurrency within this class.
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
     * Boolean fields accept JSON true, false or null. If the value is left null, a test such as if
     * (getSalesType()) throws NullPointerException on unboxing; HoldFlag behaves the same way.
     */
    @SerializedName("SalesType")
    @Expose
    private Boolean salesType;
    @SerializedName("HoldFlag")
    @Expose
    private Boolean holdFlag;
    @SerializedName("CustomerId")
    @Expose
    private Integer customerId;
    @SerializedName("ResetNo")
    @Expose
    private Integer resetNo;
    /**
     * Balance is stored as sent, not computed. For example, an AmountReceived of 50 against a
     * TotAmount of 42 leaves Balance null unless something sets it to 8.
     */
    @SerializedName("Balance")
    @Expose
    private Double balance;
    @SerializedName("DayOpenId")
    @Expose
    private Integer dayOpenId;
    /**
     * Because the field is named pDate, there are two accessor pairs below: getPDate/setPDate and
     * getpDate/setpDate. Both pairs read and write this single field, so a value set through one
     * is returned by the other.
     */
    @SerializedName("PDate")
    @Expose
    private String pDate;
    @SerializedName("TotalCredit")
    @Expose
    private Double totalCredit;
    @SerializedName("CustomerCode")
    @Expose
    private String customerCode;
    @SerializedName("TotalGiftVoucher")
    @Expose
    private Double totalGiftVoucher;
    @SerializedName("GiftVoucherNo")
    @Expose
    private String giftVoucherNo;
    @SerializedName("NationalityCode")
    @Expose
    private String nationalityCode;
    @SerializedName("TableNo")
    @Expose
    private Integer tableNo;
    @SerializedName("TableCaption")
    @Expose
    private String tableCaption;
    /**
     * TakeAway and Delivery are Integer rather than Boolean, so the JSON must send numbers here. A
     * JSON true or false makes Gson throw JsonSyntaxException while parsing the whole object.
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
     * Merged and Split are Integer codes stored as received. Nothing in the class interprets them
     * or ties them to TableNo or TableSubNo.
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
    /**
     * Like pDate, this field has two accessor pairs, getPAX/setPAX and getpAX/setpAX, which share
     * the one value.
     */
    @SerializedName("PAX")
    @Expose
    private Integer pAX;
    @SerializedName("TableSubNo")
    @Expose
    private Integer tableSubNo;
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
    /**
     * Status is a bare Integer with no range check, so any number the JSON sends, including
     * negatives, is kept.
     */
    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("VatAmt")
    @Expose
    private Double vatAmt;
    @SerializedName("LocId")
    @Expose
    private Integer locId;
    @SerializedName("RoomType")
    @Expose
    private Integer roomType;
    @SerializedName("RoomCaption")
    @Expose
    private String roomCaption;
    @SerializedName("TicketNo")
    @Expose
    private String ticketNo;
    @SerializedName("DeliveryCharges")
    @Expose
    private Double deliveryCharges;
    @SerializedName("Remark")
    @Expose
    private String remark;
    @SerializedName("AreaName")
    @Expose
    private String areaName;
    @SerializedName("DiscountType")
    @Expose
    private String discountType;
    /**
     * DiscountPercent and Discount are stored independently. For example, setting DiscountPercent
     * to 5 on a TotAmount of 200 does not set Discount to 10; each holds only what it was given.
     */
    @SerializedName("DiscountPercent")
    @Expose
    private Double discountPercent;
    /**
     * PaymentMode is an Integer code held as received. It is not checked against which of the
     * payment totals are non-null.
     */
    @SerializedName("PaymentMode")
    @Expose
    private Integer paymentMode;
    @SerializedName("ExtraDiscount")
    @Expose
    private Double extraDiscount;
    @SerializedName("AreaId")
    @Expose
    private Integer areaId;
    @SerializedName("AddressId")
    @Expose
    private Integer addressId;
    @SerializedName("Source")
    @Expose
    private String source;
    @SerializedName("WaiterName")
    @Expose
    private String waiterName;
    @SerializedName("DriverName")
    @Expose
    private String driverName;
    @SerializedName("ShortUrl")
    @Expose
    private String shortUrl;
    @SerializedName("CounterPrinter")
    @Expose
    private String counterPrinter;
    @SerializedName("CreditCustomer")
    @Expose
    private String creditCustomer;
    @SerializedName("DeleteRemark")
    @Expose
    private String deleteRemark;
    @SerializedName("DeliveryDate")
    @Expose
    private String deliveryDate;
    @SerializedName("ReminderBefore")
    @Expose
    private Double reminderBefore;
    @SerializedName("RoomPrinterName")
    @Expose
    private String roomPrinterName;
    @SerializedName("ReservationId")
    @Expose
    private Integer reservationId;
    /**
     * TipsAmount and TipsPercentage are independent. Setting TipsPercentage to 10 leaves
     * TipsAmount unchanged, and the reverse is also true.
     */
    @SerializedName("TipsAmount")
    @Expose
    private Double tipsAmount;
    @SerializedName("TipsPercentage")
    @Expose
    private Double tipsPercentage;
    @SerializedName("PredefinedDiscId")
    @Expose
    private Integer predefinedDiscId;
    @SerializedName("DiscountNarration")
    @Expose
    private String discountNarration;
    /**
     * Nothing compares PAX with this value, so a PAX of 8 against a MaxNoofPax of 6 is stored
     * without complaint.
     */
    @SerializedName("MaxNoofPax")
    @Expose
    private Integer maxNoofPax;
    @SerializedName("DeliveryType")
    @Expose
    private String deliveryType;
    @SerializedName("DeliveryRemark")
    @Expose
    private String deliveryRemark;
    @SerializedName("OrderNote")
    @Expose
    private String orderNote;
    /**
     * The credit-note total, reference and expiry sit on this object, separate from the
     * CreditNoteMaster object. No code here keeps the two in step.
     */
    @SerializedName("TotCreditNote")
    @Expose
    private Double totCreditNote;
    @SerializedName("CreditNoteRefNo")
    @Expose
    private String creditNoteRefNo;
    /**
     * The expiry is a string like the other dates, so no comparison with InvDate or the current
     * date happens here.
     */
    @SerializedName("CreditNoteExpiry")
    @Expose
    private String creditNoteExpiry;

    /**
     * The accessors do not follow field order. Each getter returns the field as stored, and each
     * setter assigns without validation, so null, empty or out-of-range values pass straight
     * through.
     */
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

    public Double getExtraDiscount() {
        return extraDiscount;
    }

    public void setExtraDiscount(Double extraDiscount) {
        this.extraDiscount = extraDiscount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the same CreditNotModel reference this object holds, so changes made through the
     * result are visible here and in the next serialization.
     */
    public CreditNotModel getCreditNoteMaster() {
        return creditNoteMaster;
    }

    public void setCreditNoteMaster(CreditNotModel creditNoteMaster) {
        this.creditNoteMaster = creditNoteMaster;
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

    /**
     * Returns the Double form, so callers expecting an Integer id must convert it and handle null
     * first.
     */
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

    public Integer getTransNo() {
        return transNo;
    }

    public void setTransNo(Integer transNo) {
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

    /**
     * Uses the get prefix rather than is for a Boolean, and returns the boxed value, which may be
     * null.
     */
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
     * Reads the same field as getpDate further down; the two names differ only in the case of the
     * P.
     */
    public String getPDate() {
        return pDate;
    }

    /**
     * Writes the field shared with setpDate, so the last call to either one wins.
     */
    public void setPDate(String pDate) {
        this.pDate = pDate;
    }

    public Double getTotalCredit() {
        return totalCredit;
    }

    public void setTotalCredit(Double totalCredit) {
        this.totalCredit = totalCredit;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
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
     * Shares its field with getpAX below; both always return the same value.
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

    public Double getDiscountPercent() {
        return discountPercent;
    }

    public void setDiscountPercent(Double discountPercent) {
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
     * Returns the stored list itself, not a copy. Adding or removing lines through the result
     * changes this object and what Gson writes next. The result is null when no list was set.
     */
    public List<SalesDetail> getSalesDetails() {
        return salesDetails;
    }

    /**
     * Stores the caller's list reference directly, so later changes the caller makes to that list
     * show up here too.
     */
    public void setSalesDetails(List<SalesDetail> salesDetails) {
        this.salesDetails = salesDetails;
    }

    /**
     * Same sharing as getSalesDetails: the live list or null is returned, never an empty
     * substitute.
     */
    public List<PaymentList> getPaymentList() {
        return paymentList;
    }

    /**
     * Keeps the caller's reference; passing null clears the payments, and Gson then omits the key
     * by default.
     */
    public void setPaymentList(List<PaymentList> paymentList) {
        this.paymentList = paymentList;
    }

    public String getRoomPrinterName() {
        return roomPrinterName;
    }

    public void setRoomPrinterName(String roomPrinterName) {
        this.roomPrinterName = roomPrinterName;
    }

    /**
     * Second getter for pDate; it and getPDate always return the same value.
     */
    public String getpDate() {
        return pDate;
    }

    /**
     * Second setter for pDate; it overwrites whatever setPDate stored.
     */
    public void setpDate(String pDate) {
        this.pDate = pDate;
    }

    /**
     * Second getter for pAX, returning the same Integer as getPAX.
     */
    public Integer getpAX() {
        return pAX;
    }

    /**
     * Second setter for pAX, sharing its target with setPAX.
     */
    public void setpAX(Integer pAX) {
        this.pAX = pAX;
    }

    public Integer getReservationId() {
        return reservationId;
    }

    public void setReservationId(Integer reservationId) {
        this.reservationId = reservationId;
    }

    public Double getTipsAmount() {
        return tipsAmount;
    }

    public void setTipsAmount(Double tipsAmount) {
        this.tipsAmount = tipsAmount;
    }

    public Double getTipsPercentage() {
        return tipsPercentage;
    }

    public void setTipsPercentage(Double tipsPercentage) {
        this.tipsPercentage = tipsPercentage;
    }

    public Integer getPredefinedDiscId() {
        return predefinedDiscId;
    }

    public void setPredefinedDiscId(Integer predefinedDiscId) {
        this.predefinedDiscId = predefinedDiscId;
    }

    public String getDiscountNarration() {
        return discountNarration;
    }

    public void setDiscountNarration(String discountNarration) {
        this.discountNarration = discountNarration;
    }

    public Integer getMaxNoofPax() {
        return maxNoofPax;
    }

    public void setMaxNoofPax(Integer maxNoofPax) {
        this.maxNoofPax = maxNoofPax;
    }

    public Double getTotCreditNote() {
        return totCreditNote;
    }

    public void setTotCreditNote(Double totCreditNote) {
        this.totCreditNote = totCreditNote;
    }

    public String getCreditNoteRefNo() {
        return creditNoteRefNo;
    }

    public void setCreditNoteRefNo(String creditNoteRefNo) {
        this.creditNoteRefNo = creditNoteRefNo;
    }

    public String getCreditNoteExpiry() {
        return creditNoteExpiry;
    }

    public void setCreditNoteExpiry(String creditNoteExpiry) {
        this.creditNoteExpiry = creditNoteExpiry;
    }

    /**
     * Named after the field rather than the JSON key PrinterDetails; the returned reference is the
     * one held here.
     */
    public PrinterDetailsModel getPrinterDetailsModel() {
        return printerDetailsModel;
    }

    public void setPrinterDetailsModel(PrinterDetailsModel printerDetailsModel) {
        this.printerDetailsModel = printerDetailsModel;
    }

    /**
     * Returns the live list or null, with the same sharing as the other list getters.
     */
    public List<PredefinedDiscount> getPredefinedDiscount() {
        return predefinedDiscount;
    }

    /**
     * Keeps the caller's reference, so the caller and this object see the same list.
     */
    public void setPredefinedDiscount(List<PredefinedDiscount> predefinedDiscount) {
        this.predefinedDiscount = predefinedDiscount;
    }

    /**
     * Returns the object read from the lowercase pickup key, or null when that exact key was
     * absent.
     */
    public PickUpMessageModel getPickUp() {
        return pickUp;
    }

    /**
     * Replaces the held reference. Passing null drops the pickup data from the next Gson output by
     * default.
     */
    public void setPickUp(PickUpMessageModel pickUp) {
        this.pickUp = pickUp;
    }
}
