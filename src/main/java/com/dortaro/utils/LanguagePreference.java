/*
 * Persists a set of caption strings, such as "Invoice", "Tax Invoice" and "Grand Total", in one
 * private SharedPreferences file named APP_SETTINGS, and reads them back with built-in defaults.
 * Every caption comes as a pair: an English key, and a companion key with the suffix "Ar" whose
 * default is Arabic-script text. Each getter reads its key from the shared file and falls back to
 * its own literal default when the key is absent. Each setter writes one key and commits it at
 * once. The methods share no state beyond that file, and they can be called in any order.
 */
package com.dortaro.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The Class LanguagePreference.
 */
public class LanguagePreference {

    /**
     * The Constant APP_SETTINGS.
     */
    private static final String APP_SETTINGS = "APP_SETTINGS";

    /**
     * All members are static, and every value lives in the preferences file rather than in an
     * object, so there is nothing to construct. Two callers in the same app see the same caption
     * whichever Context they pass.
     */
    private LanguagePreference() {
        // Private constructor to prevent instantiating the class
    }

    /**
     * Gets the shared preferences.
     */
    private static SharedPreferences getSharedPreferences(Context mContext) {
        // MODE_PRIVATE restricts the file to this app. Android keeps one SharedPreferences
        // instance per file name in a process, so calling this from every getter and setter is
        // cheap once the file is loaded, though the first call may wait for the file to load. A
        // null mContext throws NullPointerException here.
        return mContext.getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE);
    }

    /**
     * The default here is the key name itself. An unset key and a stored value of "Sl" therefore
     * read back identically, and a caller cannot tell them apart.
     */
    public static String getSl(Context mContext) {
        // getString returns the default only when the key is absent. A stored empty string comes
        // back as "", not as "Sl". If a non-String value were ever stored under "Sl", this call
        // would throw ClassCastException.
        return getSharedPreferences(mContext).getString("Sl", "Sl");
    }

    /**
     * Passing null to putString is documented as equivalent to remove, so setSl(ctx, null) deletes
     * the key, and the next getSl returns the default "Sl" again.
     */
    public static void setSl(Context mContext, String Sl) {
        // Each setter opens a fresh Editor and commits just one key, so updating ten captions
        // means ten separate commits and ten file writes.
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("Sl", Sl);
        // commit writes synchronously on the calling thread. The in-memory map is updated before
        // it returns, so a getSl right after this call already sees the new value.
        editor.commit();
    }

    /**
     * Arabic companions use the English key plus "Ar", here "SlAr". Their defaults are independent
     * of the English ones, so each language falls back separately when only one of the pair has
     * been set.
     */
    public static String getSlAr(Context mContext) {
        return getSharedPreferences(mContext).getString("SlAr", "رقم");
    }

    /**
     * Writing only the Arabic key leaves "Sl" untouched. The two halves of a pair are never
     * updated together by this class.
     */
    public static void setSlAr(Context mContext, String SlAr) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("SlAr", SlAr);
        editor.commit();
    }

    /**
     * Example trace: on a fresh install this returns "Invoice". After setInvoice(ctx, "Bill") it
     * returns "Bill", and after setInvoice(ctx, null) the key is removed, so it returns "Invoice"
     * again.
     */
    public static String getInvoice(Context mContext) {
        return getSharedPreferences(mContext).getString("Invoice", "Invoice");
    }

    /**
     * Each write overwrites the previous value. If two threads set this key, whichever commit
     * completes last decides what getInvoice returns, and no merging takes place.
     */
    public static void setInvoice(Context mContext, String Invoice) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("Invoice", Invoice);
        editor.commit();
    }

    public static String getInvoiceAr(Context mContext) {
        return getSharedPreferences(mContext).getString("InvoiceAr", "فاتورة");
    }

    public static void setInvoiceAr(Context mContext, String InvoiceAr) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("InvoiceAr", InvoiceAr);
        editor.commit();
    }

    /**
     * Key and default are separate literals: the key "TaxInvoice" has no space, while the default
     * "Tax Invoice" does. A caller must use the key, never the displayed text, to look a value up.
     */
    public static String getTaxInvoice(Context mContext) {
        return getSharedPreferences(mContext).getString("TaxInvoice", "Tax Invoice");
    }

    /**
     * The key literal here must match the one in getTaxInvoice exactly, character for character
     * and in the same case. Otherwise the setter would write to an entry the getter never reads.
     */
    public static void setTaxInvoice(Context mContext, String TaxInvoice) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("TaxInvoice", TaxInvoice);
        editor.commit();
    }

    public static String getTaxInvoiceAr(Context mContext) {
        return getSharedPreferences(mContext).getString("TaxInvoiceAr", "فاتورة ضريبية");
    }

    public static void setTaxInvoiceAr(Context mContext, String TaxInvoiceAr) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("TaxInvoiceAr", TaxInvoiceAr);
        editor.commit();
    }

    /**
     * The default "Order No" is returned verbatim. No trimming, case change or localisation is
     * applied by this class to stored or default values.
     */
    public static String getOrderNo(Context mContext) {
        return getSharedPreferences(mContext).getString("OrderNo", "Order No");
    }

    public static void setOrderNo(Context mContext, String OrderNo) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("OrderNo", OrderNo);
        editor.commit();
    }

    /**
     * When unset this returns its Arabic-script literal, whatever the device locale is. Choosing
     * between getOrderNo and getOrderNoAr is left to the caller.
     */
    public static String getOrderNoAr(Context mContext) {
        return getSharedPreferences(mContext).getString("OrderNoAr", "رقم الأمر");
    }

    public static void setOrderNoAr(Context mContext, String OrderNoAr) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("OrderNoAr", OrderNoAr);
        editor.commit();
    }

    /**
     * "Name" is both the key and the default, so, as with "Sl" and "Qty", a stored "Name" cannot
     * be told apart from an unset key.
     */
    public static String getName(Context mContext) {
        return getSharedPreferences(mContext).getString("Name", "Name");
    }

    public static void setName(Context mContext, String Name) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("Name", Name);
        editor.commit();
    }

    public static String getNameAr(Context mContext) {
        return getSharedPreferences(mContext).getString("NameAr", "اسم");
    }

    public static void setNameAr(Context mContext, String NameAr) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("NameAr", NameAr);
        editor.commit();
    }

    /**
     * Quantity caption. The key equals its default, and an empty string stored here is returned as
     * empty rather than as "Qty".
     */
    public static String getQty(Context mContext) {
        return getSharedPreferences(mContext).getString("Qty", "Qty");
    }

    public static void setQty(Context mContext, String Qty) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("Qty", Qty);
        editor.commit();
    }

    public static String getQtyAr(Context mContext) {
        return getSharedPreferences(mContext).getString("QtyAr", "الكمية");
    }

    public static void setQtyAr(Context mContext, String QtyAr) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("QtyAr", QtyAr);
        editor.commit();
    }

    /**
     * The key and default are both "AMT", in upper case. Lookups are case-sensitive, so "amt" or
     * "Amt" would address different, unset entries.
     */
    public static String getAMT(Context mContext) {
        return getSharedPreferences(mContext).getString("AMT", "AMT");
    }

    public static void setAMT(Context mContext, String AMT) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("AMT", AMT);
        editor.commit();
    }

    public static String getAMTAr(Context mContext) {
        return getSharedPreferences(mContext).getString("AMTAr", "كمية");
    }

    public static void setAMTAr(Context mContext, String AMTAr) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("AMTAr", AMTAr);
        editor.commit();
    }

    /**
     * "Total", "GrandTotal", "TotalBfrDiscount" and "NoOfItems" are distinct keys. Setting one
     * never changes the others, even though their default texts overlap in wording.
     */
    public static String getTotal(Context mContext) {
        return getSharedPreferences(mContext).getString("Total", "Total");
    }

    public static void setTotal(Context mContext, String Total) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("Total", Total);
        editor.commit();
    }

    /**
     * The Arabic total caption is stored under "TotalAr". Removing it via setTotalAr(ctx, null)
     * restores only this default and leaves "Total" as it was.
     */
    public static String getTotalAr(Context mContext) {
        return getSharedPreferences(mContext).getString("TotalAr", "مجموع");
    }

    public static void setTotalAr(Context mContext, String TotalAr) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("TotalAr", TotalAr);
        editor.commit();
    }

    /**
     * "Cash", "CashIn" and "CashOut" share a prefix but not storage. Keys match exactly, so
     * setting "Cash" has no effect on the other two.
     */
    public static String getCash(Context mContext) {
        return getSharedPreferences(mContext).getString("Cash", "Cash");
    }

    public static void setCash(Context mContext, String Cash) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("Cash", Cash);
        editor.commit();
    }

    public static String getCashAr(Context mContext) {
        return getSharedPreferences(mContext).getString("CashAr", "السيولة النقدية");
    }

    public static void setCashAr(Context mContext, String CashAr) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("CashAr", CashAr);
        editor.commit();
    }

    public static String getVisaCard(Context mContext) {
        return getSharedPreferences(mContext).getString("VisaCard", "Visa Card");
    }

    public static void setVisaCard(Context mContext, String VisaCard) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("VisaCard", VisaCard);
        editor.commit();
    }

    public static String getVisaCardAr(Context mContext) {
        return getSharedPreferences(mContext).getString("VisaCardAr", "بطاقة فيزا");
    }

    public static void setVisaCardAr(Context mContext, String VisaCardAr) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("VisaCardAr", VisaCardAr);
        editor.commit();
    }

    /**
     * Worked example: if "GrandTotal" was set to "Net" and "Total" is unset, getGrandTotal returns
     * "Net" while getTotal still returns its default "Total".
     */
    public static String getGrandTotal(Context mContext) {
        return getSharedPreferences(mContext).getString("GrandTotal", "Grand Total");
    }

    public static void setGrandTotal(Context mContext, String GrandTotal) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("GrandTotal", GrandTotal);
        editor.commit();
    }

    public static String getGrandTotalAr(Context mContext) {
        return getSharedPreferences(mContext).getString("GrandTotalAr", "المبلغ الإجمالي");
    }

    public static void setGrandTotalAr(Context mContext, String GrandTotalAr) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("GrandTotalAr", GrandTotalAr);
        editor.commit();
    }

    /**
     * The upper-case default "TOTAL NO.OF ITEMS" is returned exactly as written. Any stored
     * replacement is returned with the case the caller gave it.
     */
    public static String getNoOfItems(Context mContext) {
        return getSharedPreferences(mContext).getString("NoOfItems", "TOTAL NO.OF ITEMS");
    }

    public static void setNoOfItems(Context mContext, String NoOfItems) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("NoOfItems", NoOfItems);
        editor.commit();
    }

    public static String getNoOfItemsAr(Context mContext) {
        return getSharedPreferences(mContext).getString("NoOfItemsAr", "العدد الإجمالي للبنود");
    }

    public static void setNoOfItemsAr(Context mContext, String NoOfItemsAr) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("NoOfItemsAr", NoOfItemsAr);
        editor.commit();
    }

    public static String getCashier(Context mContext) {
        return getSharedPreferences(mContext).getString("Cashier", "Cashier");
    }

    public static void setCashier(Context mContext, String Cashier) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("Cashier", Cashier);
        editor.commit();
    }

    public static String getCashierAr(Context mContext) {
        return getSharedPreferences(mContext).getString("CashierAr", "أمين الصندوق");
    }

    public static void setCashierAr(Context mContext, String CashierAr) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("CashierAr", CashierAr);
        editor.commit();
    }

    /**
     * Reads come from the in-memory copy loaded with the file, so repeated calls do not touch disk
     * after the first load.
     */
    public static String getBalance(Context mContext) {
        return getSharedPreferences(mContext).getString("Balance", "Balance");
    }

    public static void setBalance(Context mContext, String Balance) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("Balance", Balance);
        editor.commit();
    }

    public static String getBalanceAr(Context mContext) {
        return getSharedPreferences(mContext).getString("BalanceAr", "توازن");
    }

    public static void setBalanceAr(Context mContext, String BalanceAr) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("BalanceAr", BalanceAr);
        editor.commit();
    }

    /**
     * The key is "Vat" in mixed case, but its default is "VAT" in upper case. Using "VAT" as a key
     * elsewhere would address a different, empty entry.
     */
    public static String getVat(Context mContext) {
        return getSharedPreferences(mContext).getString("Vat", "VAT");
    }

    public static void setVat(Context mContext, String Vat) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("Vat", Vat);
        editor.commit();
    }

    public static String getVatAr(Context mContext) {
        return getSharedPreferences(mContext).getString("VatAr", "ضريبة");
    }

    public static void setVatAr(Context mContext, String VatAr) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("VatAr", VatAr);
        editor.commit();
    }

    public static String getCreditCard(Context mContext) {
        return getSharedPreferences(mContext).getString("CreditCard", "Credit Card");
    }

    /**
     * Same pattern as every setter: one Editor, one putString, one synchronous commit. A null
     * CreditCard removes the key, and the next read returns "Credit Card".
     */
    public static void setCreditCard(Context mContext, String CreditCard) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("CreditCard", CreditCard);
        editor.commit();
    }

    public static String getCreditCardAr(Context mContext) {
        return getSharedPreferences(mContext).getString("CreditCardAr", "بطاقة ائتمان");
    }

    public static void setCreditCardAr(Context mContext, String CreditCardAr) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("CreditCardAr", CreditCardAr);
        editor.commit();
    }

    /**
     * The default "Online Payment" holds a space that the key "OnlinePayment" lacks, so the
     * displayed text cannot be used to derive the key.
     */
    public static String getOnlinePayment(Context mContext) {
        return getSharedPreferences(mContext).getString("OnlinePayment", "Online Payment");
    }

    public static void setOnlinePayment(Context mContext, String OnlinePayment) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("OnlinePayment", OnlinePayment);
        editor.commit();
    }

    public static String getOnlinePaymentAr(Context mContext) {
        return getSharedPreferences(mContext).getString("OnlinePaymentAr", "الدفع الالكتروني");
    }

    public static void setOnlinePaymentAr(Context mContext, String OnlinePaymentAr) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("OnlinePaymentAr", OnlinePaymentAr);
        editor.commit();
    }

    /**
     * The default "Running Order" shares no words with the key "KotPriorityCaption". Code
     * comparing the returned caption with the key name would never match.
     */
    public static String getKotPriorityCaption(Context mContext) {
        return getSharedPreferences(mContext).getString("KotPriorityCaption", "Running Order");
    }

    public static void setKotPriorityCaption(Context mContext, String KotPriorityCaption) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("KotPriorityCaption", KotPriorityCaption);
        editor.commit();
    }

    public static String getKotPriorityCaptionAr(Context mContext) {
        return getSharedPreferences(mContext).getString("KotPriorityCaptionAr", "تشغيل النظام");
    }

    public static void setKotPriorityCaptionAr(Context mContext, String KotPriorityCaptionAr) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("KotPriorityCaptionAr", KotPriorityCaptionAr);
        editor.commit();
    }

    /**
     * Delivery-charge caption. Like every getter, it never returns null for an absent key, because
     * a non-null literal default is always supplied.
     */
    public static String getDeliveryCharges(Context mContext) {
        return getSharedPreferences(mContext).getString("DeliveryCharges", "Delivery Charges");
    }

    public static void setDeliveryCharges(Context mContext, String DeliveryCharges) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("DeliveryCharges", DeliveryCharges);
        editor.commit();
    }

    public static String getDeliveryChargesAr(Context mContext) {
        return getSharedPreferences(mContext).getString("DeliveryChargesAr", "رسوم التوصيل");
    }

    public static void setDeliveryChargesAr(Context mContext, String DeliveryChargesAr) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("DeliveryChargesAr", DeliveryChargesAr);
        editor.commit();
    }

    /**
     * Gift-voucher caption. Its Arabic counterpart lives under "GiftVoucherAr" and falls back on
     * its own, independently of this one.
     */
    public static String getGiftVoucher(Context mContext) {
        return getSharedPreferences(mContext).getString("GiftVoucher", "Gift Voucher");
    }

    public static void setGiftVoucher(Context mContext, String GiftVoucher) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("GiftVoucher", GiftVoucher);
        editor.commit();
    }

    public static String getGiftVoucherAr(Context mContext) {
        return getSharedPreferences(mContext).getString("GiftVoucherAr", "قسيمة هدية");
    }

    public static void setGiftVoucherAr(Context mContext, String GiftVoucherAr) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("GiftVoucherAr", GiftVoucherAr);
        editor.commit();
    }

    /**
     * Security-deposit caption. Reading it creates nothing in the file: a default is only
     * returned, never written back.
     */
    public static String getSecurityDeposit(Context mContext) {
        return getSharedPreferences(mContext).getString("SecurityDeposit", "Security Deposit");
    }

    public static void setSecurityDeposit(Context mContext, String SecurityDeposit) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("SecurityDeposit", SecurityDeposit);
        editor.commit();
    }

    public static String getSecurityDepositAr(Context mContext) {
        return getSharedPreferences(mContext).getString("SecurityDepositAr", "مبلغ التأمين");
    }

    public static void setSecurityDepositAr(Context mContext, String SecurityDepositAr) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("SecurityDepositAr", SecurityDepositAr);
        editor.commit();
    }

    /**
     * Returns "Pay Later" until a value is committed. Storing "Pay Later" explicitly is
     * indistinguishable afterwards from never having set it.
     */
    public static String getPayLater(Context mContext) {
        return getSharedPreferences(mContext).getString("PayLater", "Pay Later");
    }

    public static void setPayLater(Context mContext, String PayLater) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("PayLater", PayLater);
        editor.commit();
    }

    public static String getPayLaterAr(Context mContext) {
        return getSharedPreferences(mContext).getString("PayLaterAr", "ادفع لاحقا");
    }

    public static void setPayLaterAr(Context mContext, String PayLaterAr) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("PayLaterAr", PayLaterAr);
        editor.commit();
    }

    /**
     * "OrderTaken" and "OrderCancelled" are independent keys. Setting either leaves the other and
     * "CancelOrder" at their own values.
     */
    public static String getOrderTaken(Context mContext) {
        return getSharedPreferences(mContext).getString("OrderTaken", "Order Taken");
    }

    public static void setOrderTaken(Context mContext, String OrderTaken) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("OrderTaken", OrderTaken);
        editor.commit();
    }

    public static String getOrderTakenAr(Context mContext) {
        return getSharedPreferences(mContext).getString("OrderTakenAr", "ترتيب اتخذت");
    }

    public static void setOrderTakenAr(Context mContext, String OrderTakenAr) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("OrderTakenAr", OrderTakenAr);
        editor.commit();
    }

    /**
     * "OrderCancelled", "CancelOrder" and "Canceled" are three separate entries with different
     * defaults. Updating one caption does not propagate to the other two.
     */
    public static String getOrderCancelled(Context mContext) {
        return getSharedPreferences(mContext).getString("OrderCancelled", "Order Cancelled");
    }

    public static void setOrderCancelled(Context mContext, String OrderCancelled) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("OrderCancelled", OrderCancelled);
        editor.commit();
    }

    public static String getOrderCancelledAr(Context mContext) {
        return getSharedPreferences(mContext).getString("OrderCancelledAr", "تم إلغاء الطلب");
    }

    public static void setOrderCancelledAr(Context mContext, String OrderCancelledAr) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("OrderCancelledAr", OrderCancelledAr);
        editor.commit();
    }

    public static String getCancelOrder(Context mContext) {
        return getSharedPreferences(mContext).getString("CancelOrder", "Cancel Order");
    }

    public static void setCancelOrder(Context mContext, String CancelOrder) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("CancelOrder", CancelOrder);
        editor.commit();
    }

    public static String getCancelOrderAr(Context mContext) {
        return getSharedPreferences(mContext).getString("CancelOrderAr", "الغاء الطلب");
    }

    public static void setCancelOrderAr(Context mContext, String CancelOrderAr) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("CancelOrderAr", CancelOrderAr);
        editor.commit();
    }

    /**
     * "CashIn" is matched exactly, so it is unaffected by the shorter "Cash" key and by "CashOut",
     * despite the shared prefix.
     */
    public static String getCashIn(Context mContext) {
        return getSharedPreferences(mContext).getString("CashIn", "Cash In");
    }

    public static void setCashIn(Context mContext, String CashIn) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("CashIn", CashIn);
        editor.commit();
    }

    public static String getCashInAr(Context mContext) {
        return getSharedPreferences(mContext).getString("CashInAr", "النقدية في المبلغ");
    }

    public static void setCashInAr(Context mContext, String CashInAr) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("CashInAr", CashInAr);
        editor.commit();
    }

    public static String getCashOut(Context mContext) {
        return getSharedPreferences(mContext).getString("CashOut", "Cash Out");
    }

    public static void setCashOut(Context mContext, String CashOut) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("CashOut", CashOut);
        editor.commit();
    }

    public static String getCashOutAr(Context mContext) {
        return getSharedPreferences(mContext).getString("CashOutAr", "النقدية خارج المبلغ");
    }

    public static void setCashOutAr(Context mContext, String CashOutAr) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("CashOutAr", CashOutAr);
        editor.commit();
    }

    /**
     * Spelled "Canceled" with one "l", both as key and default. The setter below uses the same
     * spelling, so the pair stays consistent.
     */
    public static String getCanceled(Context mContext) {
        return getSharedPreferences(mContext).getString("Canceled", "Canceled");
    }

    public static void setCanceled(Context mContext, String Canceled) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("Canceled", Canceled);
        editor.commit();
    }

    public static String getCanceledAr(Context mContext) {
        return getSharedPreferences(mContext).getString("CanceledAr", "ألغيت");
    }

    public static void setCanceledAr(Context mContext, String CanceledAr) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("CanceledAr", CanceledAr);
        editor.commit();
    }

    /**
     * Remarks caption. Returns the stored text or "Remarks", with no length limit applied by this
     * class.
     */
    public static String getRemarks(Context mContext) {
        return getSharedPreferences(mContext).getString("Remarks", "Remarks");
    }

    public static void setRemarks(Context mContext, String Remarks) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("Remarks", Remarks);
        editor.commit();
    }

    public static String getRemarksAr(Context mContext) {
        return getSharedPreferences(mContext).getString("RemarksAr", "ملاحظات");
    }

    public static void setRemarksAr(Context mContext, String RemarksAr) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("RemarksAr", RemarksAr);
        editor.commit();
    }

    /**
     * Credit-note caption. The key "CreditNote" and its default differ only by a space, so the key
     * must be passed as written.
     */
    public static String getCreditNote(Context mContext) {
        return getSharedPreferences(mContext).getString("CreditNote", "Credit Note");
    }

    public static void setCreditNote(Context mContext, String CreditNote) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("CreditNote", CreditNote);
        editor.commit();
    }

    public static String getCreditNoteAr(Context mContext) {
        return getSharedPreferences(mContext).getString("CreditNoteAr", "اشعار دائن");
    }

    public static void setCreditNoteAr(Context mContext, String CreditNoteAr) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("CreditNoteAr", CreditNoteAr);
        editor.commit();
    }

    /**
     * Returns "Foreign Currency" when unset. The Arabic companion under "ForeignCurrencyAr" is
     * read and written separately.
     */
    public static String getForeignCurrency(Context mContext) {
        return getSharedPreferences(mContext).getString("ForeignCurrency", "Foreign Currency");
    }

    public static void setForeignCurrency(Context mContext, String ForeignCurrency) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("ForeignCurrency", ForeignCurrency);
        editor.commit();
    }

    public static String getForeignCurrencyAr(Context mContext) {
        return getSharedPreferences(mContext).getString("ForeignCurrencyAr", "عملة أجنبية");
    }

    public static void setForeignCurrencyAr(Context mContext, String ForeignCurrencyAr) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("ForeignCurrencyAr", ForeignCurrencyAr);
        editor.commit();
    }

    /**
     * Tips caption. Its key equals its default, so an unset key and a stored "Tips" read back
     * identically.
     */
    public static String getTips(Context mContext) {
        return getSharedPreferences(mContext).getString("Tips", "Tips");
    }

    public static void setTips(Context mContext, String Tips) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("Tips", Tips);
        editor.commit();
    }

    public static String getTipsAr(Context mContext) {
        return getSharedPreferences(mContext).getString("TipsAr", "نصائح");
    }

    public static void setTipsAr(Context mContext, String TipsAr) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("TipsAr", TipsAr);
        editor.commit();
    }

    /**
     * Debit-card caption. Separate from "CreditCard", so changing either card label leaves the
     * other as it was.
     */
    public static String getDebitCard(Context mContext) {
        return getSharedPreferences(mContext).getString("DebitCard", "Debit Card");
    }

    public static void setDebitCard(Context mContext, String DebitCard) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("DebitCard", DebitCard);
        editor.commit();
    }

    public static String getDebitCardAr(Context mContext) {
        return getSharedPreferences(mContext).getString("DebitCardAr", "بطاقة خصم");
    }

    public static void setDebitCardAr(Context mContext, String DebitCardAr) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("DebitCardAr", DebitCardAr);
        editor.commit();
    }

    /**
     * The default "Total Bfr. Discount" contains a period and spaces absent from the key
     * "TotalBfrDiscount". Only the key addresses the entry.
     */
    public static String getTotalBfrDiscount(Context mContext) {
        return getSharedPreferences(mContext).getString("TotalBfrDiscount", "Total Bfr. Discount");
    }

    public static void setTotalBfrDiscount(Context mContext, String TotalBfrDiscount) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("TotalBfrDiscount", TotalBfrDiscount);
        editor.commit();
    }

    public static String getTotalBfrDiscountAr(Context mContext) {
        return getSharedPreferences(mContext).getString("TotalBfrDiscountAr", "الإجمالي قبل الخصم");
    }

    public static void setTotalBfrDiscountAr(Context mContext, String TotalBfrDiscountAr) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("TotalBfrDiscountAr", TotalBfrDiscountAr);
        editor.commit();
    }

    /**
     * Holds the longest default in this class. Neither it nor a stored replacement is truncated or
     * wrapped here; fitting it on screen or paper is up to the caller.
     */
    public static String getBeingMadeOnAnotherStation(Context mContext) {
        return getSharedPreferences(mContext).getString("BeingMadeOnAnotherStation", "Being made on another station");
    }

    public static void setBeingMadeOnAnotherStation(Context mContext, String BeingMadeOnAnotherStation) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("BeingMadeOnAnotherStation", BeingMadeOnAnotherStation);
        editor.commit();
    }

    public static String getBeingMadeOnAnotherStationAr(Context mContext) {
        return getSharedPreferences(mContext).getString("BeingMadeOnAnotherStationAr", "يتم تحضيره في محطة أخرى");
    }

    public static void setBeingMadeOnAnotherStationAr(Context mContext, String BeingMadeOnAnotherStationAr) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("BeingMadeOnAnotherStationAr", BeingMadeOnAnotherStationAr);
        editor.commit();
    }

    /**
     * Returns "THANK YOU" until a footer is set. An empty string may be stored to get a blank
     * footer, since only an absent key triggers the default.
     */
    public static String getFooterCaption(Context mContext) {
        return getSharedPreferences(mContext).getString("FooterCaption", "THANK YOU");
    }

    public static void setFooterCaption(Context mContext, String FooterCaption) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("FooterCaption", FooterCaption);
        editor.commit();
    }

    /**
     * The Arabic footer is read from "FooterCaptionAr". Setting the English footer alone leaves
     * this at its Arabic default.
     */
    public static String getFooterCaptionAr(Context mContext) {
        return getSharedPreferences(mContext).getString("FooterCaptionAr", "شكرا");
    }

    public static void setFooterCaptionAr(Context mContext, String FooterCaptionAr) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("FooterCaptionAr", FooterCaptionAr);
        editor.commit();
    }

    /**
     * The key is "Discount", but the default is "total Discount", with a lower-case "t". Worked
     * example: after setDiscount(ctx, "Off") and then setDiscount(ctx, null), this returns "total
     * Discount", not "Discount".
     */
    public static String getDiscount(Context mContext) {
        return getSharedPreferences(mContext).getString("Discount", "total Discount");
    }

    /**
     * Overwrites the discount caption with one synchronous commit. Any value set before is lost,
     * and a null removes the key so the "total Discount" default returns.
     */
    public static void setDiscount(Context mContext, String Discount) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("Discount", Discount);
        editor.commit();
    }

    /**
     * The Arabic discount caption falls back to its own Arabic-script default, regardless of
     * whether the English "Discount" key has been set.
     */
    public static String getDiscountAr(Context mContext) {
        return getSharedPreferences(mContext).getString("DiscountAr", "خصم");
    }

    /**
     * Commits on the calling thread like every setter here. Once it returns, getDiscountAr sees
     * the new value in memory.
     */
    public static void setDiscountAr(Context mContext, String DiscountAr) {
        SharedPreferences.Editor editor = getSharedPreferences(mContext).edit();
        editor.putString("DiscountAr", DiscountAr);
        editor.commit();
    }
}
