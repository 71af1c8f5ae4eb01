package com.dortaro.app_print.arabicPrint;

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

import com.dortaro.app_model.ComboModifierSales;
import com.dortaro.app_model.ComboSalesDetail;
import com.dortaro.app_model.KOTSales;
import com.dortaro.app_model.KitchenNotes;
import com.dortaro.app_model.ModifierSalesModel;
import com.dortaro.app_model.PrinterDetailsModel;
import com.dortaro.app_model.SalesDetail;
import com.dortaro.app_settings.Setting;
import com.dortaro.print_connection.BluetoothPrint;
import com.dortaro.print_connection.USBAdapter;
import com.dortaro.utils.Formatter;
import com.dortaro.utils.LanguagePreference;
import com.dortaro.utils.POSUtils;
import com.dortaro.utils.TextPrint;
import com.dortaro.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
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
 * Prints a kitchen order ticket (KOT); Arabic text lines are rendered as bitmaps.
 */

public class ArabicKotPrint extends AsyncTask<KOTSales, String, String> {

    Integer _type;

    /**
     * Used for the LanguagePreference captions in both languages and handed to USBAdapter when
     * opening, writing to and closing USB connections.
     */
    Context context;

    /**
     * Alignment and font keys for appendLine and appendLine2, compared with equals; an align value
     * matching none of the three keys leaves the Paint at its default left alignment and the x
     * position at 2.
     */
    private static String CENTER_ALIGN = "CENTER_ALIGN";
    private static String LEFT_ALIGN = "LEFT_ALIGN";
    private static String RIGHT_ALIGN = "RIGHT_ALIGN";
    private static String FONT_NORMAL = "FONT_NORMAL";
    private static String FONT_LARGE = "FONT_LARGE";
    private static String FONT_MEDIUM = "FONT_MEDIUM";
    String fontAlign;

    /**
     * Selects the full-copy printer and layout only when Setting.Model.isFullCopy is also true;
     * with that setting off, a task built with true prints like a normal kitchen ticket.
     */
    boolean isFullCopy;

    /**
     * Stores the arguments only; no printer is contacted until the task runs.
     */
    public ArabicKotPrint(Context ctx, Integer type, boolean isFullCopy) {
        this.context = ctx;
        this._type = type;
        this.isFullCopy = isFullCopy;
    }

