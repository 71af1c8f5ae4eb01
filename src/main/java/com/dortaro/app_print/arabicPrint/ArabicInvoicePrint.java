/*
 * Builds a bilingual English and Arabic sales receipt from a SalesMaster on a background task and
 * sends it to a receipt printer over a TCP socket, Bluetooth or USB. doInBackground opens the cash
 * drawer when one is configured and picks the printer connection from Setting.Model. It then
 * writes the header, item rows, totals, payments, customer details, footers and an optional QR
 * code into a byte stream. Most of that goes through TextPrint helpers or through appendLine and
 * appendLineArabic, which draw text onto a bitmap and turn it into printer bytes via POSUtils. For
 * USB printers the stream is cut into chunks at set points and each chunk is sent over its own
 * connection; for socket and Bluetooth printers the whole receipt goes out in one write. Layout
 * choices read the shared static Setting.Model, while the fields sm and dateForQr carry the sale
 * and the formatted invoice date between steps.
 */
package com.dortaro.app_print.arabicPrint;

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
 * Executed with one SalesMaster, of which only params[0] is read. The String result is "" after
 * either USB print and "0" after a socket or Bluetooth print or after any failure.
 */
public class ArabicInvoicePrint extends AsyncTask<SalesMaster, String, String> {
    /**
     * Used for every LanguagePreference caption lookup and handed to the cash drawer and USB
     * helpers.
     */
    Context context;
    /**
     * Holds the sale being printed; it is set at the start of doInBackground and cleared again in
     * onPostExecute.
     */
    SalesMaster sm;
    /**
     * These string tokens pick size and alignment in appendLine and appendLineArabic, which
     * compare them with equals. FONT_BOLD is checked only by appendLine's typeface step.
     */
    private static String FONT_LARGE = "FONT_LARGE";
    private static String FONT_NORMAL = "FONT_NORMAL";
    private static String FONT_MEDIUM = "FONT_MEDIUM";
    private static String LEFT_ALIGN = "LEFT_ALIGN";
    private static String RIGHT_ALIGN = "RIGHT_ALIGN";
    private static String CENTER_ALIGN = "CENTER_ALIGN";

    private static String FONT_BOLD = "FONT_BOLD";
    /**
     * Set from the formatted invoice date in doInBackground and read back when the QR text is
     * built; it keeps its earlier value when the invoice date fails to parse.
     */
    private String dateForQr;
    /**
     * 3 prints the tax-invoice title; 5 turns on the scheduled-order heading and delivery date
     * when reminderBefore is nonzero, and the pay-later line when that total is nonzero; other
     * values print the plain invoice title.
     */
    Integer invoiceType;

    /**
     * Together with Setting.Model.isInvoiceFCKOT, this sends the receipt to the full-copy printer
     * settings instead of the main printer.
     */
    boolean isFullCopy;
    /**
     * Only stores the arguments; the sale itself arrives later through execute and reaches
     * doInBackground as its parameter.
     */
    public ArabicInvoicePrint(Context context, Integer invoiceType, boolean isFullCopy) {
        this.context = context;
        this.invoiceType = invoiceType;
        this.isFullCopy = isFullCopy;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * After the task finishes, this requests garbage collection, drops the reference to the sale
     * and calls cancel(true) on the already finished task.
     */
    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        System.gc();
        sm = null;
        cancel(true);
    }

