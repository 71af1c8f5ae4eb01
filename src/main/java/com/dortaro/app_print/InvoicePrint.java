/*
 * Builds a sale receipt on a background AsyncTask and sends it to a network, Bluetooth or USB
 * receipt printer. doInBackground takes the SalesMaster, runs the cash drawer if one is
 * configured, and opens either the main printer or the full-copy printer named in Setting.Model.
 * It then writes the logo, header, item lines with combos, modifiers and notes, totals, taxes,
 * payments, customer details, footers and an optional QR code into one in-memory buffer through
 * TextPrint, and hands the whole buffer to the printer at the end. Footer text goes through
 * appendLine, which draws each line onto a bitmap and encodes it with appendBitmap. All layout
 * choices are read from the shared static Setting.Model, and salesMaster is instance state that
 * doInBackground sets and onPostExecute clears.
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
import com.dortaro.utils.POSUtils;
import com.dortaro.utils.TextPrint;
import com.dortaro.utils.Utils;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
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
 * The task takes the SalesMaster as its first parameter and returns a String. The result is "0"
 * after network or Bluetooth printing and after any exception caught in doInBackground, and ""
 * after either USB path.
 */
public class InvoicePrint extends AsyncTask<SalesMaster, String, String> {
    /**
     * Only 3 and 5 are checked. 3 prints a "Tax Invoice #" header. 5 enables the scheduled-order
     * header, the delivery date and the Pay Later row. Any other value prints a plain "Invoice #"
     * header.
     */
    Integer invoiceType;

    /**
     * The receipt goes to the full-copy printer settings only when this is true and
     * Setting.Model.isInvoiceFCKOT is also set. Otherwise the main printer settings are used.
     */
    boolean fullCopy;
    Context context;
    SalesMaster salesMaster;
    /**
     * Set from the formatted invoice date just before the footer. It is read only when the invoice
     * QR text is built. If the date fails to parse, it keeps its earlier value, which is null on a
     * fresh task.
     */
    private String dateForQr;

