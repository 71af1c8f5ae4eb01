/*
 * Builds a customer invoice as one stream of printer bytes and sends it to a receipt printer over
 * a TCP socket, a Bluetooth RFCOMM socket or USB, running as an AsyncTask so the work stays off
 * the calling thread. doInBackground picks the target printer from Setting.Model, then calls the
 * section writers in a fixed order: logo, header, content header, items, amounts, counts,
 * customer, footer and QR. Every writer appends to the shared arrayOutputStream. The item pass
 * must run before the amount and count passes, because it fills totalAmount, noOfItem and
 * taxDetails. setContentHeader and the amount pass set the date and total that the QR text reads.
 * In Arabic mode the text is drawn onto bitmaps, and for USB printers the buffer is cut into
 * chunks held in lineBufferList, each sent over its own connection.
 */
package com.dortaro.app_print.androidPrint;

import android.annotation.SuppressLint;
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
import com.dortaro.app_model.ComboModifierSales;
import com.dortaro.app_model.ComboSalesDetail;
import com.dortaro.app_model.KitchenNotes;
import com.dortaro.app_model.ModifierSalesModel;
import com.dortaro.app_model.PaymentList;
import com.dortaro.app_model.SalesDetail;
import com.dortaro.app_model.SalesMaster;
import com.dortaro.app_model.TaxDetailsModel;
import com.dortaro.app_settings.Setting;
import com.dortaro.print_connection.BluetoothPrint;
import com.dortaro.print_connection.CashDrawer;
import com.dortaro.print_connection.USBAdapter;
import com.dortaro.utils.Formatter;
import com.dortaro.utils.LanguagePreference;
import com.dortaro.utils.POSUtils;
import com.dortaro.utils.TextPrint;
import com.dortaro.utils.Utils;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Each instance prints one SalesMaster. Its fields hold per-receipt state (running totals,
 * collected taxes, buffers and sockets), so it is built for a single execute call; onPostExecute
 * clears most of that state afterwards.
 */
public class InvoicePrintActivity extends AsyncTask<SalesMaster,String,String> {

    /**
     * Holds the sale given to doInBackground. Every section writer reads it, so they can only run
     * after doInBackground has stored it, and onPostExecute sets it back to null.
     */
    SalesMaster sm;
    /**
     * isUSB starts true and turns false only when an ip or Bluetooth socket is opened. Any other
     * printer type, including "USB", leaves it true, and it then chooses USB sending and, with
     * Arabic printing, the chunking into lineBufferList.
     */
    boolean fullCopy, isUSB = true;
    Context context;
    /**
     * type is compared with 5 and 3. A value of 3 selects the tax invoice heading. A value of 5
     * allows the scheduled-order heading when a reminder is set, and enables the Pay Later row.
     */
    Integer type;
    /**
     * doInBackground replaces this with the sale's own payment list, and both amount passes walk
     * it to group card payments.
     */
    List<PaymentList> paymentList = new ArrayList<>();
    String new_line = "\n";
    /**
     * These bytes are written once, after the trailing blank lines, as the last thing in every
     * receipt buffer.
     */
    String cutpaper = new String(new char[]{0x1B, 0x69});
    Socket socket = null;
    BluetoothSocket msocket = null;
    BluetoothDevice bt = null;
    /**
     * doInBackground returns this on every path except the USB full-copy branch, which returns an
     * empty string instead.
     */
    String count = "0";
    Bitmap bmp = null;
    /**
     * The align and font names are only compared with equals inside the appendLine family. Any
     * other string passed there keeps the defaults: x at 2, the Paint's own default alignment and
     * text size 20.
     */
    private static String CENTER_ALIGN = "CENTER_ALIGN";
    private static String LEFT_ALIGN = "LEFT_ALIGN";
    private static String RIGHT_ALIGN = "RIGHT_ALIGN";
    private static String FONT_BOLD = "FONT_BOLD";
    private static String FONT_NORMAL = "FONT_NORMAL";
    private static String FONT_LARGE = "FONT_LARGE";
    private static String FONT_MEDIUM = "FONT_MEDIUM";
    /**
     * Set by setContentHeader when the invoice date parses, and read only when the QR text is
     * built near the end of doInBackground.
     */
    private String dateForQr;
    /**
     * Set to the grand total by whichever amount pass runs, so it already holds a value when the
     * QR text is assembled after it.
     */
    private Double totalForQr;
    /**
     * Written as the very first bytes of the receipt, before the logo.
     */
    String start_val = "\u001b!-";
    /**
     * Every section writer appends here. The TextPrint helpers return the stream they were given,
     * so the result is always assigned back. In Arabic USB mode the field is swapped for a fresh
     * stream after each chunk is moved into lineBufferList.
     */
    ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
    TextPrint tp;
    /**
     * Collected taxes keyed by tax name plus the text of the percent. listOfTaxes keeps the keys
     * in the order they were first seen, because HashMap iteration order is not defined.
     * taxDetails is then filled in that order at the end of the item pass.
     */
    Map<String, TaxDetailsModel> map=new HashMap<>();
    ArrayList<String> listOfTaxes = new ArrayList<>();
    /**
     * Sum of every line amount, built up by the item pass and printed as the TOTAL row by the
     * amount pass.
     */
    Double totalAmount = 0.0;
    /**
     * Chunks of a receipt kept for Arabic USB printing. Each one is sent over its own USB
     * connection, in list order.
     */
    List<ByteArrayOutputStream> lineBufferList = new ArrayList<>();
    /**
     * Sum of line quantities. It is a double so that fractional quantities add up, and it is
     * printed as the item count.
     */
    double noOfItem=0;
    List<TaxDetailsModel> taxDetails = new ArrayList<>();