    /**
     * Runs on the main thread after doInBackground; the result, null or an empty string, is not
     * read here.
     */
    @Override
    protected void onPostExecute(String result) {
        System.gc();
        cancel(true);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    ByteArrayOutputStream currentLineBuffer;

    Bitmap bitmap;

    /**
     * Only sales[0] is printed and any further arguments are ignored. Returns null after a socket
     * print or an error and an empty string after a USB print; no exception raised inside the try
     * reaches the caller.
     */
    @Override
    public String doInBackground(KOTSales... sales) {

        //////////////////////////    KOT print //////////////////////////

        boolean _kotCaption = false;

        KOTSales rpsales = sales[0];

        // Written as the very last bytes of the ticket, after the paper-feed lines, and only when
        // Setting.Model.isPrintSound is on.
        byte[] ESC_BEEP = new byte[]{0x1B, 0x42, 0x01, 0x09};

        // Start of the running buffer: header bytes go here first and are handed on through the
        // TextPrint calls until the footer buffer is reached.
        ByteArrayOutputStream kotHeader = new ByteArrayOutputStream();
        // Chunks in print order for the chunked path; each entry is sent as its own USB job, and
        // flushes happen only between sections or between whole items, so a chunk boundary never
        // splits an item's rows.
        List<ByteArrayOutputStream> printarrayList = new ArrayList<>();

        currentLineBuffer = new ByteArrayOutputStream();

        PrinterDetailsModel pdm = null;
        PrinterDetailsModel kitchenPrinter = null;
        // The sales detail list must hold at least one item: get(0) runs before the try block, so
        // an empty list throws out of doInBackground instead of being logged.
        SalesDetail salesDetail = rpsales.getSalesDetails().get(0);
        kitchenPrinter = salesDetail.getPrinterDetailsModel();
        // pdm and kitchenPrinter hold the same printer; pdm decides the routing below and the USB
        // choice at the end.
        pdm = kitchenPrinter;

        if (kitchenPrinter == null) {
            // If the first item has no printer of its own, the printer of its first combo
            // component is used instead, when it has one.
            if (!salesDetail.getComboSalesDetails().isEmpty() && salesDetail.getComboSalesDetails().get(0).getPrinterDetailsModel() != null) {
                ComboSalesDetail comboSalesDetail = salesDetail.getComboSalesDetails().get(0);
                kitchenPrinter = comboSalesDetail.getPrinterDetailsModel();
                pdm = kitchenPrinter;
            }
        }

        // From here on any exception, whether from connecting, parsing a setting or writing, ends
        // in the catch at the bottom, which logs it and returns null, so the ticket is dropped as
        // a whole.
        try {

            // Without a socket printer the ticket is collected in printarrayList in parts
            boolean sendInChunks = false;
            // At most one of socket1 and mmSocket is opened and output is that socket's stream; on
            // the chunked path both sockets and output stay null.
            Socket socket1 = null;
            BluetoothSocket mmSocket = null;

            OutputStream output = null;

            // Full-copy routing needs both the constructor flag and the full-copy setting;
            // fullCopyPrinterType picks ip, bluetooth, or the chunked path for any other value.
            if (isFullCopy && Setting.Model.isFullCopy) {

                if (Setting.Model.fullCopyPrinterType.equals("ip")) {
                    // The port is kept as a string setting; a non-numeric value throws
                    // NumberFormatException here, before anything is written.
                    socket1 = new Socket(Setting.Model.fullCopyPrinterIp, Integer.parseInt(Setting.Model.fullCopyPrinterPort));
                    output = socket1.getOutputStream();
                } else if (Setting.Model.fullCopyPrinterType.equals("bluetooth")) {
                    BluetoothPrint bp = new BluetoothPrint();
                    // The paired device is looked up by its configured name and an insecure RFCOMM
                    // socket is created for the fixed service UUID; connect() blocks until the
                    // link is up or fails.
                    mmSocket = bp.findBT(Setting.Model.fullCopybluetoothDeviceName).createInsecureRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
                    mmSocket.connect();
                    output = mmSocket.getOutputStream();
                } else {
                    // Any other type, such as USB, prints through printarrayList and the
                    // USBAdapter loops near the end, so no socket is opened.
                    sendInChunks = true;
                }

            } else {

                // The global printer is used when the first item has no printer or multi-KOT is
                // off; the item's own printer is contacted only with multi-KOT on and that printer
                // present.
                if (pdm == null || !Setting.Model.isMultiKot) {
                    if (Setting.Model.PrinterType.equals("ip")) {
                        socket1 = new Socket(Setting.Model.PrinterIp, Integer.parseInt(Setting.Model.PrinterPort));
                        output = socket1.getOutputStream();
                    } else if (Setting.Model.PrinterType.equals("bluetooth")) {
                        BluetoothPrint bp = new BluetoothPrint();
                        mmSocket = bp.findBT(Setting.Model.bluetoothDeviceName).createInsecureRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
                        mmSocket.connect();
                        output = mmSocket.getOutputStream();
                    } else {
                        sendInChunks = true;
                    }
                } else {

                    if (pdm.getPrinterType().equals("ip")) {
                        // The item printer keeps host and port in one field separated by a comma:
                        // element 0 is the host and element 1 the port. A value without a comma
                        // throws ArrayIndexOutOfBoundsException into the outer catch.
                        String[] IPPort = pdm.getIpAddress().split(",");
                        socket1 = new Socket(IPPort[0], Integer.parseInt(IPPort[1]));
                        output = socket1.getOutputStream();
                    } else if (pdm.getPrinterType().equals("bluetooth")) {
                        BluetoothPrint bp = new BluetoothPrint();
                        // For a Bluetooth item printer, getDetails() holds the device name passed
                        // to findBT.
                        mmSocket = bp.findBT(pdm.getDetails()).createInsecureRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
                        mmSocket.connect();
                        output = mmSocket.getOutputStream();
                    } else {
                        sendInChunks = true;
                    }
                }
            }

            // One TextPrint instance formats every English row; each of its methods takes the
            // running buffer and returns the buffer that the next call continues with.
            TextPrint textPrint = new TextPrint();

            // Every ticket begins with this escape sequence, written before the logo and all
            // header text.
            kotHeader.write("\u001b!-".getBytes());

            // The company block (logo, contact lines and a closing dashed rule) appears only when
            // isKotHeader is on; the priority caption and order header below print either way.
            if (Setting.Model.isKotHeader) {

                // The logo is tried only when logo printing is on, the URL is not blank, and both
                // size settings are present and non-empty.
                if (Setting.Model.isLogoOnPrint && !Setting.Model.logoURL.trim().isEmpty() && !Setting.Model.logoURL.equals("") && Setting.Model.logoHeight != null && !Setting.Model.logoHeight.isEmpty() && Setting.Model.logoWidth != null && !Setting.Model.logoWidth.isEmpty()) {
                    try {

                        Bitmap logobitmap;

                        // A stored local bitmap takes precedence over the URL when local logo
                        // printing is on; otherwise the image is fetched over the network on this
                        // background thread.
                        if (Setting.Model.isLocalLogoPrint && Setting.Model.localLogo != null) {
                            logobitmap = Setting.Model.localLogo;
                        } else {
                            URL url = new URL(Setting.Model.logoURL);
                            logobitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                        }
                        // BitmapFactory.decodeStream returns null for data that is not an image;
                        // raising an IOException sends that case to the logo catch, so the ticket
                        // prints without a logo.
                        if (logobitmap == null)
                            throw new IOException("logo is not an image");

                        logobitmap.compress(Bitmap.CompressFormat.PNG, 50, System.out);

                        // Only an IOException is caught around the logo, also for a logo that is no
                        // image. A non-numeric logo height or width throws into the outer catch and
                        // the whole ticket is dropped.
                        double height = Double.parseDouble(Setting.Model.logoHeight);
                        int width = Integer.parseInt(Setting.Model.logoWidth);

                        double sHeight = logobitmap.getHeight();
                        double sWidth = logobitmap.getWidth();
                        // Worked example: logoHeight 200 and a 400 x 100 source give d = 200 / 400
                        // = 0.5 and resizedHeight = 100 * 0.5 = 50, so the logo is scaled to
                        // logoWidth x 50.
                        double d = height / sWidth;
                        int resizedHeight = (int) (sHeight * d);

                        // The target width comes straight from logoWidth, and filtering is on for
                        // the resize.
                        Bitmap imageb = Bitmap.createScaledBitmap(logobitmap, width, resizedHeight, true);

                        // The scaled logo is converted to printer bytes by
                        // POSUtils.decodeBitmapLogo and placed centred in the header by
                        // TextPrint.centerLogo.
                        byte[] logo = POSUtils.decodeBitmapLogo(imageb);

                        kotHeader = textPrint.centerLogo(logo, kotHeader);

                    } catch (IOException e) {
                        // Only the logo is skipped on an IOException; the company lines after it
                        // still print.
                        e.printStackTrace();
                    }
                }

                // Company name, address, contact number and TRN are each drawn as a centred, large
                // bitmap line, and each is left out when null or empty.
                if (Setting.Model.CompanyName != null && !Setting.Model.CompanyName.isEmpty()) {
                    kotHeader.write(appendLine(Setting.Model.CompanyName, CENTER_ALIGN, FONT_LARGE));
                }

                if (Setting.Model.CompanyAddress != null && !Setting.Model.CompanyAddress.isEmpty()) {
                    kotHeader.write(appendLine(Setting.Model.CompanyAddress, CENTER_ALIGN, FONT_LARGE));
                }

                if (Setting.Model.ContactNo != null && !Setting.Model.ContactNo.isEmpty()) {
                    kotHeader.write(appendLine(Setting.Model.ContactNo, CENTER_ALIGN, FONT_LARGE));
                }

                if (Setting.Model.TRNNo != null && !Setting.Model.TRNNo.isEmpty()) {
                    kotHeader.write(appendLine(Setting.Model.TRNNo, CENTER_ALIGN, FONT_LARGE));
                }

                // A dashed rule closes the company block.
                kotHeader = textPrint.VerticleLine(kotHeader, '-');
            }

            // Priority tickets get one extra centred large line made of the English and Arabic
            // captions joined with no separator.
            if (rpsales.getKotPriority()) {

                String priorityStr = LanguagePreference.getKotPriorityCaption(context) + LanguagePreference.getKotPriorityCaptionAr(context);

                kotHeader.write(appendLine(priorityStr, CENTER_ALIGN, FONT_LARGE));
            }

            //-----Header------
            ByteArrayOutputStream temp = textPrint.HeaderCenter(rpsales.getRoomCaption() + " KOT", kotHeader, true);

            // A table sub number above zero is shown one higher: invoice 57 with sub number 2
            // prints Ord #57-3, while a null or zero sub number prints the invoice number alone.
            if (rpsales.getTableSubNo() != null && rpsales.getTableSubNo() > 0) {
                temp = textPrint.HeaderCenter("Ord #" + rpsales.getInvNo().toString() + "-" + (rpsales.getTableSubNo() + 1), temp, true);
            } else {
                temp = textPrint.HeaderCenter("Ord #" + rpsales.getInvNo().toString(), temp, true);
            }

            // The table line is left out when the caption is blank after trimming; it gets the
            // same +1 sub-number suffix as the order line.
            if (!rpsales.getTableCaption().trim().equals("")) {

                if (rpsales.getTableSubNo() != null && rpsales.getTableSubNo() > 0) {
                    int tableNo = rpsales.getTableSubNo() + 1;
                    temp = textPrint.HeaderCenter("Table :" + rpsales.getTableCaption() + "-" + tableNo, temp, true);
                } else {
                    temp = textPrint.HeaderCenter("Table :" + rpsales.getTableCaption(), temp, true);
                }
            }

            // An underline rule ends the order header.
            temp = textPrint.VerticleLine(temp, '_');

            // On the chunked path the finished header becomes the first chunk, and later sections
            // start in fresh buffers.
            if (sendInChunks) {
                printarrayList.add(temp);
                temp = new ByteArrayOutputStream();
            }

            //--Header complete---

            //-------Item Description -------
            ByteArrayOutputStream kotFooter;

            // The full-copy layout builds item rows with MuliColunm3Row1KOTnormal and sub-rows
            // with MuliColunm3Row1 into kotitems; the kitchen layout below uses the Kot variants
            // into tempkot and adds the optional summary.
            if (isFullCopy && Setting.Model.isFullCopy) {

                // Column headings come from LanguagePreference in both languages: serial, name and
                // quantity.
                String english1 = LanguagePreference.getSl(context);
                String english2 = LanguagePreference.getName(context);
                String english3 = LanguagePreference.getQty(context);

                String arabic1 = LanguagePreference.getSlAr(context);
                String arabic2 = LanguagePreference.getNameAr(context);
                String arabic3 = LanguagePreference.getQtyAr(context);

                ByteArrayOutputStream kotitems;

                // Without seat numbers the English headings read serial, name, quantity; with seat
                // numbers the quantity and serial captions swap. The Arabic headings are drawn as
                // one left-aligned bitmap with the captions in the opposite order to the English
                // row, spaced by fixed runs of blanks.
                if (!Setting.Model.isSeatNo) {
                    kotitems = textPrint.MuliColunm3Row1KOTnormal(english1, english2, english3, temp, _kotCaption);
                    kotitems.write(appendLine(arabic3 + "                              " + arabic2 + "   " + arabic1, LEFT_ALIGN, FONT_NORMAL));
                } else {
                    kotitems = textPrint.MuliColunm3Row1KOTnormal(english3, english2, english1, temp, _kotCaption);
                    kotitems.write(appendLine(arabic1 + "                            " + arabic2 + "   " + arabic3, LEFT_ALIGN, FONT_NORMAL));
                }

                // An underline rule separates the headings from the first item.
                kotitems = textPrint.VerticleLine(kotitems, '_');

                // With isBatchName on, items are grouped by batch number and each batch is printed
                // under its own caption.
                if (Setting.Model.isBatchName) {

                    // A HashMap keyed by batch number: a null batch number is a valid key, and
                    // batches print in the map's iteration order, not in the order their items
                    // first appear.
                    Map<String, List<SalesDetail>> map = new HashMap<>();

                    // Every item lands in exactly one group, so the groups together hold the whole
                    // list.
                    for (int i = 0; i < rpsales.getSalesDetails().size(); i++) {
                        SalesDetail detail = rpsales.getSalesDetails().get(i);

                        if (map.containsKey(detail.getBatchNo())) {
                            map.get(detail.getBatchNo()).add(detail);
                        } else {
                            List<SalesDetail> list = new ArrayList<>();
                            list.add(detail);
                            map.put(detail.getBatchNo(), list);
                        }
                    }

                    // The serial number keeps counting across batches: with batches of 2 and 3
                    // items the rows are numbered 1 to 5, not restarted per batch.
                    int value = 0;

                    // Snapshot of the full list taken before the loop overwrites it; it is the
                    // only full copy while the batches print.
                    List<SalesDetail> allItems = new ArrayList<>(rpsales.getSalesDetails());
                    Iterator<Map.Entry<String, List<SalesDetail>>> it = map.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, List<SalesDetail>> pair = it.next();
                        String batchName = pair.getKey();

                        // the sales details are replaced by the items of the current batch
                        rpsales.getSalesDetails().clear();
                        // This changes the caller's KOTSales for the loop; every item is put
                        // back in order when the loop ends.
                        rpsales.getSalesDetails().addAll(pair.getValue());

                        // A line-spacing command precedes each batch block.
                        kotitems.write(Formatter.PRINT_LINESPACING());

                        // Null and empty batch keys get no caption row; otherwise the caption
                        // prints the batch number between runs of dashes, taken from the batch's
                        // first item, which equals the key.
                        if (batchName != null && !batchName.equals("") && !batchName.isEmpty()) {
                            kotitems = textPrint.MuliColunm3Row1Kot("------", rpsales.getSalesDetails().get(0).getBatchNo() + "-------------------------", "", kotitems, true);
                            kotitems.write(Formatter.LINE_SPACE_35());
                        }

                        // k counts items within this batch only, so chunk sizes restart at every
                        // batch.
                        int k = 0;

                        for (int i = 0; i < rpsales.getSalesDetails().size(); i++) {
                            SalesDetail printValue = rpsales.getSalesDetails().get(i);
                            value++;
                            k++;

                            // Chunking trace: items 1 to 5 raise k to 5. Item 6 makes k 6, so the
                            // buffer holding items 1 to 5 is queued, and item 6 starts a new
                            // buffer with k reset to 0. The next flush comes at item 12, so later
                            // chunks hold six items. Without chunking, k still resets but the
                            // buffer keeps growing.
                            if (k > 5) {

                                if (sendInChunks) {
                                    printarrayList.add(kotitems);
                                    kotitems = new ByteArrayOutputStream();
                                }

                                k = 0;
                            }

                            // With seat numbers on, the first column holds the quantity and the
                            // third the seat number, blank for seat 0 or below; otherwise the
                            // first column is the serial number and the third the quantity with a
                            // leading space.
                            if (Setting.Model.isSeatNo) {
                                kotitems = textPrint.MuliColunm3Row1KOTnormal(Utils.NoDecimalQty(printValue.getQty()), printValue.getItemName(), printValue.getSeatNo() > 0 ? Utils.NoDecimalQty(printValue.getSeatNo()) : "", kotitems, true);
                            } else if (Setting.Model.isSeatNo && printValue.getSeatNo() > 0) {
                                kotitems = textPrint.MuliColunm3Row1KOTnormal(String.valueOf(value), printValue.getItemName(), "(" + printValue.getSeatNo() + ")" + Utils.NoDecimalQty(printValue.getQty()), kotitems, true);
                            } else {
                                kotitems = textPrint.MuliColunm3Row1KOTnormal(String.valueOf(value), printValue.getItemName(), " " + Utils.NoDecimalQty(printValue.getQty()), kotitems, true);
                            }

                            // This layout adds a line-spacing command after each item row, before
                            // any continuation text.
                            kotitems.write(Formatter.LINE_SPACE_24());

                            // Long names continue on a second row holding only the characters past
                            // the first row's width. A 30-character name on 2-inch paper is over
                            // 21, so len = 9 and substring(21) prints its last 9 characters; other
                            // paper sizes break at 37.
                            if (Setting.Model.printerPaperSize.equals("2Inch")) {
                                if (printValue.getItemName().length() > 21) {
                                    int len = printValue.getItemName().length() - 21;
                                    String item = printValue.getItemName().substring(printValue.getItemName().length() - len);
                                    kotitems = textPrint.MuliColunm3Row1KOTnormal(String.format("%4s", ""), item, String.format("%5s", ""), kotitems, _kotCaption);
                                }
                            } else if (printValue.getItemName().length() > 37) {
                                int len = printValue.getItemName().length() - 37;
                                String item = printValue.getItemName().substring(printValue.getItemName().length() - len);
                                kotitems = textPrint.MuliColunm3Row1KOT(String.format("%4s", ""), item, String.format("%5s", ""), kotitems, _kotCaption);
                            }

                            // The Arabic item name, when present, is drawn as its own left-aligned
                            // bitmap line under the English row.
                            if (printValue.getArabicName() != null && !printValue.getArabicName().isEmpty() && !printValue.getArabicName().equals("")) {
                                kotitems.write(appendLine(printValue.getArabicName() + "      ", LEFT_ALIGN, FONT_NORMAL));
                            }

                            //ComboSalesDetails
                            int c = 0;

                            // getComboSalesDetails() must return a list, possibly empty, for every
                            // item, since its size is read without a null check. Each combo part
                            // prints as an indented --name (qty) row, followed by its Arabic name
                            // as a bitmap and its combo modifiers indented one level further.
                            while (c < printValue.getComboSalesDetails().size()) {

                                ComboSalesDetail comboItem = printValue.getComboSalesDetails().get(c);

                                kotitems = textPrint.MuliColunm3Row1("", "  --" + comboItem.getName() + " (" + Utils.NoDecimalQty(comboItem.getQty()) + ")", "", kotitems, _kotCaption);

                                if (comboItem.getArabicName() != null && !comboItem.getArabicName().isEmpty() && !comboItem.getArabicName().equals("")) {
                                    kotitems.write(appendLine(comboItem.getArabicName() + "--     ", LEFT_ALIGN, FONT_NORMAL));
                                }

                                //Combo Modifier Sales
                                List<ComboModifierSales> comboSalesModelList = comboItem.getComboModifierSalesList();

                                // Combo modifiers are skipped when their list is null or empty.
                                if (comboSalesModelList != null && comboSalesModelList.size() > 0) {

                                    for (ComboModifierSales modifierSalesModel : comboSalesModelList) {
                                        kotitems = textPrint.MuliColunm3Row1("", "      --" + modifierSalesModel.getModifierName(), "", kotitems, _kotCaption);
                                    }
                                }

                                c++;
                            }

                            //Modifier Sales
                            List<ModifierSalesModel> itemModifierSalesList = printValue.getModifierSalesModelList();

                            // Modifier rows print only for a non-null, non-empty list. With
                            // isRedColor on, red is switched on before the first modifier and back
                            // to black after the last, so notes and later items print black.
                            if (itemModifierSalesList != null && itemModifierSalesList.size() > 0) {

                                if (Setting.Model.isRedColor) {
                                    kotitems.write(Formatter.colorRed());
                                }

                                for (ModifierSalesModel salesModel : itemModifierSalesList) {

                                    // Each modifier prints in full after an indent, then long
                                    // names add rows made from the tail of the name. Trace on wide
                                    // paper with a 70-character name: 70 > 31 gives desc =
                                    // substring(31), 39 characters, printed as one row; 39 > 35
                                    // then gives desc.substring(35), the last 4 characters, as
                                    // another row. On 2-inch paper the limits are 17 and 21.
                                    int length = salesModel.getModifierName().length();
                                    String desc = "";

                                    kotitems = textPrint.MuliColunm3Row1("", "  --" + salesModel.getModifierName(), "", kotitems, _kotCaption);

                                    if (Setting.Model.printerPaperSize.equals("2Inch")) {
                                        if (length > 17) {
                                            int len = salesModel.getModifierName().length() - 17;
                                            desc = salesModel.getModifierName().substring(salesModel.getModifierName().length() - len);
                                            kotitems = textPrint.MuliColunm3Row1("", desc, "", kotitems, _kotCaption);

                                            if (desc.length() > 21) {
                                                int len1 = desc.length() - 21;
                                                desc = desc.substring(desc.length() - len1);
                                                kotitems = textPrint.MuliColunm3Row1("", desc, "", kotitems, _kotCaption);
                                            }
                                        }
                                    } else {

                                        if (length > 31) {
                                            int len = salesModel.getModifierName().length() - 31;
                                            desc = salesModel.getModifierName().substring(salesModel.getModifierName().length() - len);
                                            kotitems = textPrint.MuliColunm3Row1("", desc, "", kotitems, _kotCaption);

                                            if (desc.length() > 35) {
                                                int len1 = desc.length() - 35;
                                                desc = desc.substring(desc.length() - len1);
                                                kotitems = textPrint.MuliColunm3Row1("", desc, "", kotitems, _kotCaption);
                                            }
                                        }
                                    }
                                }

                                if (Setting.Model.isRedColor) {
                                    kotitems.write(Formatter.colorBlack());
                                }
                            }

                            //Kitchen Notes Sales
                            List<KitchenNotes> kitchenNotes = printValue.getKitchenNotes();

                            // getKitchenNotes() must return a list, possibly empty, for every
                            // item, since it is iterated without a null check. Each note's remarks
                            // print and add tail rows by the same 17/21 and 31/35 rules as
                            // modifiers, without colour changes.
                            for (int km = 0; km < kitchenNotes.size(); km++) {

                                KitchenNotes kitchenNotesModel = printValue.getKitchenNotes().get(km);

                                int length = kitchenNotesModel.getRemarks().length();
                                String desc = "";

                                kotitems = textPrint.MuliColunm3Row1("", "  --" + kitchenNotesModel.getRemarks(), "", kotitems, _kotCaption);

                                if (Setting.Model.printerPaperSize.equals("2Inch")) {
                                    if (length > 17) {
                                        int len = kitchenNotesModel.getRemarks().length() - 17;
                                        desc = kitchenNotesModel.getRemarks().substring(kitchenNotesModel.getRemarks().length() - len);
                                        kotitems = textPrint.MuliColunm3Row1("", desc, "", kotitems, _kotCaption);

                                        if (desc.length() > 21) {
                                            int len1 = desc.length() - 21;
                                            desc = desc.substring(desc.length() - len1);
                                            kotitems = textPrint.MuliColunm3Row1("", desc, "", kotitems, _kotCaption);
                                        }
                                    }
                                } else {

                                    if (length > 31) {
                                        int len = kitchenNotesModel.getRemarks().length() - 31;
                                        desc = kitchenNotesModel.getRemarks().substring(kitchenNotesModel.getRemarks().length() - len);
                                        kotitems = textPrint.MuliColunm3Row1("", desc, "", kotitems, _kotCaption);

                                        if (desc.length() > 35) {
                                            int len1 = desc.length() - 35;
                                            desc = desc.substring(desc.length() - len1);
                                            kotitems = textPrint.MuliColunm3Row1("", desc, "", kotitems, _kotCaption);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Restores the list from the snapshot; skipping this would leave the KOTSales
                    // holding only the last batch printed.
                    rpsales.getSalesDetails().clear();
                    rpsales.getSalesDetails().addAll(allItems);

                } else {

                    // k drives the same chunking as in the batch loop, counted over the whole list
                    // instead of per batch.
                    int k = 0;

                    for (int i = 0; i < rpsales.getSalesDetails().size(); i++) {
                        SalesDetail printValue = rpsales.getSalesDetails().get(i);
                        // Without batches the serial number is the item's position in the list,
                        // starting at 1.
                        int value = i + 1;
                        k++;

                        if (k > 5) {

                            if (sendInChunks) {
                                printarrayList.add(kotitems);
                                kotitems = new ByteArrayOutputStream();
                            }

                            k = 0;
                        }

                        if (Setting.Model.isSeatNo) {
                            kotitems = textPrint.MuliColunm3Row1KOTnormal(Utils.NoDecimalQty(printValue.getQty()), printValue.getItemName(), printValue.getSeatNo() > 0 ? Utils.NoDecimalQty(printValue.getSeatNo()) : "", kotitems, true);
                        } else if (Setting.Model.isSeatNo && printValue.getSeatNo() > 0) {
                            kotitems = textPrint.MuliColunm3Row1KOTnormal(String.valueOf(value), printValue.getItemName(), "(" + printValue.getSeatNo() + ")" + Utils.NoDecimalQty(printValue.getQty()), kotitems, true);
                        } else {
                            kotitems = textPrint.MuliColunm3Row1KOTnormal(String.valueOf(value), printValue.getItemName(), " " + Utils.NoDecimalQty(printValue.getQty()), kotitems, true);
                        }

                        // Unlike the batch loop, no line-spacing command follows the item row
                        // here; continuation rows use the same 21 and 37 limits.
                        if (Setting.Model.printerPaperSize.equals("2Inch")) {
                            if (printValue.getItemName().length() > 21) {
                                int len = printValue.getItemName().length() - 21;
                                String item = printValue.getItemName().substring(printValue.getItemName().length() - len);
                                kotitems = textPrint.MuliColunm3Row1KOTnormal(String.format("%4s", ""), item, String.format("%5s", ""), kotitems, _kotCaption);
                            }
                        } else if (printValue.getItemName().length() > 37) {
                            int len = printValue.getItemName().length() - 37;
                            String item = printValue.getItemName().substring(printValue.getItemName().length() - len);
                            kotitems = textPrint.MuliColunm3Row1KOT(String.format("%4s", ""), item, String.format("%5s", ""), kotitems, _kotCaption);
                        }

                        if (printValue.getArabicName() != null && !printValue.getArabicName().isEmpty() && !printValue.getArabicName().equals("")) {
                            kotitems.write(appendLine(printValue.getArabicName() + "      ", LEFT_ALIGN, FONT_NORMAL));
                        }

                        //ComboSalesDetails
                        int c = 0;

                        // Combo parts, modifiers and kitchen notes follow the same rules as in the
                        // batch loop above.
                        while (c < printValue.getComboSalesDetails().size()) {

                            ComboSalesDetail comboItem = printValue.getComboSalesDetails().get(c);

                            kotitems = textPrint.MuliColunm3Row1("", "  --" + comboItem.getName() + " (" + Utils.NoDecimalQty(comboItem.getQty()) + ")", "", kotitems, _kotCaption);

                            if (comboItem.getArabicName() != null && !comboItem.getArabicName().isEmpty() && !comboItem.getArabicName().equals("")) {
                                kotitems.write(appendLine(comboItem.getArabicName() + "--     ", LEFT_ALIGN, FONT_NORMAL));
                            }

                            //Combo Modifier Sales
                            List<ComboModifierSales> comboSalesModelList = comboItem.getComboModifierSalesList();

                            if (comboSalesModelList != null && comboSalesModelList.size() > 0) {

                                for (ComboModifierSales modifierSalesModel : comboSalesModelList) {
                                    kotitems = textPrint.MuliColunm3Row1("", "      --" + modifierSalesModel.getModifierName(), "", kotitems, _kotCaption);
                                }
                            }

                            c++;
                        }

                        //Modifier Sales
                        List<ModifierSalesModel> itemModifierSalesList = printValue.getModifierSalesModelList();

                        if (itemModifierSalesList != null && itemModifierSalesList.size() > 0) {

                            if (Setting.Model.isRedColor) {
                                kotitems.write(Formatter.colorRed());
                            }

                            for (ModifierSalesModel salesModel : itemModifierSalesList) {

                                int length = salesModel.getModifierName().length();
                                String desc = "";

                                kotitems = textPrint.MuliColunm3Row1("", "  --" + salesModel.getModifierName(), "", kotitems, _kotCaption);

                                if (Setting.Model.printerPaperSize.equals("2Inch")) {
                                    if (length > 17) {
                                        int len = salesModel.getModifierName().length() - 17;
                                        desc = salesModel.getModifierName().substring(salesModel.getModifierName().length() - len);
                                        kotitems = textPrint.MuliColunm3Row1("", desc, "", kotitems, _kotCaption);

                                        if (desc.length() > 21) {
                                            int len1 = desc.length() - 21;
                                            desc = desc.substring(desc.length() - len1);
                                            kotitems = textPrint.MuliColunm3Row1("", desc, "", kotitems, _kotCaption);
                                        }
                                    }
                                } else {

                                    if (length > 31) {
                                        int len = salesModel.getModifierName().length() - 31;
                                        desc = salesModel.getModifierName().substring(salesModel.getModifierName().length() - len);
                                        kotitems = textPrint.MuliColunm3Row1("", desc, "", kotitems, _kotCaption);

                                        if (desc.length() > 35) {
                                            int len1 = desc.length() - 35;
                                            desc = desc.substring(desc.length() - len1);
                                            kotitems = textPrint.MuliColunm3Row1("", desc, "", kotitems, _kotCaption);
                                        }
                                    }
                                }
                            }

                            if (Setting.Model.isRedColor) {
                                kotitems.write(Formatter.colorBlack());
                            }
                        }

                        //Kitchen Notes Sales
                        List<KitchenNotes> kitchenNotes = printValue.getKitchenNotes();

                        for (int km = 0; km < kitchenNotes.size(); km++) {

                            KitchenNotes kitchenNotesModel = printValue.getKitchenNotes().get(km);

                            int length = kitchenNotesModel.getRemarks().length();
                            String desc = "";

                            kotitems = textPrint.MuliColunm3Row1("", "  --" + kitchenNotesModel.getRemarks(), "", kotitems, _kotCaption);

                            if (Setting.Model.printerPaperSize.equals("2Inch")) {
                                if (length > 17) {
                                    int len = kitchenNotesModel.getRemarks().length() - 17;
                                    desc = kitchenNotesModel.getRemarks().substring(kitchenNotesModel.getRemarks().length() - len);
                                    kotitems = textPrint.MuliColunm3Row1("", desc, "", kotitems, _kotCaption);

                                    if (desc.length() > 21) {
                                        int len1 = desc.length() - 21;
                                        desc = desc.substring(desc.length() - len1);
                                        kotitems = textPrint.MuliColunm3Row1("", desc, "", kotitems, _kotCaption);
                                    }
                                }
                            } else {

                                if (length > 31) {
                                    int len = kitchenNotesModel.getRemarks().length() - 31;
                                    desc = kitchenNotesModel.getRemarks().substring(kitchenNotesModel.getRemarks().length() - len);
                                    kotitems = textPrint.MuliColunm3Row1("", desc, "", kotitems, _kotCaption);

                                    if (desc.length() > 35) {
                                        int len1 = desc.length() - 35;
                                        desc = desc.substring(desc.length() - len1);
                                        kotitems = textPrint.MuliColunm3Row1("", desc, "", kotitems, _kotCaption);
                                    }
                                }
                            }
                        }
                    }
                }

                //-----Footer------
                if (sendInChunks) {
                    // The item section becomes its own chunk, so the footer starts in a fresh
                    // buffer.
                    printarrayList.add(kotitems);
                    kotitems = new ByteArrayOutputStream();
                }

                // An underline rule separates the items from the footer.
                kotitems = textPrint.VerticleLine(kotitems, '_');

                // The order-taken caption joins the English and Arabic texts and is drawn as one
                // bitmap line.
                kotitems.write(appendLine(LanguagePreference.getOrderTaken(context) + LanguagePreference.getOrderTakenAr(context), LEFT_ALIGN, FONT_NORMAL));

                // Items of this order that print at other stations are listed by name under a
                // two-language caption, but only when pending items exist and both isMultiKot and
                // isMultipleKOTWithItem are on.
                if (rpsales.getPendingItems() != null && rpsales.getPendingItems().size() > 0 && Setting.Model.isMultiKot && Setting.Model.isMultipleKOTWithItem) {

                    // The English caption row goes through TextPrint, and the Arabic caption is
                    // drawn below it as a bitmap indented by spaces.
                    kotitems = textPrint.MuliColunm3Row1KOTnormal("", "--" + LanguagePreference.getBeingMadeOnAnotherStation(context), "", kotitems, true);
                    kotitems.write(appendLine("      --" + LanguagePreference.getBeingMadeOnAnotherStationAr(context), LEFT_ALIGN, FONT_NORMAL));

                    for (SalesDetail pendingItem : rpsales.getPendingItems()) {
                        kotitems = textPrint.MuliColunm3Row1KOTnormal("", "---" + pendingItem.getItemName(), "", kotitems, _kotCaption);
                    }
                }

                // The buffer returned by VerticleLine continues as kotFooter; this is the buffer
                // written to the socket at the end.
                kotFooter = textPrint.VerticleLine(kotitems, '_');

                // The date is printed in 12-hour form with an AM/PM marker and a short month name.
                // A null date throws NullPointerException rather than ParseException, so it
                // reaches the outer catch.
                String invDate = rpsales.getInvDate();
                // The invoice date is parsed with a 24-hour "HH" field. If parsing fails, the date
                // row is left out and the rest of the ticket still prints.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                try {
                    Date date = format.parse(invDate);
                    // The formatted date fills the first of two columns; the second is empty.
                    kotFooter = textPrint.MuliColunm2Row1(new SimpleDateFormat("dd-MMM-yyyy hh:mm a").format(date), "", kotFooter, 'b');
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Orders whose source is not null and not Normal get a source line: the
                // two-language caption padded by POSUtils.padString to 34 characters, then the
                // source wrapped in the Unicode left-to-right embedding and
                // pop-directional-formatting marks so it keeps left-to-right order beside the
                // Arabic text.
                if (rpsales.getSource() != null && !rpsales.getSource().equals("Normal")) {
                    kotFooter.write(appendLine(String.format("%s\u202a%s\u202c", POSUtils.padString("Source/" + "\u0645\u0635\u062f\u0631", 34), rpsales.getSource()), LEFT_ALIGN, FONT_NORMAL));
                }

                // The cashier line prints whenever the name is not null, even when it is empty.
                if (rpsales.getCashierName() != null) {
                    kotFooter = textPrint.singleColumn1RowCustomerDetails("Cashier :" + rpsales.getCashierName(), kotFooter, _kotCaption);
                }

                // The waiter line needs isWaiterName, a non-empty name, and a name different from
                // the cashier's, so one person serving both roles appears once.
                if (Setting.Model.isWaiterName && rpsales.getWaiterName() != null && !rpsales.getWaiterName().isEmpty() && !rpsales.getWaiterName().equals(rpsales.getCashierName())) {
                    kotFooter = textPrint.waiterLargeFont("Waiter :" + rpsales.getWaiterName(), kotFooter, 'e');
                }

                // These blank lines bracket the note block and print when any of the three fields
                // is non-null, even if all three are empty and no note line follows.
                if (rpsales.getOrderNote() != null || rpsales.getDeliveryType() != null || rpsales.getDeliveryRemark() != null) {
                    kotFooter.write("\n".getBytes());
                }

                // Order note, delivery type and remark each add one two-language bitmap line, and
                // only when non-empty.
                if (rpsales.getOrderNote() != null && !rpsales.getOrderNote().isEmpty() && !rpsales.getOrderNote().equals("")) {
                    kotFooter.write(appendLine(String.format("Order Note/\u062a\u0631\u062a\u064a\u0628 \u0645\u0644\u0627\u062d\u0638\u0627\u062a :%s", rpsales.getOrderNote()), LEFT_ALIGN, FONT_NORMAL));
                }

                if (rpsales.getDeliveryType() != null && !rpsales.getDeliveryType().isEmpty() && !rpsales.getDeliveryType().equals("")) {
                    kotFooter.write(appendLine(String.format("Delivery Type/\u0646\u0648\u0639 \u0627\u0644\u062a\u0648\u0635\u064a\u0644 :%s", rpsales.getDeliveryType()), LEFT_ALIGN, FONT_NORMAL));
                }

                if (rpsales.getDeliveryRemark() != null && !rpsales.getDeliveryRemark().isEmpty() && !rpsales.getDeliveryRemark().equals("")) {
                    // In this layout the English and Arabic remark captions are joined with no
                    // separator.
                    String remarksCaption = LanguagePreference.getRemarks(context) + LanguagePreference.getRemarksAr(context);
                    kotFooter.write(appendLine(String.format("%s :%s", remarksCaption, rpsales.getDeliveryRemark()), LEFT_ALIGN, FONT_NORMAL));
                }

                if (rpsales.getOrderNote() != null || rpsales.getDeliveryType() != null || rpsales.getDeliveryRemark() != null) {
                    kotFooter.write("\n".getBytes());
                }

                // The customer caption is padded to 15 characters, and the name is wrapped in
                // left-to-right embedding marks.
                if (rpsales.getCustomerName() != null && !rpsales.getCustomerName().isEmpty()) {
                    kotFooter.write(appendLine(String.format("%s\u202a:%s\u202c", POSUtils.padString("Customer/\u0639\u0645\u064a\u0644", 15), rpsales.getCustomerName()), LEFT_ALIGN, FONT_NORMAL));
                }

                // Address, area and phone lines use English captions only; each is drawn as a
                // bitmap line when non-empty.
                if (rpsales.getAddress() != null && !rpsales.getAddress().isEmpty()) {
                    kotFooter.write(appendLine(String.format("Address :%s", rpsales.getAddress()), LEFT_ALIGN, FONT_NORMAL));
                }

                if (rpsales.getAreaName() != null && !rpsales.getAreaName().isEmpty()) {
                    kotFooter.write(appendLine(String.format("Area :%s", rpsales.getAreaName()), LEFT_ALIGN, FONT_NORMAL));
                }

                if (rpsales.getPhoneNo() != null && !rpsales.getPhoneNo().isEmpty()) {
                    kotFooter.write(appendLine(String.format("Phone :%s", rpsales.getPhoneNo()), LEFT_ALIGN, FONT_NORMAL));
                }

                // The footer is queued as a chunk here; the trailing feed lines below then go into
                // an otherwise empty kotFooter that becomes the last chunk.
                if (sendInChunks) {
                    printarrayList.add(kotFooter);
                    kotFooter = new ByteArrayOutputStream();
                }

            } else {

                if (sendInChunks) {
                    printarrayList.add(temp);
                    temp = new ByteArrayOutputStream();
                }

                fontAlign = LEFT_ALIGN;

                String english1 = LanguagePreference.getSl(context);
                String english2 = LanguagePreference.getName(context);
                String english3 = LanguagePreference.getQty(context);

                String arabic1 = LanguagePreference.getSlAr(context);
                String arabic2 = LanguagePreference.getNameAr(context);
                String arabic3 = LanguagePreference.getQtyAr(context);

                // The kitchen layout builds into tempkot; its headings are drawn exactly as in the
                // full-copy layout.
                ByteArrayOutputStream tempkot;

                if (!Setting.Model.isSeatNo) {
                    tempkot = textPrint.MuliColunm3Row1KOTnormal(english1, english2, english3, temp, _kotCaption);
                    tempkot.write(appendLine(arabic3 + "                              " + arabic2 + "   " + arabic1, LEFT_ALIGN, FONT_NORMAL));
                } else {
                    tempkot = textPrint.MuliColunm3Row1KOTnormal(english3, english2, english1, temp, _kotCaption);
                    tempkot.write(appendLine(arabic1 + "                            " + arabic2 + "   " + arabic3, LEFT_ALIGN, FONT_NORMAL));
                }

                // An underline rule separates the headings from the first item.
                tempkot = textPrint.VerticleLine(tempkot, '_');

                // Batch grouping works as in the full-copy layout: HashMap order, a serial number
                // that keeps counting across batches, and the list restored from allItems
                // afterwards.
                if (Setting.Model.isBatchName) {

                    Map<String, List<SalesDetail>> map = new HashMap<>();

                    for (int i = 0; i < rpsales.getSalesDetails().size(); i++) {
                        SalesDetail detail = rpsales.getSalesDetails().get(i);

                        if (map.containsKey(detail.getBatchNo())) {
                            map.get(detail.getBatchNo()).add(detail);
                        } else {
                            List<SalesDetail> list = new ArrayList<>();
                            list.add(detail);
                            map.put(detail.getBatchNo(), list);
                        }
                    }

                    int value = 0;

                    // As above, this snapshot is the only copy of the full list while the loop
                    // rewrites it.
                    List<SalesDetail> allItems = new ArrayList<>(rpsales.getSalesDetails());
                    Iterator<Map.Entry<String, List<SalesDetail>>> it = map.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, List<SalesDetail>> pair = it.next();
                        String batchName = pair.getKey();

                        // the sales details are replaced by the items of the current batch
                        rpsales.getSalesDetails().clear();
                        // This changes the caller's KOTSales for the loop; every item is put
                        // back in order when the loop ends.
                        rpsales.getSalesDetails().addAll(pair.getValue());

                        tempkot.write(Formatter.PRINT_LINESPACING());

                        if (batchName != null && !batchName.equals("") && !batchName.isEmpty()) {
                            tempkot = textPrint.MuliColunm3Row1Kot("------", rpsales.getSalesDetails().get(0).getBatchNo() + "-------------------------", "", tempkot, true);
                            tempkot.write(Formatter.LINE_SPACE_35());
                        }

                        int k = 0;

                        for (int i = 0; i < rpsales.getSalesDetails().size(); i++) {
                            SalesDetail printValue = rpsales.getSalesDetails().get(i);
                            value++;
                            k++;

                            // Chunk flushing works per batch, exactly as in the full-copy batch
                            // loop.
                            if (k > 5) {

                                if (sendInChunks) {
                                    printarrayList.add(tempkot);
                                    tempkot = new ByteArrayOutputStream();
                                }

                                k = 0;
                            }

                            // Rows here use MuliColunm3Row1Kot, with the same column choice as the
                            // full-copy layout.
                            if (Setting.Model.isSeatNo) {
                                tempkot = textPrint.MuliColunm3Row1Kot(Utils.NoDecimalQty(printValue.getQty()), printValue.getItemName(), printValue.getSeatNo() > 0 ? Utils.NoDecimalQty(printValue.getSeatNo()) : "", tempkot, true);
                            } else if (Setting.Model.isSeatNo && printValue.getSeatNo() > 0) {
                                tempkot = textPrint.MuliColunm3Row1Kot(String.valueOf(value), printValue.getItemName(), "(" + printValue.getSeatNo() + ")" + Utils.NoDecimalQty(printValue.getQty()), tempkot, true);
                            } else {
                                tempkot = textPrint.MuliColunm3Row1Kot(String.valueOf(value), printValue.getItemName(), " " + Utils.NoDecimalQty(printValue.getQty()), tempkot, true);
                            }

                            tempkot.write(Formatter.LINE_SPACE_24());

                            // On paper other than 2-inch this layout breaks names after 16
                            // characters: a 20-character name gives len = 4, and substring(16)
                            // prints its last 4 characters on a continuation row. 2-inch paper
                            // keeps the 21 limit.
                            if (Setting.Model.printerPaperSize.equals("2Inch")) {
                                if (printValue.getItemName().length() > 21) {
                                    int len = printValue.getItemName().length() - 21;
                                    String item = printValue.getItemName().substring(printValue.getItemName().length() - len);
                                    tempkot = textPrint.MuliColunm3Row1Kot(String.format("%4s", ""), item, String.format("%5s", ""), tempkot, _kotCaption);
                                }
                            } else if (printValue.getItemName().length() > 16) {
                                int len = printValue.getItemName().length() - 16;
                                String item = printValue.getItemName().substring(printValue.getItemName().length() - len);
                                tempkot = textPrint.MuliColunm3Row1Kot(String.format("%4s", ""), item, String.format("%5s", ""), tempkot, _kotCaption);

                                if (printValue.getArabicName() != null && !printValue.getArabicName().isEmpty() && !printValue.getArabicName().equals("")) {
                                    tempkot.write(appendLine(printValue.getArabicName() + "--     ", LEFT_ALIGN, FONT_NORMAL));
                                }
                            }

                            if (printValue.getArabicName() != null && !printValue.getArabicName().isEmpty() && !printValue.getArabicName().equals("")) {
                                tempkot.write(appendLine(printValue.getArabicName() + "      ", LEFT_ALIGN, FONT_NORMAL));
                            }

                            //ComboSalesDetails
                            int c = 0;

                            while (c < printValue.getComboSalesDetails().size()) {

                                ComboSalesDetail comboItem = printValue.getComboSalesDetails().get(c);

                                // Combo, modifier and note rows in this layout use
                                // MuliColunm3Row1KOT.
                                tempkot = textPrint.MuliColunm3Row1KOT("", "  --" + comboItem.getName() + " (" + Utils.NoDecimalQty(comboItem.getQty()) + ")", "", tempkot, _kotCaption);

                                if (comboItem.getArabicName() != null && !comboItem.getArabicName().isEmpty() && !comboItem.getArabicName().equals("")) {

                                    // With isKotLargeFont on, the Arabic combo name is drawn with
                                    // FONT_LARGE, which appendLine renders in bold at size 30,
                                    // plus 4 for non-ASCII text.
                                    if (Setting.Model.isKotLargeFont) {
                                        tempkot.write(appendLine(comboItem.getArabicName() + "--         ", LEFT_ALIGN, FONT_LARGE));
                                    } else {
                                        tempkot.write(appendLine(comboItem.getArabicName() + "--     ", LEFT_ALIGN, FONT_NORMAL));
                                    }
                                }

                                //Combo Modifier Sales
                                List<ComboModifierSales> comboSalesModelList = comboItem.getComboModifierSalesList();

                                if (comboSalesModelList != null && comboSalesModelList.size() > 0) {

                                    for (ComboModifierSales modifierSalesModel : comboSalesModelList) {
                                        tempkot = textPrint.MuliColunm3Row1KOT("", "      --" + modifierSalesModel.getModifierName(), "", tempkot, _kotCaption);
                                    }
                                }

                                c++;
                            }

                            //Modifier Sales
                            List<ModifierSalesModel> itemModifierSalesList = printValue.getModifierSalesModelList();

                            if (itemModifierSalesList != null && itemModifierSalesList.size() > 0) {

                                if (Setting.Model.isRedColor) {
                                    tempkot.write(Formatter.colorRed());
                                }

                                for (ModifierSalesModel salesModel : itemModifierSalesList) {

                                    int length = salesModel.getModifierName().length();
                                    String desc = "";

                                    tempkot = textPrint.MuliColunm3Row1KOT("", "  --" + salesModel.getModifierName(), "", tempkot, _kotCaption);

                                    if (Setting.Model.printerPaperSize.equals("2Inch")) {
                                        if (length > 17) {
                                            int len = salesModel.getModifierName().length() - 17;
                                            desc = salesModel.getModifierName().substring(salesModel.getModifierName().length() - len);
                                            tempkot = textPrint.MuliColunm3Row1KOT("", desc, "", tempkot, _kotCaption);

                                            if (desc.length() > 21) {
                                                int len1 = desc.length() - 21;
                                                desc = desc.substring(desc.length() - len1);
                                                tempkot = textPrint.MuliColunm3Row1KOT("", desc, "", tempkot, _kotCaption);
                                            }
                                        }
                                    } else {

                                        if (length > 31) {
                                            int len = salesModel.getModifierName().length() - 31;
                                            desc = salesModel.getModifierName().substring(salesModel.getModifierName().length() - len);
                                            tempkot = textPrint.MuliColunm3Row1KOT("", desc, "", tempkot, _kotCaption);

                                            if (desc.length() > 35) {
                                                int len1 = desc.length() - 35;
                                                desc = desc.substring(desc.length() - len1);
                                                tempkot = textPrint.MuliColunm3Row1KOT("", desc, "", tempkot, _kotCaption);
                                            }
                                        }
                                    }
                                }

                                if (Setting.Model.isRedColor) {
                                    tempkot.write(Formatter.colorBlack());
                                }
                            }

                            //Kitchen Notes Sales
                            List<KitchenNotes> kitchenNotes = printValue.getKitchenNotes();

                            for (int km = 0; km < kitchenNotes.size(); km++) {

                                KitchenNotes kitchenNotesModel = printValue.getKitchenNotes().get(km);

                                int length = kitchenNotesModel.getRemarks().length();
                                String desc = "";

                                tempkot = textPrint.MuliColunm3Row1KOT("", "  --" + kitchenNotesModel.getRemarks(), "", tempkot, _kotCaption);

                                if (Setting.Model.printerPaperSize.equals("2Inch")) {
                                    if (length > 17) {
                                        int len = kitchenNotesModel.getRemarks().length() - 17;
                                        desc = kitchenNotesModel.getRemarks().substring(kitchenNotesModel.getRemarks().length() - len);
                                        tempkot = textPrint.MuliColunm3Row1KOT("", desc, "", tempkot, _kotCaption);

                                        if (desc.length() > 21) {
                                            int len1 = desc.length() - 21;
                                            desc = desc.substring(desc.length() - len1);
                                            tempkot = textPrint.MuliColunm3Row1KOT("", desc, "", tempkot, _kotCaption);
                                        }
                                    }
                                } else {

                                    if (length > 31) {
                                        int len = kitchenNotesModel.getRemarks().length() - 31;
                                        desc = kitchenNotesModel.getRemarks().substring(kitchenNotesModel.getRemarks().length() - len);
                                        tempkot = textPrint.MuliColunm3Row1KOT("", desc, "", tempkot, _kotCaption);

                                        if (desc.length() > 35) {
                                            int len1 = desc.length() - 35;
                                            desc = desc.substring(desc.length() - len1);
                                            tempkot = textPrint.MuliColunm3Row1KOT("", desc, "", tempkot, _kotCaption);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The list must be whole again before the summary below, which groups
                    // getSalesDetails(); restoring it later would summarise only the last batch.
                    rpsales.getSalesDetails().clear();
                    rpsales.getSalesDetails().addAll(allItems);

                } else {

                    int k = 0;

                    for (int i = 0; i < rpsales.getSalesDetails().size(); i++) {
                        SalesDetail printValue = rpsales.getSalesDetails().get(i);
                        // Serial numbers follow list position, as in the full-copy layout.
                        int value = i + 1;
                        k++;

                        if (k > 5) {

                            if (sendInChunks) {
                                printarrayList.add(tempkot);
                                tempkot = new ByteArrayOutputStream();
                            }

                            k = 0;
                        }

                        if (Setting.Model.isSeatNo) {
                            tempkot = textPrint.MuliColunm3Row1Kot(Utils.NoDecimalQty(printValue.getQty()), printValue.getItemName(), printValue.getSeatNo() > 0 ? Utils.NoDecimalQty(printValue.getSeatNo()) : "", tempkot, true);
                        } else if (Setting.Model.isSeatNo && printValue.getSeatNo() > 0) {
                            tempkot = textPrint.MuliColunm3Row1Kot(String.valueOf(value), printValue.getItemName(), "(" + printValue.getSeatNo() + ")" + Utils.NoDecimalQty(printValue.getQty()), tempkot, true);
                        } else {
                            tempkot = textPrint.MuliColunm3Row1Kot(String.valueOf(value), printValue.getItemName(), " " + Utils.NoDecimalQty(printValue.getQty()), tempkot, true);
                        }

                        if (Setting.Model.printerPaperSize.equals("2Inch")) {
                            if (printValue.getItemName().length() > 21) {
                                int len = printValue.getItemName().length() - 21;
                                String item = printValue.getItemName().substring(printValue.getItemName().length() - len);
                                tempkot = textPrint.MuliColunm3Row1Kot(String.format("%4s", ""), item, String.format("%5s", ""), tempkot, _kotCaption);
                            }
                        } else if (printValue.getItemName().length() > 16) {
                            int len = printValue.getItemName().length() - 16;
                            String item = printValue.getItemName().substring(printValue.getItemName().length() - len);
                            tempkot = textPrint.MuliColunm3Row1Kot(String.format("%4s", ""), item, String.format("%5s", ""), tempkot, _kotCaption);

                            if (printValue.getArabicName() != null && !printValue.getArabicName().isEmpty() && !printValue.getArabicName().equals("")) {
                                tempkot.write(appendLine(printValue.getArabicName() + "--     ", LEFT_ALIGN, FONT_NORMAL));
                            }
                        }

                        if (printValue.getArabicName() != null && !printValue.getArabicName().isEmpty() && !printValue.getArabicName().equals("")) {
                            tempkot.write(appendLine(printValue.getArabicName() + "      ", LEFT_ALIGN, FONT_NORMAL));
                        }

                        //ComboSalesDetails
                        int c = 0;

                        while (c < printValue.getComboSalesDetails().size()) {

                            ComboSalesDetail comboItem = printValue.getComboSalesDetails().get(c);

                            tempkot = textPrint.MuliColunm3Row1KOT("", "  --" + comboItem.getName() + " (" + Utils.NoDecimalQty(comboItem.getQty()) + ")", "", tempkot, _kotCaption);

                            if (comboItem.getArabicName() != null && !comboItem.getArabicName().isEmpty() && !comboItem.getArabicName().equals("")) {

                                if (Setting.Model.isKotLargeFont) {
                                    tempkot.write(appendLine(comboItem.getArabicName() + "--         ", LEFT_ALIGN, FONT_LARGE));
                                } else {
                                    tempkot.write(appendLine(comboItem.getArabicName() + "--     ", LEFT_ALIGN, FONT_NORMAL));
                                }
                            }

                            //Combo Modifier Sales
                            List<ComboModifierSales> comboSalesModelList = comboItem.getComboModifierSalesList();

                            if (comboSalesModelList != null && comboSalesModelList.size() > 0) {

                                for (ComboModifierSales modifierSalesModel : comboSalesModelList) {
                                    tempkot = textPrint.MuliColunm3Row1KOT("", "      --" + modifierSalesModel.getModifierName(), "", tempkot, _kotCaption);
                                }
                            }

                            c++;
                        }

                        //Modifier Sales
                        List<ModifierSalesModel> itemModifierSalesList = printValue.getModifierSalesModelList();

                        if (itemModifierSalesList != null && itemModifierSalesList.size() > 0) {

                            if (Setting.Model.isRedColor) {
                                tempkot.write(Formatter.colorRed());
                            }

                            for (ModifierSalesModel salesModel : itemModifierSalesList) {

                                int length = salesModel.getModifierName().length();
                                String desc = "";

                                tempkot = textPrint.MuliColunm3Row1KOT("", "  --" + salesModel.getModifierName(), "", tempkot, _kotCaption);

                                if (Setting.Model.printerPaperSize.equals("2Inch")) {
                                    if (length > 17) {
                                        int len = salesModel.getModifierName().length() - 17;
                                        desc = salesModel.getModifierName().substring(salesModel.getModifierName().length() - len);
                                        tempkot = textPrint.MuliColunm3Row1KOT("", desc, "", tempkot, _kotCaption);

                                        if (desc.length() > 21) {
                                            int len1 = desc.length() - 21;
                                            desc = desc.substring(desc.length() - len1);
                                            tempkot = textPrint.MuliColunm3Row1KOT("", desc, "", tempkot, _kotCaption);
                                        }
                                    }
                                } else {

                                    if (length > 31) {
                                        int len = salesModel.getModifierName().length() - 31;
                                        desc = salesModel.getModifierName().substring(salesModel.getModifierName().length() - len);
                                        tempkot = textPrint.MuliColunm3Row1KOT("", desc, "", tempkot, _kotCaption);

                                        if (desc.length() > 35) {
                                            int len1 = desc.length() - 35;
                                            desc = desc.substring(desc.length() - len1);
                                            tempkot = textPrint.MuliColunm3Row1KOT("", desc, "", tempkot, _kotCaption);
                                        }
                                    }
                                }
                            }

                            if (Setting.Model.isRedColor) {
                                tempkot.write(Formatter.colorBlack());
                            }
                        }

                        //Kitchen Notes Sales
                        List<KitchenNotes> kitchenNotes = printValue.getKitchenNotes();

                        for (int km = 0; km < kitchenNotes.size(); km++) {

                            KitchenNotes kitchenNotesModel = printValue.getKitchenNotes().get(km);

                            int length = kitchenNotesModel.getRemarks().length();
                            String desc = "";

                            tempkot = textPrint.MuliColunm3Row1KOT("", "  --" + kitchenNotesModel.getRemarks(), "", tempkot, _kotCaption);

                            if (Setting.Model.printerPaperSize.equals("2Inch")) {
                                if (length > 17) {
                                    int len = kitchenNotesModel.getRemarks().length() - 17;
                                    desc = kitchenNotesModel.getRemarks().substring(kitchenNotesModel.getRemarks().length() - len);
                                    tempkot = textPrint.MuliColunm3Row1KOT("", desc, "", tempkot, _kotCaption);

                                    if (desc.length() > 21) {
                                        int len1 = desc.length() - 21;
                                        desc = desc.substring(desc.length() - len1);
                                        tempkot = textPrint.MuliColunm3Row1KOT("", desc, "", tempkot, _kotCaption);
                                    }
                                }
                            } else {

                                if (length > 31) {
                                    int len = kitchenNotesModel.getRemarks().length() - 31;
                                    desc = kitchenNotesModel.getRemarks().substring(kitchenNotesModel.getRemarks().length() - len);
                                    tempkot = textPrint.MuliColunm3Row1KOT("", desc, "", tempkot, _kotCaption);

                                    if (desc.length() > 35) {
                                        int len1 = desc.length() - 35;
                                        desc = desc.substring(desc.length() - len1);
                                        tempkot = textPrint.MuliColunm3Row1KOT("", desc, "", tempkot, _kotCaption);
                                    }
                                }
                            }
                        }
                    }
                }

                //---Summery KOT---
                if (Setting.Model.isSummaryKot && rpsales.getSalesDetails().size() > 1) { // Enable Summery KOT and Item is > 1

                    // The summary opens with a dashed rule and a summary caption; it covers every
                    // item because the batch loop has already restored the full list.
                    tempkot = textPrint.MuliColunm3Row1KotSummary("summary", "", textPrint.VerticleLine(tempkot, '-'), _kotCaption);

                    // quantities are summed per item name
                    Map<String, List<SalesDetail>> summaryMap = new HashMap<>();

                    // Items are grouped by exact item name, so names that differ only in case or
                    // spacing stay separate; the summary prints in HashMap order.
                    for (int i = 0; i < rpsales.getSalesDetails().size(); i++) {
                        SalesDetail detail = rpsales.getSalesDetails().get(i);

                        if (summaryMap.containsKey(detail.getItemName())) {
                            summaryMap.get(detail.getItemName()).add(detail);
                        } else {
                            List<SalesDetail> list = new ArrayList<>();
                            list.add(detail);
                            summaryMap.put(detail.getItemName(), list);
                        }
                    }

                    for (Map.Entry<String, List<SalesDetail>> pair : summaryMap.entrySet()) {

                        // Worked example: two rows with the same name and quantities 2 and 1 give
                        // totalQty 3.0, printed through Utils.NoDecimalQty ahead of the name;
                        // modifiers and seat numbers do not split a group.
                        Double totalQty = 0.0;
                        String itemName = pair.getValue().get(0).getItemName();

                        for (SalesDetail detail : pair.getValue()) {
                            totalQty = totalQty + detail.getQty();
                        }

                        // Each summary row prints the total and the name together in one column.
                        tempkot = textPrint.MuliColunm3Row1KotSummaryLine("", Utils.NoDecimalQty(totalQty) + " " + itemName, tempkot, _kotCaption);

                        // Names over 18 characters add a second summary row with the characters
                        // past position 18: a 25-character name prints its last 7 characters
                        // there.
                        if (itemName.length() > 18) {
                            int len = itemName.length() - 18;
                            tempkot = textPrint.MuliColunm3Row1KotSummaryLine("", itemName.substring(itemName.length() - len), tempkot, _kotCaption);
                        }
                    }
                }

                //-----Footer------
                if (sendInChunks) {
                    // The items and the summary become one chunk before the footer starts.
                    printarrayList.add(tempkot);
                    tempkot = new ByteArrayOutputStream();
                }

                tempkot = textPrint.VerticleLine(tempkot, '_');

                tempkot.write(appendLine(LanguagePreference.getOrderTaken(context) + LanguagePreference.getOrderTakenAr(context), LEFT_ALIGN, FONT_NORMAL));

                if (rpsales.getPendingItems() != null && rpsales.getPendingItems().size() > 0 && Setting.Model.isMultiKot && Setting.Model.isMultipleKOTWithItem) {

                    // Here the other-station caption row follows the isKotLargeFont setting, and
                    // each pending item prints through KotOtherSectionRow.
                    tempkot = textPrint.MuliColunm3Row1KOTnormal("", "--" + LanguagePreference.getBeingMadeOnAnotherStation(context), "", tempkot, Setting.Model.isKotLargeFont);
                    tempkot.write(appendLine("      --" + LanguagePreference.getBeingMadeOnAnotherStationAr(context), LEFT_ALIGN, FONT_NORMAL));

                    for (SalesDetail pendingItem : rpsales.getPendingItems()) {
                        tempkot = textPrint.KotOtherSectionRow("", "---" + pendingItem.getItemName(), tempkot, _kotCaption);
                    }
                }

                // As in the full-copy layout, the buffer returned here continues as kotFooter and
                // is the one written at the end.
                kotFooter = textPrint.VerticleLine(tempkot, '_');

                String invDate = rpsales.getInvDate();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                try {
                    Date date = format.parse(invDate);
                    SimpleDateFormat printFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
                    // The date row is passed style 'e' with isKotLargeFont on and 'n' otherwise;
                    // how each style prints is decided inside TextPrint.singleColunm2Row1.
                    if (Setting.Model.isKotLargeFont) {
                        kotFooter = textPrint.singleColunm2Row1(printFormat.format(date), kotFooter, 'e');
                    } else {
                        kotFooter = textPrint.singleColunm2Row1(printFormat.format(date), kotFooter, 'n');
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Left alignment is written after the date row, before the source, cashier and
                // note lines.
                kotFooter.write(Formatter.leftAlign());

                if (rpsales.getSource() != null && !rpsales.getSource().equals("Normal")) {
                    kotFooter.write(appendLine(String.format("%s\u202a%s\u202c", POSUtils.padString("Source/" + "\u0645\u0635\u062f\u0631", 34), rpsales.getSource()), LEFT_ALIGN, FONT_NORMAL));
                }

                if (rpsales.getCashierName() != null) {
                    kotFooter = textPrint.singleColumn1RowCustomerDetails("Cashier :" + rpsales.getCashierName(), kotFooter, _kotCaption);
                }

                if (Setting.Model.isWaiterName && rpsales.getWaiterName() != null && !rpsales.getWaiterName().isEmpty() && !rpsales.getWaiterName().equals(rpsales.getCashierName())) {
                    kotFooter = textPrint.waiterLargeFont("Waiter :" + rpsales.getWaiterName(), kotFooter, 'e');
                }

                if (rpsales.getOrderNote() != null || rpsales.getDeliveryType() != null || rpsales.getDeliveryRemark() != null) {
                    kotFooter.write("\n".getBytes());
                }

                if (rpsales.getOrderNote() != null && !rpsales.getOrderNote().isEmpty() && !rpsales.getOrderNote().equals("")) {
                    kotFooter.write(appendLine(String.format("Order Note/\u062a\u0631\u062a\u064a\u0628 \u0645\u0644\u0627\u062d\u0638\u0627\u062a :%s", rpsales.getOrderNote()), LEFT_ALIGN, FONT_NORMAL));
                }

                if (rpsales.getDeliveryType() != null && !rpsales.getDeliveryType().isEmpty() && !rpsales.getDeliveryType().equals("")) {
                    kotFooter.write(appendLine(String.format("Delivery Type/\u0646\u0648\u0639 \u0627\u0644\u062a\u0648\u0635\u064a\u0644 :%s", rpsales.getDeliveryType()), LEFT_ALIGN, FONT_NORMAL));
                }

                if (rpsales.getDeliveryRemark() != null && !rpsales.getDeliveryRemark().isEmpty() && !rpsales.getDeliveryRemark().equals("")) {
                    // This layout puts a slash between the English and Arabic remark captions.
                    String remarksCaption = LanguagePreference.getRemarks(context) + "/" + LanguagePreference.getRemarksAr(context);
                    kotFooter.write(appendLine(String.format("%s :%s", remarksCaption, rpsales.getDeliveryRemark()), LEFT_ALIGN, FONT_NORMAL));
                }

                if (rpsales.getOrderNote() != null || rpsales.getDeliveryType() != null || rpsales.getDeliveryRemark() != null) {
                    kotFooter.write("\n".getBytes());
                }

                if (rpsales.getCustomerName() != null && !rpsales.getCustomerName().isEmpty()) {
                    // Only the customer line uses appendLine2, whose FONT_NORMAL text is drawn at
                    // size 25 instead of 20.
                    kotFooter.write(appendLine2(String.format("%s\u202a:%s\u202c", POSUtils.padString("Customer/\u0639\u0645\u064a\u0644", 15), rpsales.getCustomerName()), LEFT_ALIGN, FONT_NORMAL));
                }

                if (rpsales.getAddress() != null && !rpsales.getAddress().isEmpty()) {
                    kotFooter.write(appendLine(String.format("Address :%s", rpsales.getAddress()), LEFT_ALIGN, FONT_NORMAL));
                }

                if (rpsales.getAreaName() != null && !rpsales.getAreaName().isEmpty()) {
                    kotFooter.write(appendLine(String.format("Area :%s", rpsales.getAreaName()), LEFT_ALIGN, FONT_NORMAL));
                }

                if (rpsales.getPhoneNo() != null && !rpsales.getPhoneNo().isEmpty()) {
                    kotFooter.write(appendLine(String.format("Phone :%s", rpsales.getPhoneNo()), LEFT_ALIGN, FONT_NORMAL));
                }
            }

            // Five line feeds end every ticket, before the configurable spacing.
            kotFooter.write("\n".getBytes());
            kotFooter.write("\n".getBytes());
            kotFooter.write("\n".getBytes());
            kotFooter.write("\n".getBytes());
            kotFooter.write("\n".getBytes());

            // spaceNo is parsed on every print; a non-numeric value throws NumberFormatException
            // into the outer catch, and nothing is sent.
            int spaceCount = Integer.parseInt(Setting.Model.spaceNo);

            // Trace with spaceCount 3: Space writes 3 extra line feeds; Dot writes three "." lines
            // followed by 3 more line feeds; any other spaceType adds nothing.
            if (spaceCount > 0) {
                for (int i = 0; i < spaceCount; i++) {
                    if (Setting.Model.spaceType.equals("Space")) {
                        kotFooter.write("\n".getBytes());
                    } else if (Setting.Model.spaceType.equals("Dot")) {
                        kotFooter.write(".\n".getBytes());
                    }
                }

                for (int i = 0; i < spaceCount; i++) {
                    if (Setting.Model.spaceType.equals("Dot")) {
                        kotFooter.write("\n".getBytes());
                    }
                }
            }

            // This escape sequence follows the feed lines and comes before the optional beep.
            kotFooter.write("\u001bi".getBytes());

            if (Setting.Model.isPrintSound) {
                kotFooter.write(ESC_BEEP);
            }

            // The closing feed lines become the last chunk.
            if (sendInChunks) {
                printarrayList.add(kotFooter);
                kotFooter = new ByteArrayOutputStream();
            }

            // A USB full copy sends each chunk over its own connection, opened by createConn2, and
            // returns without using output; an exception in any chunk skips the chunks after it.
            if (isFullCopy && Setting.Model.isFullCopy && Setting.Model.fullCopyPrinterType.equals("USB")) {
                try {
                    for (int i = 0; i < printarrayList.size(); i++) {
                        USBAdapter mUSB = new USBAdapter();
                        mUSB.createConn2(context);
                        mUSB.prinData(context, printarrayList.get(i).toByteArray());
                        // Each chunk is held for 1100 ms before its connection closes, so four
                        // chunks take at least 4.4 seconds.
                        Thread.sleep(1100);
                        mUSB.closeConnection(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                kotFooter.flush();
                kotFooter.close();
                return "";
            }

            // The USB path follows the printer chosen above: the item printer's type when multi-KOT
            // is on and the first item has a printer, otherwise the global printer type.
            if (!(isFullCopy && Setting.Model.isFullCopy) && pdm != null && Setting.Model.isMultiKot) {
                if (pdm != null && pdm.getPrinterType().equals("USB")) {
                    try {
                        for (int i = 0; i < printarrayList.size(); i++) {
                            USBAdapter mUSB = new USBAdapter();
                            // Kitchen USB printing opens connections with createConn, unlike the
                            // full-copy path.
                            mUSB.createConn(context);
                            mUSB.prinData(context, printarrayList.get(i).toByteArray());
                            Thread.sleep(1100);
                            mUSB.closeConnection(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    kotFooter.flush();
                    kotFooter.close();
                    return "";
                }
            } else if (!(isFullCopy && Setting.Model.isFullCopy) && Setting.Model.PrinterType.equals("USB")) {
                try {
                    for (int i = 0; i < printarrayList.size(); i++) {
                        USBAdapter mUSB = new USBAdapter();
                        mUSB.createConn(context);
                        mUSB.prinData(context, printarrayList.get(i).toByteArray());
                        Thread.sleep(1100);
                        mUSB.closeConnection(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                kotFooter.flush();
                kotFooter.close();
                return "";
            }

            // Socket paths write the final buffer in one call to the stream opened at the start of
            // the try for the IP or Bluetooth printer.
            kotFooter.writeTo(output);
            // The wait grows with the ticket: a 10,000-byte ticket sleeps 2,000 ms before the
            // buffer and stream are flushed and closed; integer division makes tickets under 5
            // bytes wait 0 ms.
            Thread.sleep(kotFooter.size() / 5);
            kotFooter.flush();
            kotFooter.close();
            output.flush();
            output.close();

            // The output stream is closed before the socket. A TCP socket is closed and the method
            // returns; otherwise the Bluetooth socket, if one was opened, is closed.
            if (socket1 != null) {
                socket1.close();
                return null;
            }
            if (mmSocket != null) {
                mmSocket.close();
            }
            return null;

        } catch (Exception e) {
            // Errors are logged under the tag Er and the task returns null; nothing is retried.
            Log.e("Er", e.toString());
        }
        return null;
    }

    /**
     * Draws one line of text, Arabic or mixed, into a 576-pixel-wide bitmap and returns the
     * printer bytes from appendBitmap. The font key sets the size (20 normal, 25 medium, 30 large)
     * and the bold style; the align key sets both the Paint alignment and the x position.
     */
    public byte[] appendLine(String text, String align, String font) {
        int textSizeHeight = 20;
        int leftAlign = 2;
        // Centred text is drawn at x = 288, the middle of the 576-pixel bitmap; every other
        // alignment uses x = 2.
        if (align.equals(CENTER_ALIGN)) {
            leftAlign = 288;
        }

        if (font.equals(FONT_LARGE)) {
            textSizeHeight = 30;
        } else {
            textSizeHeight = 20;
        }

        // FONT_MEDIUM is checked after the large/normal choice and overrides it with 25.
        if (font.equals(FONT_MEDIUM)) {
            textSizeHeight = 25;
        }

        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(textSizeHeight);
        paint.setTypeface(Typeface.MONOSPACE);

        // Text with any non-ASCII character, such as Arabic, is drawn 4 units larger: normal
        // becomes 24, medium 29 and large 34.
        if (!POSUtils.isAscii(text)) {
            textSizeHeight = textSizeHeight + 4;

            paint.setTextSize(textSizeHeight);

            paint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.BOLD));
        }

        // The style is reset here, so bold depends only on the font key: FONT_LARGE and
        // FONT_MEDIUM lines are bold and FONT_NORMAL lines are not, whatever the script.
        paint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.NORMAL));
        if (!font.equals(FONT_NORMAL)) {
            paint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.BOLD));
        }


        if (align.equals(LEFT_ALIGN)) {
            paint.setTextAlign(Paint.Align.LEFT);
        } else if (align.equals(RIGHT_ALIGN)) {
            paint.setTextAlign(Paint.Align.RIGHT);
        } else if (align.equals(CENTER_ALIGN)) {
            paint.setTextAlign(Paint.Align.CENTER);
        }

        Rect rect = new Rect();

        // The bitmap height comes from the measured text bounds, not from the font size.
        paint.getTextBounds(text, 0, text.length(), rect);

        // Trace: bounds 18 pixels high give h = 18, a bitmap 21 pixels high and a baseline at y =
        // 19; bounds under 10 pixels still give a 13-pixel line.
        int h = rect.height() > 10 ? rect.height() : 10;

        int height = h + 1 + 2;
        int y = height - 2;

        // The width is fixed at 576 pixels for every paper size; text wider than that is cut off
        // at the edge.
        Bitmap bitmap = Bitmap.createBitmap(576, height, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(bitmap);

        cv.drawText(text, leftAlign, y, paint);

        return appendBitmap(bitmap);
    }

    /**
     * Draws like appendLine with two differences: FONT_NORMAL text is sized 25 instead of 20, and
     * there is no style reset, so non-ASCII text is bold for every font key while ASCII-only text
     * is never bold.
     */
    public byte[] appendLine2(String text, String align, String font) {
        int textSizeHeight = 20;
        int leftAlign = 2;
        if (align.equals(CENTER_ALIGN)) {
            leftAlign = 288;
        }

        if (font.equals(FONT_LARGE)) {
            textSizeHeight = 30;
        } else {
            textSizeHeight = 25;
        }

        if (font.equals(FONT_MEDIUM)) {
            textSizeHeight = 25;
        }

        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(textSizeHeight);
        paint.setTypeface(Typeface.MONOSPACE);

        if (!POSUtils.isAscii(text)) {
            textSizeHeight = textSizeHeight + 4;

            paint.setTextSize(textSizeHeight);

            paint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.BOLD));
        }


        if (align.equals(LEFT_ALIGN)) {
            paint.setTextAlign(Paint.Align.LEFT);
        } else if (align.equals(RIGHT_ALIGN)) {
            paint.setTextAlign(Paint.Align.RIGHT);
        } else if (align.equals(CENTER_ALIGN)) {
            paint.setTextAlign(Paint.Align.CENTER);
        }

        Rect rect = new Rect();

        paint.getTextBounds(text, 0, text.length(), rect);

        int h = rect.height() > 10 ? rect.height() : 10;

        int height = h + 1 + 2;
        int y = height - 2;

        Bitmap bitmap = Bitmap.createBitmap(576, height, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(bitmap);

        cv.drawText(text, leftAlign, y, paint);

        return appendBitmap(bitmap);
    }

    /**
     * Returns the printer bytes for a rendered line; appendLine and appendLine2 both end here.
     */
    public byte[] appendBitmap(Bitmap bitmap) {

        Bitmap grayBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
        Canvas c = new Canvas(grayBitmap);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        c.drawBitmap(bitmap, 0, 0, paint); // draw a grayscale copy of the bitmap


        // The conversion to printer bytes is done by POSUtils.decodeGraphics on the bitmap passed
        // into this method.
        return POSUtils.decodeGraphics(bitmap);
    }
}