    /**
     * Only stores the arguments. Nothing is built or printed until the task is executed with a
     * SalesMaster.
     */
    public InvoicePrint(Context context, Integer invoiceType, boolean fullCopy){
        this.context = context;
        this.invoiceType = invoiceType;
        this.fullCopy = fullCopy;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        salesMaster = null;
        System.gc();
        cancel(true);
    }
    /**
     * These strings are tokens that appendLine compares with equals. doInBackground passes only
     * CENTER_ALIGN and FONT_NORMAL, and only for footer lines.
     */
    private static String CENTER_ALIGN = "CENTER_ALIGN" ;
    private static String LEFT_ALIGN = "LEFT_ALIGN";
    private static String RIGHT_ALIGN = "RIGHT_ALIGN";
    private static String FONT_LARGE = "FONT_LARGE";
    private static String FONT_NORMAL = "FONT_NORMAL";
    private static String FONT_MEDIUM = "FONT_MEDIUM";
    /**
     * Runs the whole print job: connect, build the buffer section by section, then send it. Any
     * exception that escapes the inner catches, such as a failed connection, a bad port number or
     * a null field, is logged under tag "Er". In that case nothing is sent and "0" is returned.
     */
    @Override
    protected String doInBackground(SalesMaster... params) {
        // totalAmount feeds the TOTAL row and TotalQty feeds the TOTAL NO.OF ITEMS row. Both grow
        // once per sales detail in the item loop.
        double totalAmount = 0.0;
        double TotalQty = 0.0;
        salesMaster = params[0];
        // The payment list is walked four times below: a sum pass and a print pass for credit
        // cards, then the same for debit cards.
        List<PaymentList> paymentLists = salesMaster.getPaymentList();

        // Every section is written into this buffer first. The printer receives nothing until the
        // buffer is complete, so a failure halfway leaves the printer untouched.
        ByteArrayOutputStream data = new ByteArrayOutputStream();

        try {

            // The drawer step runs before any printer connection. Calling doInBackground directly
            // executes it synchronously on this background thread.
            if (!Setting.Model.cashDrawerType.equals("None")) {
                new CashDrawer(context).doInBackground("");
            }
            Socket sock = null;
            OutputStream os = null;
            BluetoothSocket mmSocket = null;


            // Chooses the connection. Type "ip" opens a TCP socket and "bluetooth" opens an RFCOMM
            // socket. For any other type, including "USB", os stays null here and the USB branches
            // near the end take over.
            if (fullCopy && Setting.Model.isInvoiceFCKOT) {
                if (Setting.Model.fullCopyPrinterType.equals("ip")) {

                    String address = Setting.Model.fullCopyPrinterIp;
                    String port = Setting.Model.fullCopyPrinterPort;
                    // Integer.parseInt throws on a non-numeric port. That ends the job in the
                    // outer catch before anything is written.
                    sock = new Socket(address, Integer.parseInt(port));
                    os = sock.getOutputStream();

                } else if (Setting.Model.fullCopyPrinterType.equals("bluetooth")) {
                    // Uses a fixed service UUID to open an insecure RFCOMM socket to the device
                    // that findBT returns for the configured name. connect() blocks until the link
                    // is up or throws.
                    UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
                    BluetoothPrint bp = new BluetoothPrint(); //find bluetooth
                    String name = Setting.Model.fullCopybluetoothDeviceName;
                    BluetoothDevice device = bp.findBT(name);
                    mmSocket = device.createInsecureRfcommSocketToServiceRecord(MY_UUID);
                    mmSocket.connect();
                    os = mmSocket.getOutputStream();
                }
            } else {
                // Used for every print that is not a full copy, with the same ip and bluetooth
                // handling but reading the main printer's address, port and device name.
                if (Setting.Model.PrinterType.equals("ip")) {

                    String address = Setting.Model.PrinterIp;
                    String port = Setting.Model.PrinterPort;
                    sock = new Socket(address, Integer.parseInt(port));
                    os = sock.getOutputStream();

                } else if (Setting.Model.PrinterType.equals("bluetooth")) {
                    UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
                    BluetoothPrint bp = new BluetoothPrint(); //find bluetooth
                    String name = Setting.Model.bluetoothDeviceName;
                    BluetoothDevice device = bp.findBT(name);
                    mmSocket = device.createInsecureRfcommSocketToServiceRecord(MY_UUID);
                    mmSocket.connect();
                    os = mmSocket.getOutputStream();

                }
            }
            // Each TextPrint method is given the buffer and returns the buffer to keep writing to,
            // so every call assigns its result back to data.
            TextPrint textPrint = new TextPrint();

            // This fixed control sequence is the first thing in the buffer, ahead of the logo and
            // the header.
            data.write("\u001b!-".getBytes());

            try {
                // A logo is attempted only when logo printing is on, logoURL is not blank, and
                // both logoHeight and logoWidth are non-empty. These checks apply even when a
                // locally stored logo is used instead of the URL.
                if (Setting.Model.isLogoOnPrint && !Setting.Model.logoURL.trim().isEmpty() && !Setting.Model.logoURL.equals("") &&
                        Setting.Model.logoHeight != null && !Setting.Model.logoHeight.isEmpty() && Setting.Model.logoWidth != null && !Setting.Model.logoWidth.isEmpty()) {
                    URL url;
                    Bitmap bml;
                    // The stored local bitmap is preferred when local logo printing is on and a
                    // bitmap exists. Otherwise the image is downloaded from logoURL on this
                    // thread.
                    if (Setting.Model.isLocalLogoPrint && Setting.Model.localLogo != null) {
                        bml = Setting.Model.localLogo;
                    } else {
                        url = new URL(Setting.Model.logoURL);
                        bml = BitmapFactory.decodeStream(url
                                .openConnection().getInputStream());
                    }
                    // Writes a PNG encoding of the logo to standard output. The bitmap used for
                    // printing is not changed by this call.
                    bml.compress(Bitmap.CompressFormat.PNG, 50, System.out);

                    // A non-numeric logoHeight or logoWidth throws NumberFormatException. The
                    // IOException catch below does not handle it, so it aborts the whole print in
                    // the outer catch.
                    double logoHeight = Double.parseDouble(Setting.Model.logoHeight);
                    int logoWidth = Integer.parseInt(Setting.Model.logoWidth);
                    // The scaled height is logoHeight divided by the source width, times the
                    // source height. The width is simply logoWidth. For example, logoHeight "200"
                    // with a 400x100 source and logoWidth 300 gives scaledHeight = 200/400*100 = 50, so the
                    // bitmap becomes 300x50.
                    double scaledHeight = (logoHeight / bml.getWidth()) * bml.getHeight();
                    bml = Bitmap.createScaledBitmap(bml, logoWidth, (int) scaledHeight, true);

                    // convert bitmap to byte
                    byte[] logoBytes = POSUtils.decodeBitmapLogo(bml);
                    // The scaled logo bytes are centered and appended before any header text.
                    data = textPrint.centerLogo(logoBytes, data);
                }
            } catch (IOException e) {
                // Only an IOException, such as a failed download, is handled here. The logo is
                // skipped and the rest of the receipt still prints.
                e.printStackTrace();
            }

            // Each company line prints only if it is non-null and non-empty. The company name
            // passes true as the third argument and the address, contact and TRN lines pass false.
            if (Setting.Model.CompanyName != null && !Setting.Model.CompanyName.isEmpty()) {
                data = textPrint.HeaderCenter(Setting.Model.CompanyName, data, true);
            }
            if (Setting.Model.CompanyAddress != null && !Setting.Model.CompanyAddress.isEmpty()) {
                data = textPrint.HeaderCenter(Setting.Model.CompanyAddress, data, false);
            }
            if (Setting.Model.ContactNo != null && !Setting.Model.ContactNo.isEmpty()) {
                data = textPrint.HeaderCenter(Setting.Model.ContactNo, data, false);
            }
            if (Setting.Model.TRNNo != null && !Setting.Model.TRNNo.isEmpty()) {
                data = textPrint.HeaderCenter(Setting.Model.TRNNo, data, false);
            }
            // A scheduled order is invoice type 5 with a nonzero reminder. It prints "(Scheduled
            // Order)" in place of the invoice number. The last argument is true only for 3Inch
            // paper.
            if (invoiceType.equals(5) && salesMaster.getReminderBefore() != 0) {
                data = textPrint.HeaderCenter("(Scheduled Order)", data, Setting.Model.printerPaperSize.equals("3Inch"));
            }else {
                // Type 3 selects the "Tax Invoice #" caption. Any other non-scheduled type prints
                // "Invoice #" with the same number.
                if (invoiceType.equals(3)) {
                    data = textPrint.HeaderCenter("Tax Invoice #" + salesMaster.getInvNo().toString(), data, Setting.Model.printerPaperSize.equals("3Inch"));
                } else {
                    data = textPrint.HeaderCenter("Invoice #" + salesMaster.getInvNo().toString(), data, Setting.Model.printerPaperSize.equals("3Inch"));
                }
            }
            // The room caption always prints in parentheses, even when it is empty or null. A null
            // caption prints as "(null)".
            data = textPrint.HeaderCenter("(" + salesMaster.getRoomCaption() + ")", data, Setting.Model.printerPaperSize.equals("3Inch"));

            // For a table caption "T5" with sub number 1, the line reads "Table :T5-2", because
            // the sub number is shown plus one. A sub number of 0 or null prints just "Table :T5".
            if (!salesMaster.getTableCaption().trim().equals("")) {
                if (salesMaster.getTableSubNo() != null && salesMaster.getTableSubNo() > 0) {
                    data = textPrint.HeaderCenter("Table :" + salesMaster.getTableCaption() + "-" + (salesMaster.getTableSubNo()+1), data, Setting.Model.printerPaperSize.equals("3Inch"));
                }else{
                    data = textPrint.HeaderCenter("Table :" + salesMaster.getTableCaption(), data, Setting.Model.printerPaperSize.equals("3Inch"));
                }
            }

            // Uses the same scheduled-order test as the header. The delivery date is reformatted
            // from the ISO-like input pattern into day, month name, year and 12-hour time.
            if (invoiceType.equals(5) && salesMaster.getReminderBefore() != 0) {

                String inputPattern = "yyyy-MM-dd'T'HH:mm:ss";
                String outputPattern = "dd-MMM-yyyy hh:mm a";

                String date = salesMaster.getDeliveryDate();
                SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
                try {

                    // If the delivery date does not match the input pattern, the stack trace is
                    // printed and only the date line is skipped.
                    Date d = inputFormat.parse(date);

                    SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

                    String formattedDateTime = outputFormat.format(d);

                    data = textPrint.HeaderCenter(formattedDateTime, data, Setting.Model.printerPaperSize.equals("3Inch"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // The four-column heading (Sl, Name, Qty, AMT) sits between two underline rules.
            data = textPrint.VerticleLine(data, '_');
            data = textPrint.MuliColunm4Row1("Sl", "Name", "Qty", "AMT ", data, false);
            data = textPrint.VerticleLine(data, '_');

            // Taxes are grouped across all lines by name plus percent. The HashMap holds the
            // running totals, and taxOrder keeps the order in which each key was first seen,
            // because HashMap iteration order is not insertion order.
            Map<String, TaxDetailsModel> taxMap = new HashMap<>();
            List<String> taxOrder = new ArrayList<>();
            for (int i = 0; i < salesMaster.getSalesDetails().size(); i++) {
                SalesDetail salesDetail = salesMaster.getSalesDetails().get(i);
                int rowCount = i + 1;
                String itemName = salesDetail.getItemName();

                List<TaxDetailsModel> taxDetails = salesDetail.getTaxDetailsList();
                // Two lines each carrying VAT at 5 with amounts 1.00 and 2.50 share one key, so
                // the summary shows a single VAT 5 entry of 3.50.
                for (TaxDetailsModel taxDetail : taxDetails) {
                    String taxKey = taxDetail.getTaxName() + taxDetail.getTaxPercent().toString();
                    TaxDetailsModel existingTax = taxMap.get(taxKey);

                    if (existingTax == null) {
                        // The first detail object for a key is stored as is. Later amounts for
                        // that key are added onto that same object through setTaxAmt.
                        taxMap.put(taxKey, taxDetail);
                        taxOrder.add(taxKey);
                    } else {
                        existingTax.setTaxAmt(existingTax.getTaxAmt().add(taxDetail.getTaxAmt()));
                        taxMap.put(taxKey, existingTax);
                    }
                }

                // totalAmount is only the sum of line amounts and feeds the TOTAL row. Charges, tax and
                // discounts are not included in it.
                totalAmount += salesDetail.getAmount();
                // The row number is the 1-based loop index. Quantity is formatted with
                // NoDecimalQty and amount with NoDecimal.
                data = textPrint.MuliColunm4Row1(String.valueOf(rowCount), itemName, "  " + Utils.NoDecimalQty(salesDetail.getQty()), Utils.NoDecimal(salesDetail.getAmount()), data, false);
                TotalQty+=salesDetail.getQty();

                // Long item names get a continuation row holding the text from character 14 onward
                // on 2Inch paper, or from character 29 onward on other sizes. The other three
                // columns are filled with spaces.
                if (Setting.Model.printerPaperSize.equals("2Inch")){
                    if (salesDetail.getItemName().length() > 14){
                        int s = salesDetail.getItemName().length()-14;
                        // For a 20-character name on 2Inch paper, s is 6 and the continuation row
                        // shows substring(14), which is the last 6 characters.
                        data = textPrint.MuliColunm4Row1(String.format("%3s","") , salesDetail.getItemName().substring(salesDetail.getItemName().length()-s)
                                , String.format("%5s",""), String.format("%7s","") , data, false);
                    }
                }
                else {
                    if (salesDetail.getItemName().length() > 29) {
                        int s = salesDetail.getItemName().length() - 29;
                        data = textPrint.MuliColunm4Row1(String.format("%4s", ""), salesDetail.getItemName().substring(salesDetail.getItemName().length() - s)
                                , String.format("%5s", ""), String.format("%7s", ""), data, false);
                    }
                }

                // Each combo component prints as an indented "--name (qty)" row, with its own
                // modifiers indented one level deeper underneath.
                for (int j = 0; j < salesDetail.getComboSalesDetails().size(); j++) {
                    ComboSalesDetail comboSale = salesDetail.getComboSalesDetails().get(j);
                    data = textPrint.MuliColunm3Row1("", "  --"+comboSale.getName()+" ("+Utils.NoDecimalQty(comboSale.getQty())+")", "", data, false);
                    List<ComboModifierSales> comboModifierSales = comboSale.getComboModifierSalesList();
                    if (comboModifierSales != null && comboModifierSales.size() > 0) {
                        for (ComboModifierSales cms : comboModifierSales) {
                            data = textPrint.MuliColunm3Row1("", "      --" + cms.getModifierName(), "", data,false);
                        }
                    }
                }

                List<ModifierSalesModel> modifierSales = salesDetail.getModifierSalesModelList();
                List<KitchenNotes> kitchenNotes = salesDetail.getKitchenNotes();
                // When isRedColor is set, the color is switched to red before the modifier rows
                // and back to black after them, so only modifiers print in red.
                if (modifierSales != null && modifierSales.size() > 0) {
                    if(Setting.Model.isRedColor)
                        data.write(Formatter.colorRed());

                    for (ModifierSalesModel ms : modifierSales) {
                        String modifierName = ms.getModifierName();
                        int count = modifierName.length();

                        // The modifier row is printed first with the full name. The extra rows
                        // below repeat its tail, cut at fixed offsets per paper size.
                        data = textPrint.MuliColunm3Row1("", "  --" + ms.getModifierName(), "", data,false);
                        if (Setting.Model.printerPaperSize.equals("2Inch")){
                            // On 2Inch paper, a 45-character modifier gives rest = characters 17
                            // to 44 (28 characters). Since 28 is over 21, a third row shows rest
                            // from index 21, its last 7 characters.
                            if (count > 17){
                                int s = modifierName.length()-17;
                                String rest = modifierName.substring(modifierName.length()-s);
                                data = textPrint.MuliColunm3Row1("", rest, "", data,false);
                                if (rest.length() > 21){
                                    int q = rest.length()-21;
                                    data = textPrint.MuliColunm3Row1("", rest.substring(rest.length()-q), "", data,false);
                                }
                            }
                        }
                        else {
                            if (count > 31) {
                                int s = modifierName.length() - 31;
                                String rest = modifierName.substring(modifierName.length() - s);
                                data = textPrint.MuliColunm3Row1("", rest, "", data,false);
                                if (rest.length() > 35) {
                                    int q = rest.length() - 35;
                                    data = textPrint.MuliColunm3Row1("", rest.substring(rest.length() - q), "", data,false);
                                }
                            }
                        }
                    }
                    if(Setting.Model.isRedColor)
                        data.write(Formatter.colorBlack());

                }

                if(Setting.Model.isKitchenNoteInvoice){
                    // Kitchen notes print only when isKitchenNoteInvoice is set. They use the same
                    // full row followed by tail rows at offsets 17/21 on 2Inch paper or 31/35 on
                    // other sizes, as modifiers do.
                    for (int k = 0; k<kitchenNotes.size(); k++) {
                        KitchenNotes note = salesDetail.getKitchenNotes().get(k);
                        String remark = note.getRemarks();
                        int count = remark.length();

                        data = textPrint.MuliColunm3Row1("", "  --" + note.getRemarks(), "", data,false);
                        if (Setting.Model.printerPaperSize.equals("2Inch")){
                            if (count > 17){
                                int s = remark.length()-17;
                                String rest = remark.substring(remark.length()-s);
                                data = textPrint.MuliColunm3Row1("", rest, "", data,false);
                                if (rest.length() > 21){
                                    int q = rest.length()-21;
                                    data = textPrint.MuliColunm3Row1("", rest.substring(rest.length()-q), "", data,false);
                                }
                            }
                        }
                        else {
                            if (count > 31) {
                                int s = remark.length() - 31;
                                String rest = remark.substring(remark.length() - s);
                                data = textPrint.MuliColunm3Row1("", rest, "", data,false);
                                if (rest.length() > 35) {
                                    int q = rest.length() - 35;
                                    data = textPrint.MuliColunm3Row1("", rest.substring(rest.length() - q), "", data,false);
                                }
                            }
                        }
                    }
                }

                if(Setting.Model.isOriginalPrice){
                    Double discountPercent = 0.0;

                    if (salesDetail.getActualRate() != 0 && salesDetail.getAmount() != 0){
                        if (salesDetail.getActualRate() > salesDetail.getAmount()){
                            // discountPercent is the line's discount percentage. It is
                            // computed from actualRate against the line amount: an actual rate of
                            // 100 and an amount of 80 give (100-80)/100*100 = 20%. It stays 0, and
                            // the row is skipped, unless actualRate is greater than the amount and
                            // both are nonzero.
                            discountPercent = (salesDetail.getActualRate() - salesDetail.getAmount())/salesDetail.getActualRate()*100;
                        }
                    }
                    if (discountPercent != 0){
                        data = textPrint.MuliColunm3Row1("", "Original Price :" + Utils.NoDecimal(salesDetail.getActualRate())+" Discount "+Utils.NoDecimal(discountPercent)+"%"
                                , "", data,false);
                    }
                }
                // With line discounts on, a rate of 50, a quantity of 2 and a per-unit discount of
                // 5 print "<discount name> on 100 : 10". Both figures are per-unit values
                // multiplied by quantity.
                if (Setting.Model.isLineDiscount){
                    if (salesDetail.getDiscount() != null && salesDetail.getDiscount() != 0){
                        data = textPrint.MuliColunm3Row1("", salesDetail.getDiscountName()+" on "+Utils.NoDecimal((salesDetail.getActualRate()*salesDetail.getQty()))+" : "+Utils.NoDecimal((salesDetail.getDiscount()*salesDetail.getQty()))
                                , "", data,false);
                    }
                }

            }

            // Rebuilds the aggregated taxes as a list in first-seen order. Both tax sections below
            // print from this list.
            List<TaxDetailsModel> taxDetailsList = new ArrayList<>();
            for (String taxKey : taxOrder) {
                TaxDetailsModel taxDetail = taxMap.get(taxKey);
                taxDetailsList.add(taxDetail);
            }
            data = textPrint.VerticleLine(data, '_');

            // TOTAL is the plain sum of line amounts. Tax, discount and charges follow as separate
            // rows and are combined only in the grand total from the master totals.
            data = textPrint.MuliColunm2Row1("TOTAL", Utils.NoDecimal(totalAmount), data, 'b');

            // A single tax row using taxTitle prints only when neither the inclusive VAT table nor
            // the per-tax summary is enabled, and only when the VAT amount is positive.
            if (!Setting.Model.isiInclusiveVatDetails && !Setting.Model.isMultipleTaxSummary && salesMaster.getVatAmt() > 0) {
                data = textPrint.MuliColunm2Row1(Setting.Model.taxTitle, Utils.NoDecimal(salesMaster.getVatAmt()), data, 'b');
            }
            // A discount with no type prints as plain "Discount". A typed discount is printed by
            // the branch further down instead, so the two never both print.
            if (salesMaster.getDiscount() != 0 && (salesMaster.getDiscountType() == null || salesMaster.getDiscountType().isEmpty())) {
                data = textPrint.MuliColunm2Row1("Discount", Utils.NoDecimal(salesMaster.getDiscount()), data,'b');
            }

            String DiscPer = "";

            // A discount percent of 10 gives the suffix "(10%)" if NoDecimal drops the fraction.
            // It stays empty when the percent is 0.
            if (salesMaster.getDiscountPercent() != 0){
                DiscPer = "("+Utils.NoDecimal(salesMaster.getDiscountPercent())+"%)";
            }
            // A typed, nonzero discount prints as its type name with the percent suffix. When
            // predefined discounts are enabled, a "Pre-defined Discounts" heading is printed
            // before it.
            if (salesMaster.getDiscountType() != null && !salesMaster.getDiscountType().isEmpty() && salesMaster.getDiscount() != 0){
                if (Setting.Model.isPredefinedDiscount){
                    data = textPrint.MuliColunm2Row1("Pre-defined Discounts  ", "", data, 'b');
                }
                data = textPrint.MuliColunm2Row1(salesMaster.getDiscountType()+DiscPer, Utils.NoDecimal(salesMaster.getDiscount()), data, 'b');
            }
            if (salesMaster.getDiscountNarration() != null && !salesMaster.getDiscountNarration().isEmpty()){
                data = textPrint.MuliColunm2Row1("Discount Remarks", salesMaster.getDiscountNarration(), data,'b');
            }

            // Only the first entry of the predefined discount list is printed, shown as its name
            // with the bill count in parentheses.
            if (Setting.Model.isPredefinedDiscount && salesMaster.getPredefinedDiscount() != null && salesMaster.getPredefinedDiscount().size() >0){
                data = textPrint.MuliColunm2Row1("Pre-defined Discounts  ", "", data, 'b');
                data = textPrint.MuliColunm2Row1(salesMaster.getPredefinedDiscount().get(0).getPreDiscount()+"("+salesMaster.getPredefinedDiscount().get(0).getBillCount()+")", Utils.NoDecimal(salesMaster.getPredefinedDiscount().get(0).getDiscountAmount()), data, 'n');
            }

            // Charges print whenever nonzero, including negative values. Tips print only when
            // positive.
            if (salesMaster.getDeliveryCharges() != 0) {
                data = textPrint.MuliColunm2Row1("Charges", Utils.NoDecimal(salesMaster.getDeliveryCharges()), data,'b');
            }
            if (salesMaster.getTipsAmount() > 0) {
                data = textPrint.MuliColunm2Row1("Tips", Utils.NoDecimal(salesMaster.getTipsAmount()), data,'b');
            }
            // The per-tax summary lists each aggregated tax with its percent, in first-seen order.
            // It excludes the item tax table further down, which requires this setting to be off.
            if (Setting.Model.isMultipleTaxSummary && taxDetailsList.size() >0){

                for (TaxDetailsModel taxDetail : taxDetailsList) {
                    // DecimalFormat "0.00" always shows two decimals, so a percent of 5 prints as
                    // "5.00%".
                    DecimalFormat df = new DecimalFormat("0.00");

                    String s = df.format(taxDetail.getTaxPercent());

                    data = textPrint.smallTest(taxDetail.getTaxName()+"("+s+"%)", Utils.NoDecimal(taxDetail.getTaxAmt()),data );
                }
            }

            // The grand total is the master total minus the master discount. For example, 110
            // minus 10 gives 100. It is also the Total value in the invoice QR text.
            Double GrandTotal = salesMaster.getTotAmount()-salesMaster.getDiscount();

            // 2Inch paper uses the short label "G.Total". Other sizes use "Grand Total". Both use
            // the 'e' style.
            if (Setting.Model.printerPaperSize.equals("2Inch")){
                data = textPrint.MuliColunm2Row1("G.Total", Utils.NoDecimal(GrandTotal), data ,'e');
            }else{
                data = textPrint.MuliColunm2Row1("Grand Total", Utils.NoDecimal(GrandTotal), data ,'e');
            }

            // The source row is skipped when the source is null or exactly "Normal".
            if (salesMaster.getSource() != null && !salesMaster.getSource().equals("Normal")) {
                data = textPrint.MuliColunm2Row1("Source", salesMaster.getSource(), data, 'b');
            }
            if( salesMaster.getTotCash()!=0) {
                data = textPrint.MuliColunm2Row1("Cash", Utils.NoDecimal(salesMaster.getTotCash()), data, 'b');

            }
            // Pay Later appears only on type 5 invoices with a nonzero pay-later total.
            if (invoiceType.equals(5) && salesMaster.getTotPayLater() != 0){
                data = textPrint.MuliColunm2Row1("Pay Later", Utils.NoDecimal(salesMaster.getTotPayLater()), data ,'b');
            }

            // The Print flags mark a brand whose row is already printed. The plain flags mark a
            // brand that has been seen so far in the second pass. Together they limit each brand
            // to one row.
            boolean isMasterPrint = false;
            boolean isVisaPrint = false;
            boolean isAmexPrint = false;
            boolean isOtherPrint = false;

            boolean isMaster = false;
            boolean isVisa = false;
            boolean isAmex = false;
            boolean isOther = false;

            Double masterCredit = 0.0;
            Double visaCredit = 0.0;
            Double amexCredit = 0.0;
            Double otherCredit = 0.0;

            // First pass: sums credit card payments per brand code. "M" is MASTER, "V" is VISA,
            // "A" is AMEX, and any other description goes to OTHERS.
            for (PaymentList paymentList: paymentLists  ) {
                if (paymentList.getPaymentType().equals("CREDIT CARD")){
                    if(paymentList.getDescription().equals("M")){
                        masterCredit+=paymentList.getAmount();
                    }else if(paymentList.getDescription().equals("V")){
                        visaCredit+=paymentList.getAmount();
                    }else if (paymentList.getDescription().equals("A")){
                        amexCredit+=paymentList.getAmount();
                    }else{
                        otherCredit+=paymentList.getAmount();
                    }
                }

            }

            // Second pass: a brand's row is printed at its first payment. It shows the brand total
            // from the first pass and that first payment's reference number.
            for (PaymentList paymentList: paymentLists  ) {
                if (paymentList.getPaymentType().equals("CREDIT CARD")){
                    String cardName = "";
                    if(paymentList.getDescription().equals("M")){
                        isMaster = true;
                        cardName = "MASTER";
                    }else if(paymentList.getDescription().equals("V")){
                        isVisa = true;
                        cardName = "VISA";
                    }else if(paymentList.getDescription().equals("A")){
                        isAmex = true;
                        cardName = "AMEX";
                    }else{
                        isOther = true;
                        cardName = "OTHERS";
                    }

                    // With payments M ref1 50, M ref2 20 and V ref3 30, the first payment prints
                    // MASTER(ref1) 70. The second prints nothing because MASTER is already printed
                    // and no other brand has been seen. The third prints VISA(ref3) 30.
                    if(!isMasterPrint && isMaster && masterCredit != 0){
                        if(!cardName.trim().isEmpty()){
                            data = textPrint.MuliColunm2Row1(paymentList.getPaymentType()+"-"+cardName+"("+paymentList.getReferenceNo()+")", Utils.NoDecimal(masterCredit), data, 'n');
                        }else {
                            data = textPrint.MuliColunm2Row1(paymentList.getPaymentType()+"("+paymentList.getReferenceNo()+")", Utils.NoDecimal(masterCredit), data, 'n');
                        }
                        isMasterPrint = true;
                    }
                    else if (!isVisaPrint && isVisa && visaCredit != 0){
                        if(!cardName.trim().isEmpty())
                            data = textPrint.MuliColunm2Row1(paymentList.getPaymentType()+"-"+cardName+"("+paymentList.getReferenceNo()+")", Utils.NoDecimal(visaCredit), data, 'n');
                        else
                            data = textPrint.MuliColunm2Row1(paymentList.getPaymentType()+"("+paymentList.getReferenceNo()+")", Utils.NoDecimal(visaCredit), data, 'n');

                        isVisaPrint = true;
                    }
                    else if (!isAmexPrint && isAmex && amexCredit != 0){
                        if(!cardName.trim().isEmpty())
                            data = textPrint.MuliColunm2Row1(paymentList.getPaymentType()+"-"+cardName+"("+paymentList.getReferenceNo()+")", Utils.NoDecimal(amexCredit), data, 'n');
                        else
                            data = textPrint.MuliColunm2Row1(paymentList.getPaymentType()+"("+paymentList.getReferenceNo()+")", Utils.NoDecimal(amexCredit), data, 'n');

                        isAmexPrint = true;
                    }
                    else if (!isOtherPrint && isOther && otherCredit != 0){
                        if(!cardName.trim().isEmpty())
                            data = textPrint.MuliColunm2Row1(paymentList.getPaymentType()+"-"+cardName+"("+paymentList.getReferenceNo()+")", Utils.NoDecimal(otherCredit), data, 'n');
                        else
                            data = textPrint.MuliColunm2Row1(paymentList.getPaymentType()+"("+paymentList.getReferenceNo()+")", Utils.NoDecimal(otherCredit), data, 'n');

                        isOtherPrint = true;
                    }
                }

            }

            // Debit cards repeat the credit card scheme with their own totals and flags, so a
            // brand can appear once under each payment type.
            boolean isMaster1 = false;
            boolean isVisa1 = false;
            boolean isAmex1 = false;
            boolean isOther1 = false;

            boolean isMasterPrint1 = false;
            boolean isVisaPrint1 = false;
            boolean isAmexPrint1 = false;
            boolean isOtherPrint1 = false;

            Double masterDebit = 0.0;
            Double visaDebit = 0.0;
            Double amexDebit = 0.0;
            Double otherDebit = 0.0;
            // Sums debit card payments per brand code, using the same M, V and A mapping as credit
            // cards.
            for (PaymentList paymentList: paymentLists) {
                if (paymentList.getPaymentType().equals("DEBIT CARD")){
                    if(paymentList.getDescription().equals("M")){
                        masterDebit+=paymentList.getAmount();
                    }else if(paymentList.getDescription().equals("V")){
                        visaDebit+=paymentList.getAmount();
                    }else if (paymentList.getDescription().equals("A")){
                        amexDebit+=paymentList.getAmount();
                    }else{
                        otherDebit+=paymentList.getAmount();
                    }
                }

            }
            // Prints one debit row per brand, at the first payment of that brand, with the brand
            // total.
            for (PaymentList paymentList: paymentLists) {
                if (paymentList.getPaymentType().equals("DEBIT CARD")){
                    String cardName = "";
                    if(paymentList.getDescription().equals("M")){
                        isMaster1 = true;
                        cardName = "MASTER";
                    }else if(paymentList.getDescription().equals("V")){
                        isVisa1 = true;
                        cardName = "VISA";
                    }else if(paymentList.getDescription().equals("A")){
                        isAmex1 = true;
                        cardName = "AMEX";
                    }else{
                        isOther1 = true;
                        cardName = "OTHERS";
                    }

                    if(!isMasterPrint1 && isMaster1 && masterDebit != 0){
                        if(!cardName.trim().isEmpty()){
                            data = textPrint.MuliColunm2Row1(paymentList.getPaymentType()+"-"+cardName+"("+paymentList.getReferenceNo()+")", Utils.NoDecimal(masterDebit), data, 'n');
                        }else {
                            data = textPrint.MuliColunm2Row1(paymentList.getPaymentType()+"("+paymentList.getReferenceNo()+")", Utils.NoDecimal(masterDebit), data, 'n');
                        }
                        isMasterPrint1 = true;
                    }
                    else if (!isVisaPrint1 && isVisa1 && visaDebit != 0){
                        if(!cardName.trim().isEmpty())
                            data = textPrint.MuliColunm2Row1(paymentList.getPaymentType()+"-"+cardName+"("+paymentList.getReferenceNo()+")", Utils.NoDecimal(visaDebit), data, 'n');
                        else
                            data = textPrint.MuliColunm2Row1(paymentList.getPaymentType()+"("+paymentList.getReferenceNo()+")", Utils.NoDecimal(visaDebit), data, 'n');

                        isVisaPrint1 = true;
                    }
                    else if (!isAmexPrint1 && isAmex1 && amexDebit != 0){
                        if(!cardName.trim().isEmpty())
                            data = textPrint.MuliColunm2Row1(paymentList.getPaymentType()+"-"+cardName+"("+paymentList.getReferenceNo()+")", Utils.NoDecimal(amexDebit), data, 'n');
                        else
                            data = textPrint.MuliColunm2Row1(paymentList.getPaymentType()+"("+paymentList.getReferenceNo()+")", Utils.NoDecimal(amexDebit), data, 'n');

                        isAmexPrint1 = true;
                    }
                    else if (!isOtherPrint1 && isOther1 && otherDebit != 0){
                        if(!cardName.trim().isEmpty())
                            data = textPrint.MuliColunm2Row1(paymentList.getPaymentType()+"-"+cardName+"("+paymentList.getReferenceNo()+")", Utils.NoDecimal(otherDebit), data, 'n');
                        else
                            data = textPrint.MuliColunm2Row1(paymentList.getPaymentType()+"("+paymentList.getReferenceNo()+")", Utils.NoDecimal(otherDebit), data, 'n');

                        isOtherPrint1 = true;
                    }
                }

            }

            // The credit row names the credit customer in parentheses. It prints whenever the
            // credit total is nonzero.
            if( salesMaster.getTotCredit()!=0) {
                data = textPrint.MuliColunm2Row1("Credit ("+salesMaster.getCreditCustomer()+")", Utils.NoDecimal(salesMaster.getTotCredit()), data ,'b');
            }

            if( salesMaster.getTotAltCurrency()>0) {
                // The converted value is the foreign amount times the exchange rate. For example,
                // 20 at a rate of 3.5 prints 70 in the amount column.
                Double convertedAmount = salesMaster.getTotAltCurrency()*salesMaster.getExchangeRate();
                data = textPrint.MuliColunm2Row1(salesMaster.getCurrencyName()+" "+ Utils.NoDecimal(salesMaster.getTotAltCurrency()) +"@" +Utils.NoDecimal(salesMaster.getExchangeRate()), Utils.NoDecimal(convertedAmount), data ,'b');
            }

            if( salesMaster.getTotCreditNote()!=0) {
                data = textPrint.MuliColunm2Row1("Credit Note", Utils.NoDecimal(salesMaster.getTotCreditNote()), data ,'b');
            }
            if( salesMaster.getTotOnlinePayment()>0) {
                data = textPrint.MuliColunm2Row1("Online Payment ("+salesMaster.getProviderName()+")", Utils.NoDecimal(salesMaster.getTotOnlinePayment()), data ,'b');
            }
            if( salesMaster.getTotalGiftVoucher()>0) {
                data = textPrint.MuliColunm2Row1("Gift Voucher("+salesMaster.getGiftVoucherNo()+")", Utils.NoDecimal(salesMaster.getTotalGiftVoucher()), data ,'b');
            }

            // Balance prints only when positive. "You Saved" prints whenever the extra discount is
            // non-null and nonzero.
            if( salesMaster.getBalance()>0) {
                data = textPrint.MuliColunm2Row1("Balance", Utils.NoDecimal(salesMaster.getBalance()), data ,'b');
            }

            if( salesMaster.getExtraDiscount()!=null && salesMaster.getExtraDiscount() !=0) {
                data = textPrint.MuliColunm2Row1("You Saved", Utils.NoDecimal(salesMaster.getExtraDiscount()), data ,'b');
            }

            // The inclusive VAT table has two rows: a heading row, then the values. It is preceded
            // by two blank lines.
            if(Setting.Model.isiInclusiveVatDetails){
                    data.write("\n".getBytes());
                    data.write("\n".getBytes());

                    data = textPrint.MuliTaxColunm4Row1("Total before VAT", "VAT%", "VAT incl:", "Total", data, false);
                    // With a total of 120, charges of 10, VAT of 5 and no security deposit, the
                    // amount before VAT is 105 and the total column shows 110. Both figures
                    // exclude charges and deposit.
                    Double BeforeTotalAmtA = salesMaster.getTotAmount() - salesMaster.getDeliveryCharges() -salesMaster.getVatAmt() -salesMaster.getTotSecurityDeposit();
                    Double BeforeTotalAmt = salesMaster.getTotAmount() - salesMaster.getDeliveryCharges() -salesMaster.getTotSecurityDeposit();
                    data = textPrint.MuliTaxColunm4Row1("     "+Utils.NoDecimal(BeforeTotalAmtA), Setting.Model.vatPercent, Utils.NoDecimal(salesMaster.getVatAmt()),Utils.NoDecimal(BeforeTotalAmt), data, false);
            }

            // The item tax table is an alternative to the per-tax summary. It prints only when
            // item tax details are on, the summary is off, and at least one tax was collected.
            if ( Setting.Model.isItemTaxDetails && !Setting.Model.isMultipleTaxSummary  && taxDetailsList.size() >0 ){
                data = textPrint.VerticleLine(data, '_');
                data = textPrint.smallTest(Setting.Model.taxTitle+" %", "Amount" ,data);
                for (TaxDetailsModel taxDetail : taxDetailsList) {
                    DecimalFormat df = new DecimalFormat("0.00");

                    String s = df.format(taxDetail.getTaxPercent());

                    data = textPrint.smallTest(taxDetail.getTaxName()+" @"+s+"%", Utils.NoDecimal(taxDetail.getTaxAmt()) ,data );

                }
            }

            data = textPrint.VerticleLine(data, '_');
            // The item count is the sum of line quantities, not the number of lines. Quantities of
            // 2 and 1.5 give 3.5.
            data = textPrint.MuliColunm2Row1("TOTAL NO.OF ITEMS", Utils.NoDecimalQty(TotalQty), data ,'n');

            // The invoice date is reformatted with seconds, unlike the delivery date. A parse
            // failure skips the date row and leaves dateForQr unchanged.
            String inputPattern="yyyy-MM-dd'T'HH:mm:ss";
            String outputPattern = "dd-MMM-yyyy hh:mm:ss a";
            String date = salesMaster.getInvDate();
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
            try {
                Date d = inputFormat.parse(date);

                SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
                String formattedDateTime = outputFormat.format(d);
                dateForQr = formattedDateTime;
                data = textPrint.MuliColunm2Row1(formattedDateTime, "", data ,'n');
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // When guest counts are enabled, the maximum guest count is preferred if its setting
            // is on and it is positive. Otherwise the PAX count prints if it is positive.
            if (Setting.Model.isNoOfPax) {
                if (Setting.Model.isMaxNoOfPax && salesMaster.getMaxNoofPax() > 0) {
                    data = textPrint.MuliColunm2Row1("NO.OF GUESTS", Utils.NoDecimalQty(salesMaster.getMaxNoofPax()), data,'n');
                } else if (salesMaster.getPAX() > 0) {
                    data = textPrint.MuliColunm2Row1("NO.OF GUESTS", Utils.NoDecimalQty(salesMaster.getPAX()), data,'n');
                }
            }

            // The cashier line always prints. The waiter line is added only when enabled,
            // non-empty and different from the cashier name.
            data = textPrint.singleColumn1RowCustomerDetails("Cashier :"+salesMaster.getCashierName(), data ,false);
            if(Setting.Model.isWaiterName && salesMaster.getWaiterName() != null && !salesMaster.getWaiterName().isEmpty() ){
                if (!salesMaster.getCashierName().equals(salesMaster.getWaiterName()))
                    data = textPrint.singleColunm2Row1("Waiter :"+salesMaster.getWaiterName(), data, 'b');
            }
            // The blank lines around the delivery block depend only on whether any of the three
            // fields is non-null. An empty string still adds them even though its row is skipped.
            if (salesMaster.getOrderNote() != null || salesMaster.getDeliveryType() != null ||  salesMaster.getDeliveryRemark() != null)
                data.write("\n".getBytes());

            if (salesMaster.getOrderNote() != null && !salesMaster.getOrderNote().isEmpty() && !salesMaster.getOrderNote().equals("")){
                data = textPrint.Row1DeliveryDetails("Order Note : "+salesMaster.getOrderNote(), data, true);
            }
            if (salesMaster.getDeliveryType() != null && !salesMaster.getDeliveryType().isEmpty() && !salesMaster.getDeliveryType().equals("")){
                data = textPrint.Row1DeliveryDetails("Delivery Type : "+salesMaster.getDeliveryType(), data, false);
            }
            if (salesMaster.getDeliveryRemark() != null && !salesMaster.getDeliveryRemark().isEmpty() && !salesMaster.getDeliveryRemark().equals("")){
                data = textPrint.Row1DeliveryDetails("Remarks : "+salesMaster.getDeliveryRemark(), data, false);
            }
            if (salesMaster.getOrderNote() != null || salesMaster.getDeliveryType() != null ||  salesMaster.getDeliveryRemark() != null)
                data.write("\n".getBytes());

            // Each customer field prints only when non-null and non-empty. The area line passes
            // true where the others pass false.
            if (salesMaster.getCustomerName() != null && !salesMaster.getCustomerName().isEmpty())
                data = textPrint.MuliColunm2Row1("Customer: " +salesMaster.getCustomerName(),"", data, 'b');
            if (salesMaster.getAddress() != null && !salesMaster.getAddress().isEmpty())
                data = textPrint.singleColumn1RowCustomerDetails("Address: "+salesMaster.getAddress(),  data ,false);
            if (salesMaster.getAreaName() != null && !salesMaster.getAreaName().isEmpty()) {
                data = textPrint.singleColumn1RowCustomerDetails("Area: " + salesMaster.getAreaName(), data ,true);
            }
            if (salesMaster.getPhoneNo() != null && !salesMaster.getPhoneNo().isEmpty())
                data = textPrint.singleColumn1RowCustomerDetails("Phone: "+salesMaster.getPhoneNo(), data, false);

            data = textPrint.VerticleLine(data, '_');

            /** print footer */

            if (Setting.Model.Footer1 != null && !Setting.Model.Footer1.isEmpty()){
                // Each footer is split on newlines, and each piece becomes its own centered bitmap
                // line from appendLine. This allows non-ASCII text to print as an image.
                String[] footer1 = Setting.Model.Footer1.split("\n");

                for (int i = 0; i< footer1.length; i++){
                    data.write(appendLine(footer1[i], CENTER_ALIGN, FONT_NORMAL));
                }

            }
            // Two blank lines always separate the footers, even when one or both footers are
            // empty.
            data.write("\n".getBytes());
            data.write("\n".getBytes());
            if (Setting.Model.Footer2 != null && !Setting.Model.Footer2.isEmpty()){
                String[] footer2 = Setting.Model.Footer2.split("\n");

                for (int j = 0; j< footer2.length; j++){
                    data.write(appendLine(footer2[j], CENTER_ALIGN, FONT_NORMAL));
                }

            }
            data.write("\n".getBytes());

            // The QR text is either the invoice summary (company, TRN, formatted date, VAT and
            // grand total) or the fixed qrData from settings.
            if(Setting.Model.isQrCodePrint){
                String qrData;
                if(Setting.Model.isInvoiceQrPrint) {

                    // "Total:" follows the VAT amount with no separating space. dateForQr is null
                    // here if the invoice date never parsed in this task.
                    qrData = "Resource:" + Setting.Model.CompanyName + " Tax No.:" + Setting.Model.TRNNo +" Date:"+dateForQr+" Added Value:"+salesMaster.getVatAmt() + "Total:"+GrandTotal;
                }
                else{
                    qrData = Setting.Model.qrData;
                }
                MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
                try {
                    // The text is encoded as a 250 by 250 QR matrix and turned into a bitmap. The
                    // bitmap is converted with decodeBitmapQr and centered in the buffer like the
                    // logo.
                    BitMatrix bitMatrix = multiFormatWriter.encode(qrData, BarcodeFormat.QR_CODE, 250, 250);
                    BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                    Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);

                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);

                    bitmap = Bitmap.createScaledBitmap(bitmap, 250, 250, true);
                    byte[] qrBytes = POSUtils.decodeBitmapQr(bitmap);
                    data = textPrint.centerLogo(qrBytes, data);
                } catch (WriterException e) {
                    // A WriterException from encoding only drops the QR code. The receipt still
                    // prints without it.
                    e.printStackTrace();
                }
            }

            // Five blank lines and a final escape sequence end the buffer, after the QR code.
            data.write("\n".getBytes());
            data.write("\n".getBytes());
            data.write("\n".getBytes());
            data.write("\n".getBytes());
            data.write("\n".getBytes());
            data.write("\u001Bi".getBytes());


            // USB printing does not use os at all, and os is still null here because no socket was
            // opened for USB. The full-copy USB printer connects with createConn2, while the main
            // one uses createConn, only when no full-copy socket was opened. USB errors are only
            // printed, and both USB paths return "" instead of "0".
            if (fullCopy && Setting.Model.isInvoiceFCKOT && Setting.Model.fullCopyPrinterType.equals("USB")) {
                try {
                    USBAdapter mUsbAdapter = new USBAdapter();
                    mUsbAdapter.createConn2(context);
                    mUsbAdapter.prinData(context, data.toByteArray());
                    mUsbAdapter.closeConnection(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The USB branches close the buffer and return before the stream code below, so os
                // is never touched when printing over USB.
                data.flush();
                data.close();
                return "";
            }
            if (os == null && Setting.Model.PrinterType.equals("USB")) {
                try {
                    USBAdapter mUsbAdapter = new USBAdapter();
                    mUsbAdapter.createConn(context);
                    mUsbAdapter.prinData(context, data.toByteArray());
                    mUsbAdapter.closeConnection(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                data.flush();
                data.close();
                return "";
            }

            // The whole buffer goes to the socket stream in one write.
            data.writeTo(os);
            // The connection is held open for roughly one millisecond per three bytes before the
            // streams close. A 9000-byte receipt waits 3000 ms.
            Thread.sleep(data.size() / 3);
            data.flush();
            data.close();
            os.flush();
            os.close();

            // Only one connection can be open: the TCP socket when the type was "ip", otherwise
            // the Bluetooth socket.
            if(sock != null) {
                sock.close();
           }
           else if(mmSocket != null) {
               mmSocket.close();
           }

            return "0";
        }catch(Exception e)
        {
            // Any failure above, from the cash drawer to the final close, ends here and the method
            // still returns "0".
            Log.e("Er",e.toString());
        }

        return "0";
    }



    /*
     * This method is used to print the Bitmaps
     */
    private static byte[] StartBmpToPrintCode(Bitmap bmp, int left) {
        // A null bitmap returns null. Otherwise every pixel becomes one bit, the bits are packed
        // into rows, and each row gets the fixed 4-byte header mP.
        if (bmp != null) {
            int width = bmp.getWidth();
            int height = bmp.getHeight();
            int[] pixels = new int[width * height];
            byte[] data = new byte[width * height];
            byte[] tmp = new byte[width * height / 8];

            bmp.getPixels(pixels, 0, width, 0, 0, width, height);
            // encodeYUV420SP writes one 0 or 1 per pixel into data, in row-major order.
            encodeYUV420SP(data, pixels, width, height, left);
            int i = 0;
            byte v = 0;
            // Packs eight pixel flags per byte with the most significant bit first. Flags
            // 1,0,1,0,0,0,0,1 produce bits 10100001.
            for (int k = 0; k < width * height; k++) {
                v += data[k] << ((7 - i++));
                if (i == 8) {
                    tmp[k / 8] = v;
                    v = 0;
                    i = 0;
                }
            }
            if (i != 0) {
                tmp[width * height / 8] = v;
            }
            // Pads the height up to the next multiple of 24, adding zero bytes at 48 bytes per
            // padding row. Height 100 gives padding 20 and 120 rows. A height already divisible by
            // 24 still gets 24 extra rows.
            int padding = 24 - height % 24;
            byte[] tmp2 = new byte[padding * 48];
            byte[] data2 = new byte[tmp.length + tmp2.length];
            System.arraycopy(tmp, 0, data2, 0, tmp.length);
            System.arraycopy(tmp2, 0, data2, tmp.length, tmp2.length);
            int rows = height + padding;
            // Each output row is width/8 data bytes plus the 4 header bytes. The copy loop uses a
            // fixed 48-byte row and a 52-byte stride, which match that size when the width is 384.
            byte[] res = new byte[(width / 8 + 4) * rows];
            byte[] mP = new byte[]{0x1f, 0x10, (byte) (width / 8), 0x00};
            // each raster row is a 4-byte command header followed by 48 bytes of pixel data
            for (i = 0; i < rows; i++) {
                System.arraycopy(mP, 0, res, i * 52, 4);
                System.arraycopy(data2, i * 48, res, i * 52 + 4, 48);
            }
            return res;
        }
        return null;
    }

    /**
     * Produces one flag per pixel from a brightness value. A pixel is 1 when the value is set and
     * 0 otherwise, and a nonzero left inverts the result. The U and V arrays are allocated but not
     * filled.
     */
    public static void encodeYUV420SP(byte[] yuv420sp, int[] argb, int width, int height, int left) {
        int frameSize = width * height;
        int[] U, V;
        U = new int[frameSize];
        V = new int[frameSize];
        final int uvWidth = width / 2;
        int a, R, G, Y, index = 0;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                // The mask keeps the top byte in place, and >> is an arithmetic shift, so any
                // opaque pixel gives a = -1 rather than 255.
                a = (argb[index] & 0xff000000) >> 24;
                R = (argb[index] & 0xff0000) >> 16;
                G = (argb[index] & 0xff00) >> 8;
                // For an opaque black pixel, Y = ((-66 + 128) >> 8) + 16 = 16. For opaque white, Y
                // = (39332 >> 8) + 16 = 169.
                Y = ((66 * a + 129 * R + 25 * G + 128) >> 8) + 16;
                Y = Y < 0 ? 0 : Y > 255 ? 255 : Y;
                // The cast yields a signed byte, so Y values from 128 to 255 compare as negative.
                // Black (16) gives 1 and white (169, byte -87) gives 0 when left is 0.
                byte y = (byte) Y;
                if (left == 0) {
                    yuv420sp[index++] = (byte) (y > 0 ? 1 : 0);
                } else {
                    yuv420sp[index++] = (byte) (y > 0 ? 0 : 1);
                }
            }
        }
    }

    /**
     * Reads a PNG from a fixed external storage path and scales it to width 512, keeping the
     * aspect ratio. A missing or unreadable file ends in the catch and returns an empty array.
     */
    public byte[] printPhoto() {

        String sdcard = "/storage/emulated/0/apps/logo.png";
        File file = new File(sdcard);
        Bitmap bmp2 = null;

        try {
            bmp2 = BitmapFactory.decodeFile(file.getAbsolutePath());
            double height = bmp2.getHeight();
            int width = bmp2.getWidth();
            // A 1024 by 300 image gives a scaled height of 512/1024 × 300 = 150, so the bitmap
            // becomes 512 by 150.
            double scaledHeight = (512.0 / width) * height;

            bmp2 = Bitmap.createScaledBitmap(bmp2, 512, (int) scaledHeight, true);

            if (bmp2 != null) {
                return POSUtils.decodeBitmapLogo(bmp2);
            } else {
                Log.e("Print Photo error", "the file isn't exists");
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PrintTools", "the file isn't exists");
        }
        return new byte[0];
    }

    /**
     * Creates a same-sized RGB_565 bitmap and draws the input onto it through a desaturating
     * filter. The returned bytes come from POSUtils.decodeGraphics.
     */
    public byte[] appendBitmap(Bitmap bitmap) {
        Bitmap bitmap2 = null;
        bitmap2 = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.RGB_565);

         Paint mPaint = new Paint();
        ColorMatrix mColorMatrix = new ColorMatrix();
        // Saturation 0 makes the color matrix map every color to a shade of gray.
        mColorMatrix.setSaturation(0);
        ColorMatrixColorFilter mFilter = new ColorMatrixColorFilter(
                mColorMatrix);
        mPaint.setColorFilter(mFilter);
        Canvas mCanvas = new Canvas(bitmap2);
        mCanvas.drawBitmap(bitmap, 0, 0, mPaint);
        return POSUtils.decodeGraphics(bitmap);
    }

    /**
     * Renders one line of text as a black-on-transparent bitmap 576 pixels wide, then converts it
     * through appendBitmap. The font token sets the text size, and the align token sets the x
     * position and Paint alignment.
     */
    public byte[] appendLine(String text, String align, String font) {
        String msg = text;
        int x = 2, y = 0;

        // Center alignment draws at x 288, the middle of the 576-pixel bitmap. Every other
        // alignment keeps x at 2.
        if(align.equals(CENTER_ALIGN))
            x = 288;


        // y first holds the text size: 20 normal, 25 medium, 30 large. It is reused below as the
        // text baseline.
        y = 20;
        if(font.equals(FONT_LARGE))
            y = 30;
        if(font.equals(FONT_MEDIUM))
            y = 25;

        Paint paint = new Paint();

        paint.setColor(Color.BLACK);
        paint.setTextSize(y);

        paint.setTypeface(Typeface.MONOSPACE);


        // Non-ASCII text is drawn 4 points larger and bold. The next check switches the style back
        // to normal unless the font is FONT_LARGE, so only large text keeps the bold.
        if (!POSUtils.isAscii(text))
        {
            paint.setTextSize(y+4);
            paint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.BOLD));
        }

        if (!font.equals(FONT_LARGE)){
            paint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.NORMAL));
        }

        if(align.equals(LEFT_ALIGN))
            paint.setTextAlign(Paint.Align.LEFT);
        else if(align.equals(RIGHT_ALIGN))
        {
            paint.setTextAlign(Paint.Align.RIGHT);
        }
        else if(align.equals(CENTER_ALIGN))
        {
            paint.setTextAlign(Paint.Align.CENTER);
        }

        Rect bounds = new Rect();
        paint.getTextBounds(msg, 0, msg.length(), bounds);
         // The measured text height has a floor of 10 pixels, so empty or very short text still
         // gets a thin strip.
         int h = bounds.height()>10?bounds.height():10;

        // With bounds 15 pixels high, the baseline is at 16 and the bitmap is 576 by 20, leaving 4
        // pixels below the baseline.
        y = h + 1 ;
        Bitmap b = Bitmap.createBitmap( 576 , y + 4, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);

        canvas.drawText(msg, x, y, paint);

        return appendBitmap(b);
    }

    /**
     * Left-pads str with spaces to the given width. ("42", 5) gives "   42". A longer string is
     * returned unchanged.
     */
    private String rightAlign(String str, int width)
    {
        return String.format("%1$"+width+ "s", str);
    }

}
