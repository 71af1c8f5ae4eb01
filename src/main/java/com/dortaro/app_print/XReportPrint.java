/*
 * Builds an X report, or a closing report, as printer bytes on a background thread and sends it to
 * a network, Bluetooth or USB printer chosen by Setting.Model. doInBackground opens the connection
 * first, then writes everything into one in-memory buffer through the TextPrint row writer from
 * textPrint(): logo, header, bill counts, sales by category, card and other payment totals, net
 * figures, footers and an optional QR code. The whole buffer is sent at the end in one write. A
 * type value of 9 switches to the closing layout. appendLine and appendBitmap turn footer text
 * into bitmap-based printer bytes through POSUtils.
 */
package com.dortaro.app_print;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.dortaro.app_model.CurrencyModel;
import com.dortaro.app_model.DenominationList;
import com.dortaro.app_model.OpDenominationList;
import com.dortaro.app_model.ProviderType;
import com.dortaro.app_model.SalesList;
import com.dortaro.app_model.WaiterListModel;
import com.dortaro.app_model.XReport;
import com.dortaro.app_model.XReportPaymentList;
import com.dortaro.app_settings.Setting;
import com.dortaro.print_connection.BluetoothPrint;
import com.dortaro.print_connection.USBAdapter;
import com.dortaro.utils.POSUtils;
import com.dortaro.utils.TextPrint;
import com.dortaro.utils.Utils;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * An AsyncTask that takes XReport arguments and reads only the first one. This class never calls
 * publishProgress, and onPostExecute does not use the String result.
 */
public class XReportPrint extends AsyncTask<XReport, String, String> {
    Context context;
    /**
     * Layout selector that is read in several places below. The value 9 gives the closing layout:
     * a fixed title, the closing time, foreign currency and counted denominations. Any other value
     * prints the model's own title and leaves those sections out.
     */
    Integer _type;
    /**
     * These tokens are plain strings that appendLine compares with equals to pick alignment and
     * font size. They are not sent to the printer.
     */
    private static String CENTER_ALIGN = "CENTER_ALIGN";
    private static String FONT_LARGE = "FONT_LARGE";
    private static String FONT_MEDIUM = "FONT_MEDIUM";
    private static String FONT_NORMAL = "FONT_NORMAL";
    private static String LEFT_ALIGN = "LEFT_ALIGN";
    private static String RIGHT_ALIGN = "RIGHT_ALIGN";


    /**
     * Stores the context, which only the USB path uses, and the layout type. No connection is made
     * until execute runs doInBackground.
     */
    public XReportPrint(Context context,Integer _type) {
        this.context = context;
        this._type = _type;


    }
    /**
     * Runs on the main thread after doInBackground finishes. The result string is ignored; the
     * only cleanup is cancel(true) on the finished task and a garbage-collection hint.
     */
    @Override
    protected void onPostExecute(String result) {
        this.cancel(true);
        System.gc();
    }