    /**
     * Builds and sends the receipt in one pass on the background thread. Content goes into bout;
     * while splitIntoPages stays true, bout is moved into pages at set points and replaced by a
     * fresh stream, so every later write lands in the new chunk. Any exception that no inner catch
     * handles ends the whole print at the outer catch, which logs it and returns "0".
     */
    @Override
    public String doInBackground(SalesMaster... params) {
        sm = params[0];
        // paymentLists is iterated directly in the card sections, so the sale must carry a list,
        // empty or not.
        List<PaymentList> paymentLists = sm.getPaymentList();
        // When set, the receipt is split into pages that are sent one by one (USB printers)
        boolean splitIntoPages = true;

        // bout collects the bytes of the current chunk. TextPrint helpers return the stream they
        // wrote to, and the code reassigns bout from each result.
        ByteArrayOutputStream bout, topBout;
        bout = new ByteArrayOutputStream();
        topBout = new ByteArrayOutputStream();
        List<ByteArrayOutputStream> pages = new ArrayList<>();
        try {
            // The drawer is handled first, by calling its doInBackground directly on this thread,
            // so it finishes before any printer connection is opened; any setting other than
            // "None" triggers it.
            if (!Setting.Model.cashDrawerType.equals("None")) {
                CashDrawer cashDrawer = new CashDrawer(context);
                cashDrawer.doInBackground("");
            }

            String ipAddress = null,
                    port = null;
            BluetoothSocket mmSocket = null;
            Socket socket = null;
            OutputStream mmOutputStream = null;
            // The main printer is used unless this is a full copy with isInvoiceFCKOT on. The IP
            // and Bluetooth branches clear splitIntoPages, so the whole receipt stays in bout for them.
            if (!isFullCopy || !Setting.Model.isInvoiceFCKOT) {
                if (Setting.Model.PrinterType.equals("ip")) {
                    ipAddress = Setting.Model.PrinterIp;
                    port = Setting.Model.PrinterPort;
                    // The port setting is parsed as an int. A non-numeric port or a refused
                    // connection throws, and the outer catch abandons the print before anything is
                    // built.
                    socket = new Socket(ipAddress, Integer.parseInt(port));
                    mmOutputStream = socket.getOutputStream();
                    splitIntoPages = false;
                } else if (Setting.Model.PrinterType.equals("bluetooth")) {
                    BluetoothPrint bluetoothPrint = new BluetoothPrint();
                    BluetoothDevice bluetoothDevice = bluetoothPrint.findBT(Setting.Model.bluetoothDeviceName);
                    // An RFCOMM socket is opened with a fixed service UUID on the device found by
                    // its configured name; connect blocks until it succeeds or throws.
                    mmSocket = bluetoothDevice.createInsecureRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
                    mmSocket.connect();
                    mmOutputStream = mmSocket.getOutputStream();
                    splitIntoPages = false;
                }
            } else if (Setting.Model.fullCopyPrinterType.equals("ip")) {
                ipAddress = Setting.Model.fullCopyPrinterIp;
                port = Setting.Model.fullCopyPrinterPort;
                socket = new Socket(ipAddress, Integer.parseInt(port));
                mmOutputStream = socket.getOutputStream();
                splitIntoPages = false;
            } else if (Setting.Model.fullCopyPrinterType.equals("bluetooth")) {
                BluetoothPrint bluetoothPrint = new BluetoothPrint();
                BluetoothDevice bluetoothDevice = bluetoothPrint.findBT(Setting.Model.fullCopybluetoothDeviceName);
                mmSocket = bluetoothDevice.createInsecureRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
                mmSocket.connect();
                mmOutputStream = mmSocket.getOutputStream();
                splitIntoPages = false;
            }


            // TextPrint supplies the column, header and separator layouts; each method takes bout
            // and returns the stream to continue with.
            TextPrint print = new TextPrint();
            // A fixed escape sequence goes to the printer ahead of everything else, the logo
            // included.
            bout.write("\u001b!-".getBytes());
            // The logo prints only when the flag is on, logoURL is non-blank and both size
            // settings are non-empty. The URL check applies even when the local logo is used.
            if (Setting.Model.isLogoOnPrint && !Setting.Model.logoURL.trim().isEmpty() && !Setting.Model.logoURL.equals("")
                    && Setting.Model.logoHeight != null && !Setting.Model.logoHeight.isEmpty()
                    && Setting.Model.logoWidth != null && !Setting.Model.logoWidth.isEmpty()) {
                try {
                    Bitmap logoBitmap = null;
                    // A stored local bitmap wins; otherwise the logo is downloaded from logoURL on
                    // this background thread on every print.
                    if (Setting.Model.isLocalLogoPrint && Setting.Model.localLogo != null) {
                        logoBitmap = Setting.Model.localLogo;

                    } else {
                        logoBitmap = BitmapFactory.decodeStream(new URL(Setting.Model.logoURL).openConnection().getInputStream());

                    }
                    // decodeStream yields null for data it cannot decode. Turning that into an
                    // IOException lets the inner catch skip the logo while the rest of the receipt
                    // still prints.
                    if (logoBitmap == null)
                        throw new IOException("logo is not an image");
                    logoBitmap.compress(Bitmap.CompressFormat.PNG, 50, System.out);
                    // A non-numeric size setting throws NumberFormatException, which the inner
                    // IOException catch does not handle, so it reaches the outer catch and ends
                    // the whole print.
                    double newHeight = Double.parseDouble(Setting.Model.logoHeight);
                    int newWidth = Integer.parseInt(Setting.Model.logoWidth);
                    double imageHeight = logoBitmap.getHeight();
                    double imageWidth = logoBitmap.getWidth();
                    // The target width is logoWidth, and the target height is logoHeight divided
                    // by the source width, times the source height. For example, logoHeight 200,
                    // logoWidth 300 and a 400 by 200 source give ratio 0.5, height 100 and width
                    // 300.
                    double ratio = newHeight / imageWidth;
                    int height = (int) (ratio * imageHeight);
                    int width = newWidth;
                    Bitmap resizedBitmap = Bitmap.createScaledBitmap(logoBitmap, width, height, true);
                    // The scaled logo is converted to printer bytes, and centerLogo appends them
                    // to bout and returns the stream used from here on.
                    byte[] printerLogoBitmap = POSUtils.decodeBitmapLogo(resizedBitmap);
                    bout = print.centerLogo(printerLogoBitmap, bout);
                } catch (IOException ex) {

                    ex.printStackTrace();
                }
            }

            // Company name, address, contact number and TRN each print as a centered large line,
            // but only when set and non-empty. appendLine draws each as its own bitmap.
            if (Setting.Model.CompanyName != null && !Setting.Model.CompanyName.isEmpty()) {
                bout.write(appendLine(Setting.Model.CompanyName, CENTER_ALIGN, FONT_LARGE));
            }

            if (Setting.Model.CompanyAddress != null && !Setting.Model.CompanyAddress.isEmpty()) {
                bout.write(appendLine(Setting.Model.CompanyAddress, CENTER_ALIGN, FONT_LARGE));
            }
            if (Setting.Model.ContactNo != null && !Setting.Model.ContactNo.isEmpty()) {
                bout.write(appendLine(Setting.Model.ContactNo, CENTER_ALIGN, FONT_LARGE));
            }
            if (Setting.Model.TRNNo != null && !Setting.Model.TRNNo.isEmpty()) {
                bout.write(appendLine(Setting.Model.TRNNo, CENTER_ALIGN, FONT_LARGE));
            }
            // A scheduled order, type 5 with a nonzero reminderBefore, gets a heading without an
            // invoice number. Type 3 and every other case print a bilingual title followed by "#"
            // and the invoice number.
            if (invoiceType.equals(5) && sm.getReminderBefore() != 0.0)
                bout.write(appendLine("(Scheduled Order)", CENTER_ALIGN, FONT_LARGE));
            else if (invoiceType.equals(3)) {
                bout.write(appendLine(LanguagePreference.getTaxInvoice(context) +"/"+ LanguagePreference.getTaxInvoiceAr(context), CENTER_ALIGN, FONT_LARGE));
                // The header's HeaderCenter calls get true on 3-inch paper, unlike the token line
                // near the end, which passes paperType3Inch.
                bout = print.HeaderCenter("#" + sm.getInvNo().toString(), bout, Setting.Model.printerPaperSize.equals("3Inch"));
            } else {
                bout.write(appendLine(LanguagePreference.getInvoice(context) +"/"+ LanguagePreference.getInvoiceAr(context), CENTER_ALIGN, FONT_LARGE));
                bout = print.HeaderCenter("#" + sm.getInvNo().toString(), bout, Setting.Model.printerPaperSize.equals("3Inch"));
            }
            // The room caption always prints, in parentheses, whatever its value.
            bout = print.HeaderCenter("(" + sm.getRoomCaption() + ")", bout, Setting.Model.printerPaperSize.equals("3Inch"));
            if (!sm.getTableCaption().trim().equals("")) {
                String tableCaption;
                // A positive sub-number is shown one higher than stored, so caption 12 with
                // sub-number 1 prints "Table :12-2". A null or zero sub-number prints just "Table
                // :12".
                if (sm.getTableSubNo() != null && sm.getTableSubNo() > 0) {
                    int i = sm.getTableSubNo() + 1;
                    tableCaption = "Table :" + sm.getTableCaption() + "-" + i;
                } else
                    tableCaption = "Table :" + sm.getTableCaption();

                bout.write(appendLine(tableCaption, CENTER_ALIGN, FONT_LARGE));
            }
            // Same test as the heading above, so the delivery date appears only on scheduled
            // orders.
            if (invoiceType.equals(5) && sm.getReminderBefore() != 0.0) {
                String date = sm.getDeliveryDate();
                // The pattern uses HH, the 24-hour field. If the date does not parse, the
                // delivery-date line is left out and printing goes on.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                try {
                    Date dateObject = simpleDateFormat.parse(date);
                    // The output uses a 12-hour clock with an AM/PM marker and the month as an
                    // abbreviated name in the default locale.
                    date = new SimpleDateFormat("dd-MMM-yyyy hh:mm a").format(dateObject);
                    bout = print.HeaderCenter(date, bout, Setting.Model.printerPaperSize.equals("3Inch"));

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // A row of underscores closes the header block.
            bout = print.VerticleLine(bout, '_');
            // paperType3Inch is never set to true, and the column helpers below receive it (the
            // area line passes true instead). Paper size therefore changes only the wrap lengths,
            // the header calls and some total captions.
            boolean paperType3Inch = false;
            // On the chunked path the header becomes the first chunk.
            if (splitIntoPages) {
                pages.add(bout);
                bout = new ByteArrayOutputStream();
            }

           // Captions come from LanguagePreference in both languages. The English ones form a
           // four-column TextPrint row, and the Arabic ones a single bitmap line beneath it.
           String sl = LanguagePreference.getSl(context);
           String name = LanguagePreference.getName(context);
           String qty = LanguagePreference.getQty(context);
           String amount = LanguagePreference.getAMT(context);
           String arSl = LanguagePreference.getSlAr(context);
           String arName = LanguagePreference.getNameAr(context);
           String arAmount = LanguagePreference.getAMTAr(context);
           String arQty = LanguagePreference.getQtyAr(context);
            bout = print.MuliColunm4Row1(sl, name, qty, amount, bout, paperType3Inch);
            // The Arabic captions are joined in reverse column order (amount, quantity, name,
            // serial) with fixed spacing and drawn left-aligned as one line.
            bout.write(appendLine(arAmount+"   "+ arQty +"                        "+ arName+"  " +arSl, LEFT_ALIGN, FONT_NORMAL));
            bout = print.VerticleLine(bout, '_');

            // i is the item index here and is reused later as the footer-line index.
            int i = 0;
            int itemPerPage = 5;
            // Taxes are totalled per key made of the tax name followed by the percent's toString;
            // for example, name "VAT" with a percent whose toString is "5.0" gives "VAT5.0". The
            // HashMap keeps no order, so taxNameList records each key the first time it appears.
            Map<String, TaxDetailsModel> taxSummary = new HashMap<>();
            List<String> taxNameList = new ArrayList<>();
            // subTotal sums line amounts and item_count sums quantities, so the printed item count
            // is total quantity: 2 of one item and 3 of another print as 5.
            Double subTotal = 0.0,
                    item_count = 0.0;
            int count = 0;
            for (i = 0; i < sm.getSalesDetails().size(); i++) {
                SalesDetail sd = sm.getSalesDetails().get(i);
                TaxDetailsModel taxDetailsModel = null;
                count++;
                // k is the 1-based serial printed in the first column.
                int k = i + 1;
                // After the header section, a page break falls before the 6th item. count is then
                // reset to 0 rather than 1, so later breaks come every 6 items. For example, items
                // 1-5 fill the first chunk, items 6-11 the second and items 12-17 the third.
                // Breaks only take effect while splitIntoPages is true.
                if (count > itemPerPage) {
                    if (splitIntoPages) {
                        pages.add(bout);
                        bout = new ByteArrayOutputStream();
                    }
                    count = 0;
                }
                // Accumulate tax amounts per tax name and percent
                for (TaxDetailsModel taxDetailsModel1 : sd.getTaxDetailsList()) {
                    taxDetailsModel = null;
                    String taxNamePercent = taxDetailsModel1.getTaxName() + taxDetailsModel1.getTaxPercent().toString();
                    taxDetailsModel = taxSummary.get(taxNamePercent);
                    if (taxDetailsModel == null) {
                        // The first model for a key is stored as the object itself. Later amounts
                        // for that key are added onto that same object with setTaxAmt rather than
                        // onto a separate total.
                        taxSummary.put(taxNamePercent, taxDetailsModel1);
                        taxNameList.add(taxNamePercent);
                    } else {
                        taxDetailsModel.setTaxAmt(taxDetailsModel.getTaxAmt().add(taxDetailsModel1.getTaxAmt()));
                        taxSummary.put(taxNamePercent, taxDetailsModel);
                    }

                }


                // subTotal adds the same line amount that prints in the amount column.
                subTotal += sd.getAmount();
                bout = print.MuliColunm4Row1(k + "", sd.getItemName(), "  " + Utils.NoDecimalQty(sd.getQty()), Utils.NoDecimal(sd.getAmount()), bout, paperType3Inch);
                item_count += sd.getQty();
                // A long item name gets one continuation row with every character after the first
                // 14 (2Inch) or 29 (other sizes), however many there are, with the other columns
                // blank. A 20-character name on 2-inch paper gives lengthJump 6 and a continuation
                // of its last 6 characters.
                if (Setting.Model.printerPaperSize.equals("2Inch")) {
                    if (sd.getItemName().length() > 14) {
                        int lengthJump = sd.getItemName().length() - 14;
                        String cutOfWord = sd.getItemName().substring(sd.getItemName().length() - lengthJump);
                        // The blank serial column is three spaces wide on 2-inch paper and four on
                        // other sizes.
                        bout = print.MuliColunm4Row1(String.format("%3s", ""), cutOfWord, String.format("%5s", ""), String.format("%7s", ""), bout, paperType3Inch);
                    }
                } else {
                    if (sd.getItemName().length() > 29) {
                        int lengthJump = sd.getItemName().length() - 29;
                        String cutOfWord = sd.getItemName().substring(sd.getItemName().length() - lengthJump);
                        bout = print.MuliColunm4Row1(String.format("%4s", ""), cutOfWord, String.format("%5s", ""), String.format("%7s", ""), bout, paperType3Inch);
                    }
                }
                //To print Arabic item name
                if (sd.getArabicName() != null && !sd.getArabicName().isEmpty() && !sd.getArabicName().equals(""))
                    bout.write(appendLine(sd.getArabicName() + "    ", LEFT_ALIGN, FONT_NORMAL));
                // Each combo component prints as an indented "--" row with its quantity in
                // parentheses, then its Arabic name if set, then its own modifiers indented
                // further.
                for (int comboIndex = 0; comboIndex < sd.getComboSalesDetails().size(); comboIndex++) {
                    ComboSalesDetail comboSalesDetail = sd.getComboSalesDetails().get(comboIndex);
                    bout = print.MuliColunm3Row1("", "  --" + comboSalesDetail.getName() + " (" + Utils.NoDecimalQty(comboSalesDetail.getQty()) + ")", "", bout, paperType3Inch);
                    //To print Arabic Combo item name
                    if (comboSalesDetail.getArabicName() != null && !comboSalesDetail.getArabicName().isEmpty() && !comboSalesDetail.getArabicName().equals(""))
                        bout.write(appendLine(comboSalesDetail.getArabicName() + "--     ", LEFT_ALIGN, FONT_NORMAL));

                    // A null or empty combo modifier list prints no modifier rows.
                    if (comboSalesDetail.getComboModifierSalesList() != null
                            && comboSalesDetail.getComboModifierSalesList().size() > 0) {
                        for (ComboModifierSales mod : comboSalesDetail.getComboModifierSalesList()) {
                            bout = print.MuliColunm3Row1("", "      --" + mod.getModifierName(), "", bout, paperType3Inch);

                        }

                    }
                }
                // Kitchen notes
                List<KitchenNotes> kitchenNotes = sd.getKitchenNotes();
                //FOR MODIFIER
                List<ModifierSalesModel> modifier = sd.getModifierSalesModelList();
                // nextLine is the loop index for both the modifier loop and the kitchen note loop.
                int nextLine = 0;
                if (modifier != null && modifier.size() > 0) {
                    // When isRedColor is on, the modifier rows sit between the red and black color
                    // commands; both checks read the same setting, so the switch to red is paired
                    // with the switch back.
                    if (Setting.Model.isRedColor)
                        bout.write(Formatter.colorRed());
                    for (nextLine = 0; nextLine < modifier.size(); nextLine++) {
                        ModifierSalesModel modifierSalesModels = modifier.get(nextLine);
                        String modifierName = modifierSalesModels.getModifierName();
                        int lengthJump = 0;
                        lengthJump = modifierName.length();
                        bout = print.MuliColunm3Row1("", "  --" + modifierSalesModels.getModifierName(), "", bout, paperType3Inch);
                        // Modifiers wrap in up to three rows. On 2-inch paper, a name over 17
                        // characters gets a second row of everything after character 17, and if
                        // that remainder is over 21 characters, a third row holds its last (length
                        // - 21) characters. For a 50-character name the remainder is 33
                        // characters, 33 - 21 = 12, so the third row shows the name's last 12
                        // characters. Other sizes use 31 and 35.
                        if (Setting.Model.printerPaperSize.equals("2Inch")) {
                            if (lengthJump > 17) {
                                lengthJump = modifierName.length() - 17;
                                String cutOfWord = modifierName.substring(modifierName.length() - lengthJump);
                                bout = print.MuliColunm3Row1("", cutOfWord, "", bout, paperType3Inch);
                                lengthJump = 0;
                                if (cutOfWord.length() > 21) {
                                    lengthJump = (cutOfWord.length() - 21);
                                    String cutOfWord2 = cutOfWord.substring(cutOfWord.length() - lengthJump);
                                    bout = print.MuliColunm3Row1("", cutOfWord2, "", bout, paperType3Inch);
                                }
                            }
                        } else {
                            if (lengthJump > 31) {
                                lengthJump = modifierName.length() - 31;
                                String cutOfWord = modifierName.substring(modifierName.length() - lengthJump);
                                bout = print.MuliColunm3Row1("", cutOfWord, "", bout, paperType3Inch);
                                lengthJump = 0;
                                if (cutOfWord.length() > 35) {
                                    lengthJump = (cutOfWord.length() - 35);
                                    String cutOfWord2 = cutOfWord.substring(cutOfWord.length() - lengthJump);
                                    bout = print.MuliColunm3Row1("", cutOfWord2, "", bout, paperType3Inch);
                                }
                            }
                        }
                    }
                    if (Setting.Model.isRedColor)
                        bout.write(Formatter.colorBlack());
                }

                // Kitchen notes print only with isKitchenNoteInvoice on, wrapped by the same 17/21
                // and 31/35 rules as modifiers. kitchenNotes must then be non-null.
                if (Setting.Model.isKitchenNoteInvoice) {
                    for (nextLine = 0; nextLine < kitchenNotes.size(); nextLine++) {
                        KitchenNotes kitchenNoteModel = sd.getKitchenNotes().get(nextLine);
                        String kitchenNotenName = kitchenNoteModel.getRemarks();
                        int lengthJump = 0;
                        lengthJump = kitchenNotenName.length();
                        bout = print.MuliColunm3Row1("", "  --" + kitchenNoteModel.getRemarks(), "", bout, paperType3Inch);
                        if (Setting.Model.printerPaperSize.equals("2Inch")) {
                            if (lengthJump > 17) {
                                lengthJump = kitchenNotenName.length() - 17;
                                String cutOfWord = kitchenNotenName.substring(kitchenNotenName.length() - lengthJump);
                                bout = print.MuliColunm3Row1("", cutOfWord, "", bout, paperType3Inch);
                                lengthJump = 0;
                                if (cutOfWord.length() > 21) {
                                    lengthJump = (cutOfWord.length() - 21);
                                    String cutOfWord2 = cutOfWord.substring(cutOfWord.length() - lengthJump);
                                    bout = print.MuliColunm3Row1("", cutOfWord2, "", bout, paperType3Inch);
                                }
                            }
                        } else {
                            if (lengthJump > 31) {
                                lengthJump = kitchenNotenName.length() - 31;
                                String cutOfWord = kitchenNotenName.substring(kitchenNotenName.length() - lengthJump);
                                bout = print.MuliColunm3Row1("", cutOfWord, "", bout, paperType3Inch);
                                lengthJump = 0;
                                if (cutOfWord.length() > 35) {
                                    lengthJump = (cutOfWord.length() - 35);
                                    String cutOfWord2 = cutOfWord.substring(cutOfWord.length() - lengthJump);
                                    bout = print.MuliColunm3Row1("", cutOfWord2, "", bout, paperType3Inch);
                                }
                            }
                        }
                    }
                }

                // With isOriginalPrice on, a markdown line shows when actualRate exceeds the line
                // amount. The percent is (actualRate - amount) / actualRate * 100; actualRate 50
                // and amount 40 give 10 / 50 * 100 = 20, printed with the original price 50. A
                // zero rate or amount, or no markdown, leaves it at 0 and nothing prints.
                if (Setting.Model.isOriginalPrice) {
                    Double orginalPrice = 0.0;
                    Double discount = 0.0;
                    if (sd.getActualRate() != 0.0 && sd.getAmount() != 0.0) {
                        if (sd.getActualRate() > sd.getAmount()) {
                            orginalPrice = sd.getActualRate();
                            discount = orginalPrice - sd.getAmount();
                            orginalPrice = discount / sd.getActualRate();
                            orginalPrice = orginalPrice * 100;
                        }
                    }
                    if (orginalPrice != 0.0) {
                        String input = "Original Price :" + Utils.NoDecimal(sd.getActualRate()) + " Discount " + Utils.NoDecimal(orginalPrice) + "%";
                        bout = print.MuliColunm3Row1("", input, "", bout, paperType3Inch);
                    }

                }
                // The line discount is treated as per unit: the row shows the discount name,
                // actualRate times quantity, and discount times quantity. Rate 10, quantity 3 and
                // discount 2 give the values 30 and 6.
                if (Setting.Model.isLineDiscount) {
                    if (sd.getDiscount() != null && sd.getDiscount() != 0.0) {
                        String input = sd.getDiscountName() + " on " + Utils.NoDecimal(sd.getActualRate() * sd.getQty()) + " : " + Utils.NoDecimal(sd.getDiscount()*sd.getQty());
                        bout = print.MuliColunm3Row1("", input, "", bout, paperType3Inch);
                    }
                }


            }
            // Tax summary in the order the taxes first appeared
            List<TaxDetailsModel> taxList = new ArrayList<>();
            for (String taxNamePercent : taxNameList) {
                taxList.add(taxSummary.get(taxNamePercent));
            }
            // On the chunked path, all item rows after the last in-loop break form the final item
            // chunk.
            if (splitIntoPages) {
                pages.add(bout);
                bout = new ByteArrayOutputStream();
            }
            bout = print.VerticleLine(bout, '_');

            // Each total row uses appendLineArabic. The bilingual caption is padded to a fixed
            // width and followed by U+202A (left-to-right embedding), a colon is drawn at a fixed
            // x, and the value, padded to 10 by rightAlign, is right-aligned at the far edge. Size
            // 25, normal weight.
            bout.write(appendLineArabic(" ", String.format("%s\u202A%s", (POSUtils.padString(LanguagePreference.getTotal(context) + LanguagePreference.getTotalAr(context), 31)), ""), ":", rightAlign(Utils.NoDecimal(subTotal), 10), LEFT_ALIGN, 25, Typeface.NORMAL));
            // The single VAT line shows only when neither inclusive VAT details nor the multiple
            // tax summary is on and the sale has VAT.
            if (!Setting.Model.isiInclusiveVatDetails && !Setting.Model.isMultipleTaxSummary && sm.getVatAmt() > 0) {
                bout.write(appendLineArabic(" ", String.format("%s\u202A%s", (POSUtils.padString(Setting.Model.taxTitle, 31)), ""), ":", rightAlign(Utils.NoDecimal(sm.getVatAmt()), 10), LEFT_ALIGN, 25, Typeface.NORMAL));
            }
            // An untyped discount (null or empty discountType) prints here, and a typed discount
            // prints in the block below instead, so at most one of the two runs for a sale.
            if (sm.getDiscount() != 0.0 && (sm.getDiscountType() == null || sm.getDiscountType().isEmpty())) {
                // The Arabic caption from LanguagePreference only picks the layout. When it is
                // non-empty and not a single space, the fixed bilingual caption prints; otherwise
                // an English-only two-column row prints.
                if (!LanguagePreference.getDiscountAr(context).isEmpty() && !LanguagePreference.getDiscountAr(context).equals("") && !LanguagePreference.getDiscountAr(context).equals(" ")) {
                    bout.write(appendLineArabic(" ", String.format("%s\u202A%s", (POSUtils.padString("Discount/خصم", 30)), ""), ":", rightAlign(Utils.NoDecimal(sm.getDiscount()), 10), LEFT_ALIGN, 25, Typeface.NORMAL));
                } else {
                    bout = print.MuliColunm2Row1(LanguagePreference.getDiscount(context), Utils.NoDecimal(sm.getDiscount()), bout, 'n');
                }

            }
            String discountPercentage = "";

            // The suffix "(" + NoDecimal(percent) + "%)" is used only by the typed discount line.
            if (sm.getDiscountPercent() != 0.0) {
                discountPercentage = "(" + Utils.NoDecimal(sm.getDiscountPercent()) + "%" + ")";
            }
            if (sm.getDiscountType() != null && !sm.getDiscountType().isEmpty()) {
                if (sm.getDiscount() != 0.0) {
                    // With isPredefinedDiscount on, this heading can print here and again in the
                    // predefined block below.
                    if (Setting.Model.isPredefinedDiscount)
                        bout = print.MuliColunm2Row1("Pre-defined Discounts  ", "", bout, 'b');
                    bout.write(appendLineArabic(" ", String.format("%s\u202A%s", (POSUtils.padString(sm.getDiscountType() + discountPercentage, 31)), ""), ":", rightAlign(Utils.NoDecimal(sm.getDiscount()), 10), LEFT_ALIGN, 25, Typeface.NORMAL));
                }
            }
            // The narration goes in the value slot, right-aligned at the far edge, with no padding
            // or wrapping.
            if (sm.getDiscountNarration() != null && !sm.getDiscountNarration().isEmpty()) {
                bout.write(appendLineArabic(" ", "Discount Remarks/" + "ملاحظات", ":", sm.getDiscountNarration(), LEFT_ALIGN, 25, Typeface.NORMAL));

            }
            // Delivery charges, tips, cash and pay-later follow one pattern: a padded bilingual
            // row when the Arabic caption is non-empty and not a single space, otherwise an
            // English two-column row.
            if (sm.getDeliveryCharges() != 0.0) {
                if (!LanguagePreference.getDeliveryChargesAr(context).isEmpty() && !LanguagePreference.getDeliveryChargesAr(context).equals("") && !LanguagePreference.getDeliveryChargesAr(context).equals(" ")) {
                    bout.write(appendLineArabic(" ", String.format("%s\u202A%s", (POSUtils.padString(LanguagePreference.getDeliveryCharges(context) + LanguagePreference.getDeliveryChargesAr(context), 31)), ""), ":", rightAlign(Utils.NoDecimal(sm.getDeliveryCharges()), 10), LEFT_ALIGN, 25, Typeface.NORMAL));

                } else {
                    bout = print.MuliColunm2Row1(LanguagePreference.getDeliveryCharges(context), Utils.NoDecimal(sm.getDeliveryCharges()), bout, 'n');
                }
            }
            if (sm.getTipsAmount() > 0) {
                if (!LanguagePreference.getTipsAr(context).isEmpty() && !LanguagePreference.getTipsAr(context).equals("") && !LanguagePreference.getTipsAr(context).equals(" ")) {
                    bout.write(appendLineArabic(" ", String.format("%s\u202A%s", (POSUtils.padString(LanguagePreference.getTips(context) + LanguagePreference.getTipsAr(context), 31)), ""), ":", rightAlign(Utils.NoDecimal(sm.getTipsAmount()), 10), LEFT_ALIGN, 25, Typeface.NORMAL));
                } else {
                    bout = print.MuliColunm2Row1(LanguagePreference.getTips(context), Utils.NoDecimal(sm.getTipsAmount()), bout, 'n');
                }

            }
            if (Setting.Model.isPredefinedDiscount) {
                // Only the first predefined discount in the list prints, with its bill count in
                // parentheses and its amount.
                if (sm.getPredefinedDiscount() != null) {
                    if (sm.getPredefinedDiscount().size() > 0) {
                        bout = print.MuliColunm2Row1("Pre-defined Discounts  ", "", bout, 'b');

                        bout = print.MuliColunm2Row1(sm.getPredefinedDiscount().get(0).getPreDiscount() + "(" +
                                sm.getPredefinedDiscount().get(0).getBillCount() + ")", Utils.NoDecimal(sm.getPredefinedDiscount().get(0).getDiscountAmount()), bout, 'n');
                    }
                }
            }

            // On the chunked path, the totals above become their own chunk.
            if (splitIntoPages) {
                pages.add(bout);
                bout = new ByteArrayOutputStream();
            }
            // Each summed tax prints with its percent formatted to two decimals, so 5 shows as
            // "5.00%".
            if (Setting.Model.isMultipleTaxSummary && taxList.size() > 0) {
                for (TaxDetailsModel taxDetailsModel1 : taxList) {
                    DecimalFormat formatter = new DecimalFormat("0.00");
                    String taxPercent = formatter.format(taxDetailsModel1.getTaxPercent());
                    bout = print.smallTest(taxDetailsModel1.getTaxName() + "(" + taxPercent + "%)", Utils.NoDecimal(taxDetailsModel1.getTaxAmt()), bout);
                }
            }
            // Grand total is total amount minus the invoice discount, for example 115 - 15 = 100;
            // the same value goes into the QR text.
            Double totalNetSales = sm.getTotAmount() - sm.getDiscount();

            // On 2-inch paper the grand total is always the English "G.Total" row. Other sizes use
            // a bold, size 30 bilingual row when the Arabic caption is non-empty.
            if (Setting.Model.printerPaperSize.equals("2Inch"))
                bout = print.MuliColunm2Row1("G.Total", Utils.NoDecimal(totalNetSales) ,  bout, 'e');
            else {
                String grandTotal = LanguagePreference.getGrandTotal(context) + LanguagePreference.getGrandTotalAr(context);
                if (!LanguagePreference.getGrandTotalAr(context).equals("")) {
                    bout.write(appendLineArabic(" ", String.format("%s\u202A%s", (POSUtils.padString(grandTotal, 30)), ""), ":", rightAlign(Utils.NoDecimal(totalNetSales), 10), LEFT_ALIGN, 30, Typeface.BOLD));
                } else {
                    bout = print.MuliColunm2Row1("Grand Total", Utils.NoDecimal(totalNetSales) ,  bout, 'e');
                }
            }
            // The order source prints unless it is null or exactly "Normal".
            if (sm.getSource() != null && !sm.getSource().equals("Normal")) {
                bout.write(appendLineArabic(" ", "Source/ مصدر", ":", sm.getSource(), LEFT_ALIGN, 25, Typeface.NORMAL));
            }
            if (sm.getTotCash() != 0.0) {
                String cashCaption = LanguagePreference.getCash(context) + LanguagePreference.getCashAr(context);
                if (!LanguagePreference.getCashAr(context).isEmpty() && !LanguagePreference.getCashAr(context).equals("") && !LanguagePreference.getCashAr(context).equals(" ")) {
                    bout.write(appendLineArabic(" ", String.format("%s\u202A%s", (POSUtils.padString(cashCaption, 31)), ""), ":", rightAlign(Utils.NoDecimal(sm.getTotCash()), 10), LEFT_ALIGN, 25, Typeface.NORMAL));
                } else {
                    bout = print.MuliColunm2Row1("Cash", Utils.NoDecimal(sm.getTotCash()), bout, 'n');
                }
            }

            // Pay-later prints only on type 5 invoices, whether or not the order is scheduled.
            if (invoiceType.equals(5) && sm.getTotPayLater() != 0) {
                if (!LanguagePreference.getPayLaterAr(context).isEmpty() && !LanguagePreference.getPayLaterAr(context).equals("") && !LanguagePreference.getPayLaterAr(context).equals(" ")) {
                    bout.write(appendLineArabic(" ", String.format("%s\u202A%s", (POSUtils.padString(LanguagePreference.getPayLater(context) + LanguagePreference.getPayLaterAr(context), 31)), ""), ":", rightAlign(Utils.NoDecimal(sm.getTotPayLater()), 10), LEFT_ALIGN, 25, Typeface.NORMAL));
                } else {
                    bout = print.MuliColunm2Row1(LanguagePreference.getPayLater(context), Utils.NoDecimal(sm.getTotPayLater()), bout, 'n');
                }

            }

            if (splitIntoPages) {
                pages.add(bout);
                bout = new ByteArrayOutputStream();
            }

            // First pass: amounts of CREDIT CARD payments are summed per brand code "M", "V", "A",
            // or anything else.
            Double creditMasterCard = 0.0,
                    creditAMEXCard = 0.0,
                    creditVISACard = 0.0,
                    creditOtherCard = 0.0;
            for (PaymentList paymentList1 : paymentLists) {
                if (paymentList1.getPaymentType().equals("CREDIT CARD")) {
                    if (paymentList1.getDescription().equals("M")) {
                        creditMasterCard = (creditMasterCard + paymentList1.getAmount());
                    } else if (paymentList1.getDescription().equals("V")) {
                        creditVISACard = (creditVISACard + paymentList1.getAmount());
                    } else if (paymentList1.getDescription().equals("A")) {
                        creditAMEXCard = (creditAMEXCard + paymentList1.getAmount());
                    } else {
                        creditOtherCard = (creditOtherCard + paymentList1.getAmount());
                    }
                }
            }
            String creditCardType = "";
            boolean isMasterCardPrinted = false,
                    isVisaCardPrinted = false,
                    isAmexePrinted = false,
                    isOtherCardPrinted = false,
                    isMasterCard = false,
                    isVisaCard = false,
                    isAmexCard = false,
                    isOtherCard=false;
            // Second pass: each brand's line prints once, at the first credit card payment whose
            // flags allow it. It shows that payment's reference number and the brand total from
            // the first pass, so Visa payments of 30 and 20 give one line with the first payment's
            // reference and 50. Flags stay set once raised, and a brand whose total is zero never
            // prints.
            for (PaymentList paymentList1 : paymentLists) {
                if (paymentList1.getPaymentType().equals("CREDIT CARD")) {
                    if (paymentList1.getDescription().equals("M")) {
                        isMasterCard = true;
                        creditCardType = "MASTER";

                    } else if (paymentList1.getDescription().equals("V")) {
                        isVisaCard = true;
                        creditCardType = "VISA";
                    } else if (paymentList1.getDescription().equals("A")) {
                        isAmexCard = true;
                        creditCardType = "AMEX";
                    } else {
                        isOtherCard = true;
                        creditCardType = "OTHERS";

                    }
                    if (!isMasterCardPrinted && isMasterCard && creditMasterCard != 0) {
                        isMasterCardPrinted = true;
                        if (!creditCardType.trim().isEmpty()) {
                            String masterCardAr = LanguagePreference.getCreditCardAr(context);
                            if (masterCardAr.equals("")) {
                                bout = print.MuliColunm2Row1(paymentList1.getPaymentType() + "-" + creditCardType + "(" + paymentList1.getReferenceNo() + ")", Utils.NoDecimal(creditMasterCard), bout, 'n');
                            }else{
                                // The Arabic variant pads the English caption plus the Arabic
                                // suffix to 35 characters, then adds U+202A and a 9-wide
                                // right-aligned amount, all drawn as one line.
                                bout.write(appendLine(String.format("%s\u202A%s", (POSUtils.padString(paymentList1.getPaymentType() + "-" + creditCardType + "(" + paymentList1.getReferenceNo() + ")" +masterCardAr, 35)), rightAlign(Utils.NoDecimal(creditMasterCard),9)),LEFT_ALIGN, FONT_NORMAL));
                            }
                        } else {
                            String masterCardAr = LanguagePreference.getCreditCardAr(context);
                            if (masterCardAr.equals("")) {
                                bout = print.MuliColunm2Row1(paymentList1.getPaymentType() + "(" + paymentList1.getReferenceNo() + ")", Utils.NoDecimal(creditMasterCard), bout, 'n');
                            }else{
                                bout.write(appendLine(String.format("%s\u202A%s", (POSUtils.padString(paymentList1.getPaymentType() + "(" + paymentList1.getReferenceNo() + ")" +masterCardAr, 35)), rightAlign(Utils.NoDecimal(creditMasterCard),9)),LEFT_ALIGN, FONT_NORMAL));
                            }

                        }
                    } else if (!isVisaCardPrinted && isVisaCard && creditVISACard != 0) {
                        isVisaCardPrinted = true;
                        if (!creditCardType.trim().isEmpty()) {
                            String visaCardAr = LanguagePreference.getCreditCardAr(context);
                            if (visaCardAr.equals("")) {
                                bout = print.MuliColunm2Row1(paymentList1.getPaymentType() + "-" + creditCardType + "(" + paymentList1.getReferenceNo() + ")", Utils.NoDecimal(creditVISACard), bout, 'n');
                            }else{
                                bout.write(appendLine(String.format("%s\u202A%s", (POSUtils.padString(paymentList1.getPaymentType() + "-" + creditCardType + "(" + paymentList1.getReferenceNo() + ")" +visaCardAr,35)), rightAlign(Utils.NoDecimal(creditVISACard),9)),LEFT_ALIGN, FONT_NORMAL));
                            }
                        } else {
                            String visaCardAr = LanguagePreference.getCreditCardAr(context);
                            if (visaCardAr.equals("")) {
                                bout = print.MuliColunm2Row1(paymentList1.getPaymentType() + "(" + paymentList1.getReferenceNo() + ")", Utils.NoDecimal(creditVISACard), bout, 'n');
                            }else{
                                bout.write(appendLine(String.format("%s\u202A%s", (POSUtils.padString(paymentList1.getPaymentType() + "(" + paymentList1.getReferenceNo() + ")" +visaCardAr, 35)), rightAlign(Utils.NoDecimal(creditVISACard),9)),LEFT_ALIGN, FONT_NORMAL));
                            }
                        }

                        // Only the Visa and other-brand branches close a chunk after their line;
                        // Master and Amex lines stay in the current chunk.
                        if (splitIntoPages) {
                            pages.add(bout);
                            bout = new ByteArrayOutputStream();
                        }
                    } else if (!isAmexePrinted && isAmexCard && creditAMEXCard != 0) {
                        isAmexePrinted = true;
                        if (!creditCardType.trim().isEmpty()) {
                            String amexCardAr = LanguagePreference.getCreditCardAr(context);
                            if (amexCardAr.equals("")) {
                                bout = print.MuliColunm2Row1(paymentList1.getPaymentType() + "-" + creditCardType + "(" + paymentList1.getReferenceNo() + ")", Utils.NoDecimal(creditAMEXCard), bout, 'n');
                            }else{
                                bout.write(appendLine(String.format("%s\u202A%s", (POSUtils.padString(paymentList1.getPaymentType() + "-" + creditCardType + "(" + paymentList1.getReferenceNo() + ")" +amexCardAr, 35)), rightAlign(Utils.NoDecimal(creditAMEXCard),9)),LEFT_ALIGN, FONT_NORMAL));
                            }
                        } else {
                            String amexCardAr = LanguagePreference.getCreditCardAr(context);
                            if (amexCardAr.equals("")) {
                                bout = print.MuliColunm2Row1(paymentList1.getPaymentType() + "(" + paymentList1.getReferenceNo() + ")", Utils.NoDecimal(creditAMEXCard), bout, 'n');
                            }else{
                                bout.write(appendLine(String.format("%s\u202A%s", (POSUtils.padString(paymentList1.getPaymentType() + "(" + paymentList1.getReferenceNo() + ")" +amexCardAr, 35)), rightAlign(Utils.NoDecimal(creditAMEXCard),9)),LEFT_ALIGN, FONT_NORMAL));
                            }
                        }
                    } else if (!isOtherCardPrinted && isOtherCard && creditOtherCard != 0) {
                        isOtherCardPrinted = true;
                        if (!creditCardType.trim().isEmpty()) {
                            String otherCardAr = LanguagePreference.getCreditCardAr(context);
                            if (otherCardAr.equals("")) {
                                bout = print.MuliColunm2Row1(paymentList1.getPaymentType() + "-" + creditCardType + "(" + paymentList1.getReferenceNo() + ")", Utils.NoDecimal(creditOtherCard), bout, 'n');
                            }else{
                                bout.write(appendLine(String.format("%s\u202A%s", (POSUtils.padString(paymentList1.getPaymentType() + "-" + creditCardType + "(" + paymentList1.getReferenceNo() + ")" +otherCardAr, 35)), rightAlign(Utils.NoDecimal(creditOtherCard),9)),LEFT_ALIGN, FONT_NORMAL));
                            }
                        } else {
                            String otherCardAr = LanguagePreference.getCreditCardAr(context);
                            if (otherCardAr.equals("")) {
                                bout = print.MuliColunm2Row1(paymentList1.getPaymentType() + "(" + paymentList1.getReferenceNo() + ")", Utils.NoDecimal(creditOtherCard), bout, 'n');
                            }else{
                                bout.write(appendLine(String.format("%s\u202A%s", (POSUtils.padString(paymentList1.getPaymentType() + "(" + paymentList1.getReferenceNo() + ")" +otherCardAr, 35)), rightAlign(Utils.NoDecimal(creditOtherCard),9)),LEFT_ALIGN, FONT_NORMAL));
                            }
                        }

                        if (splitIntoPages) {
                            pages.add(bout);
                            bout = new ByteArrayOutputStream();
                        }
                    }
                }
            }
            // Whatever remains of the credit card lines ends this chunk.
            if (splitIntoPages) {
                pages.add(bout);
                bout = new ByteArrayOutputStream();
            }
            // Debit cards are summed and printed like credit cards but with the debit card Arabic
            // caption; creditCardType is reused for the brand name.
            Double debitMasterCard = 0.0,
                    debitAMEXCard = 0.0,
                    debitVISACard = 0.0,
                    debitOtherCard = 0.0;
            for (PaymentList paymentList1 : paymentLists) {
                if (paymentList1.getPaymentType().equals("DEBIT CARD")) {
                    if (paymentList1.getDescription().equals("M")) {
                        debitMasterCard = (debitMasterCard + paymentList1.getAmount());
                    } else if (paymentList1.getDescription().equals("V")) {
                        debitVISACard = (debitVISACard + paymentList1.getAmount());
                    } else if (paymentList1.getDescription().equals("A")) {
                        debitAMEXCard = (debitAMEXCard + paymentList1.getAmount());
                    } else {
                        debitOtherCard = (debitOtherCard + paymentList1.getAmount());
                    }
                }
            }
            boolean isMasterCardDrawerPrinted = false,
                    isVisaCardDrawerPrinted = false,
                    isAmexeDrawerPrinted = false,
                    isOtherCardDrawerPrinted = false,
                    isMasterCardDrawer = false,
                    isVisaCardDrawer = false,
                    isAmexCardDrawer = false,
                    isOtherCardDrawer=false;
            for (PaymentList paymentList1 : paymentLists) {
                if (paymentList1.getPaymentType().equals("DEBIT CARD")) {
                    if (paymentList1.getDescription().equals("M")) {
                        isMasterCardDrawer = true;
                        creditCardType = "MASTER";

                    } else if (paymentList1.getDescription().equals("V")) {
                        isVisaCardDrawer = true;
                        creditCardType = "VISA";
                    } else if (paymentList1.getDescription().equals("A")) {
                        isAmexCardDrawer = true;
                        creditCardType = "AMEX";
                    } else {
                        isOtherCardDrawer = true;
                        creditCardType = "OTHERS";
                    }
                    if (!isMasterCardDrawerPrinted && isMasterCardDrawer && debitMasterCard != 0) {
                        isMasterCardDrawerPrinted = true;
                        if (!creditCardType.trim().isEmpty()) {
                            String debitCardAr = LanguagePreference.getDebitCardAr(context);
                            if (debitCardAr.equals("")) {
                                bout = print.MuliColunm2Row1(paymentList1.getPaymentType() + "-" + creditCardType + "(" + paymentList1.getReferenceNo() + ")", Utils.NoDecimal(debitMasterCard), bout, 'n');
                            }else{
                                bout.write(appendLine(String.format("%s\u202A%s", (POSUtils.padString(paymentList1.getPaymentType() + "-" + creditCardType + "(" + paymentList1.getReferenceNo() + ")" +debitCardAr, 35)), rightAlign(Utils.NoDecimal(debitMasterCard),9)),LEFT_ALIGN, FONT_NORMAL));
                            }
                        } else {
                            String debitCardAr = LanguagePreference.getDebitCardAr(context);
                            if (debitCardAr.equals("")) {
                                bout = print.MuliColunm2Row1(paymentList1.getPaymentType() + "(" + paymentList1.getReferenceNo() + ")", Utils.NoDecimal(debitMasterCard), bout, 'n');
                            }else{
                                bout.write(appendLine(String.format("%s\u202A%s", (POSUtils.padString(paymentList1.getPaymentType() + "(" + paymentList1.getReferenceNo() + ")" +debitCardAr, 35)), rightAlign(Utils.NoDecimal(debitMasterCard),9)),LEFT_ALIGN, FONT_NORMAL));
                            }

                        }
                    } else if (!isVisaCardDrawerPrinted && isVisaCardDrawer && debitVISACard != 0) {
                        isVisaCardDrawerPrinted = true;
                        if (!creditCardType.trim().isEmpty()) {
                            String debitCardAr = LanguagePreference.getDebitCardAr(context);
                            if (debitCardAr.equals("")) {
                                bout = print.MuliColunm2Row1(paymentList1.getPaymentType() + "-" + creditCardType + "(" + paymentList1.getReferenceNo() + ")", Utils.NoDecimal(debitVISACard), bout, 'n');
                            }else{
                                bout.write(appendLine(String.format("%s\u202A%s", (POSUtils.padString(paymentList1.getPaymentType() + "-" + creditCardType + "(" + paymentList1.getReferenceNo() + ")" +debitCardAr, 35)), rightAlign(Utils.NoDecimal(debitVISACard),9)),LEFT_ALIGN, FONT_NORMAL));
                            }

                        } else {
                            String debitCardAr = LanguagePreference.getDebitCardAr(context);
                            if (debitCardAr.equals("")) {
                                bout = print.MuliColunm2Row1(paymentList1.getPaymentType() + "(" + paymentList1.getReferenceNo() + ")", Utils.NoDecimal(debitVISACard), bout, 'n');
                            }else{
                                bout.write(appendLine(String.format("%s\u202A%s", (POSUtils.padString(paymentList1.getPaymentType() + "(" + paymentList1.getReferenceNo() + ")" +debitCardAr, 35)), rightAlign(Utils.NoDecimal(debitVISACard),9)),LEFT_ALIGN,FONT_NORMAL));
                            }
                        }
                        if (splitIntoPages) {
                            pages.add(bout);
                            bout = new ByteArrayOutputStream();
                        }
                    } else if (!isAmexeDrawerPrinted && isAmexCardDrawer && debitAMEXCard != 0) {
                        isAmexeDrawerPrinted = true;
                        if (!creditCardType.trim().isEmpty()) {
                            String debitCardAr = LanguagePreference.getDebitCardAr(context);
                            if (debitCardAr.equals("")) {
                                bout = print.MuliColunm2Row1(paymentList1.getPaymentType() + "-" + creditCardType + "(" + paymentList1.getReferenceNo() + ")", Utils.NoDecimal(debitAMEXCard), bout, 'n');
                            }else{
                                bout.write(appendLine(String.format("%s\u202A%s", (POSUtils.padString(paymentList1.getPaymentType() + "-" + creditCardType + "(" + paymentList1.getReferenceNo() + ")" +debitCardAr, 35)), rightAlign(Utils.NoDecimal(debitAMEXCard),9)),LEFT_ALIGN, FONT_NORMAL));
                            }

                        } else {
                            String debitCardAr = LanguagePreference.getDebitCardAr(context);
                            if (debitCardAr.equals("")) {
                                bout = print.MuliColunm2Row1(paymentList1.getPaymentType() + "(" + paymentList1.getReferenceNo() + ")", Utils.NoDecimal(debitAMEXCard), bout, 'n');
                            }else{
                                bout.write(appendLine(String.format("%s\u202A%s", (POSUtils.padString(paymentList1.getPaymentType() + "(" + paymentList1.getReferenceNo() + ")" +debitCardAr, 35)), rightAlign(Utils.NoDecimal(debitAMEXCard),9)),LEFT_ALIGN, FONT_NORMAL));
                            }

                        }
                    } else if (!isOtherCardDrawerPrinted && isOtherCardDrawer && debitOtherCard != 0) {
                        isOtherCardDrawerPrinted = true;
                        if (!creditCardType.trim().isEmpty()) {
                            String debitCardAr = LanguagePreference.getDebitCardAr(context);
                            if (debitCardAr.equals("")) {
                                bout = print.MuliColunm2Row1(paymentList1.getPaymentType() + "-" + creditCardType + "(" + paymentList1.getReferenceNo() + ")", Utils.NoDecimal(debitOtherCard), bout, 'n');
                            }else{
                                bout.write(appendLine(String.format("%s\u202A%s", (POSUtils.padString(paymentList1.getPaymentType() + "-" + creditCardType + "(" + paymentList1.getReferenceNo() + ")" +debitCardAr, 35)), rightAlign(Utils.NoDecimal(debitOtherCard),9)),LEFT_ALIGN, FONT_NORMAL));
                            }

                        } else {
                            String debitCardAr = LanguagePreference.getDebitCardAr(context);
                            if (debitCardAr.equals("")) {
                                bout = print.MuliColunm2Row1(paymentList1.getPaymentType() + "(" + paymentList1.getReferenceNo() + ")", Utils.NoDecimal(debitOtherCard), bout, 'n');
                            }else{
                                bout.write(appendLine(String.format("%s\u202A%s", (POSUtils.padString(paymentList1.getPaymentType() + "(" + paymentList1.getReferenceNo() + ")" +debitCardAr, 35)), rightAlign(Utils.NoDecimal(debitOtherCard),9)),LEFT_ALIGN, FONT_NORMAL));
                            }
                        }
                        if (splitIntoPages) {
                            pages.add(bout);
                            bout = new ByteArrayOutputStream();
                        }
                    }
                }
            }
            if (splitIntoPages) {
                pages.add(bout);
                bout = new ByteArrayOutputStream();
            }

            // A credit sale shows the credit customer in parentheses inside the padded caption.
            if (sm.getTotCredit() != 0.0) {
                bout.write(appendLineArabic(" ", String.format("%s\u202A%s", (POSUtils.padString("Credit/الإئتمان" + "(" +sm.getCreditCustomer() + ")", 32)),""), ":", rightAlign(Utils.NoDecimal(sm.getTotCredit()), 10), LEFT_ALIGN, 25, Typeface.NORMAL));

            }
            // The total credit card amount prints as its own row in addition to the per-brand
            // lines above.
            if (sm.getTotCreditCard() > 0) {
                String creditCardAr = LanguagePreference.getCreditCard(context) + LanguagePreference.getCreditCardAr(context);
                if (LanguagePreference.getCreditCardAr(context).equals("")) {
                    bout = print.MuliColunm2Row1("Credit Card", Utils.NoDecimal(sm.getTotCreditCard()), bout, 'b');
                }else{
                    bout.write(appendLineArabic(" ", String.format("%s\u202A%s", (POSUtils.padString(creditCardAr, 31)),""), ":", rightAlign(Utils.NoDecimal(sm.getTotCreditCard()), 10), LEFT_ALIGN, 25, Typeface.NORMAL));

                }

            }
            // Alternate currency shows the tendered amount and the rate in the caption, with their
            // product as the value; 20 at a rate of 3.75 gives 75.
            if (sm.getTotAltCurrency() > 0) {
                double altCurrencyAmount = sm.getTotAltCurrency();
                double exchangeRate = sm.getExchangeRate();
                double conversionRate = altCurrencyAmount * exchangeRate;
                bout.write(appendLineArabic(" ", sm.getCurrencyName() + " " +Utils.NoDecimal(sm.getTotAltCurrency()) +"@"+ Utils.NoDecimal(sm.getExchangeRate()), ":", rightAlign(Utils.NoDecimal(conversionRate),10), LEFT_ALIGN, 25, Typeface.NORMAL));

            }
            if (sm.getTotCreditNote() != 0.0) {
                bout.write(appendLineArabic(" ", String.format("%s\u202A%s", (POSUtils.padString(LanguagePreference.getCreditNote(context) + LanguagePreference.getCreditNoteAr(context), 31)), ""), ":", rightAlign(Utils.NoDecimal(sm.getTotCreditNote()), 10), LEFT_ALIGN, 25, Typeface.NORMAL));
            }
            if (sm.getTotOnlinePayment() > 0) {
                String onlieAr = LanguagePreference.getOnlinePayment(context) + LanguagePreference.getOnlinePaymentAr(context);
                // Online payment is drawn without a colon, and its caption, provider name
                // included, is padded to 34 characters.
                bout.write(appendLineArabic(" ", String.format("%s\u202A%s", (POSUtils.padString(onlieAr + "(" + sm.getProviderName() + ")", 34)),""), "", rightAlign(Utils.NoDecimal(sm.getTotOnlinePayment()), 10), LEFT_ALIGN, 25, Typeface.NORMAL));

            }
            if (sm.getTotalGiftVoucher() > 0) {
                String voucherCardAr = LanguagePreference.getGiftVoucher(context) + LanguagePreference.getGiftVoucherAr(context);
                bout.write(appendLineArabic(" ", String.format("%s\u202A%s", (POSUtils.padString(voucherCardAr +"("+sm.getGiftVoucherNo()+")", 31)),""), ":", rightAlign(Utils.NoDecimal(sm.getTotalGiftVoucher()), 10), LEFT_ALIGN, 25, Typeface.NORMAL));
            }
            // Balance prints only when positive.
            if (sm.getBalance() > 0) {
                bout.write(appendLineArabic(" ", String.format("%s\u202A%s", (POSUtils.padString(LanguagePreference.getBalance(context) + LanguagePreference.getBalanceAr(context), 31)),""), ":", rightAlign(Utils.NoDecimal(sm.getBalance()), 10), LEFT_ALIGN, 25, Typeface.NORMAL));
            }

            if (sm.getExtraDiscount() != null && sm.getExtraDiscount() != 0.0) {
                bout.write(appendLineArabic(" ", String.format("%s\u202A%s", (POSUtils.padString(("You Saved                     "), 31)),""), ":", rightAlign(Utils.NoDecimal(sm.getExtraDiscount()), 10), LEFT_ALIGN, 25, Typeface.NORMAL));

            }
            // Inclusive VAT details print a header row, then totalBeforeTax = totAmount - delivery
            // - VAT - security deposit, and totalWithTax, which is the same without subtracting
            // VAT. totAmount 120, delivery 5, VAT 5 and deposit 0 give 110 and 115. The VAT
            // percent is the setting string, not computed from the sale.
            if (Setting.Model.isiInclusiveVatDetails && !Setting.Model.isMultipleTaxSummary) {
                String vatTotalBeforeTax = "Total before VAT", vatPercent = "VAT%", vatAmount = "VAT incl:", subtotalwithoutTax = "Total";
                bout.write("\n".getBytes());
                bout.write("\n".getBytes());
                bout = print.MuliTaxColunm4Row1(vatTotalBeforeTax, vatPercent, vatAmount, subtotalwithoutTax, bout, paperType3Inch);
                Double totalBeforeTax = sm.getTotAmount() - sm.getDeliveryCharges() - sm.getVatAmt() - sm.getTotSecurityDeposit();
                Double totalWithTax = sm.getTotAmount() - sm.getDeliveryCharges() - sm.getTotSecurityDeposit();
                bout = print.MuliTaxColunm4Row1("     " + Utils.NoDecimal(totalBeforeTax), Setting.Model.vatPercent, Utils.NoDecimal(sm.getVatAmt()), Utils.NoDecimal(totalWithTax), bout, paperType3Inch);
            }
            // This per-tax table and the multiple tax summary earlier both read taxList, and the
            // isMultipleTaxSummary test lets only one of them print.
            if (Setting.Model.isItemTaxDetails && !Setting.Model.isMultipleTaxSummary && taxList.size() > 0) {
                bout = print.VerticleLine(bout, '_');
                bout = print.smallTest(Setting.Model.taxTitle + " %", "Amount", bout);
                for (TaxDetailsModel taxDetailsModel1 : taxList) {
                    DecimalFormat formatter = new DecimalFormat("0.00");
                    String taxPercent = formatter.format(taxDetailsModel1.getTaxPercent()) + "";
                    bout = print.smallTest(taxDetailsModel1.getTaxName() + " @" + taxPercent + "%", Utils.NoDecimal(taxDetailsModel1.getTaxAmt()), bout);
                }
            }

            bout = print.VerticleLine(bout, '_');

            // An empty Arabic caption selects the English-only row.
            if (LanguagePreference.getNoOfItemsAr(context).equals("")) {
                bout = print.MuliColunm2Row1("TOTAL NO.OF ITEMS", Utils.NoDecimalQty(item_count), bout, 'n');
            } else {
                bout.write(appendLine(String.format("%s\u202A%s", (POSUtils.padString(LanguagePreference.getNoOfItems(context) + LanguagePreference.getNoOfItemsAr(context), 40)), rightAlign(Utils.NoDecimalQty(item_count), 5)), LEFT_ALIGN, FONT_NORMAL));
            }
            // The invoice date is reformatted with seconds and a 12-hour clock. dateForQr is set
            // only when parsing succeeds; on failure the date line is skipped and the QR text
            // keeps the field's earlier value, null on a fresh task.
            String date = sm.getInvDate();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            try {
                Date dateObject = simpleDateFormat.parse(date);
                date = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a").format(dateObject);
                dateForQr = date;
                bout.write(appendLine(date, LEFT_ALIGN, FONT_MEDIUM));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Guest count uses maxNoofPax when isMaxNoOfPax is on and it is positive, otherwise
            // PAX when positive; if neither holds, nothing prints.
            if (Setting.Model.isNoOfPax) {
                if (Setting.Model.isMaxNoOfPax && sm.getMaxNoofPax() > 0) {
                    bout.write(appendLine(String.format("%s\u202A%s", (POSUtils.padString(("NO.OF GUESTS/عدد الضيوف"), 37)), rightAlign(Utils.NoDecimalQty(sm.getMaxNoofPax()), 5)), LEFT_ALIGN, FONT_NORMAL));

                } else if (sm.getPAX() > 0) {
                    bout.write(appendLine(String.format("%s\u202A%s", (POSUtils.padString(("NO.OF GUESTS/عدد الضيوف"), 37)), rightAlign(Utils.NoDecimalQty(sm.getPAX()), 5)), LEFT_ALIGN, FONT_NORMAL));
                }

            }
            if (splitIntoPages) {
                pages.add(bout);
                bout = new ByteArrayOutputStream();
            }
            if (sm.getCashierName() != null) {
                String cashier = LanguagePreference.getCashier(context) + LanguagePreference.getCashierAr(context);
                bout.write(appendLine(String.format(cashier + " :" + sm.getCashierName()), LEFT_ALIGN, FONT_NORMAL));
            }
            // The waiter line is skipped when the waiter's name equals the cashier's. The name
            // sits between U+202A and U+202C (pop directional formatting).
            if (Setting.Model.isWaiterName && sm.getWaiterName() != null && !sm.getWaiterName().isEmpty()) {
                if (!sm.getWaiterName().equals(sm.getCashierName()))
                    bout.write(appendLine(String.format("%s\u202a:%s\u202c", (POSUtils.padString(("Waiter/أمين الصندوق:"), 23)), sm.getWaiterName()), LEFT_ALIGN, FONT_MEDIUM));
            }

            // The blank lines around the notes print when any of the three fields is non-null,
            // even if all are empty, while each note line needs a non-empty value.
            if (sm.getOrderNote() != null || sm.getDeliveryType() != null || sm.getDeliveryRemark() != null)
                bout.write("\n".getBytes());
            if (sm.getOrderNote() != null && !sm.getOrderNote().isEmpty() && !sm.getOrderNote().equals(""))
                bout.write(appendLine(String.format("Order Note/ترتيب ملاحظات :" + sm.getOrderNote()), LEFT_ALIGN, FONT_NORMAL));
            if (sm.getDeliveryType() != null && !sm.getDeliveryType().isEmpty() && !sm.getDeliveryType().equals(""))
                bout.write(appendLine(String.format("Delivery Type/نوع التوصيل :" + sm.getDeliveryType()), LEFT_ALIGN, FONT_NORMAL));
            if (sm.getDeliveryRemark() != null && !sm.getDeliveryRemark().isEmpty() && !sm.getDeliveryRemark().equals("")) {
                String remarks = LanguagePreference.getRemarks(context) + LanguagePreference.getRemarksAr(context);
                bout.write(appendLine(String.format(remarks + " :" + sm.getDeliveryRemark()), LEFT_ALIGN, FONT_NORMAL));
            }
            if (sm.getOrderNote() != null || sm.getDeliveryType() != null || sm.getDeliveryRemark() != null)
                bout.write("\n".getBytes());

            // Customer details print one per line when set; the area line passes true for the
            // 3-inch flag while the address and phone lines pass paperType3Inch.
            if (sm.getCustomerName() != null && !sm.getCustomerName().isEmpty()) {

                bout = print.MuliColunm2Row1("Customer: " + sm.getCustomerName(), "", bout, 'b');
            }
            if (sm.getAddress() != null && !sm.getAddress().isEmpty()) {
                bout = print.singleColumn1RowCustomerDetails("Address: " + sm.getAddress(), bout, paperType3Inch);
            }
            if (sm.getAreaName() != null && !sm.getAreaName().isEmpty()) {
                bout = print.singleColumn1RowCustomerDetails("Area: " + sm.getAreaName(), bout, true);
            }
            if (sm.getPhoneNo() != null && !sm.getPhoneNo().isEmpty()) {
                bout = print.singleColumn1RowCustomerDetails("Phone: " + sm.getPhoneNo(), bout, paperType3Inch);

            }

            // The token number always prints, centered.
            bout = print.HeaderCenter("Token No #" + sm.getTicketNo(), bout, paperType3Inch);
            if (splitIntoPages) {
                pages.add(bout);
                bout = new ByteArrayOutputStream();
            }

            bout = print.VerticleLine(bout, '_');

            // Each footer text is split on newlines, and each piece is drawn as its own centered
            // bitmap.
            if (Setting.Model.Footer1 != null && !Setting.Model.Footer1.isEmpty()) {
                String[] footerLines = Setting.Model.Footer1.split("\n");
                for (i = 0; i < footerLines.length; i++) {
                    bout.write(appendLine(footerLines[i], CENTER_ALIGN, FONT_NORMAL));
                }
            }
            bout.write("\n".getBytes());
            bout.write("\n".getBytes());
            if (Setting.Model.Footer2 != null && !Setting.Model.Footer2.isEmpty()) {
                String[] footerLines = Setting.Model.Footer2.split("\n");
                for (i = 0; i < footerLines.length; i++) {
                    bout.write(appendLine(footerLines[i], CENTER_ALIGN, FONT_NORMAL));
                }
            }

            bout.write("\n".getBytes());
            bout.write("\n".getBytes());
            String footerCaption = LanguagePreference.getFooterCaption(context) + LanguagePreference.getFooterCaptionAr(context);
            bout.write(appendLine(footerCaption, CENTER_ALIGN, FONT_NORMAL));
            bout.write("\n".getBytes());
            // QR content is either text built from company name, TRN, invoice date, VAT amount and
            // grand total, or the fixed qrData setting. It is encoded at 250 by 250 pixels,
            // converted by decodeBitmapQr and centered; an encoding failure skips only the QR
            // code.
            if (Setting.Model.isQrCodePrint) {
                String qrString = "";
                if (Setting.Model.isInvoiceQrPrint) {
                    qrString = "Resource:" + Setting.Model.CompanyName + " Tax No.:" + Setting.Model.TRNNo + " Date:" + dateForQr + " Added Value:" + sm.getVatAmt() + "Total:" + totalNetSales;
                } else {
                    qrString = Setting.Model.qrData;
                }
                try {
                    MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
                    BitMatrix bitMatrix = multiFormatWriter.encode(qrString, BarcodeFormat.QR_CODE, 250, 250);
                    BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                    Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);
                    ByteArrayOutputStream outstr = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outstr);
                    Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, 250, 250, true);
                    byte[] printerLogoBitmap = POSUtils.decodeBitmapQr(resizedBitmap);
                    bout = print.centerLogo(printerLogoBitmap, bout);

                } catch (WriterException e) {
                    e.printStackTrace();
                }

            }

            // Six blank lines come before the closing escape sequence.
            bout.write("\n".getBytes());
            bout.write("\n".getBytes());
            bout.write("\n".getBytes());
            bout.write("\n".getBytes());
            bout.write("\n".getBytes());
            bout.write("\n".getBytes());
            bout.write("\u001Bi".getBytes());
            // The closing sequence falls inside this last chunk, so on USB it goes out with the
            // final chunk.
            if (splitIntoPages) {
                pages.add(bout);
                bout = new ByteArrayOutputStream();
            }

            // The full-copy USB printer is used only when this is a full copy and isInvoiceFCKOT
            // is on. Each chunk in pages opens its own connection, prints, waits 1.1 s and closes
            // before the next one starts. This relies on the chunking done while splitIntoPages stayed
            // true.
            if (this.isFullCopy && Setting.Model.isInvoiceFCKOT && Setting.Model.fullCopyPrinterType.equals("USB") ) {
                try {
                    for (int pageIndex = 0; pageIndex < pages.size(); pageIndex++) {
                        USBAdapter usbAdapter = new USBAdapter();
                        usbAdapter.createConn2(context);
                        byte[] b = pages.get(pageIndex).toByteArray();
                        usbAdapter.prinData(context, b);
                        // Each chunk waits 1.1 s before its connection closes. A receipt with five
                        // or fewer items and no card payments has 9 chunks, so it takes at least
                        // 9.9 s.
                        Thread.sleep(1100);
                        usbAdapter.closeConnection(context);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // bout is the empty stream made after the last chunk, so flushing and closing it
                // only releases it. The method returns "" even when a chunk fails, and an
                // exception stops the loop, so the remaining chunks are not sent.
                bout.flush();
                bout.close();
                return "";
            }else if(mmOutputStream == null && Setting.Model.PrinterType.equals("USB")){
                try {
                    for (i = 0; i < pages.size(); i++) {
                        USBAdapter usbAdapter = new USBAdapter();
                        usbAdapter.createConn(context);
                        byte[] b = pages.get(i).toByteArray();
                        usbAdapter.prinData(context, b);
                        Thread.sleep(1100);
                        usbAdapter.closeConnection(context);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                bout.flush();
                bout.close();
                return "";
            }else{
                // Only what is still in bout is written here. With splitIntoPages false, that is the
                // whole receipt.
                bout.writeTo(mmOutputStream);
                // The wait grows with receipt size at one millisecond per three bytes: 30,000
                // bytes wait 10,000 ms before the streams and socket close.
                int sleepUpto = bout.size();
                sleepUpto = sleepUpto / 3;
                Thread.sleep(sleepUpto);
                bout.flush();
                bout.close();
                mmOutputStream.flush();
                mmOutputStream.close();
                // At most one of the two sockets is opened, so closing whichever is non-null
                // covers both paths.
                if(socket != null){
                    socket.close();
                }else if(mmSocket != null){
                    mmSocket.close();
                }
            }
        } catch (Exception e) {
            // Failures anywhere above, connection errors included, end here: the exception text is
            // logged under the tag "Er" and there is no retry.
            Log.e("Er", e.toString());


        }
        // Returns "0" after a socket or Bluetooth print and after any failure caught above.
        return "0";
    }

    /**
     * Renders one line of text into a 576-pixel-wide bitmap and returns its printer bytes via
     * appendBitmap. Monospace size is 20 by default, 23 for FONT_LARGE and 21 for FONT_MEDIUM.
     * Text with any non-ASCII character gets 4 more and bold, but bold is reset to normal unless
     * the font is FONT_LARGE or FONT_BOLD: Arabic at FONT_NORMAL draws at 24 normal, at FONT_LARGE
     * at 27 bold.
     */
    public byte[] appendLine(String s, String alignString, String fontString) {
        // Left alignment draws from x 2; center alignment draws centered on x 288.
        int align = 2;

        if (alignString.equals(CENTER_ALIGN))
            align = 576 / 2;

        int textSize = 20;
        if (fontString.equals(FONT_LARGE))
            textSize = 23;
        if (fontString.equals(FONT_MEDIUM)) {
            textSize = 21;
        }
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.MONOSPACE);
        if (!POSUtils.isAscii(s)) {
            textSize += 4;
            paint.setTextSize(textSize);
            paint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.BOLD));

        }
        if (!fontString.equals(FONT_LARGE) && !fontString.equals(FONT_BOLD))
            paint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.NORMAL));

        if (alignString.equals(LEFT_ALIGN))
            paint.setTextAlign(Paint.Align.LEFT);
        else if (alignString.equals(RIGHT_ALIGN))
            paint.setTextAlign(Paint.Align.RIGHT);
        else if (alignString.equals(CENTER_ALIGN))
            paint.setTextAlign(Paint.Align.CENTER);
        // Create a rect and get the bounds
        Rect rect = new Rect();
        paint.getTextBounds(s, 0, s.length(), rect);

        // Bitmap height is the text bounds height, at least 5, plus 5 pixels, and the baseline
        // sits 3 pixels above the bottom; bounds of 18 give a 23-pixel bitmap with baseline 20.
        int textHeight3 = rect.height();
        if (textHeight3 < 5)
            textHeight3 = 5;

        int paddingBottom = 3;
        int height = textHeight3;
        height += 2;
        height += paddingBottom;
        Bitmap whatYouWant = Bitmap.createBitmap(576, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(whatYouWant);

        canvas.drawText(s, align, height - 3, paint);

        return appendBitmap(whatYouWant);

    }

    /**
     * Converts a rendered line into printer bytes with POSUtils.decodeGraphics; appendLine is its
     * caller in this class.
     */
    public byte[] appendBitmap(Bitmap bitmap) {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Bitmap bw = Bitmap.createBitmap(width, height,
                Bitmap.Config.RGB_565);
        Paint paint = new Paint();
        ColorMatrix ma = new ColorMatrix();
        ma.setSaturation(0);
        paint.setColorFilter(new ColorMatrixColorFilter(ma));
        Canvas canvas = new Canvas(bw);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        bitmap.compress(Bitmap.CompressFormat.PNG, 50, System.out);


        return (POSUtils.decodeGraphics(bitmap));

    }

    /**
     * Left-pads value with spaces to totalLength characters; a longer value comes back unchanged.
     * "75" with 10 becomes eight spaces followed by "75".
     */
    private String rightAlign(String value, int totalLength) {

        value = String.format("%1$" + totalLength + "s", value);

        return value;
    }

    /**
     * Draws a caption-and-value row as four separately placed strings on one 578-pixel-wide
     * bitmap. With LEFT_ALIGN, which every caller here passes, the parts start at x 1, 2 and 372,
     * and the value ends at x 562 because it is drawn right-aligned. aligntext is the base text
     * size; paintFont is a Typeface style that reaches only the first two parts.
     */
    public byte[] appendLineArabic(String beforeArabicText, String arabicText,String middleCaption, String afterArabicText, String alignString, float aligntext, int paintFont) {
        int align = 2;

        if (alignString.equals(CENTER_ALIGN))
            align = (576 / 2) - 1;
        if (alignString.equals(RIGHT_ALIGN))
            align = 578;
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        float textSize =  aligntext ;
        // Measuring and the first part use the base size plus 0.5; the label is drawn 3 larger,
        // and the colon and value go back to base plus 0.5.
        paint.setTextSize(textSize+0.5f);
        paint.setTypeface(Typeface.create(paint.getTypeface(), paintFont));

        if (alignString.equals(LEFT_ALIGN))
            paint.setTextAlign(Paint.Align.LEFT);
        else if (alignString.equals(RIGHT_ALIGN))
            paint.setTextAlign(Paint.Align.RIGHT);
        else if (alignString.equals(CENTER_ALIGN))
            paint.setTextAlign(Paint.Align.CENTER);
        // Create a rect and get the bounds
        Rect rect = new Rect();
        paint.getTextBounds(beforeArabicText + arabicText + middleCaption + afterArabicText, 0, (beforeArabicText + arabicText+middleCaption + afterArabicText).length(), rect);
        // The baseline comes from the measured bounds of the whole joined text, at least 10
        // pixels, plus 1: bounds of 20 give height 23 and baseline 21.
        int textHeight3;
        if (rect.height() > 10)
            textHeight3 = rect.height();
        else
            textHeight3 = 10;

        int paddingTop = 2;
        int height = textHeight3;
        height += 1;
        height += paddingTop;
        // All parts share the same baseline
        float baseline = height - paddingTop;
        // Bitmap height comes from the text size instead: 25.5 truncates to 25, plus 10 gives 35
        // pixels.
        Bitmap whatYouWant = Bitmap.createBitmap(578, (int) paint.getTextSize() + 10, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(whatYouWant);

        canvas.drawText(beforeArabicText, align - 1, baseline, paint);
        paint.setTextSize((textSize+3));
        paint.setTypeface(Typeface.create(paint.getTypeface(), paintFont));
        canvas.drawText(arabicText, align, baseline, paint);
        paint.setTextSize((textSize+0.5f));
        paint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.NORMAL));
        canvas.drawText(middleCaption, align + 370, baseline, paint);
        // Switching to right alignment makes x 562 the end of the value, so values padded by
        // rightAlign line up at the edge.
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(afterArabicText, align + 560, baseline, paint);

        return (POSUtils.decodeGraphics(whatYouWant));

    }

}