    /**
     * When fullCopy is true and Setting.Model.isInvoiceFCKOT is also set, the full-copy printer
     * settings are used in place of the main printer's.
     */
    public InvoicePrintActivity(Context mContext, Integer type, boolean fullCopy) {
        context = mContext;
        this.type = type;
        this.fullCopy = fullCopy;
    }


    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        sm=null;
        lineBufferList.clear();
        taxDetails.clear();
        listOfTaxes.clear();
        map.clear();
        paymentList.clear();
        Log.d("asyncTest","async");
        System.gc();
        this.cancel(true);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(SalesMaster... sales) {
        tp = new TextPrint();
        sm = sales[0];
        paymentList = sm.getPaymentList();
        try {
            //check for cash drawer
            if(!Setting.Model.cashDrawerType.equals("None")) {
                // The cash drawer call runs synchronously on this background thread, so the drawer
                // command is issued before any printer connection opens.
                CashDrawer cashDrawer = new CashDrawer(context);
                cashDrawer.doInBackground("");
            }
            OutputStream outputStream = null;
            // The full-copy printer is chosen only when both flags hold; otherwise the main
            // printer settings apply. In each branch, types other than "ip" and "bluetooth" open
            // nothing here, and isUSB stays true.
            if(fullCopy && Setting.Model.isInvoiceFCKOT){
                if(Setting.Model.fullCopyPrinterType.equals("ip")){
                    String ip = Setting.Model.fullCopyPrinterIp;
                    String port = Setting.Model.fullCopyPrinterPort;
                    // The configured port text must parse as an int. The Socket constructor
                    // connects at once, and a refusal throws an IOException that ends the whole
                    // print.
                    socket = new Socket(ip, Integer.parseInt(port));
                    outputStream = socket.getOutputStream();
                    isUSB=false;
                }
                else if(Setting.Model.fullCopyPrinterType.equals("bluetooth")){
                    // The device is found by its configured name, and an insecure RFCOMM socket is
                    // opened to it using the fixed service UUID. connect blocks until it links or
                    // throws.
                    bt=new BluetoothPrint().findBT(Setting.Model.fullCopybluetoothDeviceName);
                    UUID uuid=UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
                    msocket=bt.createInsecureRfcommSocketToServiceRecord(uuid);
                    isUSB=false;
                    msocket.connect();
                    outputStream = msocket.getOutputStream();
                }
            }
            else{
                if(Setting.Model.PrinterType.equals("ip")){
                    String ip = Setting.Model.PrinterIp;
                    String port = Setting.Model.PrinterPort;
                    socket = new Socket(ip, Integer.parseInt(port));
                    outputStream = socket.getOutputStream();
                    isUSB=false;
                }
                else if(Setting.Model.PrinterType.equals("bluetooth")){
                    bt=new BluetoothPrint().findBT(Setting.Model.bluetoothDeviceName);
                    UUID uuid=UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
                    msocket=bt.createInsecureRfcommSocketToServiceRecord(uuid);
                    msocket.connect();
                    isUSB=false;
                    outputStream = msocket.getOutputStream();
                }
            }

            // The start bytes go first so they come before the logo and header data.
            arrayOutputStream.write(start_val.getBytes());
            // The logo is written before the header so that it prints at the top of the receipt.
            setLogo();
            if(Setting.Model.isArabicPrint)
                setHeaderArabic();
            else
                setMainHeader();
            arrayOutputStream.write(new_line.getBytes());
            // The date, table, staff, phone and invoice-number rows are shared by both languages.
            // In Arabic USB mode they fall into the same chunk as the item list, because the
            // header chunk has already been moved out.
            setContentHeader();
            arrayOutputStream.write(new_line.getBytes());
            if(Setting.Model.isArabicPrint)
                itemDetailsArabic();
            else
                itemDetails();
            arrayOutputStream.write(new_line.getBytes());
            if(Setting.Model.isArabicPrint)
                amountDetailsArabic();
            else
                amountDetails();
            arrayOutputStream.write(new_line.getBytes());
            // The count pass reads noOfItem, which is only complete after the item pass above has
            // run.
            if(Setting.Model.isArabicPrint)
                itemQtyArabic();
            else
                itemQty();

            arrayOutputStream.write(new_line.getBytes());
            // Customer rows come after the totals and are followed by an underline before the
            // footer.
            customerDetails();
            arrayOutputStream= tp.VerticleLine(arrayOutputStream, '_');
            footerSet();
            arrayOutputStream.write(new_line.getBytes());
            // The QR text is either built from company, tax number, date, VAT and total, or taken
            // as-is from Setting.Model.qrData. dateForQr and totalForQr are read here, so
            // setContentHeader and the amount pass must have run before this point.
            if(Setting.Model.isQrCodePrint) {
                String strEncryption = "";

                if (Setting.Model.isInvoiceQrPrint)
                    strEncryption = "Resource:" + Setting.Model.CompanyName + " Tax No.:" + Setting.Model.TRNNo + " Date:" + dateForQr + " Added Value:" + sm.getVatAmt() + "Total:" + totalForQr;
                else
                    strEncryption = Setting.Model.qrData;

                MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
                try {

                    // ZXing encodes the text into a 250 by 250 module matrix. A WriterException
                    // only skips the QR code, and the rest of the receipt is still sent.
                    BitMatrix bitMatrix = multiFormatWriter.encode(strEncryption, BarcodeFormat.QR_CODE,250,250);
                    BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                    Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);
                    ByteArrayOutputStream streamLogo = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, streamLogo);
                    bitmap=Bitmap.createScaledBitmap(bitmap,250,250,true);
                    // The 250 by 250 bitmap is turned into printer bytes by
                    // POSUtils.decodeBitmapQr and then placed centred by TextPrint.centerLogo.
                    byte[] command = POSUtils.decodeBitmapQr(bitmap);

                    arrayOutputStream=tp.centerLogo(command, arrayOutputStream);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
            }
            // Five blank lines feed the paper past the last content before the final bytes are
            // written.
            arrayOutputStream.write(new_line.getBytes());
            arrayOutputStream.write(new_line.getBytes());
            arrayOutputStream.write(new_line.getBytes());
            arrayOutputStream.write(new_line.getBytes());
            arrayOutputStream.write(new_line.getBytes());
            arrayOutputStream.write(cutpaper.getBytes());
            // In Arabic USB mode the tail of the receipt (customer underline, footer, QR and feed)
            // becomes the last chunk, and arrayOutputStream is left empty.
            if(Setting.Model.isArabicPrint && isUSB){
                lineBufferList.add(arrayOutputStream);
                arrayOutputStream=new ByteArrayOutputStream();
            }
            // For a full copy to a USB full-copy printer, the data goes through createConn2 and
            // the method returns an empty string right away. That skips the size-based wait and
            // the socket closing below, since no socket was opened on this path.
            if(fullCopy && Setting.Model.isInvoiceFCKOT){
                if(Setting.Model.fullCopyPrinterType.equals("USB")){
                    try {
                        if(Setting.Model.isArabicPrint){
                            // Each chunk gets a fresh USBAdapter and connection. The 1100 ms pause
                            // comes after each send and before the close. An exception in any
                            // chunk ends the loop, so the chunks after it are not sent.
                            for (Integer index = 0; index < lineBufferList.size(); index++) {

                                USBAdapter objUsbAdapter = new USBAdapter();
                                objUsbAdapter.createConn2(context);
                                objUsbAdapter.prinData(context, lineBufferList.get(index).toByteArray());
                                Thread.sleep(1100);
                                objUsbAdapter.closeConnection(context);
                            }
                        }
                        else {
                            USBAdapter objUsbAdapter = new USBAdapter();
                            objUsbAdapter.createConn2(context);
                            objUsbAdapter.prinData(context, arrayOutputStream.toByteArray());
                            objUsbAdapter.closeConnection(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    arrayOutputStream.flush();
                    arrayOutputStream.close();
                    return  "";
                }
            }

            // The main USB printer connects through createConn; the full-copy one uses
            // createConn2. A full copy whose ip or Bluetooth connection is open skips it.
            if(isUSB && Setting.Model.PrinterType.equals("USB")) {
                // Same chunked or single-buffer sending as the full-copy USB branch, but the
                // connection is opened with createConn. Exceptions are caught here, so the code
                // below still runs.
                try {
                    if(Setting.Model.isArabicPrint){
                        for (Integer index = 0; index < lineBufferList.size(); index++) {

                            USBAdapter objUsbAdapter = new USBAdapter();
                            objUsbAdapter.createConn(context);
                            objUsbAdapter.prinData(context, lineBufferList.get(index).toByteArray());
                            Thread.sleep(1100);
                            objUsbAdapter.closeConnection(context);
                        }
                    }
                    else {
                        USBAdapter objUsbAdapter = new USBAdapter();
                        objUsbAdapter.createConn(context);
                        objUsbAdapter.prinData(context, arrayOutputStream.toByteArray());
                        objUsbAdapter.closeConnection(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                arrayOutputStream.flush();
                arrayOutputStream.close();
            }

            // The buffer goes to outputStream whenever an ip or Bluetooth connection was opened,
            // for the main printer or the full-copy one. A full copy to a USB full-copy printer
            // never reaches this point, because that branch returns above.
            if(!isUSB) {
                arrayOutputStream.writeTo(outputStream);
            }
            // The pause in milliseconds is a third of the buffer size, so a 9000-byte buffer waits
            // 3000 ms before the streams close. ByteArrayOutputStream.close has no effect, so size
            // still works after the USB branch closed it. After Arabic chunking the buffer is
            // empty and the wait is 0.
            Thread.sleep((arrayOutputStream.size()/3));
            arrayOutputStream.flush();
            arrayOutputStream.close();
            // Only ip and Bluetooth paths have an outputStream, so flushing and closing it is
            // limited to them.
            if(!isUSB) {
                outputStream.flush();
                outputStream.close();
            }
            // The socket closed is the one that was opened.
            if (socket != null) {
                socket.close();
            } else if (msocket != null) {
                msocket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return count;
    }

    /**
     * Encodes the text as a 200 by 200 QR bitmap through ZXing's BarcodeEncoder. It returns null
     * when the encoding step throws, because the catch covers every Exception.
     */
    Bitmap encodeAsBitmap(String strEncryption) throws WriterException {
        Integer.parseInt(Setting.Model.qrSize);
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            BitMatrix bitMatrix = multiFormatWriter.encode(strEncryption, BarcodeFormat.QR_CODE, 200,200);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Prints the item count, guest count, waiter and order notes with bilingual labels. When an
     * Arabic label is filled in, the row is drawn as a bitmap by appendLine; otherwise a plain
     * TextPrint row with an English label is used.
     */
    private void itemQtyArabic() {

        try {
            // The label joins the English and Arabic preference texts directly, so the Arabic part
            // is what decides which branch runs.
            String totalItems= LanguagePreference.getNoOfItems(context)+ LanguagePreference.getNoOfItemsAr(context);
            if(LanguagePreference.getNoOfItemsAr(context).isEmpty()||LanguagePreference.getNoOfItemsAr(context).equals("")
                || LanguagePreference.getNoOfItemsAr(context).equals(" ")) {
                arrayOutputStream = tp.MuliColunm2Row1("TOTAL NO.OF ITEMS", Utils.NoDecimalQty(noOfItem), arrayOutputStream, 'n');
            }else{
                // The label is padded to 40 characters, then a U+202A left-to-right embedding mark
                // keeps the count on the right-hand side next to the Arabic text. For example, a
                // count of 3 is padded on the left to five characters.
                String formatTotal = String.format("%s\u202a%s", POSUtils.padString(totalItems, 40),  rightAlign(Utils.NoDecimalQty(noOfItem),5));

                arrayOutputStream.write(appendLine(formatTotal, LEFT_ALIGN, FONT_NORMAL));
            }
            if(Setting.Model.isNoOfPax){
                // The maximum guest count takes precedence when its setting is on and it is above
                // zero. Otherwise PAX is printed, and only if it is above zero.
                if(Setting.Model.isMaxNoOfPax && sm.getMaxNoofPax()>0) {
                    String guests=  "NO.OF GUESTS/عدد الضيوف";
                    String formatTotal = String.format("%s\u202a%s", POSUtils.padString(guests, 37),  rightAlign(Utils.NoDecimalQty(sm.getMaxNoofPax()),5));
                    arrayOutputStream.write(appendLine(formatTotal, LEFT_ALIGN, FONT_NORMAL));
                }
                else if(sm.getPAX()>0) {
                    String guests=  "NO.OF GUESTS/عدد الضيوف";
                    String formatTotal = String.format("%s\u202a%s", POSUtils.padString(guests, 37),  rightAlign(Utils.NoDecimalQty(sm.getPAX()),5));
                    arrayOutputStream.write(appendLine(formatTotal, LEFT_ALIGN, FONT_NORMAL));
                }

            }
            // This chunk boundary puts the count and guest rows into their own USB chunk. The
            // waiter and note rows that follow go into a later chunk.
            if(Setting.Model.isArabicPrint && isUSB){
                lineBufferList.add(arrayOutputStream);
                arrayOutputStream=new ByteArrayOutputStream();
            }
            if(Setting.Model.isWaiterName) {
                if(sm.getWaiterName()!=null && !sm.getWaiterName().isEmpty()) {
                    String waiter=  "Waiter/أمين الصندوق:";
                    // The waiter label is padded to 23, then the name is wrapped between U+202A
                    // and U+202C so that it keeps left-to-right order inside the Arabic line.
                    String formatTotal = String.format("%s\u202a:%s\u202c", POSUtils.padString(waiter, 23),  sm.getWaiterName());
                    arrayOutputStream.write(appendLine(formatTotal, LEFT_ALIGN, FONT_MEDIUM));
                }
            }
            // A blank line is written before and after the notes block, but only when at least one
            // of the order note, delivery type or delivery remark is non-empty.
            if((sm.getOrderNote()!=null && !sm.getOrderNote().isEmpty() && !sm.getOrderNote().equals("")) ||
                    (sm.getDeliveryType()!=null && !sm.getDeliveryType().isEmpty() && !sm.getDeliveryType().equals("")) ||
                    (sm.getDeliveryRemark()!=null && !sm.getDeliveryRemark().isEmpty() && !sm.getDeliveryRemark().equals(""))){
                arrayOutputStream.write(new_line.getBytes());
            }
            if(sm.getOrderNote()!=null && !sm.getOrderNote().isEmpty() && !sm.getOrderNote().equals("")){
                String format = "Order Note/ترتيب ملاحظات :" + sm.getOrderNote();
                arrayOutputStream.write(appendLine(format, LEFT_ALIGN, FONT_NORMAL));
            }
            if(sm.getDeliveryType()!=null && !sm.getDeliveryType().isEmpty() && !sm.getDeliveryType().equals("")){
                String format = "Delivery Type/نوع التوصيل :" + sm.getDeliveryType();
                arrayOutputStream.write(appendLine(format, LEFT_ALIGN, FONT_NORMAL));
            }
            if(sm.getDeliveryRemark()!=null && !sm.getDeliveryRemark().isEmpty() && !sm.getDeliveryRemark().equals("")){
                // The remarks label comes from the language preferences in both languages, unlike
                // the fixed bilingual labels for order note and delivery type above.
                String remarks= LanguagePreference.getRemarks(context)+ LanguagePreference.getRemarksAr(context);

                String format = remarks + " :" + sm.getDeliveryRemark();
                arrayOutputStream.write(appendLine(format, LEFT_ALIGN, FONT_NORMAL));
            }
            if((sm.getOrderNote()!=null && !sm.getOrderNote().isEmpty() && !sm.getOrderNote().equals("")) ||
                    (sm.getDeliveryType()!=null && !sm.getDeliveryType().isEmpty() && !sm.getDeliveryType().equals("")) ||
                    (sm.getDeliveryRemark()!=null && !sm.getDeliveryRemark().isEmpty() && !sm.getDeliveryRemark().equals(""))){
                arrayOutputStream.write(new_line.getBytes());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the totals, discounts, charges, tax rows, grand total and payment breakdown for
     * Arabic mode. Each row uses a plain TextPrint row when its Arabic label is empty. Otherwise
     * appendLineArabic draws the bilingual label padded to about 30 characters plus U+202A, a
     * colon at x 372, and the amount padded to 10 and right-aligned at x 562.
     */
    private void amountDetailsArabic() {

        try {
            if(LanguagePreference.getTotalAr(context).isEmpty()||LanguagePreference.getTotalAr(context).equals("")){
                arrayOutputStream= tp.MuliColunm2Row1("Total",Utils.NoDecimal(totalAmount),arrayOutputStream,'n');
            }else{
                String label =String.format("%s\u202a%s", POSUtils.padString(LanguagePreference.getTotal(context)+ LanguagePreference.getTotalAr(context), 31),  "");
                arrayOutputStream.write(appendLineArabic(" ",  label,":",rightAlign(Utils.NoDecimal(totalAmount),10),LEFT_ALIGN,25,0));
            }
            // A single VAT row appears only when inclusive VAT details and the multiple-tax
            // summary are both off and the sale has VAT above zero.
            if(!Setting.Model.isiInclusiveVatDetails ) {
                if(sm.getVatAmt()>0 && !Setting.Model.isMultipleTaxSummary) {
                    if(LanguagePreference.getVatAr(context).isEmpty() && LanguagePreference.getDiscountAr(context).trim().equals("")){
                        arrayOutputStream= tp.MuliColunm2Row1(LanguagePreference.getVat(context),Utils.NoDecimal(sm.getVatAmt()),arrayOutputStream,'n');
                    }else{
                        String label =String.format("%s\u202a%s", POSUtils.padString(LanguagePreference.getVat(context)+ LanguagePreference.getVatAr(context), 30),  "");
                        arrayOutputStream.write(appendLineArabic(" ",  label,":",rightAlign(Utils.NoDecimal(sm.getVatAmt()),10),LEFT_ALIGN,25,0));
                    }
                }
            }
            // A discount with no type prints under the generic discount label. A typed discount is
            // printed further down with its type name and percent instead, so only one of the two
            // appears.
            if(sm.getDiscount()!=0 && (sm.getDiscountType()==null ||sm.getDiscountType().isEmpty()) ) {
                if(LanguagePreference.getDiscountAr(context).isEmpty()||LanguagePreference.getDiscountAr(context).equals("")|| LanguagePreference.getDiscountAr(context).equals(" ")){
                    arrayOutputStream= tp.MuliColunm2Row1(LanguagePreference.getDiscount(context),Utils.NoDecimal(sm.getDiscount()),arrayOutputStream,'n');
                }else{
                    String label =String.format("%s\u202a%s", POSUtils.padString(LanguagePreference.getDiscount(context)+ LanguagePreference.getDiscountAr(context), 30),  "");
                    arrayOutputStream.write(appendLineArabic(" ",  label,":",rightAlign(Utils.NoDecimal(sm.getDiscount()),10),LEFT_ALIGN,25,0));
                }
            }

            String discountpercent="";
            // A non-zero percent adds a suffix to the discount type label. With a percent of 10,
            // the suffix is "(" plus Utils.NoDecimal(10) plus "%)", placed right after the type
            // name.
            if(sm.getDiscountPercent()!=0){
                discountpercent="("+Utils.NoDecimal(sm.getDiscountPercent())+"%)";
            }
            if(sm.getDiscountType()!=null && !sm.getDiscountType().isEmpty() && sm.getDiscount()!=0){
                if(Setting.Model.isPredefinedDiscount){
                    arrayOutputStream= tp.MuliColunm2Row1("Pre-defined Discounts  ","",arrayOutputStream,'b');
                }
                String label =String.format("%s\u202a%s", POSUtils.padString(sm.getDiscountType()+discountpercent, 31),  "");
                arrayOutputStream.write(appendLineArabic(" ",  label,":",rightAlign(Utils.NoDecimal(sm.getDiscount()),10),LEFT_ALIGN,25,0));
            }
            if(sm.getDiscountNarration()!=null && !sm.getDiscountNarration().isEmpty() ){
                String remarks= "Discount Remarks/";

                String label = remarks + "ملاحظات";
                arrayOutputStream.write(appendLineArabic(" ",  label,":",sm.getDiscountNarration(),LEFT_ALIGN,25,0));
            }

            if(sm.getDeliveryCharges()!=0){
                if(LanguagePreference.getDeliveryChargesAr(context).isEmpty()|| LanguagePreference.getDeliveryChargesAr(context).equals("") ){
                    arrayOutputStream= tp.MuliColunm2Row1(LanguagePreference.getDeliveryCharges(context),Utils.NoDecimal(sm.getDeliveryCharges()),arrayOutputStream,'n');
                }else{
                    String label =String.format("%s\u202a%s", POSUtils.padString(LanguagePreference.getDeliveryCharges(context)+ LanguagePreference.getDeliveryChargesAr(context), 30),  "");
                    arrayOutputStream.write(appendLineArabic(" ",  label,":",rightAlign(Utils.NoDecimal(sm.getDeliveryCharges()),10),LEFT_ALIGN,25,0));
                }
            }


            if(sm.getTipsAmount()>0){
                if(LanguagePreference.getTipsAr(context).isEmpty()|| LanguagePreference.getTipsAr(context).equals("") || LanguagePreference.getTipsAr(context).equals(" ")){
                    arrayOutputStream= tp.MuliColunm2Row1("Tips",Utils.NoDecimal(sm.getTipsAmount()),arrayOutputStream,'n');
                }else{
                    String label =String.format("%s\u202a%s", POSUtils.padString(LanguagePreference.getTips(context)+ LanguagePreference.getTipsAr(context), 30),  "");
                    arrayOutputStream.write(appendLineArabic(" ",  label,":",rightAlign(Utils.NoDecimal(sm.getTipsAmount()),10),LEFT_ALIGN,25,0));
                }
            }

            // Only the first predefined discount entry is printed, with its bill count in
            // brackets, under a bold heading row.
            if(Setting.Model.isPredefinedDiscount && sm.getPredefinedDiscount()!=null && sm.getPredefinedDiscount().size()>0) {

                arrayOutputStream = tp.MuliColunm2Row1("Pre-defined Discounts  ", "", arrayOutputStream, 'b');
                arrayOutputStream = tp.MuliColunm2Row1(sm.getPredefinedDiscount().get(0).getPreDiscount() + "(" + sm.getPredefinedDiscount().get(0).getBillCount() + ")", Utils.NoDecimal(sm.getPredefinedDiscount().get(0).getDiscountAmount()), arrayOutputStream, 'n');
            }
            // With the multiple-tax summary on, each collected tax prints as name(percent%). The
            // DecimalFormat "0.00" turns a percent of 5 into "5.00", using the default locale's
            // decimal symbol.
            if(Setting.Model.isMultipleTaxSummary){
                if(taxDetails!=null && taxDetails.size()>0){
                    for (TaxDetailsModel orDetailsModel : taxDetails) {
                        @SuppressLint("DefaultLocale") DecimalFormat format = new DecimalFormat("0.00");
                        String s = format.format(orDetailsModel.getTaxPercent());
                        String taxNames = orDetailsModel.getTaxName() + "(" + s + "%)";
                        arrayOutputStream = tp.smallTest(taxNames, Utils.NoDecimal(orDetailsModel.getTaxAmt()), arrayOutputStream);
                    }
                }
            }
            // The grand total is the sale total minus the sale discount. For example, 105 - 5
            // gives 100. It is also stored for the QR text.
            Double gTotal= sm.getTotAmount()-sm.getDiscount();
            totalForQr=gTotal;
            // On 2-inch paper the short "G.Total" label is used without any Arabic text. Other
            // sizes use the bilingual bitmap row in bold (fontface 1 is Typeface.BOLD) when an
            // Arabic grand total label exists.
            if(Setting.Model.printerPaperSize.equals("2Inch")){
                arrayOutputStream= tp.MuliColunm2Row1("G.Total",Utils.NoDecimal(gTotal),arrayOutputStream,'e');
            }else{
                if(LanguagePreference.getGrandTotalAr(context).equals("")){
                    arrayOutputStream= tp.MuliColunm2Row1("Grand Total",Utils.NoDecimal(gTotal),arrayOutputStream,'e');
                }else{
                    String label =String.format("%s\u202a%s", POSUtils.padString(LanguagePreference.getGrandTotal(context)+ LanguagePreference.getGrandTotalAr(context), 31),  "");
                    arrayOutputStream.write(appendLineArabic(" ",  label,":",rightAlign(Utils.NoDecimal(gTotal),10),LEFT_ALIGN,25,1));
                }
            }
            // The source row is skipped when the source is null or exactly "Normal".
            if(sm.getSource()!=null  && !sm.getSource().equals("Normal")){
                arrayOutputStream= tp.MuliColunm2Row1("Source",sm.getSource(),arrayOutputStream,'n');
            }

            if(sm.getTotCash()!=0){
                String cash=LanguagePreference.getCash(context)+ LanguagePreference.getCashAr(context);
                if(LanguagePreference.getCashAr(context).equals("") || LanguagePreference.getCashAr(context).equals(" ")||
                        LanguagePreference.getCashAr(context).isEmpty()){
                    arrayOutputStream= tp.MuliColunm2Row1("Cash",Utils.NoDecimal(sm.getTotCash()),arrayOutputStream,'n');
                }else{
                    String label =String.format("%s\u202a%s", POSUtils.padString(cash, 30),  "");
                    arrayOutputStream.write(appendLineArabic(" ",  label,":",rightAlign(Utils.NoDecimal(sm.getTotCash()),10),LEFT_ALIGN,25,0));
                }
            }

            // Pay Later is printed only for type 5 and a non-zero pay-later total.
            if(type.equals(5)) {
                if(sm.getTotPayLater()!=0){
                    if(LanguagePreference.getPayLaterAr(context).isEmpty() || LanguagePreference.getPayLaterAr(context).equals("")){
                        arrayOutputStream= tp.MuliColunm2Row1("PayLater", Utils.NoDecimal(sm.getTotPayLater()),  arrayOutputStream,'n');
                    }else{
                        String label =String.format("%s\u202a%s", POSUtils.padString(LanguagePreference.getPayLater(context)+ LanguagePreference.getPayLaterAr(context), 30),  "");
                        arrayOutputStream.write(appendLineArabic(" ",  label,":",rightAlign(Utils.NoDecimal(sm.getTotPayLater()),10),LEFT_ALIGN,25,0));
                    }
                }
            }
            // Chunk boundary: the totals above become one USB chunk, and the card rows start a new
            // one.
            if(Setting.Model.isArabicPrint && isUSB){
                lineBufferList.add(arrayOutputStream);
                arrayOutputStream=new ByteArrayOutputStream();
            }
            // First pass: credit card payments are summed per description code. "M", "V" and "A"
            // each get their own total, and any other code, including an empty one, is added to
            // the other bucket.
            Double masterCredit = 0.0;
            Double visaCredit = 0.0;
            Double amexCredit = 0.0;
            Double otherCredit = 0.0;
            for (PaymentList paymentList :
                    paymentList) {
                if (paymentList.getPaymentType().equals("CREDIT CARD")) {
                    if(paymentList.getDescription().equals("M")){
                        masterCredit=masterCredit+paymentList.getAmount();
                    }else if(paymentList.getDescription().equals("V")){
                        visaCredit=visaCredit+paymentList.getAmount();
                    }else if(paymentList.getDescription().equals("A")){
                        amexCredit=amexCredit+paymentList.getAmount();
                    }else{
                        otherCredit=otherCredit+paymentList.getAmount();
                    }
                }
            }

            // Second pass: one row per card code, printed at the first payment of that code and
            // showing that payment's reference with the code's total. For example, payments M ref1
            // 10, V ref2 20 and M ref3 5 print M as ref1 with 15 and V as ref2 with 20; the third
            // payment prints nothing because the M row is already done.
            boolean ismaster=false, isvisa=false, isamex=false, isother=false;
            boolean master_print=false, visa_print=false, amex_print=false, other_print=false;
            for (PaymentList paymentList : paymentList) {
                if (paymentList.getPaymentType().equals("CREDIT CARD")) {
                    String credit_type = "";
                    if(paymentList.getDescription().equals("M")){
                        credit_type = "MASTER";
                        ismaster = true;
                    }else if(paymentList.getDescription().equals("V")){
                        credit_type = "VISA";
                        isvisa = true;
                    }else if(paymentList.getDescription().equals("A")){
                        credit_type = "AMEX";
                        isamex = true;
                    }else{
                        credit_type = "OTHERS";
                        isother = true;
                    }
                    if(!master_print && ismaster && masterCredit!=0) {
                        // print master
                        if(!credit_type.trim().isEmpty()){
                            // When a credit card Arabic label exists, the row is drawn as a
                            // bitmap: the label with the Arabic text appended is padded to 35
                            // characters, and the amount is padded to 9.
                            String creditCardAr = LanguagePreference.getCreditCardAr(context);
                            if(creditCardAr.equals("")){
                                arrayOutputStream= tp.MuliColunm2Row1(paymentList.getPaymentType()+"-"+credit_type+"("+paymentList.getReferenceNo()+")",Utils.NoDecimal(masterCredit),arrayOutputStream,'n');
                            }else{
                                String formatTotal = String.format("%s\u202a%s", POSUtils.padString(paymentList.getPaymentType()+"-"+credit_type+"("+paymentList.getReferenceNo()+")"+creditCardAr, 35),  rightAlign(Utils.NoDecimal(masterCredit),9));
                                arrayOutputStream.write(appendLine(formatTotal, LEFT_ALIGN, FONT_NORMAL));
                            }
                        }else{
                            String creditCardAr = LanguagePreference.getCreditCardAr(context);
                            if(creditCardAr.equals("")){
                                arrayOutputStream= tp.MuliColunm2Row1(paymentList.getPaymentType()+"("+paymentList.getReferenceNo()+")",Utils.NoDecimal(masterCredit),arrayOutputStream,'n');
                            }else{
                                String formatTotal = String.format("%s\u202a%s", POSUtils.padString(paymentList.getPaymentType()+"("+paymentList.getReferenceNo()+")"+creditCardAr, 35),  rightAlign(Utils.NoDecimal(masterCredit),9));
                                arrayOutputStream.write(appendLine(formatTotal, LEFT_ALIGN, FONT_NORMAL));
                            }
                        }

                        master_print = true;
                    }else if (!visa_print && isvisa && visaCredit!=0){

                        // print visa
                        if(!credit_type.trim().isEmpty()){
                            String creditCardAr = LanguagePreference.getCreditCardAr(context);
                            if(creditCardAr.equals("")){
                                arrayOutputStream= tp.MuliColunm2Row1(paymentList.getPaymentType()+"-"+credit_type+"("+paymentList.getReferenceNo()+")",Utils.NoDecimal(visaCredit),arrayOutputStream,'n');
                            }else{
                                String formatTotal = String.format("%s\u202a%s", POSUtils.padString(paymentList.getPaymentType()+"-"+credit_type+"("+paymentList.getReferenceNo()+")"+creditCardAr, 35),  rightAlign(Utils.NoDecimal(visaCredit),9));
                                arrayOutputStream.write(appendLine(formatTotal, LEFT_ALIGN, FONT_NORMAL));
                            }
                        }else{
                            String creditCardAr = LanguagePreference.getCreditCardAr(context);
                            if(creditCardAr.equals("")){
                                arrayOutputStream= tp.MuliColunm2Row1(paymentList.getPaymentType()+"("+paymentList.getReferenceNo()+")",Utils.NoDecimal(visaCredit),arrayOutputStream,'n');
                            }else{
                                String formatTotal = String.format("%s\u202a%s", POSUtils.padString(paymentList.getPaymentType()+"("+paymentList.getReferenceNo()+")"+creditCardAr, 35),  rightAlign(Utils.NoDecimal(visaCredit),9));
                                arrayOutputStream.write(appendLine(formatTotal, LEFT_ALIGN, FONT_NORMAL));
                            }
                        }
                        visa_print = true;
                    }else if (!amex_print && isamex && amexCredit!=0){
                        // print amex
                        if(!credit_type.trim().isEmpty()){
                            String creditCardAr = LanguagePreference.getCreditCardAr(context);
                            if(creditCardAr.equals("")){
                                arrayOutputStream= tp.MuliColunm2Row1(paymentList.getPaymentType()+"-"+credit_type+"("+paymentList.getReferenceNo()+")",Utils.NoDecimal(amexCredit),arrayOutputStream,'n');
                            }else{
                                String formatTotal = String.format("%s\u202a%s", POSUtils.padString(paymentList.getPaymentType()+"-"+credit_type+"("+paymentList.getReferenceNo()+")"+creditCardAr, 35),  rightAlign(Utils.NoDecimal(amexCredit),9));
                                arrayOutputStream.write(appendLine(formatTotal, LEFT_ALIGN, FONT_NORMAL));
                            }
                        }else{
                            String creditCardAr = LanguagePreference.getCreditCardAr(context);
                            if(creditCardAr.equals("")){
                                arrayOutputStream= tp.MuliColunm2Row1(paymentList.getPaymentType()+"("+paymentList.getReferenceNo()+")",Utils.NoDecimal(amexCredit),arrayOutputStream,'n');
                            }else{
                                String formatTotal = String.format("%s\u202a%s", POSUtils.padString(paymentList.getPaymentType()+"("+paymentList.getReferenceNo()+")"+creditCardAr, 35),  rightAlign(Utils.NoDecimal(amexCredit),9));
                                arrayOutputStream.write(appendLine(formatTotal, LEFT_ALIGN, FONT_NORMAL));
                            }
                        }
                        amex_print = true;
                    }else if (!other_print && isother && otherCredit!=0){
                        // print other
                        if(!credit_type.trim().isEmpty()){
                            String creditCardAr = LanguagePreference.getCreditCardAr(context);
                            if(creditCardAr.equals("")){
                                arrayOutputStream= tp.MuliColunm2Row1(paymentList.getPaymentType()+"-"+credit_type+"("+paymentList.getReferenceNo()+")",Utils.NoDecimal(otherCredit),arrayOutputStream,'n');
                            }else{
                                String formatTotal = String.format("%s\u202a%s", POSUtils.padString(paymentList.getPaymentType()+"-"+credit_type+"("+paymentList.getReferenceNo()+")"+creditCardAr, 35),  rightAlign(Utils.NoDecimal(otherCredit),9));
                                arrayOutputStream.write(appendLine(formatTotal, LEFT_ALIGN, FONT_NORMAL));
                            }
                        }else{
                            String creditCardAr = LanguagePreference.getCreditCardAr(context);
                            if(creditCardAr.equals("")){
                                arrayOutputStream= tp.MuliColunm2Row1(paymentList.getPaymentType()+"("+paymentList.getReferenceNo()+")",Utils.NoDecimal(otherCredit),arrayOutputStream,'n');
                            }else{
                                String formatTotal = String.format("%s\u202a%s", POSUtils.padString(paymentList.getPaymentType()+"("+paymentList.getReferenceNo()+")"+creditCardAr, 35),  rightAlign(Utils.NoDecimal(otherCredit),9));
                                arrayOutputStream.write(appendLine(formatTotal, LEFT_ALIGN, FONT_NORMAL));
                            }

                        }
                        other_print = true;
                    }
                }
            }
            // Chunk boundary between the credit card rows and the debit card rows.
            if(Setting.Model.isArabicPrint && isUSB){
                lineBufferList.add(arrayOutputStream);
                arrayOutputStream=new ByteArrayOutputStream();
            }
            // Debit card payments are grouped with the same two passes as credit cards: sums per
            // code first, then one row per code at its first payment.
            Double masterDebit = 0.0;
            Double visaDebit = 0.0;
            Double amexDebit = 0.0;
            Double otherDebit = 0.0;
            for (PaymentList paymentList :
                    paymentList) {
                if (paymentList.getPaymentType().equals("DEBIT CARD")) {
                    if(paymentList.getDescription().equals("M")){
                        masterDebit=masterDebit+paymentList.getAmount();
                    }else if(paymentList.getDescription().equals("V")){
                        visaDebit=visaDebit+paymentList.getAmount();
                    }else if(paymentList.getDescription().equals("A")){
                        amexDebit=amexDebit+paymentList.getAmount();
                    }else{
                        otherDebit=otherDebit+paymentList.getAmount();
                    }
                }
            }

            boolean isMaster=false, isVisa=false, isAmex=false, iSOther=false;
            boolean masterPrint=false, visaPrint=false, amexPrint=false, otherPrint=false;
            for (PaymentList paymentList : paymentList) {
                if (paymentList.getPaymentType().equals("DEBIT CARD")) {
                    String debitType = "";
                    if(paymentList.getDescription().equals("M")){
                        debitType = "MASTER";
                        isMaster = true;
                    }else if(paymentList.getDescription().equals("V")){
                        debitType = "VISA";
                        isVisa = true;
                    }else if(paymentList.getDescription().equals("A")){
                        debitType = "AMEX";
                        isAmex = true;
                    }else{
                        debitType = "OTHERS";
                        iSOther = true;
                    }
                    if(!masterPrint && isMaster && masterDebit!=0) {
                        if(!debitType.trim().isEmpty()){
                            String debitCardAr = LanguagePreference.getDebitCardAr(context);
                            if(debitCardAr.equals("")){
                                arrayOutputStream= tp.MuliColunm2Row1(paymentList.getPaymentType()+"-"+debitType+"("+paymentList.getReferenceNo()+")",Utils.NoDecimal(masterDebit),arrayOutputStream,'n');
                            }else{
                                String formatTotal = String.format("%s\u202a%s", POSUtils.padString(paymentList.getPaymentType()+"-"+debitType+"("+paymentList.getReferenceNo()+")"+debitCardAr, 35),  rightAlign(Utils.NoDecimal(masterDebit),9));
                                arrayOutputStream.write(appendLine(formatTotal, LEFT_ALIGN, FONT_NORMAL));
                            }
                        }else{
                            String debitCardAr = LanguagePreference.getDebitCardAr(context);
                            if(debitCardAr.equals("")){
                                arrayOutputStream= tp.MuliColunm2Row1(paymentList.getPaymentType()+"("+paymentList.getReferenceNo()+")",Utils.NoDecimal(masterDebit),arrayOutputStream,'n');
                            }else{
                                String formatTotal = String.format("%s\u202a%s", POSUtils.padString(paymentList.getPaymentType()+"("+paymentList.getReferenceNo()+")"+debitCardAr, 35),  rightAlign(Utils.NoDecimal(masterDebit),9));
                                arrayOutputStream.write(appendLine(formatTotal, LEFT_ALIGN, FONT_NORMAL));
                            }
                        }
                        masterPrint = true;
                    }else if (!visaPrint && isVisa && visaDebit!=0){
                        if(!debitType.trim().isEmpty()){
                            String debitCardAr = LanguagePreference.getDebitCardAr(context);
                            if(debitCardAr.equals("")){
                                arrayOutputStream= tp.MuliColunm2Row1(paymentList.getPaymentType()+"-"+debitType+"("+paymentList.getReferenceNo()+")",Utils.NoDecimal(visaDebit),arrayOutputStream,'n');
                            }else{
                                String formatTotal = String.format("%s\u202a%s", POSUtils.padString(paymentList.getPaymentType()+"-"+debitType+"("+paymentList.getReferenceNo()+")"+debitCardAr, 35),  rightAlign(Utils.NoDecimal(visaDebit),9));
                                arrayOutputStream.write(appendLine(formatTotal, LEFT_ALIGN, FONT_NORMAL));
                            }
                        }else{
                            String debitCardAr = LanguagePreference.getDebitCardAr(context);
                            if(debitCardAr.equals("")){
                                arrayOutputStream= tp.MuliColunm2Row1(paymentList.getPaymentType()+"-"+debitType+"("+paymentList.getReferenceNo()+")",Utils.NoDecimal(visaDebit),arrayOutputStream,'n');
                            }else{
                                String formatTotal = String.format("%s\u202a%s", POSUtils.padString(paymentList.getPaymentType()+"("+paymentList.getReferenceNo()+")"+debitCardAr, 35),  rightAlign(Utils.NoDecimal(visaDebit),9));
                                arrayOutputStream.write(appendLine(formatTotal, LEFT_ALIGN, FONT_NORMAL));
                            }
                        }
                        visaPrint = true;
                    }else if (!amexPrint && isAmex && amexDebit!=0){
                        if(!debitType.trim().isEmpty()){
                            String debitCardAr = LanguagePreference.getDebitCardAr(context);
                            if(debitCardAr.equals("")){
                                arrayOutputStream= tp.MuliColunm2Row1(paymentList.getPaymentType()+"-"+debitType+"("+paymentList.getReferenceNo()+")",Utils.NoDecimal(amexDebit),arrayOutputStream,'n');
                            }else{
                                String formatTotal = String.format("%s\u202a%s", POSUtils.padString(paymentList.getPaymentType()+"-"+debitType+"("+paymentList.getReferenceNo()+")"+debitCardAr, 35),  rightAlign(Utils.NoDecimal(amexDebit),9));
                                arrayOutputStream.write(appendLine(formatTotal, LEFT_ALIGN, FONT_NORMAL));
                            }
                        }else{
                            String debitCardAr = LanguagePreference.getDebitCardAr(context);
                            if(debitCardAr.equals("")){
                                arrayOutputStream= tp.MuliColunm2Row1(paymentList.getPaymentType()+"("+paymentList.getReferenceNo()+")",Utils.NoDecimal(amexDebit),arrayOutputStream,'n');
                            }else{
                                String formatTotal = String.format("%s\u202a%s", POSUtils.padString(paymentList.getPaymentType()+"("+paymentList.getReferenceNo()+")"+debitCardAr, 35),  rightAlign(Utils.NoDecimal(amexDebit),9));
                                arrayOutputStream.write(appendLine(formatTotal, LEFT_ALIGN, FONT_NORMAL));
                            }
                        }
                        amexPrint = true;
                    }else if (!otherPrint && iSOther && otherDebit!=0){
                        if(!debitType.trim().isEmpty()){
                            String debitCardAr = LanguagePreference.getDebitCardAr(context);
                            if(debitCardAr.equals("")){
                                arrayOutputStream= tp.MuliColunm2Row1(paymentList.getPaymentType()+"-"+debitType+"("+paymentList.getReferenceNo()+")",Utils.NoDecimal(otherDebit),arrayOutputStream,'n');
                            }else{
                                String formatTotal = String.format("%s\u202a%s", POSUtils.padString(paymentList.getPaymentType()+"-"+debitType+"("+paymentList.getReferenceNo()+")"+debitCardAr, 35),  rightAlign(Utils.NoDecimal(otherDebit),9));
                                arrayOutputStream.write(appendLine(formatTotal, LEFT_ALIGN, FONT_NORMAL));
                            }
                        }else{
                            arrayOutputStream = tp.MuliColunm2Row1(paymentList.getPaymentType()+"(" + paymentList.getReferenceNo() + ")" , Utils.NoDecimal(otherDebit), arrayOutputStream,'n');

                            String debitCardAr = LanguagePreference.getDebitCardAr(context);
                            if(debitCardAr.equals("")){
                                arrayOutputStream= tp.MuliColunm2Row1(paymentList.getPaymentType()+"("+paymentList.getReferenceNo()+")",Utils.NoDecimal(otherDebit),arrayOutputStream,'n');
                            }else{
                                String formatTotal = String.format("%s\u202a%s", POSUtils.padString(paymentList.getPaymentType()+"("+paymentList.getReferenceNo()+")"+debitCardAr, 35),  rightAlign(Utils.NoDecimal(otherDebit),9));
                                arrayOutputStream.write(appendLine(formatTotal, LEFT_ALIGN, FONT_NORMAL));
                            }

                        }
                        otherPrint = true;
                    }
                }
            }
            // Chunk boundary: the debit rows close a chunk, and the remaining tenders, the VAT
            // table and the tax list form the next one.
            if(Setting.Model.isArabicPrint && isUSB){
                lineBufferList.add(arrayOutputStream);
                arrayOutputStream=new ByteArrayOutputStream();
            }
            if(sm.getTotCredit()!=0){
                // The credit row always uses the fixed bilingual label with the credit customer's
                // name in brackets, padded to 33 characters.
                String label =String.format("%s\u202a%s", POSUtils.padString("Credit/الإئتمان("+sm.getCreditCustomer()+")", 33),  "");
                arrayOutputStream.write(appendLineArabic(" ",  label,":",rightAlign(Utils.NoDecimal(sm.getTotCredit()),10),LEFT_ALIGN,25,0));
            }

            if(sm.getTotCreditCard()>0){
                if(LanguagePreference.getCreditCardAr(context).trim().equals("")){
                    arrayOutputStream= tp.MuliColunm2Row1("Credit Card",Utils.NoDecimal(sm.getTotCreditCard()),arrayOutputStream,'n');
                }else{
                    String label =String.format("%s\u202a%s", POSUtils.padString(LanguagePreference.getCreditCard(context)+ LanguagePreference.getCreditCardAr(context), 30),  "");
                    arrayOutputStream.write(appendLineArabic(" ",  label,":",rightAlign(Utils.NoDecimal(sm.getTotCreditCard()),10),LEFT_ALIGN,25,0));
                }
            }
            if(sm.getTotAltCurrency()>0){
                // The printed value is the foreign amount times the exchange rate. For example, 10
                // at a rate of 3.5 gives 35 before formatting, and the label shows the currency
                // name, the amount and the rate.
                Double altCurrency=sm.getTotAltCurrency() * sm.getExchangeRate();
                arrayOutputStream = tp.MuliColunm2Row1(sm.getCurrencyName()+" "+Utils.NoDecimal(sm.getTotAltCurrency())+"@"+ Utils.NoDecimal(sm.getExchangeRate()),Utils.NoDecimal(altCurrency),arrayOutputStream,'b');

            }
            if(sm.getTotCreditNote()!=0){
                if(LanguagePreference.getCreditNoteAr(context).trim().equals("") || LanguagePreference.getCreditNoteAr(context).trim().isEmpty()){
                    arrayOutputStream= tp.MuliColunm2Row1(LanguagePreference.getCreditNote(context),Utils.NoDecimal(sm.getTotCreditNote()),arrayOutputStream,'n');
                }else{
                    String label =String.format("%s\u202a%s", POSUtils.padString(LanguagePreference.getCreditNote(context)+ LanguagePreference.getCreditNoteAr(context), 30),  "");
                    arrayOutputStream.write(appendLineArabic(" ",  label,":",rightAlign(Utils.NoDecimal(sm.getTotCreditNote()),10),LEFT_ALIGN,25,0));
                }
            }

            if(sm.getTotOnlinePayment()>0) {
                if (LanguagePreference.getOnlinePaymentAr(context).trim().equals("") || LanguagePreference.getOnlinePaymentAr(context).trim().isEmpty()) {
                    arrayOutputStream = tp.MuliColunm2Row1(LanguagePreference.getOnlinePayment(context) + "(" + sm.getProviderName() + ")", Utils.NoDecimal(sm.getTotOnlinePayment()), arrayOutputStream, 'n');
                } else {
                    String label = String.format("%s\u202a%s", POSUtils.padString(LanguagePreference.getOnlinePayment(context) + LanguagePreference.getOnlinePaymentAr(context) + "(" + sm.getProviderName() + ")", 33), "");
                    arrayOutputStream.write(appendLineArabic(" ", label, ":", rightAlign(Utils.NoDecimal(sm.getTotOnlinePayment()), 10), LEFT_ALIGN, 25, 0));
                }
            }

            if(sm.getTotalGiftVoucher()>0) {
                if(LanguagePreference.getGiftVoucherAr(context).trim().equals("") || LanguagePreference.getGiftVoucherAr(context).trim().isEmpty()) {
                    arrayOutputStream = tp.MuliColunm2Row1(LanguagePreference.getGiftVoucher(context) + "(" + sm.getGiftVoucherNo() + ")", Utils.NoDecimal(sm.getTotalGiftVoucher()), arrayOutputStream, 'n');
                }else{
                    String label =String.format("%s\u202a%s", POSUtils.padString(LanguagePreference.getGiftVoucher(context)+ LanguagePreference.getGiftVoucherAr(context)+"("+sm.getGiftVoucherNo()+")", 30),  "");
                    arrayOutputStream.write(appendLineArabic(" ",  label,":",rightAlign(Utils.NoDecimal(sm.getTotalGiftVoucher()),10),LEFT_ALIGN,25,0));
                }
            }

            if(sm.getBalance()>0) {
                String balance=LanguagePreference.getBalance(context)+ LanguagePreference.getBalanceAr(context);
                if(LanguagePreference.getBalanceAr(context).trim().equals("") || LanguagePreference.getBalanceAr(context).trim().isEmpty()){
                    arrayOutputStream = tp.MuliColunm2Row1(LanguagePreference.getBalance(context), Utils.NoDecimal(sm.getBalance()), arrayOutputStream, 'n');
                }else{
                    String label =String.format("%s\u202a%s", POSUtils.padString(balance, 30),  "");
                    arrayOutputStream.write(appendLineArabic(" ",  label,":",rightAlign(Utils.NoDecimal(sm.getBalance()),10),LEFT_ALIGN,25,0));
                }
            }
            // The extra discount is printed as "You Saved" only when it is non-null and non-zero.
            if(sm.getExtraDiscount()!=null && sm.getExtraDiscount()!=0){
                arrayOutputStream.write(appendLineArabic(" ",  "You Saved",":",rightAlign(Utils.NoDecimal(sm.getExtraDiscount()),10),LEFT_ALIGN,25,0));
            }

            // The inclusive VAT table takes delivery charges and security deposit out of the sale
            // total. For example, with a total of 120, delivery 10, VAT 5 and deposit 0, the net
            // is 105 and the VAT-inclusive figure is 110. The VAT percent column is the configured
            // text, not a computed value.
            if(Setting.Model.isiInclusiveVatDetails && !Setting.Model.isMultipleTaxSummary) {
                arrayOutputStream.write(new_line.getBytes());
                arrayOutputStream.write(new_line.getBytes());

                arrayOutputStream = tp.MuliTaxColunm4Row1("Total before VAT","VAT%","VAT incl:","Total",arrayOutputStream,false);
                Double netAmount = sm.getTotAmount() - sm.getDeliveryCharges() - sm.getVatAmt() - sm.getTotSecurityDeposit();
                Double vatInclusiveAmount = sm.getTotAmount() - sm.getDeliveryCharges() -sm.getTotSecurityDeposit();
                arrayOutputStream = tp.MuliTaxColunm4Row1("     " + Utils.NoDecimal(netAmount), Setting.Model.vatPercent, Utils.NoDecimal(sm.getVatAmt()), Utils.NoDecimal(vatInclusiveAmount), arrayOutputStream,false);
            }
            //for itemwise tax details
            if(Setting.Model.isItemTaxDetails && !Setting.Model.isMultipleTaxSummary) {
                // The per-tax table lists each collected tax as name @percent%, under a header
                // built from the configured tax title.
                if(taxDetails!=null && taxDetails.size()>0){
                    arrayOutputStream = tp.VerticleLine(arrayOutputStream, '_');
                    arrayOutputStream= tp.smallTest(Setting.Model.taxTitle+" %","Amount",arrayOutputStream);
                    for (TaxDetailsModel orDetailsModel : taxDetails) {
                        @SuppressLint("DefaultLocale") DecimalFormat format = new DecimalFormat("0.00");
                        String s = format.format(orDetailsModel.getTaxPercent());
                        String taxNames = orDetailsModel.getTaxName() + " @" + s + "%";
                        arrayOutputStream = tp.smallTest(taxNames, Utils.NoDecimal(orDetailsModel.getTaxAmt()), arrayOutputStream);
                    }
                }
            }
                // An underline always closes the amount section, whichever optional rows were
                // printed.
                arrayOutputStream = tp.VerticleLine(arrayOutputStream, '_');
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints the item table for Arabic mode. Each line adds its amount and quantity to the running
     * totals and merges its taxes into map. Extra rows follow for name overflow, the Arabic name,
     * combo parts, modifiers, kitchen notes, original price and line discount.
     */
    private void itemDetailsArabic() {

        try {
            String sl, name, qty, amt, sl_ar, name_ar, qty_ar, amt_ar;
            sl = LanguagePreference.getSl(context);
            name = LanguagePreference.getName(context);
            qty = LanguagePreference.getQty(context);
            amt = LanguagePreference.getAMT(context);
            sl_ar = LanguagePreference.getSlAr(context);
            name_ar = LanguagePreference.getNameAr(context);
            amt_ar = LanguagePreference.getAMTAr(context);
            qty_ar = LanguagePreference.getQtyAr(context);
            // The English column headings use a TextPrint row. The Arabic headings are drawn
            // underneath as one bitmap line in reverse column order (amount, quantity, name,
            // serial), with fixed spaces between them.
            arrayOutputStream= tp.MuliColunm4Row1(sl,name,qty,amt,arrayOutputStream,false);
            arrayOutputStream.write(appendLine(amt_ar+"   "+qty_ar+"                        "+name_ar+"  "+sl_ar, LEFT_ALIGN, FONT_NORMAL));
            arrayOutputStream=tp.VerticleLine(arrayOutputStream,'-');

            for (Integer i = 0; i < sm.getSalesDetails().size(); i++) {
                SalesDetail salesDetail = sm.getSalesDetails().get(i);
                Integer sl_no = i+1;
                String productName = salesDetail.getItemName();
                StringBuilder stringBuilder = new StringBuilder(productName);

                // Taxes are merged by name plus percent text. For example, two lines each carrying
                // a 5 percent tax named VAT, with amounts 1.00 and 2.00, leave one entry holding
                // 3.00. The first line's own TaxDetailsModel is the object stored, and later
                // amounts are added into it.
                for (TaxDetailsModel orDetailsModel : salesDetail.getTaxDetailsList()) {

                    String key = orDetailsModel.getTaxName()+orDetailsModel.getTaxPercent().toString();
                    TaxDetailsModel taxDetailsModel = map.get(key);
                    if(taxDetailsModel==null){
                        map.put(key,orDetailsModel);
                        listOfTaxes.add(key);
                    }else{
                        taxDetailsModel.setTaxAmt(taxDetailsModel.getTaxAmt().add(orDetailsModel.getTaxAmt()));
                        map.put(key,taxDetailsModel);
                    }

                }
                // totalAmount and noOfItem only grow here. The amount pass and the count pass read
                // them afterwards, so this method must run before both.
                totalAmount = totalAmount+salesDetail.getAmount();
                arrayOutputStream= tp.MuliColunm4Row1(sl_no.toString(),salesDetail.getItemName(),"  "+Utils.NoDecimalQty(salesDetail.getQty()),Utils.NoDecimal(salesDetail.getAmount()),arrayOutputStream,false);
                noOfItem = noOfItem+salesDetail.getQty();
                // A long name gets one continuation row holding the characters past the column
                // width. On 2-inch paper the width is 14, so a 20-character name prints its last 6
                // characters on the second row. Other sizes use a width of 29.
                if(Setting.Model.printerPaperSize.equals("2Inch")) {
                    if (salesDetail.getItemName().length() > 14) {
                        int i1 = salesDetail.getItemName().length() - 14;
                        String substring = salesDetail.getItemName().substring(salesDetail.getItemName().length() - i1);
                        arrayOutputStream = tp.MuliColunm4Row1(String.format("%3s", ""), substring, String.format("%5s", ""), String.format("%7s", ""), arrayOutputStream, false);

                    }
                }else{
                    if (salesDetail.getItemName().length() > 29) {
                        int i1 = salesDetail.getItemName().length() - 29;
                        String substring = salesDetail.getItemName().substring(salesDetail.getItemName().length() - i1);
                        arrayOutputStream = tp.MuliColunm4Row1(String.format("%4s", ""), substring, String.format("%5s", ""), String.format("%7s", ""), arrayOutputStream, false);

                    }
                }
                // The Arabic item name, when present, is drawn as its own bitmap line right under
                // the item row.
                if(salesDetail.getArabicName()!=null && !salesDetail.getArabicName().isEmpty() && !salesDetail.getArabicName().equals("")){
                    String formatTotal = salesDetail.getArabicName()+"    ";
                    arrayOutputStream.write(appendLine(formatTotal, LEFT_ALIGN, FONT_NORMAL));
                }


                // Combo parts print indented with their quantity in brackets, each followed by its
                // Arabic name and its own modifiers if it has any.
                for (Integer j = 0; j < salesDetail.getComboSalesDetails().size(); j++) {
                    ComboSalesDetail comboSalesDetail = salesDetail.getComboSalesDetails().get(j);
                    arrayOutputStream= tp.MuliColunm3Row1("","  --"+comboSalesDetail.getName()+" ("+Utils.NoDecimalQty(comboSalesDetail.getQty())+")","",arrayOutputStream,false);
                    if(comboSalesDetail.getArabicName()!=null && !comboSalesDetail.getArabicName().isEmpty() && !comboSalesDetail.getArabicName().equals("")){
                        String formatTotal = comboSalesDetail.getArabicName()+"--     ";
                        arrayOutputStream.write(appendLine(formatTotal, LEFT_ALIGN, FONT_NORMAL));
                    }
                    List<ComboModifierSales> comboModifierSalesList = comboSalesDetail.getComboModifierSalesList();
                    if(comboModifierSalesList!=null && comboModifierSalesList.size()>0) {
                        for (ComboModifierSales modifierSales : comboModifierSalesList) {
                            arrayOutputStream= tp.MuliColunm3Row1("","      --"+modifierSales.getModifierName(),"",arrayOutputStream,false);
                        }
                    }
                }

                List<KitchenNotes> kitchenNotes = salesDetail.getKitchenNotes();
                List<ModifierSalesModel> modifierSalesModelList = salesDetail.getModifierSalesModelList();
                if(modifierSalesModelList!=null && modifierSalesModelList.size()>0) {
                    // With the red colour setting on, the modifier rows are wrapped in the red and
                    // black colour commands from Formatter.
                    if (Setting.Model.isRedColor)
                        arrayOutputStream.write(Formatter.colorRed());
                    for (ModifierSalesModel modifierSalesModel : modifierSalesModelList) {
                        String modifierName = modifierSalesModel.getModifierName();
                        int length = modifierName.length();
                        arrayOutputStream= tp.MuliColunm3Row1("","  --"+modifierSalesModel.getModifierName(),"",arrayOutputStream,false);
                        // A long modifier wraps after 17 characters on 2-inch paper (31 on other
                        // sizes). The whole remainder prints on the next row, and if that
                        // remainder is longer than 21 (35), its characters past that point print
                        // again on a third row. For example, a 50-character modifier on 2-inch
                        // paper gives a 33-character second row and a 12-character third row.
                        if(Setting.Model.printerPaperSize.equals("2Inch")) {
                            if (length > 17) {
                                int i1 = modifierName.length() - 17;
                                String substring = modifierName.substring(modifierName.length() - i1);
                                arrayOutputStream = tp.MuliColunm3Row1("", substring, "", arrayOutputStream, false);
                                if (substring.length() > 21) {
                                    int i2 = substring.length() - 21;
                                    String substring1 = substring.substring(substring.length() - i2);
                                    arrayOutputStream = tp.MuliColunm3Row1("", substring1, "", arrayOutputStream, false);
                                }
                            }
                        }else{
                            if (length > 31) {
                                int i1 = modifierName.length() - 31;
                                String substring = modifierName.substring(modifierName.length() - i1);
                                arrayOutputStream = tp.MuliColunm3Row1("", substring, "", arrayOutputStream, false);
                                if (substring.length() > 35) {
                                    int i2 = substring.length() - 35;
                                    String substring1 = substring.substring(substring.length() - i2);
                                    arrayOutputStream = tp.MuliColunm3Row1("", substring1, "", arrayOutputStream, false);
                                }
                            }
                        }
                    }
                    if (Setting.Model.isRedColor)
                        arrayOutputStream.write(Formatter.colorBlack());
                }
                // The kitchen note list must be non-null when this setting is on, because its size
                // is read directly. The notes wrap with the same limits as the modifiers.
                if(Setting.Model.isKitchenNoteInvoice) {

                    for (Integer kitchenNotesint = 0; kitchenNotesint < kitchenNotes.size(); kitchenNotesint++) {
                        KitchenNotes kitchenNotes1 = salesDetail.getKitchenNotes().get(kitchenNotesint);
                        String remarks = kitchenNotes1.getRemarks();
                        int length = remarks.length();
                        arrayOutputStream = tp.MuliColunm3Row1("", "  --" + kitchenNotes1.getRemarks(), "", arrayOutputStream, false);
                        if(Setting.Model.printerPaperSize.equals("2Inch")) {
                            if (length > 17) {
                                int i1 = remarks.length() - 17;
                                String substring = remarks.substring(remarks.length() - i1);
                                arrayOutputStream = tp.MuliColunm3Row1("", substring, "", arrayOutputStream, false);
                                if (substring.length() > 21) {
                                    int i2 = substring.length() - 21;
                                    String substring1 = substring.substring(substring.length() - i2);
                                    arrayOutputStream = tp.MuliColunm3Row1("", substring1, "", arrayOutputStream, false);
                                }
                            }
                        }else{
                            if (length > 31) {
                                int i1 = remarks.length() - 31;
                                String substring = remarks.substring(remarks.length() - i1);
                                arrayOutputStream = tp.MuliColunm3Row1("", substring, "", arrayOutputStream, false);
                                if (substring.length() > 35) {
                                    int i2 = substring.length() - 35;
                                    String substring1 = substring.substring(substring.length() - i2);
                                    arrayOutputStream = tp.MuliColunm3Row1("", substring1, "", arrayOutputStream, false);
                                }
                            }
                        }
                    }
                }
                // The original price row shows the markdown as a percent of the actual rate. For
                // example, a rate of 10 sold at 8 gives (10 - 8) / 10 * 100 = 20. The row is
                // skipped when either value is zero or the rate is not above the amount.
                if(Setting.Model.isOriginalPrice && salesDetail.getAmount()>0) {
                    Double discountPercent = 0.0;
                    if (salesDetail.getActualRate() != 0 && salesDetail.getAmount() != 0) {
                        if (salesDetail.getActualRate() > salesDetail.getAmount()) {
                            discountPercent = (salesDetail.getActualRate() - salesDetail.getAmount()) / salesDetail.getActualRate() * 100;
                        }
                    }
                    if (discountPercent != 0)
                        arrayOutputStream = tp.MuliColunm3Row1("", "Original Price :" + Utils.NoDecimal(salesDetail.getActualRate()) + " Discount " + Utils.NoDecimal(discountPercent) + "%", "", arrayOutputStream, false);
                }
                // Both figures are scaled by quantity. For example, a rate of 5, quantity 3 and a
                // discount of 1 show 15 and 3 before Utils.NoDecimal formats them.
                if(Setting.Model.isLineDiscount && salesDetail.getDiscount()!=null && salesDetail.getDiscount()!=0)
                    arrayOutputStream= tp.MuliColunm3Row1("",salesDetail.getDiscountName()+" on "+Utils.NoDecimal(salesDetail.getActualRate() *salesDetail.getQty())+" : "+Utils.NoDecimal(salesDetail.getDiscount()*salesDetail.getQty()),"",arrayOutputStream,false);
            }
            // taxDetails is filled in first-seen order from the merged map, and the amount pass
            // reads it afterwards.
            for (String s : listOfTaxes) {
                taxDetails.add(map.get(s));
            }

            arrayOutputStream=tp.VerticleLine(arrayOutputStream,'_');
            // Chunk boundary: the content header and the item table together form one USB chunk.
            if(Setting.Model.isArabicPrint && isUSB){
                lineBufferList.add(arrayOutputStream);
                arrayOutputStream=new ByteArrayOutputStream();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    /**
     * Writes the shop details and the document title for Arabic mode. The company lines are drawn
     * as large bitmaps by appendLine, so text in any script prints. The title uses the bilingual
     * preference label when its Arabic part is set, and a plain centred TextPrint heading
     * otherwise.
     */
    private void setHeaderArabic() {

        try {
            if(Setting.Model.CompanyName!=null && !Setting.Model.CompanyName.isEmpty()) {
                String format = Setting.Model.CompanyName;
                arrayOutputStream.write(appendLine(format, CENTER_ALIGN, FONT_LARGE));

            }
            if(Setting.Model.CompanyAddress!=null && !Setting.Model.CompanyAddress.isEmpty()) {
                String format = Setting.Model.CompanyAddress;
                arrayOutputStream.write(appendLine(format, CENTER_ALIGN, FONT_LARGE));
            }
            if(Setting.Model.ContactNo!=null && !Setting.Model.ContactNo.isEmpty()) {
                String format = Setting.Model.ContactNo;
                arrayOutputStream.write(appendLine(format, CENTER_ALIGN, FONT_LARGE));
            }
            if(Setting.Model.TRNNo!=null && !Setting.Model.TRNNo.isEmpty()) {
                String format = Setting.Model.TRNNo;
                arrayOutputStream.write(appendLine(format, CENTER_ALIGN, FONT_LARGE));
            }
            // The scheduled-order title wins over the tax invoice and invoice titles for type 5
            // when a reminder is set. Type 3 gives a tax invoice, and every other case gives a
            // plain invoice.
            if(type.equals(5) && sm.getReminderBefore()!=0) {
                String format = "(Scheduled Order)";
                arrayOutputStream.write(appendLine(format, CENTER_ALIGN, FONT_LARGE));
            }
            else if(type.equals(3)) {
                if(LanguagePreference.getTaxInvoiceAr(context).isEmpty()|| LanguagePreference.getTaxInvoiceAr(context).equals("")|| LanguagePreference.getTaxInvoiceAr(context).equals(" ")){
                    arrayOutputStream= tp.HeaderCenter("Tax Invoice",arrayOutputStream,Setting.Model.printerPaperSize.equals("3Inch"));
                }else{
                    String label = LanguagePreference.getTaxInvoice(context) + LanguagePreference.getTaxInvoiceAr(context);
                    arrayOutputStream.write(appendLine(label, CENTER_ALIGN, FONT_LARGE));
                }
            }

            else {
                if(LanguagePreference.getInvoiceAr(context).isEmpty()|| LanguagePreference.getInvoiceAr(context).equals("")){
                    arrayOutputStream= tp.HeaderCenter("Invoice",arrayOutputStream,Setting.Model.printerPaperSize.equals("3Inch"));
                }else{
                    arrayOutputStream.write(appendLine(LanguagePreference.getInvoice(context)+ LanguagePreference.getInvoiceAr(context), CENTER_ALIGN, FONT_LARGE));
                }
            }

                // The room caption line is written on every receipt. A null caption concatenates
                // as "(null)".
                arrayOutputStream = tp.HeaderCenter("(" + sm.getRoomCaption() + ")", arrayOutputStream,Setting.Model.printerPaperSize.equals("3Inch"));
            // Chunk boundary: the start bytes, the logo and the header form the first USB chunk.
            if(Setting.Model.isArabicPrint && isUSB){
                lineBufferList.add(arrayOutputStream);
                arrayOutputStream=new ByteArrayOutputStream();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the token number, when the sale has one, then the two configured footers. Each footer
     * line is centred and drawn as its own bitmap.
     */
    private void footerSet() {
        if (sm.getTicketNo() != null) {
            arrayOutputStream = tp.HeaderCenter("Token No #" + sm.getTicketNo(), arrayOutputStream,false);
            try {
                arrayOutputStream.write(new_line.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            if(Setting.Model.Footer1!=null && !Setting.Model.Footer1.isEmpty()) {
                // Footers are split on newline because appendLine2 draws a single line with
                // Canvas.drawText, which does not break text at newline characters.
                String[] footer1 = Setting.Model.Footer1.split("\n");

                for (Integer f = 0; f < footer1.length; f++) {
                    arrayOutputStream = appendLine2(footer1[f], CENTER_ALIGN, FONT_NORMAL,arrayOutputStream);
                }
                arrayOutputStream.write(new_line.getBytes());
            }
            if(Setting.Model.Footer2!=null && !Setting.Model.Footer2.isEmpty()) {
                String[] footer2 = Setting.Model.Footer2.split("\n");
                for (Integer f = 0; f < footer2.length; f++) {
                    arrayOutputStream = appendLine2(footer2[f], CENTER_ALIGN, FONT_NORMAL,arrayOutputStream);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each customer row is written only when its field is non-null and non-empty. In Arabic USB
     * mode the rows end the chunk that holds the count and note rows.
     */
    private void customerDetails() {

        if(sm.getCustomerName()!=null && !sm.getCustomerName().isEmpty()) {
            arrayOutputStream = tp.MuliColunm2Row1("Customer: " + sm.getCustomerName(), "", arrayOutputStream, 'b');
        }
        if(sm.getAddress()!=null  && !sm.getAddress().isEmpty()) {
            arrayOutputStream= tp.singleColumn1RowCustomerDetails("Address: "+sm.getAddress(),arrayOutputStream,false);
        }
        if(sm.getAreaName()!=null && !sm.getAreaName().isEmpty()) {
            arrayOutputStream= tp.singleColumn1RowCustomerDetails("Area: "+sm.getAreaName(),arrayOutputStream, true);
        }
        if(sm.getPhoneNo()!=null && !sm.getPhoneNo().isEmpty()) {
            arrayOutputStream= tp.singleColumn1RowCustomerDetails("Phone: "+sm.getPhoneNo(),arrayOutputStream,false);
        }

        if(Setting.Model.isArabicPrint && isUSB){
            lineBufferList.add(arrayOutputStream);
            arrayOutputStream=new ByteArrayOutputStream();
        }

    }

    /**
     * English version of the count pass: item count, guest count (maximum first, then PAX),
     * waiter, and the notes block with a blank line before and after it.
     */
    private void itemQty() {
            arrayOutputStream= tp.MuliColunm2Row1("TOTAL NO.OF ITEMS",Utils.NoDecimalQty(noOfItem),arrayOutputStream,'n');
            if(Setting.Model.isNoOfPax){
                if(Setting.Model.isMaxNoOfPax && sm.getMaxNoofPax()>0) {
                    arrayOutputStream= tp.MuliColunm2Row1("NO.OF GUESTS",Utils.NoDecimalQty(sm.getMaxNoofPax()),arrayOutputStream,'n');
                }
                else if(sm.getPAX()>0) {
                    arrayOutputStream= tp.MuliColunm2Row1("NO.OF GUESTS",Utils.NoDecimalQty(sm.getPAX()),arrayOutputStream,'n');
                }

            }
            if(Setting.Model.isWaiterName) {
                if(sm.getWaiterName()!=null && !sm.getWaiterName().isEmpty()) {
                    arrayOutputStream = tp.singleColunm2Row1("Waiter :" + sm.getWaiterName(), arrayOutputStream, 'b');
                }
            }
        if((sm.getOrderNote()!=null && !sm.getOrderNote().isEmpty() && !sm.getOrderNote().equals("")) ||
                (sm.getDeliveryType()!=null && !sm.getDeliveryType().isEmpty() && !sm.getDeliveryType().equals("")) ||
                (sm.getDeliveryRemark()!=null && !sm.getDeliveryRemark().isEmpty() && !sm.getDeliveryRemark().equals(""))){
            try {
                arrayOutputStream.write(new_line.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
            if(sm.getOrderNote()!=null && !sm.getOrderNote().isEmpty()&& !sm.getOrderNote().equals("")){
                arrayOutputStream= tp.Row1DeliveryDetails("Order Note : "+sm.getOrderNote(),arrayOutputStream,true);
            }
            if(sm.getDeliveryType()!=null && !sm.getDeliveryType().isEmpty() && !sm.getDeliveryType().equals("")){
                arrayOutputStream= tp.Row1DeliveryDetails("Delivery Type : "+sm.getDeliveryType(),arrayOutputStream,false);
            }
            if(sm.getDeliveryRemark()!=null && !sm.getDeliveryRemark().isEmpty() && !sm.getDeliveryRemark().equals(""))   {
                arrayOutputStream= tp.Row1DeliveryDetails("Remarks : "+sm.getDeliveryRemark(),arrayOutputStream,false);

            }
        if((sm.getOrderNote()!=null && !sm.getOrderNote().isEmpty() && !sm.getOrderNote().equals("")) ||
                (sm.getDeliveryType()!=null && !sm.getDeliveryType().isEmpty() && !sm.getDeliveryType().equals("")) ||
                (sm.getDeliveryRemark()!=null && !sm.getDeliveryRemark().isEmpty() && !sm.getDeliveryRemark().equals(""))){
            try {
                arrayOutputStream.write(new_line.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * English version of the item pass. It keeps the same running totals and tax merging as the
     * Arabic version, and the same continuation rows, but has no Arabic name lines and no
     * chunking.
     */
    private void itemDetails() {
        arrayOutputStream= tp.MuliColunm4Row1("Sl","Name","Qty","AMT ",arrayOutputStream, false);
        arrayOutputStream=tp.VerticleLine(arrayOutputStream,'-');

        for (Integer i = 0; i < sm.getSalesDetails().size(); i++) {
            SalesDetail salesDetail = sm.getSalesDetails().get(i);
            Integer sl_no = i+1;
            String productName = salesDetail.getItemName();
            StringBuilder stringBuilder = new StringBuilder(productName);
            for (TaxDetailsModel orDetailsModel : salesDetail.getTaxDetailsList()) {

                String key = orDetailsModel.getTaxName()+orDetailsModel.getTaxPercent().toString();
                TaxDetailsModel taxDetailsModel = map.get(key);
                if(taxDetailsModel==null){
                    map.put(key,orDetailsModel);
                    listOfTaxes.add(key);
                }else{
                    taxDetailsModel.setTaxAmt(taxDetailsModel.getTaxAmt().add(orDetailsModel.getTaxAmt()));
                    map.put(key,taxDetailsModel);
                }

            }
            totalAmount = totalAmount+salesDetail.getAmount();
            arrayOutputStream= tp.MuliColunm4Row1(sl_no.toString(),salesDetail.getItemName(),"  "+Utils.NoDecimalQty(salesDetail.getQty()),Utils.NoDecimal(salesDetail.getAmount()),arrayOutputStream, false);
            noOfItem = noOfItem+salesDetail.getQty();
            if(Setting.Model.printerPaperSize.equals("2Inch")) {
                if (salesDetail.getItemName().length() > 14) {
                    int i1 = salesDetail.getItemName().length() - 14;
                    String substring = salesDetail.getItemName().substring(salesDetail.getItemName().length() - i1);
                    arrayOutputStream = tp.MuliColunm4Row1(String.format("%3s", ""), substring, String.format("%5s", ""), String.format("%7s", ""), arrayOutputStream, false);
                }
            }else{
                if (salesDetail.getItemName().length() > 29) {
                    int i1 = salesDetail.getItemName().length() - 29;
                    String substring = salesDetail.getItemName().substring(salesDetail.getItemName().length() - i1);
                    arrayOutputStream = tp.MuliColunm4Row1(String.format("%4s", ""), substring, String.format("%5s", ""), String.format("%7s", ""), arrayOutputStream, false);
                }
            }

            for (Integer j = 0; j < salesDetail.getComboSalesDetails().size(); j++) {
                ComboSalesDetail comboSalesDetail = salesDetail.getComboSalesDetails().get(j);
                arrayOutputStream= tp.MuliColunm3Row1("","  --"+comboSalesDetail.getName()+" ("+Utils.NoDecimalQty(comboSalesDetail.getQty())+")","",arrayOutputStream,false);
                List<ComboModifierSales> comboModifierSalesList = comboSalesDetail.getComboModifierSalesList();
                if(comboModifierSalesList!=null && comboModifierSalesList.size()>0) {
                    for (ComboModifierSales modifierSales : comboModifierSalesList) {
                        arrayOutputStream= tp.MuliColunm3Row1("","      --"+modifierSales.getModifierName(),"",arrayOutputStream,false);
                    }
                }
            }
            List<KitchenNotes> kitchenNotes = salesDetail.getKitchenNotes();
            List<ModifierSalesModel> modifierSalesModelList = salesDetail.getModifierSalesModelList();
            try {
                if(modifierSalesModelList!=null && modifierSalesModelList.size()>0) {
                    if (Setting.Model.isRedColor)
                        arrayOutputStream.write(Formatter.colorRed());
                    for (ModifierSalesModel modifierSalesModel : modifierSalesModelList) {
                        String modifierName = modifierSalesModel.getModifierName();
                        int length = modifierName.length();
                        arrayOutputStream= tp.MuliColunm3Row1("","  --"+modifierSalesModel.getModifierName(),"",arrayOutputStream,false);
                        if(Setting.Model.printerPaperSize.equals("2Inch")) {
                            if (length > 17) {
                                int i1 = modifierName.length() - 17;
                                String substring = modifierName.substring(modifierName.length() - i1);
                                arrayOutputStream = tp.MuliColunm3Row1("", substring, "", arrayOutputStream, false);
                                if (substring.length() > 21) {
                                    int i2 = substring.length() - 21;
                                    String substring1 = substring.substring(substring.length() - i2);
                                    arrayOutputStream = tp.MuliColunm3Row1("", substring1, "", arrayOutputStream, false);
                                }
                            }
                        }else{
                            if (length > 31) {
                                int i1 = modifierName.length() - 31;
                                String substring = modifierName.substring(modifierName.length() - i1);
                                arrayOutputStream = tp.MuliColunm3Row1("", substring, "", arrayOutputStream, false);
                                if (substring.length() > 35) {
                                    int i2 = substring.length() - 35;
                                    String substring1 = substring.substring(substring.length() - i2);
                                    arrayOutputStream = tp.MuliColunm3Row1("", substring1, "", arrayOutputStream, false);
                                }
                            }
                        }
                    }
                    if (Setting.Model.isRedColor)
                        arrayOutputStream.write(Formatter.colorBlack());
                }
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            if(Setting.Model.isKitchenNoteInvoice) {

                for (Integer kitchenNotesint = 0; kitchenNotesint < kitchenNotes.size(); kitchenNotesint++) {
                    KitchenNotes kitchenNotes1 = salesDetail.getKitchenNotes().get(kitchenNotesint);
                    String remarks = kitchenNotes1.getRemarks();
                    int length = remarks.length();
                    arrayOutputStream = tp.MuliColunm3Row1("", "  --" + kitchenNotes1.getRemarks(), "", arrayOutputStream, false);
                    if(Setting.Model.printerPaperSize.equals("2Inch")) {
                        if (length > 17) {
                            int i1 = remarks.length() - 17;
                            String substring = remarks.substring(remarks.length() - i1);
                            arrayOutputStream = tp.MuliColunm3Row1("", substring, "", arrayOutputStream, false);
                            if (substring.length() > 21) {
                                int i2 = substring.length() - 21;
                                String substring1 = substring.substring(substring.length() - i2);
                                arrayOutputStream = tp.MuliColunm3Row1("", substring1, "", arrayOutputStream, false);
                            }
                        }
                    }else{
                        if (length > 31) {
                            int i1 = remarks.length() - 31;
                            String substring = remarks.substring(remarks.length() - i1);
                            arrayOutputStream = tp.MuliColunm3Row1("", substring, "", arrayOutputStream, false);
                            if (substring.length() > 35) {
                                int i2 = substring.length() - 35;
                                String substring1 = substring.substring(substring.length() - i2);
                                arrayOutputStream = tp.MuliColunm3Row1("", substring1, "", arrayOutputStream, false);
                            }
                        }
                    }
                }
            }
            // The original price row needs only the setting here; zero values are still excluded
            // by the inner check, since discountPercent stays 0 for them.
            if(Setting.Model.isOriginalPrice) {
                Double discountPercent = 0.0;
                if (salesDetail.getActualRate() != 0 && salesDetail.getAmount() != 0) {
                    if (salesDetail.getActualRate() > salesDetail.getAmount()) {
                        discountPercent = (salesDetail.getActualRate()-salesDetail.getAmount()) / salesDetail.getActualRate()*100;
                    }
                }
                if(discountPercent!=0)
                    arrayOutputStream = tp.MuliColunm3Row1("", "Original Price :" + Utils.NoDecimal(salesDetail.getActualRate()) + " Discount " + Utils.NoDecimal(discountPercent) + "%", "", arrayOutputStream, false);
            }

           if(Setting.Model.isLineDiscount && salesDetail.getDiscount()!=null && salesDetail.getDiscount()!=0)
                    arrayOutputStream= tp.MuliColunm3Row1("",salesDetail.getDiscountName()+" on "+Utils.NoDecimal(salesDetail.getActualRate() *salesDetail.getQty())+" : "+Utils.NoDecimal(salesDetail.getDiscount()*salesDetail.getQty()),"",arrayOutputStream,false);

        }
        for (String s : listOfTaxes) {
            taxDetails.add(map.get(s));
        }
        arrayOutputStream=tp.VerticleLine(arrayOutputStream,'_');
    }

    /**
     * English version of the amount pass. It prints TOTAL from totalAmount, the VAT, discount,
     * charge and tip rows, the grand total (also stored for the QR), the tenders grouped by card
     * code, and the optional VAT and tax tables, using bold TextPrint rows in place of bitmaps.
     */
    private void amountDetails() {
                arrayOutputStream= tp.MuliColunm2Row1("TOTAL",Utils.NoDecimal(totalAmount),arrayOutputStream,'b');
                if(!Setting.Model.isiInclusiveVatDetails ) {
                    if(sm.getVatAmt()>0 && !Setting.Model.isMultipleTaxSummary) {
                        arrayOutputStream= tp.MuliColunm2Row1(Setting.Model.taxTitle,Utils.NoDecimal(sm.getVatAmt()),arrayOutputStream,'b');

                    }

                }

                if(sm.getDiscount()!=0 && (sm.getDiscountType()==null ||sm.getDiscountType().isEmpty()) ) {
                    arrayOutputStream= tp.MuliColunm2Row1("Discount",Utils.NoDecimal(sm.getDiscount()),arrayOutputStream,'b');
                }

            String discountPercent="";
            if(sm.getDiscountPercent()!=0){
                discountPercent="("+Utils.NoDecimal(sm.getDiscountPercent())+"%)";
            }
            if(sm.getDiscountType()!=null && !sm.getDiscountType().isEmpty() && sm.getDiscount()!=0){
                if(Setting.Model.isPredefinedDiscount){
                    arrayOutputStream= tp.MuliColunm2Row1("Pre-defined Discounts  ","",arrayOutputStream,'b');
                }
                arrayOutputStream= tp.MuliColunm2Row1(sm.getDiscountType()+discountPercent,Utils.NoDecimal(sm.getDiscount()),arrayOutputStream,'b');
            }
            if(sm.getDiscountNarration()!=null && !sm.getDiscountNarration().isEmpty() ){
                arrayOutputStream= tp.MuliColunm2Row1("Discount Remarks",sm.getDiscountNarration(),arrayOutputStream,'b');
            }

            if(Setting.Model.isPredefinedDiscount && sm.getPredefinedDiscount()!=null && sm.getPredefinedDiscount().size()>0 ){
                arrayOutputStream= tp.MuliColunm2Row1("Pre-defined Discounts  ","",arrayOutputStream,'b');
                arrayOutputStream= tp.MuliColunm2Row1(sm.getPredefinedDiscount().get(0).getPreDiscount()+"("+sm.getPredefinedDiscount().get(0).getBillCount()+")",Utils.NoDecimal(sm.getPredefinedDiscount().get(0).getDiscountAmount()),arrayOutputStream,'n');
            }
            if(sm.getDeliveryCharges()!=0){
                arrayOutputStream= tp.MuliColunm2Row1("Charges",Utils.NoDecimal(sm.getDeliveryCharges()),arrayOutputStream,'b');
            }

            if(sm.getTipsAmount()>0){
                arrayOutputStream= tp.MuliColunm2Row1("Tips",Utils.NoDecimal(sm.getTipsAmount()),arrayOutputStream,'b');
            }
            if(Setting.Model.isMultipleTaxSummary){
                if(taxDetails!=null && taxDetails.size()>0){
                    for (TaxDetailsModel orDetailsModel : taxDetails) {
                        @SuppressLint("DefaultLocale") DecimalFormat format = new DecimalFormat("0.00");
                        String s = format.format(orDetailsModel.getTaxPercent());
                        String taxNames = orDetailsModel.getTaxName() + "(" + s + "%)";
                        arrayOutputStream = tp.smallTest(taxNames, Utils.NoDecimal(orDetailsModel.getTaxAmt()), arrayOutputStream);
                    }
                }
            }
            // The grand total is the sale total minus the sale discount, the same figure the
            // Arabic pass prints.
            Double gTotal= sm.getTotAmount()-sm.getDiscount();
            totalForQr=gTotal;
            if(Setting.Model.printerPaperSize.equals("2Inch")){
                arrayOutputStream= tp.MuliColunm2Row1("G.Total",Utils.NoDecimal(gTotal),arrayOutputStream,'e');
            }else{
                arrayOutputStream= tp.MuliColunm2Row1("Grand Total",Utils.NoDecimal(gTotal),arrayOutputStream,'e');
            }
            if(sm.getSource()!=null  && !sm.getSource().equals("Normal")){
                arrayOutputStream= tp.MuliColunm2Row1("Source",sm.getSource(),arrayOutputStream,'b');
            }

            if(sm.getTotCash()!=0){
                arrayOutputStream= tp.MuliColunm2Row1("Cash",Utils.NoDecimal(sm.getTotCash()),arrayOutputStream,'b');
            }

        if(type.equals(5)) {
            if(sm.getTotPayLater()!=0){
                arrayOutputStream= tp.MuliColunm2Row1("Pay Later", Utils.NoDecimal(sm.getTotPayLater()),  arrayOutputStream,'b');
            }
        }

        Double masterCredit = 0.0;
        Double visaCredit = 0.0;
        Double amexCredit = 0.0;
        Double otherCredit = 0.0;
                    for (PaymentList paymentList :
                            paymentList) {
                        if(paymentList.getPaymentType().equals("CREDIT CARD")){
                            if(paymentList.getDescription().equals("M")){
                                masterCredit=masterCredit+paymentList.getAmount();
                            }else if(paymentList.getDescription().equals("V")){
                                visaCredit=visaCredit+paymentList.getAmount();
                            }else if(paymentList.getDescription().equals("A")){
                                amexCredit=amexCredit+paymentList.getAmount();
                            }else{
                                otherCredit=otherCredit+paymentList.getAmount();
                            }
                        }
                    }
        boolean ismaster=false, isvisa=false, isamex=false, isother=false;
        boolean master_print=false, visa_print=false, amex_print=false, other_print=false;
        // One row per credit card code, printed at the first payment with that code and showing
        // that payment's reference with the code's summed total, as in the Arabic pass.
        for (PaymentList paymentList : paymentList) {

            if (paymentList.getPaymentType().equals("CREDIT CARD")) {
                String credit_type = "";
                if (paymentList.getDescription().equals("M")) {
                    credit_type = "MASTER";
                    ismaster = true;
                } else if (paymentList.getDescription().equals("V")) {
                    credit_type = "VISA";
                    isvisa = true;
                } else if (paymentList.getDescription().equals("A")) {
                    credit_type = "AMEX";
                    isamex = true;
                } else {
                    credit_type = "OTHERS";
                    isother = true;
                }
                if (!master_print && ismaster && masterCredit != 0) {
                    // print master
                    if (!credit_type.trim().isEmpty())
                        arrayOutputStream = tp.MuliColunm2Row1(paymentList.getPaymentType()+"-"+credit_type + "(" + paymentList.getReferenceNo() + ")", Utils.NoDecimal(masterCredit), arrayOutputStream, 'n');
                    else
                        arrayOutputStream = tp.MuliColunm2Row1(paymentList.getPaymentType()+"(" + paymentList.getReferenceNo() + ")", Utils.NoDecimal(masterCredit), arrayOutputStream, 'n');

                    master_print = true;
                } else if (!visa_print && isvisa && visaCredit != 0) {

                    // print visa
                    if (!credit_type.trim().isEmpty())
                        arrayOutputStream = tp.MuliColunm2Row1(paymentList.getPaymentType()+"-"+credit_type + "(" + paymentList.getReferenceNo() + ")", Utils.NoDecimal(visaCredit), arrayOutputStream, 'n');
                    else
                        arrayOutputStream = tp.MuliColunm2Row1(paymentList.getPaymentType()+"(" + paymentList.getReferenceNo() + ")", Utils.NoDecimal(visaCredit), arrayOutputStream, 'n');

                    visa_print = true;
                } else if (!amex_print && isamex && amexCredit != 0) {

                    // print amex
                    if (!credit_type.trim().isEmpty())
                        arrayOutputStream = tp.MuliColunm2Row1(paymentList.getPaymentType()+"-"+credit_type + "(" + paymentList.getReferenceNo() + ")", Utils.NoDecimal(amexCredit), arrayOutputStream, 'n');
                    else
                        arrayOutputStream = tp.MuliColunm2Row1(paymentList.getPaymentType()+"(" + paymentList.getReferenceNo() + ")", Utils.NoDecimal(amexCredit), arrayOutputStream, 'n');

                    amex_print = true;
                } else if (!other_print && isother && otherCredit != 0) {

                    // print other
                    if (!credit_type.trim().isEmpty())
                        arrayOutputStream = tp.MuliColunm2Row1(paymentList.getPaymentType()+"-"+credit_type + "(" + paymentList.getReferenceNo() + ")", Utils.NoDecimal(otherCredit), arrayOutputStream, 'n');
                    else
                        arrayOutputStream = tp.MuliColunm2Row1(paymentList.getPaymentType()+"(" + paymentList.getReferenceNo() + ")", Utils.NoDecimal(otherCredit), arrayOutputStream, 'n');

                    other_print = true;
                }
            }
        }

        Double masterDebit = 0.0;
        Double visaDebit = 0.0;
        Double amexDebit = 0.0;
        Double otherDebit = 0.0;
        for (PaymentList paymentList :
                paymentList) {
            if (paymentList.getPaymentType().equals("DEBIT CARD")) {
                if(paymentList.getDescription().equals("M")){
                    masterDebit=masterDebit+paymentList.getAmount();
                }else if(paymentList.getDescription().equals("V")){
                    visaDebit=visaDebit+paymentList.getAmount();
                }else if(paymentList.getDescription().equals("A")){
                    amexDebit=amexDebit+paymentList.getAmount();
                }else{
                    otherDebit=otherDebit+paymentList.getAmount();
                }
            }
        }

        boolean isMaster=false, isVisa=false, isAmex=false, iSOther=false;
        boolean masterPrint=false, visaPrint=false, amexPrint=false, otherPrint=false;
        // One row per debit card code, printed at the first payment with that code and showing
        // that payment's reference with the code's summed total.
        for (PaymentList paymentList : paymentList) {
            if (paymentList.getPaymentType().equals("DEBIT CARD")) {
                String debitType = "";
                if(paymentList.getDescription().equals("M")){
                    debitType = "MASTER";
                    isMaster = true;
                }else if(paymentList.getDescription().equals("V")){
                    debitType = "VISA";
                    isVisa = true;
                }else if(paymentList.getDescription().equals("A")){
                    debitType = "AMEX";
                    isAmex = true;
                }else{
                    debitType = "OTHERS";
                    iSOther = true;
                }
                if(!masterPrint && isMaster && masterDebit!=0) {
                    if(!debitType.trim().isEmpty())
                        arrayOutputStream = tp.MuliColunm2Row1(paymentList.getPaymentType()+"-"+debitType + "(" + paymentList.getReferenceNo() + ")" , Utils.NoDecimal(masterDebit), arrayOutputStream,'n');
                    else
                        arrayOutputStream = tp.MuliColunm2Row1(paymentList.getPaymentType()+"(" + paymentList.getReferenceNo() + ")" , Utils.NoDecimal(masterDebit), arrayOutputStream,'n');
                    masterPrint = true;
                }else if (!visaPrint && isVisa && visaDebit!=0){
                    if(!debitType.trim().isEmpty())
                        arrayOutputStream = tp.MuliColunm2Row1(paymentList.getPaymentType()+"-"+debitType + "(" + paymentList.getReferenceNo() + ")" , Utils.NoDecimal(visaDebit), arrayOutputStream,'n');
                    else
                        arrayOutputStream = tp.MuliColunm2Row1(paymentList.getPaymentType()+"(" + paymentList.getReferenceNo() + ")" , Utils.NoDecimal(visaDebit), arrayOutputStream,'n');
                    visaPrint = true;
                }else if (!amexPrint && isAmex && amexDebit!=0){
                    if(!debitType.trim().isEmpty())
                        arrayOutputStream = tp.MuliColunm2Row1(paymentList.getPaymentType()+"-"+debitType + "(" + paymentList.getReferenceNo() + ")" , Utils.NoDecimal(amexDebit), arrayOutputStream,'n');
                    else
                        arrayOutputStream = tp.MuliColunm2Row1(paymentList.getPaymentType()+"(" + paymentList.getReferenceNo() + ")" , Utils.NoDecimal(amexDebit), arrayOutputStream,'n');
                    amexPrint = true;
                }else if (!otherPrint && iSOther && otherDebit!=0){
                    if(!debitType.trim().isEmpty())
                        arrayOutputStream = tp.MuliColunm2Row1(paymentList.getPaymentType()+"-"+debitType + "(" + paymentList.getReferenceNo() + ")" , Utils.NoDecimal(otherDebit), arrayOutputStream,'n');
                    else
                        arrayOutputStream = tp.MuliColunm2Row1(paymentList.getPaymentType()+"(" + paymentList.getReferenceNo() + ")" , Utils.NoDecimal(otherDebit), arrayOutputStream,'n');
                    otherPrint = true;
                }
            }
        }


            if(sm.getTotCredit()!=0){
                arrayOutputStream = tp.MuliColunm2Row1("Credit ("+sm.getCreditCustomer()+")", Utils.NoDecimal(sm.getTotCredit()), arrayOutputStream,'b');
            }
            // The value shown is the foreign amount times the exchange rate, with the rate given
            // in the label.
            if(sm.getTotAltCurrency()>0){
                Double altCurrency=sm.getTotAltCurrency() * sm.getExchangeRate();
                arrayOutputStream = tp.MuliColunm2Row1(sm.getCurrencyName()+" "+Utils.NoDecimal(sm.getTotAltCurrency())+"@"+ Utils.NoDecimal(sm.getExchangeRate()),Utils.NoDecimal(altCurrency),arrayOutputStream,'b');

            }
            if(sm.getTotCreditNote()!=0){
                arrayOutputStream= tp.MuliColunm2Row1("Credit Note",Utils.NoDecimal(sm.getTotCreditNote()),arrayOutputStream,'b');
            }


            if(sm.getTotOnlinePayment()>0) {
                arrayOutputStream = tp.MuliColunm2Row1("Online Payment ("+sm.getProviderName()+")", Utils.NoDecimal(sm.getTotOnlinePayment()), arrayOutputStream,'b');
            }
            if(sm.getTotalGiftVoucher()>0) {
                arrayOutputStream = tp.MuliColunm2Row1("Gift Voucher(" + sm.getGiftVoucherNo() + ")", Utils.NoDecimal(sm.getTotalGiftVoucher()), arrayOutputStream,'b');
            }
            if(sm.getBalance()>0) {
                arrayOutputStream = tp.MuliColunm2Row1("Balance", Utils.NoDecimal(sm.getBalance()), arrayOutputStream,'b');
            }

            if(sm.getExtraDiscount()!=null && sm.getExtraDiscount()!=0){
                arrayOutputStream = tp.MuliColunm2Row1("You Saved", Utils.NoDecimal(sm.getExtraDiscount()), arrayOutputStream,'b');
            }

            if(Setting.Model.isiInclusiveVatDetails && !Setting.Model.isMultipleTaxSummary) {
                try {
                    arrayOutputStream.write(new_line.getBytes());
                    arrayOutputStream.write(new_line.getBytes());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                arrayOutputStream = tp.MuliTaxColunm4Row1("Total before VAT","VAT%","VAT incl:","Total",arrayOutputStream,false);
                // The net and VAT-inclusive figures leave out delivery charges and security
                // deposit, exactly as in the Arabic pass.
                Double netAmount = sm.getTotAmount() - sm.getDeliveryCharges() - sm.getVatAmt()-sm.getTotSecurityDeposit();
                Double vatInclusiveAmount = sm.getTotAmount() - sm.getDeliveryCharges() - sm.getTotSecurityDeposit();
                arrayOutputStream = tp.MuliTaxColunm4Row1("     " + Utils.NoDecimal(netAmount), Setting.Model.vatPercent, Utils.NoDecimal(sm.getVatAmt()), Utils.NoDecimal(vatInclusiveAmount), arrayOutputStream,false);
            }
            if(Setting.Model.isItemTaxDetails && !Setting.Model.isMultipleTaxSummary) {
                if(taxDetails!=null && taxDetails.size()>0){
                    arrayOutputStream = tp.VerticleLine(arrayOutputStream, '_');
                    arrayOutputStream= tp.smallTest(Setting.Model.taxTitle+" %","Amount",arrayOutputStream);
                    for (TaxDetailsModel orDetailsModel : taxDetails) {
                        @SuppressLint("DefaultLocale") DecimalFormat format = new DecimalFormat("0.00");
                        String s = format.format(orDetailsModel.getTaxPercent());
                        String taxNames = orDetailsModel.getTaxName() + " @" + s + "%";
                        arrayOutputStream = tp.smallTest(taxNames, Utils.NoDecimal(orDetailsModel.getTaxAmt()), arrayOutputStream);
                    }
                }
            }
                arrayOutputStream = tp.VerticleLine(arrayOutputStream, '_');
        }

    /**
     * Writes the date and time row, the table and staff row, and the phone and invoice number row.
     * Each of the last two rows appears only when at least one of its two values is present, and
     * an empty column is printed for the one that is missing.
     */
    private void setContentHeader() {
        String time = "";
        // Invoice dates arrive as "yyyy-MM-dd'T'HH:mm:ss" and print as dd-MMM-yyyy plus hh:mm:ss
        // a. If parsing fails, the Date/Time row is left out and dateForQr stays null, so the QR
        // text then carries "null" for the date. Month names and AM/PM follow the device locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        String inv_date = sm.getInvDate();

        try {
            Date date = simpleDateFormat.parse(inv_date);
            SimpleDateFormat dateFormat1=new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a");
            dateForQr = dateFormat1.format(date);
            Date date1 = simpleDateFormat.parse(inv_date);
            SimpleDateFormat simpleDateFormat1=new SimpleDateFormat("hh:mm:ss a");
            time = simpleDateFormat1.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String inv_date1 = sm.getInvDate();
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            Date date = simpleDateFormat1.parse(inv_date1);
            SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd-MMM-yyyy");

            arrayOutputStream = tp.towColumn("Date :" + dateFormat1.format(date), "Time :" + time, arrayOutputStream,'n');
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String tableNAme = "";
        if (sm.getTableCaption() != null)
            tableNAme = sm.getTableCaption();
        String casherName = "";
        if (sm.getCashierName() != null)
            casherName = sm.getCashierName();
        if (!tableNAme.equals("") || !casherName.equals("")) {
            // A sub-table number above zero is printed as caption, hyphen, number plus one. For
            // example, caption T5 with sub-number 1 prints "Table No :T5-2".
            if((sm.getTableSubNo()!=null) && sm.getTableSubNo()>0) {
                String table = sm.getTableCaption();
                Integer subno = sm.getTableSubNo();
                Integer tableno = subno + 1;
                table = table + "-" + tableno;
                arrayOutputStream = tp.towColumn(tableNAme.equals("") ? "" : "Table No :" + table, casherName.equals("") ? "" : "Staff :" + casherName, arrayOutputStream,'n');
            }
            else
                arrayOutputStream = tp.towColumn(tableNAme.equals("") ? "" : "Table No :" + tableNAme, casherName.equals("") ? "" : "Staff :" + casherName, arrayOutputStream,'n');
        }
        String pno = "";
        Integer invno = 0;
        if (sm.getPhoneNo() != null)
            pno = sm.getPhoneNo();
        // The invoice number column appears only when the number is above zero.
        if (sm.getInvNo() > 0)
            invno = sm.getInvNo();
        if (!pno.equals("") || invno > 0) {
            arrayOutputStream = tp.towColumn(pno.equals("") ? "" : "Customer No :" + pno, invno > 0 ? "Invoice # :" + invno : "", arrayOutputStream,'n');
        }

    }

    /**
     * Writes the shop details and the document title as centred TextPrint headings. The company
     * name passes true as HeaderCenter's third argument and the other lines pass false. For the
     * title and room lines, that argument is true only on 3-inch paper.
     */
    private void setMainHeader() {

        if(Setting.Model.CompanyName!=null && !Setting.Model.CompanyName.isEmpty())
            arrayOutputStream= tp.HeaderCenter(Setting.Model.CompanyName,arrayOutputStream,true);
        if(Setting.Model.CompanyAddress!=null && !Setting.Model.CompanyAddress.isEmpty())
            arrayOutputStream= tp.HeaderCenter(Setting.Model.CompanyAddress,arrayOutputStream,false);
        if(Setting.Model.ContactNo!=null && !Setting.Model.ContactNo.isEmpty())
            arrayOutputStream= tp.HeaderCenter(Setting.Model.ContactNo,arrayOutputStream,false);
        if(Setting.Model.TRNNo!=null && !Setting.Model.TRNNo.isEmpty())
            arrayOutputStream= tp.HeaderCenter(Setting.Model.TRNNo,arrayOutputStream,false);
        if(type.equals(5) && sm.getReminderBefore()!=0) {
            arrayOutputStream= tp.HeaderCenter("(Scheduled Order)",arrayOutputStream,Setting.Model.printerPaperSize.equals("3Inch"));
        }
        else if(type.equals(3)) {
            arrayOutputStream= tp.HeaderCenter("Tax Invoice ",arrayOutputStream,Setting.Model.printerPaperSize.equals("3Inch"));
        }

        else {
            arrayOutputStream= tp.HeaderCenter("Invoice",arrayOutputStream,Setting.Model.printerPaperSize.equals("3Inch"));
        }
        arrayOutputStream= tp.HeaderCenter("("+sm.getRoomCaption()+")",arrayOutputStream,Setting.Model.printerPaperSize.equals("3Inch"));
    }

    /**
     * Prints the logo only when logo printing is on, the logo URL is non-blank, and both size
     * texts are set. The URL must be non-blank even when the stored local bitmap is used. A stream
     * that BitmapFactory cannot decode gives null and is turned into an IOException, so the logo
     * is skipped.
     */
    private void setLogo() {
        if(Setting.Model.isLogoOnPrint && !Setting.Model.logoURL.trim().isEmpty() && !Setting.Model.logoURL.equals("")
                && Setting.Model.logoHeight!=null && !Setting.Model.logoHeight.isEmpty() && Setting.Model.logoWidth!=null && !Setting.Model.logoWidth.isEmpty()) {
            try {
                if(Setting.Model.isLocalLogoPrint && Setting.Model.localLogo != null )
                    bmp = Setting.Model.localLogo;
                else
                    bmp = BitmapFactory.decodeStream(new URL(Setting.Model.logoURL).openConnection().getInputStream());
                if (bmp == null)
                    throw new IOException("logo is not an image");
                bmp.compress(Bitmap.CompressFormat.PNG, 50, System.out);
                double logoHeightin = Double.parseDouble(Setting.Model.logoHeight);
                int logoWidth = Integer.parseInt(Setting.Model.logoWidth);
                double getHeight = bmp.getHeight();
                double getwidth = bmp.getWidth();
                // The new height is the bitmap height times logoHeight divided by the bitmap
                // width. For example, a 400 by 200 image with logoHeight 300 gives 200 * 300 / 400
                // = 150, and it is then scaled to logoWidth by 150.
                int height_new = (int) ((getHeight) * (logoHeightin / getwidth));
                byte[] command = POSUtils.decodeBitmapLogo(Bitmap.createScaledBitmap(bmp, logoWidth, height_new, true));
                arrayOutputStream=tp.centerLogo(command, arrayOutputStream);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the left-align and Formatter bytes, then two columns of widths 24 and 24 on 3-inch
     * paper, or 16 and 16 otherwise. The first column is left-padded by LengthCalc and the second
     * right-aligned. Any exception is logged, and its text is written into the receipt buffer so
     * that it prints.
     */
    public void arabicAlign(String str1, String str2, String str3, String str4){
        try {
            final boolean threeInchCheck=Setting.Model.printerPaperSize.equals("3Inch");
            arrayOutputStream.write(Formatter.leftAlign());
            Formatter formatter = new Formatter();
            arrayOutputStream.write(formatter.get());

            int start1=24;
            int start2=16;
            if(threeInchCheck) {
                start2 = 24;
            } else {
                start1 = 16;
            }

            // write with offset 0 and length start1 copies only the first start1 bytes of the
            // rendered line into the buffer.
            String currentString = LengthCalc(str1,start1,'l');
            arrayOutputStream.write(appendLine(currentString, LEFT_ALIGN, FONT_NORMAL),
                    0, start1);
            currentString = LengthCalc(str2,start2,'r');
            arrayOutputStream.write(appendLine(currentString, LEFT_ALIGN, FONT_NORMAL),
                    0, start2);

        } catch (Exception e) {
            Log.e("e",e.toString());
            try {
                arrayOutputStream.write(e.toString().getBytes(), 0, e.toString().length());
                arrayOutputStream.write("\n".getBytes());
            } catch (Exception ignored) {

            }
        }

    }
    /**
     * Pads str to len characters. 'r' right-aligns by taking the last len characters of 50 spaces
     * plus str, so a longer str loses its start. 'c' puts (len - length) / 2 spaces in front, then
     * pads to len: "abcd" at len 10 gives three spaces, abcd, and three spaces. Any other flag
     * pads on the right.
     */
    private String LengthCalc(String str, final Integer len, final char f) {
        String currentString = String.format("%-" + len.toString() + "s", "");
        if(f=='r') {
            currentString = String.format("%-50s", "")+str;
            currentString = currentString.substring(currentString.length()-len, currentString.length());
        }
        else if (f=='c') {
            // The centring prefix is cut from a 26-space string, so str must be no longer than
            // len, and (len - length) / 2 must not exceed 26. Otherwise substring throws.
            String numEq = "                          ".substring(0,(len- str.length())/2);
            currentString = String.format("%-" + len.toString() + "s", numEq + str);
        }
        else {
            currentString = String.format("%-" + len.toString() + "s", str);
        }
        return currentString;
    }
    /**
     * Measures and draws with the same size, typeface and alignment rules as appendLine, using 288
     * as the centre x. Only str is drawn, and the bitmap goes through appendBitmap.
     */
    public byte[] appendLine3(String str,String str2, String align,String Font) {

        int xPos = 2;
        if (align.equals(CENTER_ALIGN)) xPos = 288;
        int textSize=20;
        if (Font.equals(FONT_LARGE)) textSize=textSize+3;
        if(Font.equals(FONT_MEDIUM)) textSize=textSize+1;
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.MONOSPACE);
        boolean checkstring=POSUtils.isAscii(str);
        if(!checkstring){
            textSize=textSize+4;
            paint.setTextSize(textSize);
            paint.setTypeface(Typeface.create(paint.getTypeface(),Typeface.BOLD));
        }

        if (!Font.equals(FONT_LARGE) && ! Font.equals(FONT_BOLD)) paint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.NORMAL));

        if (align.equals(LEFT_ALIGN)) {
            paint.setTextAlign(Paint.Align.LEFT);
        } else if (align.equals(RIGHT_ALIGN)) {
            paint.setTextAlign(Paint.Align.RIGHT);
        } else if (align.equals(CENTER_ALIGN)) {
            paint.setTextAlign(Paint.Align.CENTER);
        }
        String format = String.format("%s\u202a%s", POSUtils.padString(str, 20),  str2);

        Rect bounds = new Rect();
        paint.getTextBounds(format, 0, str.length(), bounds);
        int startY = 3; // padding
        int height = bounds.height() > 5 ? bounds.height() : 5;
        int maxHeight = startY + height + 2; // padding
        int maxWidth =  576;
        Bitmap image = Bitmap.createBitmap(maxWidth, maxHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(str, xPos, maxHeight - 3, paint);

        return appendBitmap(image);
    }

    /**
     * Renders one line of text as a 576-pixel-wide bitmap and returns it as printer bytes. The
     * size is 20, with 23 for large and 21 for medium. Non-ASCII text gets 4 more and bold, and
     * then every font other than large or bold is reset to normal.
     */
    public byte[] appendLine(String str, String align,String Font) {

        int xPos = 2;
        if (align.equals(CENTER_ALIGN)) xPos = 287;
        int textSize=20;
        if (Font.equals(FONT_LARGE)) textSize=textSize+3;
        if(Font.equals(FONT_MEDIUM)) textSize=textSize+1;
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.MONOSPACE);
        boolean checkstring=POSUtils.isAscii(str);
        if(!checkstring){
            textSize=textSize+4;
            paint.setTextSize(textSize);
            paint.setTypeface(Typeface.create(paint.getTypeface(),Typeface.BOLD));
        }

        if (!Font.equals(FONT_LARGE) && ! Font.equals(FONT_BOLD)) paint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.NORMAL));

        if (align.equals(LEFT_ALIGN)) {
            paint.setTextAlign(Paint.Align.LEFT);
        } else if (align.equals(RIGHT_ALIGN)) {
            paint.setTextAlign(Paint.Align.RIGHT);
        } else if (align.equals(CENTER_ALIGN)) {
            paint.setTextAlign(Paint.Align.CENTER);
        }

        Rect bounds = new Rect();
        // The height is the text bounds height, at least 5, plus 5 pixels of padding, and the
        // baseline sits 3 pixels above the bottom. For example, bounds 20 pixels high give a
        // 25-pixel bitmap with the baseline at y 22.
        paint.getTextBounds(str, 0, str.length(), bounds);
        int startY = 3; // padding
        int height = bounds.height() > 5 ? bounds.height() : 5;
        int maxHeight = startY + height + 2; // padding
        int maxWidth =  576;
        Bitmap image = Bitmap.createBitmap(maxWidth, maxHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(str, xPos, maxHeight - 3, paint);

        return appendBitmap(image);
    }

    /**
     * Same rendering as appendLine, with 288 as the centre x, but it writes the bytes into the
     * given stream and returns that stream. The footer lines are chained through it. A write
     * failure is only logged, and the stream is still returned.
     */
    public ByteArrayOutputStream appendLine2(String str,String align,String Font, ByteArrayOutputStream outputStream) {

        int xPos = 2;
        if (align.equals(CENTER_ALIGN)) xPos = 288;
        int textSize=20;
        if (Font.equals(FONT_LARGE)) textSize=textSize+3;
        if(Font.equals(FONT_MEDIUM)) textSize=textSize+1;
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.MONOSPACE);
        boolean checkstring=POSUtils.isAscii(str);
        if(!checkstring){
            textSize=textSize+4;
            paint.setTextSize(textSize);
            paint.setTypeface(Typeface.create(paint.getTypeface(),Typeface.BOLD));
        }

        if (!Font.equals(FONT_LARGE) && ! Font.equals(FONT_BOLD)) paint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.NORMAL));

        if (align.equals(LEFT_ALIGN)) {
            paint.setTextAlign(Paint.Align.LEFT);
        } else if (align.equals(RIGHT_ALIGN)) {
            paint.setTextAlign(Paint.Align.RIGHT);
        } else if (align.equals(CENTER_ALIGN)) {
            paint.setTextAlign(Paint.Align.CENTER);
        }

        Rect bounds = new Rect();
        paint.getTextBounds(str, 0, str.length(), bounds);
        int startY = 3; // padding
        int height = bounds.height() > 5 ? bounds.height() : 5;
        int maxHeight = startY + height + 2; // padding
        int maxWidth = 576;
        Bitmap image = Bitmap.createBitmap(maxWidth, maxHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(str, xPos, maxHeight - 3, paint);
        try {
            outputStream.write(appendBitmap(image));
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return outputStream;
    }

    /**
     * Draws a zero-saturation copy of the bitmap onto an RGB_565 canvas, and returns
     * POSUtils.decodeGraphics of the bitmap that was passed in.
     */
    public byte[] appendBitmap(Bitmap b) {
        Bitmap grayBitmap = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.RGB_565);

        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);

        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);

        Canvas c = new Canvas(grayBitmap);
        c.drawBitmap(b, 0, 0, paint);

        return POSUtils.decodeGraphics(b);
    }

    /**
     * Pads on the left to totalLength, and longer values come back unchanged. rightAlign("12.5",
     * 10) gives six spaces followed by "12.5".
     */
    private String rightAlign(String value, int totalLength) {
        value = String.format("%1$"+totalLength+ "s", value);
        return value;
    }

    /**
     * Draws four texts on one 578-pixel-wide line. str1 goes at the base x, str2 just after it at
     * size plus 3 in the given fontface, str3 at x + 370 in normal face, and str4 right-aligned at
     * x + 560. Callers pass a space, the padded label, a colon and the padded amount, so the
     * colons and amounts line up in columns.
     */
    public byte[] appendLineArabic(String str1,String str2,String str3, String str4,String align,float size,int fontface) {
        int xPos = 2;
        if (align.equals(CENTER_ALIGN)) xPos = 287;
        if (align.equals(RIGHT_ALIGN)) xPos = 578;

        float textSize = size;
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize((float) (textSize+.5));
        paint.setTypeface(Typeface.create(paint.getTypeface(),fontface));
        if (align.equals(LEFT_ALIGN)) {
            paint.setTextAlign(Paint.Align.LEFT);
        } else if (align.equals(RIGHT_ALIGN)) {
            paint.setTextAlign(Paint.Align.RIGHT);
        } else if (align.equals(CENTER_ALIGN)) {
            paint.setTextAlign(Paint.Align.CENTER);
        }


        Rect bounds = new Rect();
        paint.getTextBounds(str1+str2+str3+str4, 0, (str1+str2+str3+str4).length(), bounds);

        // The baseline is the bounds height of all four texts, at least 10, plus 1, plus 2, minus
        // 2. For example, bounds 18 pixels high put the baseline at y 19. The bitmap height is the
        // text size plus 10, so size 25 gives (int) 35.5 = 35.
        int startY = bounds.height() > 10 ? bounds.height() : 10;

        startY = startY+1; // padding
        int maxHeight = startY + 2; // padding
        int maxWidth =  578;

        Bitmap image = Bitmap.createBitmap(maxWidth, (int)paint.getTextSize()+10, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(str1, xPos-1, maxHeight - 2, paint);
        // str2 is drawn larger than the other three texts. The size then goes back to size plus
        // 0.5 in normal face for the colon and the amount.
        paint.setTextSize((float) (textSize+3));
        paint.setTypeface(Typeface.create(paint.getTypeface(),fontface));
        canvas.drawText(str2, xPos, maxHeight - 2, paint);
        textSize=size;
        paint.setTextSize((float) (textSize+.5));
        paint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.NORMAL));
        canvas.drawText(str3, xPos+370, maxHeight - 2, paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(str4, xPos+560, maxHeight - 2, paint);

        return POSUtils.decodeGraphics(image);
    }



}