    @Override
    protected String doInBackground(XReport... reports) {
        // The payment and waiter lists are read once here and reused later by the card totals and
        // the tip section.
        XReport objxReportModel = reports[0];
        List<XReportPaymentList> paymentList = objxReportModel.getPaymentList();
        List<WaiterListModel> waiterListModels = objxReportModel.getWaiterListModels();
        try
        {
            // The sockets are declared outside the inner try so that its catch can close whichever
            // one was opened.
            BluetoothSocket btsocket = null;
            Socket ipsocket = null;
            OutputStream outputStream = null;

            // The connection is opened before any of the report is built, so a failed connect goes
            // to the outer catch and nothing is rendered. For USB, or any other type value, no
            // stream is opened here; USB bytes are handed to USBAdapter at the end instead.
            if(Setting.Model.PrinterType.equals("ip")){
                // The port setting is stored as a string, so a non-numeric value throws
                // NumberFormatException into the outer catch.
                ipsocket = new Socket(Setting.Model.PrinterIp, Integer.parseInt(Setting.Model.PrinterPort));
                outputStream = ipsocket.getOutputStream();
            } else if(Setting.Model.PrinterType.equals("bluetooth")){
                BluetoothPrint bluetoothPrint = new BluetoothPrint() ;
                // The paired device is found by its configured name. An RFCOMM socket is then
                // created and connected, and connect blocks until the link is up or fails.
                BluetoothDevice mmDevice = bluetoothPrint.findBT(Setting.Model.bluetoothDeviceName);
                btsocket = mmDevice.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb")); //Standard SerialPortService ID
                btsocket.connect();
                outputStream = btsocket.getOutputStream();
            }

            // The row writer comes from the overridable factory, so a subclass changes the layout
            // of every row without touching this method.
            TextPrint tp = textPrint();

            // All output collects in this buffer and is sent once at the end. Each tp call takes
            // the buffer and returns the one to keep using, which is why every call reassigns os.
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            os.write(((char) 0x1B + "!" + (char) 0x2D).getBytes());  // select print mode

            // The logo is printed only when the logo setting is on and the URL, height and width
            // settings are all non-empty. The URL must be set even when a stored local bitmap is
            // used instead of a download.
            if(Setting.Model.isLogoOnPrint == true ) {
                if (!Setting.Model.logoURL.trim().isEmpty() && !Setting.Model.logoURL.equals("") && Setting.Model.logoHeight != null && !Setting.Model.logoHeight.isEmpty() && Setting.Model.logoWidth != null && !Setting.Model.logoWidth.isEmpty()) {
                    Bitmap bitlogo = null;
                    try {
                        // A stored local bitmap wins when local logo printing is on. Otherwise the
                        // image is downloaded from logoURL on this background thread.
                        if(Setting.Model.isLocalLogoPrint && Setting.Model.localLogo != null) {
                            bitlogo = Setting.Model.localLogo;
                        }else{
                            URL logoUrl = new URL(Setting.Model.logoURL);
                            InputStream logoStream = logoUrl.openConnection().getInputStream();
                            bitlogo = BitmapFactory.decodeStream(logoStream);
                            logoStream.close();
                        }
                        bitlogo.compress(Bitmap.CompressFormat.PNG, 50, System.out);
                        // A logo that does not decode, or sizes that do not parse, are caught
                        // below, and the report prints without the logo.
                        double newlogoHeight = Double.parseDouble(Setting.Model.logoHeight);
                        int newlogoWidth = Integer.parseInt(Setting.Model.logoWidth);
                        // The width comes straight from logoWidth. The height is the source height
                        // multiplied by logoHeight over the source width. Example: a 400×200
                        // source with both settings at 300 gives 200 × (300 / 400) = 150, so the
                        // logo is 300×150.
                        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitlogo, newlogoWidth, (int) (bitlogo.getHeight() * (newlogoHeight / bitlogo.getWidth())), true);
                        // POSUtils turns the scaled bitmap into printer raster data, and tp
                        // centers that data in the buffer.
                        os = tp.centerLogo(POSUtils.decodeBitmapLogo(resizedBitmap), os);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            // Any exception from here on is logged, the report is not sent, and the socket is
            // closed.
            try {

                // Header lines print centered in this fixed order, and each is skipped when null
                // or empty. Only the company name passes true as the third argument.
                if (Setting.Model.CompanyName != null && !Setting.Model.CompanyName.isEmpty()) {
                    os = tp.HeaderCenter(Setting.Model.CompanyName, os,true);
                }
                if (Setting.Model.CompanyAddress != null && !Setting.Model.CompanyAddress.isEmpty()) {
                    os = tp.HeaderCenter(Setting.Model.CompanyAddress, os,false);
                }
                if (Setting.Model.ContactNo != null && !Setting.Model.ContactNo.isEmpty()) {
                    os = tp.HeaderCenter(Setting.Model.ContactNo, os,false);
                }
                if (Setting.Model.TRNNo != null && !Setting.Model.TRNNo.isEmpty()) {
                    os = tp.HeaderCenter(Setting.Model.TRNNo, os,false);
                }
                String title = "";
                os = tp.VerticleLine(os, '-');

                // Type 9 prints a fixed title; every other type prints whatever title the model
                // carries.
                if(_type.equals(9)){
                    title="Closing Report";
                }else{
                    title= objxReportModel.getTitle();
                }
                os=tp.MuliColunm2Row1(title, "", os,'b');
                String dayOpenDate = objxReportModel.getDayOpenDate();
                // The day-open value is first tried as a single timestamp. If that fails, it is
                // read as a range of the form "dd-MM-yyyy HH:mm - dd-MM-yyyy HH:mm" and printed
                // over two lines.
                SimpleDateFormat dtFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                Date date = null;
                try {
                    // On success, the day-open time is shown as day, abbreviated month, four-digit
                    // year and 12-hour time.
                    date = dtFormat.parse(dayOpenDate);
                    SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
                    String dateAndTime = formatter.format(date);
                    os =tp.singleColunm2Row1("Day Open Date : " + dateAndTime,os,'b');
                } catch (ParseException ex) {
                    ex.printStackTrace();

                    // Only a ParseException whose text says the date is unparseable takes the
                    // range path. A second parse failure there, or a value without the " - "
                    // separator (lines[1] then does not exist), goes to the inner catch, and the
                    // report is not sent.
                    if(ex.toString().contains("Unparseable date"))
                    {
                        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm");
                        String[] lines = dayOpenDate.split(" - ");
                        String from = lines[0];
                        String to = lines[1];
                        Date fromDateObject = format.parse(from);
                        Date toDateObject = format.parse(to);

                        // The range is shown with a two-digit year, unlike the four-digit year
                        // used for a single timestamp.
                        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yy hh:mm a");
                        String ProperFrom = formatter.format(fromDateObject);
                        String ProperTo = formatter.format(toDateObject);
                        os=tp.singleColunm2Row1("Day Open Date : " + ProperFrom,os,'b');
                        // The second line holds only the end of the range, indented with spaces
                        // under the first.
                        os=tp.singleColunm2Row1("                 to " + ProperTo,os,'b');
                    }
                }


                String date_n = objxReportModel.getDateAndTime();
                SimpleDateFormat dtFormat_n = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                Date date_nn = null;


                try {
                    // If the report time does not parse, its line is left out and printing goes
                    // on.
                    date_nn = dtFormat_n.parse(date_n);
                    SimpleDateFormat formatter_n = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
                    String myDate_n = formatter_n.format(date_nn);
                    os=tp.singleColunm2Row1("Date & Time : " + myDate_n,os,'b');
                } catch (ParseException ex) {
                    ex.printStackTrace();

                }
                if(_type.equals(9)){
                    // The closing time is the device's current time. It is formatted to the same
                    // pattern the model's dates use, parsed back, and shown in the same display
                    // format as the other dates.
                    Date date_now = new Date();
                    String datetime_now = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(date_now);

                    SimpleDateFormat dtFormat_now = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    Date date_ne = null;

                    try {
                        date_ne = dtFormat_now.parse(datetime_now);
                        SimpleDateFormat formatter_now = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
                        String myDate_ne = formatter_now.format(date_ne);
                        os=tp.singleColunm2Row1("Closing Date & Time : " + myDate_ne,os,'b');
                    } catch (ParseException ex) {
                        ex.printStackTrace();
                    }
                }


                if (objxReportModel.getCounter() != null && !objxReportModel.getCounter().isEmpty()) {
                    os=tp.MuliColunm2Row1("Counter : " + objxReportModel.getCounter(), "", os,'b');
                }

                if (objxReportModel.getCashier() != null && !objxReportModel.getCashier().isEmpty()) {
                    os=tp.MuliColunm2Row1("Cashier : " + objxReportModel.getCashier(), "", os,'b');
                }
                // The shift number is always printed, unlike the counter and cashier lines above,
                // which are skipped when null or empty.
                os=tp.MuliColunm2Row1("Shift No : " + objxReportModel.getShiftNo(), "", os,'b');
                // Each bill-type block prints a count line and an amount line only when its count
                // is non-null and above zero. The amount itself is not checked, so a count of 3
                // with a zero amount still prints both lines.
                if (objxReportModel.getTotalVoidSalesBill() != null && objxReportModel.getTotalVoidSalesBill() > 0) {
                    os=tp.singleColunm2Row1("Total No.of Void Bill :" + objxReportModel.getTotalVoidSalesBill(), os,'b');
                    os=tp.singleColunm2Row1("Total Amt.of Void Bill :" + Utils.NoDecimal(objxReportModel.getTotalAmtVoidSalesBill()), os,'b');
                }
                if (objxReportModel.getTotalHeldBill() != null && objxReportModel.getTotalHeldBill() > 0) {
                    os=tp.singleColunm2Row1("Total No.of Held Bill :" + objxReportModel.getTotalHeldBill(), os,'b');
                    os=tp.singleColunm2Row1("Total Amt.of Held Bill :" + Utils.NoDecimal(objxReportModel.getTotalAmtHeldBill()), os,'b');
                }
                if (objxReportModel.getTotalDineInBill() != null && objxReportModel.getTotalDineInBill() > 0) {
                    os=tp.singleColunm2Row1("Total No.of Dine-In Bill :" + objxReportModel.getTotalDineInBill(), os,'b');
                    os=tp.singleColunm2Row1("Total Amt.of Dine-In Bill :" + Utils.NoDecimal(objxReportModel.getTotalAmtDineInBill()), os,'b');
                }
                if (objxReportModel.getTotalDeliveryBill() != null && objxReportModel.getTotalDeliveryBill() > 0) {
                    os=tp.singleColunm2Row1("Total No.of Delivery Bill :" + objxReportModel.getTotalDeliveryBill(), os,'b');
                    os=tp.singleColunm2Row1("Total Amt.of Delivery Bill :" + Utils.NoDecimal(objxReportModel.getTotalAmtDeliveryBill()), os,'b');
                }
                if (objxReportModel.getTotalTakeAwayBill() != null && objxReportModel.getTotalTakeAwayBill() > 0) {
                    os=tp.singleColunm2Row1("Total No.of Take-Away Bill :" + objxReportModel.getTotalTakeAwayBill(), os,'b');
                    os=tp.singleColunm2Row1("Total Amt.of Take-Away Bill :" + Utils.NoDecimal(objxReportModel.getTotalAmtTakeAwayBill()), os,'b');
                }

                // Tips print only when above zero, with the amount inside the label and the right
                // column left empty.
                if (objxReportModel.getTips() != null && objxReportModel.getTips() > 0) {
                    os=tp.MuliColunm2Row1("Total Tips :" + Utils.NoDecimal(objxReportModel.getTips()), "", os,'b');
                }

                // Opening cash prints whenever it is non-zero, so a negative value shows too.
                if (objxReportModel.getOpCash() != 0) {
                    os=tp.MuliColunm2Row1("Op.Cash ", Utils.NoDecimal(objxReportModel.getOpCash()), os,'b');
                }
                // With the opening-denomination setting on, each entry prints its label and
                // amount, in list order.
                if(Setting.Model.isOpDenominationPrint){
                    if (objxReportModel.getOpDenominationList() != null && objxReportModel.getOpDenominationList().size() > 0) {
                        Iterator<OpDenominationList> opDenomCol = objxReportModel.getOpDenominationList().iterator();
                        while (opDenomCol.hasNext()) {
                            OpDenominationList denCol = opDenomCol.next();
                            os=tp.MuliColunm2Row1(denCol.getOpDenomination(), Utils.NoDecimal(denCol.getOpDenominationAmount()), os,'b');
                        }
                    }
                }
                // Running sum of the sales rows actually printed below. It feeds the Total and
                // Gross lines, and stays 0 when there are no sales rows.
                Double total = 0.0;
                if (objxReportModel.getSalesList() != null && objxReportModel.getSalesList().size() > 0) {

                    os = tp.VerticleLine(os, '_');
                    /* group by category name  */
                    HashMap<String, List<SalesList>> CatMap = new HashMap<String, List<SalesList>>();
                    for (int i = 0; i < objxReportModel.getSalesList().size(); i++) {
                        SalesList Col = objxReportModel.getSalesList().get(i);
                        if (CatMap.containsKey(Col.getCategoryName())) {
                            CatMap.get(Col.getCategoryName()).add(Col);
                        } else {
                            List<SalesList> templist = new ArrayList<>();
                            templist.add(Col);
                            CatMap.put(Col.getCategoryName(), templist);
                        }
                    }

                    Iterator<Map.Entry<String, List<SalesList>>> it = CatMap.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, List<SalesList>> pair = it.next();
                        List<SalesList> templist = pair.getValue();
                        // Item-wise mode prints a category heading, then only the rows with a
                        // non-empty item name. The other mode prints only the rows whose item name
                        // is empty, labelled with the category name. Rows of the other kind are
                        // neither printed nor added to total.
                        if (Setting.Model.isItemWiseXreport == true) {
                            os = tp.MuliColunm2Row1(pair.getKey(), "", os,'b');
                            Iterator<SalesList> saleCol = templist.iterator();
                            while (saleCol.hasNext()) {
                                SalesList col = saleCol.next();
                                if (!col.getItemName().equals("")) {
                                    os =tp.MuliColunm3Row1XR(col.getItemName(), Utils.NoDecimalQty(col.getQty()), Utils.NoDecimal(col.getAmount()), os, false);
                                    total += col.getAmount();
                                }

                            }
                        } else {
                            Iterator<SalesList> saleCol = templist.iterator();
                            while (saleCol.hasNext()) {
                                SalesList col = saleCol.next();
                                if (col.getItemName().equals("")) {
                                    os=tp.MuliColunm3Row1XR(col.getCategoryName(), Utils.NoDecimalQty(col.getQty()), Utils.NoDecimal(col.getAmount()), os, false);
                                    total += col.getAmount();
                                }
                            }
                        }
                    }
                }


                    // The block from here runs whether or not there were sales rows, so Gross can
                    // print with a total of 0.
                    os = tp.VerticleLine(os, '_');
                    Double grossTotal = total;
                    // The Total and Discount lines appear only when the discount is positive;
                    // Gross is always printed.
                    if(objxReportModel.getDiscount() != null && objxReportModel.getDiscount() > 0) {
                        os = tp.MuliColunm2Row1("Total ", Utils.NoDecimal(total), os,'b');
                        os = tp.MuliColunm2Row1("Discount(-) ", Utils.NoDecimal(objxReportModel.getDiscount()), os,'n');
                    }
                    // Gross equals the printed sales total minus the discount, plus delivery
                    // charges, plus the security deposit. Example: total 1000, discount 50,
                    // delivery 20 and deposit 0 give 1000 − 50 + 20 + 0 = 970.
                    grossTotal = grossTotal - objxReportModel.getDiscount()+ objxReportModel.getDeliveryCharges() + objxReportModel.getTotSecurityDeposit();
                    os = tp.MuliColunm2Row1("Gross ", Utils.NoDecimal(grossTotal), os,'b');

                    // Cash prints only when positive. Card lines follow, then the other payment
                    // kinds.
                    if (objxReportModel.getCash() != null && objxReportModel.getCash() > 0) {
                        os = tp.MuliColunm2Row1("Cash ", Utils.NoDecimal(objxReportModel.getCash()), os,'b');
                    }


                    // This first pass sums debit card payments by description code. M, V and A
                    // each get their own total, and any other code falls into Others.
                    Double totDebitCardMaster = 0.0;
                    Double totDebitCardVisa = 0.0;
                    Double totDebitCardAmex = 0.0;
                    Double totDebitCardOthers = 0.0;
                    Iterator<XReportPaymentList> DebitCol = paymentList.iterator();
                    while (DebitCol.hasNext()) {
                        XReportPaymentList col = DebitCol.next();
                        if (col.getName().equals("DEBIT CARD") && col.getDescription().equals("M")) {
                            totDebitCardMaster = totDebitCardMaster + col.getAmount();
                        }else if(col.getName().equals("DEBIT CARD") && col.getDescription().equals("V")){
                            totDebitCardVisa = totDebitCardVisa + col.getAmount();
                        }else if(col.getName().equals("DEBIT CARD") && col.getDescription().equals("A")){
                            totDebitCardAmex = totDebitCardAmex + col.getAmount();
                        }else if(col.getName().equals("DEBIT CARD")){
                            totDebitCardOthers = totDebitCardOthers + col.getAmount();
                        }
                    }

                    // This second pass prints one line per debit brand, at the first row of that
                    // brand, using that brand's total from the first pass. Brands therefore appear
                    // in the order they first occur and never twice. Example: rows V 30, M 20, V
                    // 10 print VISA 40 at the first row and MASTER 20 at the second, and the third
                    // row prints nothing. A brand whose total is zero is left out.
                    Iterator<XReportPaymentList> DebitCol_carry = paymentList.iterator();
                    boolean flagDebitMaster = false;
                    boolean flagDebitVisa = false;
                    boolean flagDebitAmex = false;
                    boolean flagDebitOthers = false;
                    // These flags mark the brand lines already printed. The four flags above mark
                    // the brands seen so far in the loop.
                    boolean flagDebitcard_master = false;
                    boolean flagDebitcard_visa = false;
                    boolean flagDebitcard_amex = false;
                    boolean flagDebitcard_others = false;
                    while (DebitCol_carry.hasNext()) {
                        XReportPaymentList col = DebitCol_carry.next();
                        if (col.getName().equals("DEBIT CARD")) {
                            String des = "";
                            if (col.getDescription().equals("M")) {
                                flagDebitMaster = true;
                                des = "MASTER";
                            }else if(col.getDescription().equals("V")) {
                                flagDebitVisa = true;
                                des = "VISA";

                            }else if(col.getDescription().equals("A")) {
                                flagDebitAmex = true;
                                des = "AMEX";

                            }else {
                                flagDebitOthers = true;
                                des = "OTHERS";
                            }


                            if (flagDebitcard_master == false && flagDebitMaster == true && totDebitCardMaster != 0) {
                                if (!des.trim().isEmpty()) {
                                    // The label joins the payment name and the brand word, for
                                    // example DEBIT CARD-VISA.
                                    os = tp.MuliColunm2Row1(col.getName()+"-"+des, Utils.NoDecimal(totDebitCardMaster), os,'n');
                                    flagDebitcard_master = true;
                                } else {
                                    os = tp.MuliColunm2Row1(col.getName(), Utils.NoDecimal(totDebitCardMaster), os,'n');
                                    flagDebitcard_master = true;
                                }
                            } else if (flagDebitcard_visa == false && flagDebitVisa == true && totDebitCardVisa != 0) {
                                if (!des.trim().isEmpty()) {
                                    os = tp.MuliColunm2Row1(col.getName()+"-"+des, Utils.NoDecimal(totDebitCardVisa), os,'n');
                                    flagDebitcard_visa = true;
                                } else {
                                    os = tp.MuliColunm2Row1(col.getName(), Utils.NoDecimal(totDebitCardVisa), os,'n');
                                    flagDebitcard_visa = true;
                                }
                            } else if (flagDebitcard_amex == false && flagDebitAmex == true && totDebitCardAmex != 0) {
                                if (!des.trim().isEmpty()) {
                                    os = tp.MuliColunm2Row1(col.getName()+"-"+des, Utils.NoDecimal(totDebitCardAmex), os,'n');
                                    flagDebitcard_amex = true;
                                } else {
                                    os = tp.MuliColunm2Row1(col.getName(), Utils.NoDecimal(totDebitCardAmex), os,'n');
                                    flagDebitcard_amex = true;
                                }
                            } else if (flagDebitcard_others == false && flagDebitOthers == true && totDebitCardOthers != 0) {
                                if (!des.trim().isEmpty()) {
                                    os = tp.MuliColunm2Row1(col.getName()+"-"+des, Utils.NoDecimal(totDebitCardOthers), os,'n');
                                    flagDebitcard_others = true;
                                } else {
                                    os = tp.MuliColunm2Row1(col.getName(), Utils.NoDecimal(totDebitCardOthers), os,'n');
                                    flagDebitcard_others = true;
                                }
                            }
                        }
                    }

                    // Credit card payments are summed and printed the same way as the debit cards
                    // above. They use the name CREDIT CARD and the same M, V and A codes, with any
                    // other code counted as Others.
                    Double totCreditCardMaster = 0.0;
                    Double totCreditCardVisa = 0.0;
                    Double totCreditCardAmex = 0.0;
                    Double totCreditCardOthers = 0.0;
                    Iterator<XReportPaymentList> CreditCardCol = paymentList.iterator();
                    while (CreditCardCol.hasNext()) {
                        XReportPaymentList col = CreditCardCol.next();


                        if (col.getName().equals("CREDIT CARD") && col.getDescription().equals("M")) {
                            totCreditCardMaster = totCreditCardMaster + col.getAmount();
                        }else if(col.getName().equals("CREDIT CARD") && col.getDescription().equals("V")){
                            totCreditCardVisa = totCreditCardVisa + col.getAmount();
                        }else if(col.getName().equals("CREDIT CARD") && col.getDescription().equals("A")){
                            totCreditCardAmex = totCreditCardAmex + col.getAmount();
                        }else if(col.getName().equals("CREDIT CARD")){
                            totCreditCardOthers = totCreditCardOthers + col.getAmount();
                        }
                    }

                    // As with debit cards, each credit brand line prints once, at that brand's
                    // first row, carrying the total from the pass above.
                    Iterator<XReportPaymentList> paybleCol_cr = paymentList.iterator();
                    boolean flagMasterCard = false;
                    boolean flagVisaCard = false;
                    boolean flagAmexCard = false;
                    boolean flagOthers = false;

                    boolean flagcard_master = false;
                    boolean flagcard_visa = false;
                    boolean flagcard_amex = false;
                    boolean flagcard_others = false;

                    while (paybleCol_cr.hasNext()) {
                        XReportPaymentList col = paybleCol_cr.next();

                            if (col.getName().equals("CREDIT CARD")) {
                                String des = "";
                                if (col.getDescription().equals("M")) {
                                    flagMasterCard = true;
                                    des = "MASTER";
                                }
                                else if (col.getDescription().equals("V")){
                                    flagVisaCard = true;
                                    des = "VISA";

                                    }
                                else if (col.getDescription().equals("A")){
                                    flagAmexCard = true;
                                    des = "AMEX";
                                }

                                else {
                                    flagOthers = true;
                                    des = "OTHERS";
                                }


                                if (flagcard_master == false && flagMasterCard == true && totCreditCardMaster != 0) {
                                    if (!des.trim().isEmpty()) {
                                        os = tp.MuliColunm2Row1(col.getName() + "-" + des, Utils.NoDecimal(totCreditCardMaster), os,'n');
                                        flagcard_master = true;
                                    } else {
                                        os = tp.MuliColunm2Row1(col.getName(), Utils.NoDecimal(totCreditCardMaster), os,'n');
                                        flagcard_master = true;
                                    }
                                } else if (flagcard_visa == false && flagVisaCard == true && totCreditCardVisa != 0) {
                                    if (!des.trim().isEmpty()) {
                                        os = tp.MuliColunm2Row1(col.getName() + "-" + des, Utils.NoDecimal(totCreditCardVisa), os,'n');
                                        flagcard_visa = true;
                                    } else {
                                        os = tp.MuliColunm2Row1(col.getName(), Utils.NoDecimal(totCreditCardVisa), os,'n');
                                        flagcard_visa = true;
                                    }
                                }else if (flagcard_amex == false && flagAmexCard == true && totCreditCardAmex != 0) {
                                    if (!des.trim().isEmpty()) {
                                        os = tp.MuliColunm2Row1(col.getName() + "-" + des, Utils.NoDecimal(totCreditCardAmex), os,'n');
                                        flagcard_amex = true;
                                    } else {
                                        os = tp.MuliColunm2Row1(col.getName(), Utils.NoDecimal(totCreditCardAmex), os,'n');
                                        flagcard_amex = true;
                                    }
                                }else if (flagcard_others == false && flagOthers == true && totCreditCardOthers != 0) {
                                    if (!des.trim().isEmpty()) {
                                        os = tp.MuliColunm2Row1(col.getName() + "-" + des, Utils.NoDecimal(totCreditCardOthers), os,'n');
                                        flagcard_others = true;
                                    } else {
                                        os = tp.MuliColunm2Row1(col.getName(), Utils.NoDecimal(totCreditCardOthers), os,'n');
                                        flagcard_others = true;
                                    }
                                }
                            }
                    }

                    // Pay Later prints whenever it is non-zero. Credit, online payment and gift
                    // voucher below each print one line only when positive.
                    if (objxReportModel.getTotPayLater() != 0) {
                        os=tp.MuliColunm2Row1("Pay Later ", Utils.NoDecimal(objxReportModel.getTotPayLater()), os,'b');
                    }

                    if (objxReportModel.getCredit() != null && objxReportModel.getCredit() > 0) {
                        os=tp.MuliColunm2Row1("Credit ", Utils.NoDecimal(objxReportModel.getCredit()), os,'b');
                    }

                    if (objxReportModel.getTotOnlinePayment() != null && objxReportModel.getTotOnlinePayment() > 0) {
                        os=tp.MuliColunm2Row1("Online Payment ", Utils.NoDecimal(objxReportModel.getTotOnlinePayment()), os,'b');
                    }

                    if (objxReportModel.getTotalGiftVoucher() != null && objxReportModel.getTotalGiftVoucher() > 0) {
                        os=tp.MuliColunm2Row1("Gift Voucher ", Utils.NoDecimal(objxReportModel.getTotalGiftVoucher()), os,'b');
                    }

                // The section needs both the setting and a non-empty list. Only the list's first
                // entry is printed, as name(bill count) with its discount amount.
                if (Setting.Model.isPredefinedDiscount &&  (objxReportModel.getPredefinedDiscount() != null && objxReportModel.getPredefinedDiscount().size() > 0)) {
                    os =tp.MuliColunm2Row1("Pre-defined Discounts  ", "", os,'b');
                    os =tp.MuliColunm2Row1(objxReportModel.getPredefinedDiscount().get(0).getPreDiscount()+"("+objxReportModel.getPredefinedDiscount().get(0).getBillCount()+")", Utils.NoDecimal(objxReportModel.getPredefinedDiscount().get(0).getDiscountAmount()), os,'n');

                }


                    if (objxReportModel.getTotalVat() != null && objxReportModel.getTotalVat() > 0) {
                        // A blank row sets the tax line apart. Its label comes from the taxTitle
                        // setting, and it prints only for a positive tax total.
                        os =tp.MuliColunm2Row1("  ", "", os,'n');
                        os = tp.MuliColunm2Row1(Setting.Model.taxTitle , Utils.NoDecimal(objxReportModel.getTotalVat()), os,'b');
                    }


                    // Each provider gets a name line followed by indented lines for cash, online
                    // payment, credit and credit card. Each of these lines prints only when its
                    // count is above zero, shown as label (count) with its total.
                    if(Setting.Model.isProviderType == true){

                        if(objxReportModel.getProviderType().size() >0){
                            os=tp.MuliColunm2Row1("Provider Payment  ", "", os,'b');
                            for(int i=0;i<objxReportModel.getProviderType().size();i++){
                                ProviderType providerList= objxReportModel.getProviderType().get(i);

                                os=tp.MuliColunm2Row1(providerList.getProvider(), "", os,'n');

                                if(providerList.getCashCount() > 0){
                                    os=tp.MuliColunm2Row1("  -Cash ("+providerList.getCashCount()+")", Utils.NoDecimal(providerList.getTotalCash()), os,'n');
                                }

                                if(providerList.getOnlineCount() > 0){
                                    os=tp.MuliColunm2Row1("  -Online Payment ("+providerList.getOnlineCount()+")", Utils.NoDecimal(providerList.getTotalOnlinePayment()), os,'n');

                                }

                                if(providerList.getCreditCount() > 0){
                                    os=tp.MuliColunm2Row1("  -Credit ("+providerList.getCreditCount()+")", Utils.NoDecimal(providerList.getTotalCredit()), os,'n');

                                }

                                if(providerList.getCreditCardCount() > 0){
                                    os=tp.MuliColunm2Row1("  -Credit Card ("+providerList.getCreditCardCount()+")", Utils.NoDecimal(providerList.getTotalCreditCard()), os,'n');

                                }
                            }
                        }
                    }


                if(_type.equals(9)) {
                    if (objxReportModel.getCurrencyModels() != null && !objxReportModel.getCurrencyModels().isEmpty()){
                        List<CurrencyModel> objcurrencyModels = objxReportModel.getCurrencyModels();
                        // Sum of every currency's foreign total. The heading line prints only when
                        // this sum is non-zero, but the per-currency lines below print for every
                        // entry.
                        Double foreignTotal = 0.0;
                        Iterator<CurrencyModel> currencyList = objcurrencyModels.iterator();
                        while (currencyList.hasNext()) {
                            CurrencyModel currencyListCol = currencyList.next();
                            foreignTotal += currencyListCol.getTotForeignCurrency();
                        }
                        if(foreignTotal != null && foreignTotal != 0){
                            os = tp.MuliColunm2Row1("Forign Currency",Utils.NoDecimal(foreignTotal), os, 'b');
                        }

                        Iterator<CurrencyModel> currencyCol = objcurrencyModels.iterator();
                        while (currencyCol.hasNext()) {
                            CurrencyModel col = currencyCol.next();
                            // Each currency line shows the currency code and conversion rate in
                            // the label, with that currency's total as the amount.
                            os=tp.MuliColunm2Row1("Currency ("+col.getCurrency()+"@"+Utils.NoDecimal(col.getConvertRate()+")"),Utils.NoDecimal(col.getTotForeignCurrency()), os, 'b');
                        }
                    }
                }

                // Tip rows print only when the tip-details setting is on and the list is
                // non-empty. Each row shows the waiter's name with invoice count, the tips and the
                // total amount.
                if(waiterListModels != null && waiterListModels.size() > 0 && Setting.Model.isTipDetails == true) {
                    os=tp.VerticleLine(os , '-');
                    Iterator<WaiterListModel> wlistCol = waiterListModels.iterator();
                    while (wlistCol.hasNext()) {
                        WaiterListModel col = wlistCol.next();
                        os=tp.MuliColunm3RowWaiterList(col.getName()+"("+col.getNoOfInvoice()+")", Utils.NoDecimal(col.getTips()),Utils.NoDecimal(col.getTotAmount()), os,false);
                    }
                }


                os =tp.VerticleLine(os, '_');
                Double openingCash=objxReportModel.getOpCash() ;
                // Net Cash equals opening cash plus cash sales plus cash in minus cash out.
                // Example: 500 + 1200 + 100 − 300 = 1500.
                Double netTotal_cash=openingCash+objxReportModel.getCash()+objxReportModel.getCashIn()-objxReportModel.getCashOut();
                os =tp.MuliColunm2Row1("Net Cash  ", Utils.NoDecimal(netTotal_cash), os,'b');


                // Net Sales is the model's total amount minus the discount, computed separately
                // from the category total printed above. Example: 1300 − 50 = 1250.
                Double netTotal_Sales=objxReportModel.getTotAmount()-objxReportModel.getDiscount();
                os =tp.MuliColunm2Row1("Net Sales  ", Utils.NoDecimal(netTotal_Sales), os,'b');

                if(_type.equals(9)){
                    // In the closing layout only, with the denomination setting on, each counted
                    // denomination prints its label and amount.
                    if(Setting.Model.isDenominationPrint){
                        if(objxReportModel.getDenominationList() != null && objxReportModel.getDenominationList().size() > 0) {
                            Iterator<DenominationList> denomCol = objxReportModel.getDenominationList().iterator();
                            while (denomCol.hasNext()) {
                                DenominationList colDenomCol = denomCol.next();
                                os=tp.MuliColunm2Row1(colDenomCol.getDenomination(), Utils.NoDecimal(colDenomCol.getDenominationAmount()), os,'b');
                            }
                        }
                    }
                }

                // With isCashNetTotal on, a second Net Cash line also adds the collected cash.
                // Using the figures above with 200 collected: 500 + 1200 + 100 + 200 − 300 = 1700.
                if(Setting.Model.isCashNetTotal){
                    os=tp.VerticleLine(os,'_');
                    netTotal_cash=openingCash+objxReportModel.getCash()+objxReportModel.getCashIn()+objxReportModel.getTotCashCollection()-objxReportModel.getCashOut();
                    os =tp.MuliColunm2Row1("Net Cash  ", Utils.NoDecimal(netTotal_cash), os,'b');
                }

                os=tp.VerticleLine(os,'_');
                if(Setting.Model.Footer1 != null && !Setting.Model.Footer1.isEmpty()) {
                    // Each footer line is split on newlines, and every piece is rendered as its
                    // own centered bitmap through appendLine instead of being sent as text. Two
                    // blank lines follow each footer block, whether or not the footer is set.
                    String[] countFL = Setting.Model.Footer1.split("\n");
                    for (int i = 0; i < countFL.length; i++) {
                        os.write(appendLine(countFL[i], CENTER_ALIGN, FONT_NORMAL));
                    }

                }

                os.write("\n".getBytes());
                os.write("\n".getBytes());
                if(Setting.Model.Footer2 != null && !Setting.Model.Footer2.isEmpty()) {
                    String[] countFL = Setting.Model.Footer2.split("\n");
                    for (int i = 0; i < countFL.length; i++) {
                        os.write(appendLine(countFL[i], CENTER_ALIGN, FONT_NORMAL));
                    }

                }
                os.write("\n".getBytes());
                os.write("\n".getBytes());
                if(Setting.Model.isQrCodePrint) {
                    MultiFormatWriter writer = new MultiFormatWriter();
                    try {
                        String data = Setting.Model.qrData;
                        int width = Integer.parseInt(Setting.Model.qrSize);
                        // The QR code is always encoded from qrData at 200 by 200 pixels and
                        // centered like the logo. A WriterException drops only the QR code; any
                        // other exception here abandons the report through the catch below.
                        BitMatrix matrix = writer.encode(data, BarcodeFormat.QR_CODE, 200, 200, null);
                        BarcodeEncoder encoder = new BarcodeEncoder();
                        Bitmap bitmap = encoder.createBitmap(matrix);
                        os=tp.centerLogo(POSUtils.decodeBitmapLogo(bitmap),os);
                    }catch (WriterException e){
                        e.printStackTrace();
                    }
                }
                // Five blank lines follow the body, then the closing command sequence is the last
                // thing written to the buffer.
                os.write("\n".getBytes());
                os.write("\n".getBytes());
                os.write("\n".getBytes());
                os.write("\n".getBytes());
                os.write("\n".getBytes());
                os.write(((char) 0x1B + "i").getBytes());

                // USB output does not use the stream opened above. The whole buffer goes to
                // USBAdapter as one array, and a failure there is only logged, so the method still
                // returns an empty string.
                if(Setting.Model.PrinterType.equals("USB")) {
                    try {
                        USBAdapter usbAdapter = new USBAdapter();
                        usbAdapter.createConn(context);
                        usbAdapter.prinData(context, os.toByteArray());
                        usbAdapter.closeConnection(context);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    os.flush();
                    os.close();
                    return "";
                } else {
                    // The buffer is copied to the socket stream in one write. The wait that
                    // follows is os.size() / 3 milliseconds, so a 30000-byte report waits 10000 ms
                    // before the socket closes.
                    os.writeTo(outputStream);
                    //delay function for complete the print task
                    Thread.sleep(os.size() / 3);

                    os.flush();
                    os.close();

                    outputStream.flush();
                    outputStream.close();

                    // The socket is closed according to the same type setting that opened it.
                    if(Setting.Model.PrinterType.equals("ip")){
                        ipsocket.close();
                    }else if(Setting.Model.PrinterType.equals("bluetooth")){
                        btsocket.close();
                    }
                }


            } catch (Exception ex) {
                // Any failure while building or sending is logged, and whichever socket was opened
                // is closed. Closing can itself throw, and the outer catch logs that.
                Log.e("Er", ex.toString());
                if (ipsocket != null) ipsocket.close();
                if (btsocket != null) btsocket.close();
            }
        } catch (Exception ex) {
            // Connect failures, and anything thrown from the inner catch, end here. The method
            // then returns null.
            Log.e("Er", ex.toString());
        }
        return null;
    }


    /** The row writer the report is built with; ArabicXReportPrint gives its bilingual one. */
    protected TextPrint textPrint() {
        return new TextPrint();
    }

    /**
     * Renders one line of text into a 576-pixel-wide bitmap and returns printer bytes through
     * appendBitmap. Centered text is drawn from x = 288, the middle of the line; other alignments
     * start at x = 2. The font size is 20, 25 for FONT_MEDIUM and 30 for FONT_LARGE, in a
     * monospace face.
     */
    public byte[] appendLine(String text,String align,String font_size) {
        // Text printing properties
        int LINE_MAX_WIDTH = 576;
        int startX = 2;
        int fontSize = 20;
        int startY = 1;
        if(align.equals(CENTER_ALIGN)){
            startX = 288;
        }
        if(font_size.equals(FONT_LARGE)){
            fontSize = 30;
        }
        if(font_size.equals(FONT_MEDIUM)){
            fontSize = 25;
        }

        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(fontSize);
        paint.setTypeface(Typeface.MONOSPACE);
        // Text with any non-ASCII character gets 4 more pixels, so a normal-size line becomes 24.
        // The bold face set here is kept only for FONT_LARGE, because the next step switches every
        // other size back to the normal face.
        if (!POSUtils.isAscii(text)) {
            fontSize = fontSize + 4;
            paint.setTextSize(fontSize);
            paint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.BOLD));
        }
        if(!font_size.equals(FONT_LARGE)) {
            paint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.NORMAL));
        }
        if(align.equals(LEFT_ALIGN)){
            paint.setTextAlign(Paint.Align.LEFT);
        }
        else if(align.equals(RIGHT_ALIGN)){
            paint.setTextAlign(Paint.Align.RIGHT);
        }
        else if(align.equals(CENTER_ALIGN)){
            paint.setTextAlign(Paint.Align.CENTER);
        }
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Draw the text on bitmap and convert the byte array.
        int textWidth = bounds.width();
        // The height is the measured text height, but at least 10. The bitmap adds 1 + 4 pixels,
        // and the baseline sits 4 pixels above the bottom. Example: text 18 pixels tall gives a
        // 23-pixel bitmap with its baseline at y = 19.
        int textHeight = bounds.height() > 10 ? bounds.height() : 10;
        int imageHeight = textHeight + startY + 4;
        Bitmap bm = Bitmap.createBitmap(LINE_MAX_WIDTH, imageHeight, Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(bm);
        tempCanvas.drawText(text, startX, imageHeight - 4, paint);
        return appendBitmap(bm);
    }

    /**
     * This method is to convert bitmap image to binary string.
     */
    public byte[] appendBitmap(Bitmap image) {

        int imageWidth = image.getWidth();
        int imageHeight = image.getHeight();

        Bitmap imageGrey = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.RGB_565);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        Canvas c = new Canvas(imageGrey);
        c.drawBitmap(image, 0, 0, paint);

        // POSUtils.decodeGraphics produces the printer bytes from the image passed to this method.
        return POSUtils.decodeGraphics(image);
    }

    /**
     * Left-pads str with spaces to a width of space characters; a longer string comes back
     * unchanged. Example: rightAlign("12", 5) returns "   12".
     */
    private String rightAlign(String str, int space) {
        return String.format("%1$" + space + "s", str);
    }
}
