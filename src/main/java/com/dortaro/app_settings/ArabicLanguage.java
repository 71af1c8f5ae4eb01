/*
 * Holds the receipt and kitchen-ticket captions as mutable public static strings. Each English
 * field has a twin with the same name plus an Ar suffix that carries the Arabic wording, so
 * printing code can pick either text by field name. The values are only defaults. None of the
 * fields is final, so any code may overwrite them at run time, and readers see whatever was
 * assigned last.
 */
package com.dortaro.app_settings;

public class ArabicLanguage {

    /**
     * Nested holder with no instances or methods, so every caption is read as
     * ArabicLanguage.Model.Name and the like.
     */
    public static class Model {

        public static String OrderNo = "Order No";
        public static String Sl = "Sl";
        public static String Qty = "Qty";
        public static String Name = "Name";
        public static String Remarks = "Remarks";
        public static String Vat = "Vat";
        public static String Total = "Total";
        public static String GrandTotal = "Grand Total";
        /**
         * Keeps the identifier-style text without spaces as its caption, as CashIn and CashOut
         * below also do.
         */
        public static String TotalBfrDiscount = "TotalBfrDiscount";
        public static String Tips = "Tips";
        public static String Cashier = "Cashier";

        public static String CashIn = "CashIn";
        public static String CashOut = "CashOut";


        public static String TaxInvoice = "Tax Invoice";
        public static String Invoice = "Invoice";
        public static String AMT = "AMT";
        public static String Cash = "Cash";
        public static String CreditCard = "Credit Card";
        public static String DebitCard = "Debit Card";
        public static String VisaCard = "Visa Card";
        public static String PayLater = "Pay Later";
        public static String Balance = "Balance";
        public static String DeliveryCharges = "Delivery Charges";


        public static String NoOfItems = "No Of Items";
        public static String FooterCaption = "Thank You. Please Visit Again";
        /**
         * Copies NoOfItems once, when the class is initialized. Fields initialize in textual
         * order, so NoOfItems already has its value here. Reassigning NoOfItems later does not
         * change this caption.
         */
        public static String KotPriorityCaption = NoOfItems;
        public static String OrderCancelled = "Order Cancelled";
        public static String OrderTaken = "Order Taken";

        public static String CancelOrder = "Cancel Order";
        public static String Canceled = "Canceled";
        public static String BeingMadeOnAnotherStation = "Being Made on Another Station";
        public static String CreditNote = "Credit Note";
        public static String SecurityDeposit = "Security Deposit";
        public static String ForeignCurrency = "Foreign Currency";
        public static String GiftVoucher = "Gift Voucher";
        public static String OnlinePayment = "Online Payment";

        /**
         * The Arabic twins start here, and each mirrors the English field above whose name lacks
         * the Ar suffix. Adding or renaming a caption means keeping both halves in step.
         */
        public static String OrderNoAr = "رقم الأمر";
        public static String SlAr = "سل";
        public static String QtyAr = "الكمية";
        public static String NameAr = "الاسم";
        public static String RemarksAr = "تصريحات";
        public static String VatAr = "فات";
        public static String TotalAr = "المجموع";
        public static String GrandTotalAr = "المجموع الإجمالي";
        public static String TotalBfrDiscountAr = "تام بعد خصم";
        public static String TipsAr = "نصائح";
        public static String CashierAr = "أمين الصندوق";

        public static String CashInAr = "النقدية في";
        public static String CashOutAr = "النقدية خارج";

        public static String TaxInvoiceAr = "فاتورة ضريبية";
        public static String InvoiceAr = "فاتورة";
        /**
         * Holds the same Latin text as AMT, not Arabic wording.
         */
        public static String AMTAr = "AMT";
        public static String CashAr = "نقدا";
        public static String CreditCardAr = "بطاقة ائتمان";
        public static String DebitCardAr = "ديبيت كارد";
        public static String VisaCardAr = "بطاقة فيزا";
        public static String PayLaterAr = "ادفع لاحقا";
        public static String BalanceAr = "توازن";
        public static String DeliveryChargesAr = "رسوم التوصيل";

        public static String NoOfItemsAr = "عدد من البنود";
        public static String FooterCaptionAr = "شكرا لك. الرجاء زيارة مرة أخرى";
        /**
         * Makes the same one-time copy as KotPriorityCaption, taken from NoOfItemsAr at class
         * initialization.
         */
        public static String KotPriorityCaptionAr = NoOfItemsAr;
        public static String OrderCancelledAr = "تم إلغاء الطلب";
        public static String OrderTakenAr = "طلب";

        public static String CancelOrderAr = "إلغاء الأمر";
        public static String CanceledAr = "ألغيت";
        public static String BeingMadeOnAnotherStationAr = "يتم صنعه على محطة أخرى";
        public static String CreditNoteAr = "مذكرة ائتمان";
        public static String SecurityDepositAr = "إيداع أمني";
        public static String ForeignCurrencyAr = "عملة أجنبية";
        public static String GiftVoucherAr = "قسيمة هدية";
        public static String OnlinePaymentAr = "الدفع عبر الانترنت";

    }
}
