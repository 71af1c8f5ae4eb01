/*
 * Acts as the app's in-memory configuration: one nested class of public static fields for server
 * addresses, connections for the printer, full-copy printer, cash drawer and payment device, logo
 * images, print-layout switches, and company header and footer text. Other classes read and write
 * these fields directly, so every value is shared across the process and lasts until it ends.
 * Nothing here loads or saves them. The Boolean flags are boxed and start as false, so a flag
 * later set to null would throw when unboxed in a condition.
 */
package com.dortaro.app_settings;

import android.graphics.Bitmap;

import java.util.List;

public class Setting {

    public static class Model {

        public static String BaseUrl = "";
        public static String decimalPoint = "";
        public static String spaceType = "";
        public static String spaceNo = "";
        /**
         * Built once at class initialization from whatever BaseUrl holds then. Assigning BaseUrl
         * later does not update PrintUrl, so code that changes the server must reassign PrintUrl
         * too.
         */
        public static String PrintUrl = BaseUrl + "/IPosPrint/Index";

        /**
         * AboutUsActivity appends "ActivationMobile.aspx/CheckActivation" directly to this value
         * with no separator, so any slash the service path needs must already end this value.
         */
        public static String ActivationBaseUrl = "";

        //printer
        public static String PrinterIp = "";
        public static String PrinterType = "";
        public static String PrinterPort = "";
        public static String printerPaperSize="";

        //Full copy printer
        public static String fullCopyPrinterIp = "";
        public static String fullCopyPrinterType = "";
        public static String fullCopyPrinterPort = "";
        public static String fullCopybluetoothDeviceName = "";
        public static String fullCopyUsbName = "";

        //Cash drawer
        public static String cashDrawerIp = "";
        public static String cashDrawerType = "";
        public static String cashDrawerPort = "";
        public static String cashDrawerName = "";
        //Payment Device
        public static String paymentIp = "";
        public static String paymentDevice = "";
        public static String paymentPort = "";
        public static String paymentBluetoothDeviceName = "";
        public static String paymentBluetoothDeviceAddress = "";


        public static String bluetoothDeviceName = "";
        public static String usbName = "";

        public static Boolean printConfirmationMsg = false;


        //Logo
        public static String logoURL = "";
        public static String logoWidth = "";
        public static String logoHeight = "";

        public static Boolean isCounterPrinter = false;
        public static Boolean isLocalLogoPrint = false;
        /**
         * Both bitmaps start as null and stay null until some code assigns them, so a reader must
         * check for null before drawing a logo.
         */
        public static Bitmap logoImage = null;
        public static Bitmap localLogo = null;


        /**
         * These switches, including the FC group, are independent booleans. Nothing in this class
         * keeps them consistent with one another or with the matching connection fields.
         */
        public static Boolean isPrintWithSocket = false;
        public static Boolean isFullCopy = false;
        public static Boolean isKOTDineInFC = false;
        public static Boolean isKOTTakeAwayFC = false;
        public static Boolean isKOTDeliveryFC = false;
        public static Boolean isInvoiceDineInFC = false;
        public static Boolean isInvoiceTakeAwayFC = false;
        public static Boolean isInvoiceDeliveryFC = false;
        public static Boolean isInvoiceFCKOT = false;

        public static Boolean isCounterClosePrint = false;
        public static Boolean isDenominationPrint = false;
        public static Boolean isQrCodePrint = false;



        //KOT
        public static Boolean isPrintSound = false;
        public static Boolean isMultiKot = false;
        public static Boolean isRedColor = false;
        public static Boolean isWaiterName = false;
        public static Boolean isNoOfPax = false;
        public static Boolean isMaxNoOfPax = false;
        public static Boolean isSeatNo = false;
        public static Boolean isRoomPrint = false;
        public static Boolean isSummaryKot = false;
        public static Boolean isKitchenNoteInvoice = false;
        public static Boolean isMultipleKOTWithItem = false;

        public static Boolean isItemWiseXreport = false;
        public static Boolean oldPrintFormat = false;
        public static Boolean isTwoDuplicateCopy = false;
        public static Boolean isPayment = false;
        public static Boolean isBatchName = false;
        public static Boolean isPredefinedDiscount = false;
        public static Boolean isLineDiscount = false;
        public static Boolean isVATPercent = false;
        public static Boolean isCashNetTotal = false;
        public static Boolean isMultipleTaxSummary = false;
        public static Boolean isInvoiceDetailsZreport = false;
        public static Boolean isOriginalPrice = false;
        public static Boolean isCancelBill = false;
        public static Boolean isItemCancelBill = false;
        public static Boolean isLogoOnPrint = false;
        public static Boolean isArabicPrint = false;
        public static Boolean isItemTaxDetails = false;
        public static Boolean isiInclusiveVatDetails = false;
        public static Boolean isTipDetails = false;
        public static Boolean isOpDenominationPrint = false;
        public static Boolean isClosingCashOnly = false;

        public static Boolean isKotPrint = false;
        public static Boolean isKotHeader = false;
        public static Boolean isKotLargeFont = false;
        public static Boolean isInvoiceQrPrint = false;

        public static Boolean isKOTDineIn = false;
        public static Boolean isKOTTakeAway = false;
        public static Boolean isKOTDelivery = false;
        public static Boolean isProviderType = false;
        public static Boolean AndroidPrint = false;

        public static String CompanyName = "";
        public static String CompanyAddress = "";
        public static String ContactNo = "";
        public static String TRNNo = "";
        public static String Footer1 = "";
        public static String Footer2 = "";
        public static String vatPercent = "";
        public static String taxTitle = "";
        /**
         * Unlike the other text fields it starts as the string "0", so a reader that parses it as
         * a number gets 0 before any assignment.
         */
        public static String noInvoiceBill = "0";

        public static String qrData = "";
        public static String qrSize = "";

        /**
         * Starts as null rather than an empty list, so a list must be assigned before anything
         * adds to it or iterates it.
         */
        public static List<String> btList = null;
    }
}
