/*
 * Turns one kitchen order into a printed ticket. It picks a printer from the settings or from the
 * first item, renders the whole ticket into an in-memory byte buffer, and then delivers it.
 * Routing opens a TCP or Bluetooth RFCOMM stream before any rendering starts. A USB destination is
 * instead handled after rendering through USBAdapter, which returns early. Layout choices come
 * from the static Setting.Model fields, and the same full-copy test picks both the connection and
 * the layout. While grouping by batch, the code temporarily replaces the contents of the caller's
 * sales-detail list and restores them before the footer reads it.
 */
package com.dortaro.app_print;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
 * One execution prints one ticket on the AsyncTask worker thread. No progress is ever published,
 * and the String result is ignored by onPostExecute.
 */
public class KOTPrint extends AsyncTask<KOTSales, String, String>{

    /**
     * Read only by the USB delivery paths, which hand it to USBAdapter to open, write and close
     * the connection.
     */
    Context context;
    Integer type;
    /**
     * Full-copy behaviour needs this flag and Setting.Model.isFullCopy both true. With the setting
     * off, a full-copy request follows the normal routing and layout, and the USB checks below
     * treat it as neither full-copy nor normal.
     */
    boolean isFullCopy;

    /**
     * Only stores the arguments. No printer is contacted until the task is executed, and an
     * AsyncTask instance can be executed once.
     */
    public KOTPrint(Context context, Integer type, boolean fullCopy) {
        this.context = context;
        this.type = type;
        this.isFullCopy = fullCopy;
    }

    @Override
    protected void onPostExecute(String data) {
        // Runs on the UI thread after doInBackground returns and ignores the returned value. It
        // only requests garbage collection and then calls cancel on the task that has just
        // finished.
        System.gc();
        this.cancel(true);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Does all the work: it chooses and opens the destination, builds the ticket bytes section by
     * section, then either hands them to USB or writes them to the open stream and closes it. Any
     * exception after the try begins is logged and turns into a null result, so a failed print is
     * not reported to the caller.
     */
    @Override
    protected String doInBackground(KOTSales... kotSales) {
        // Stays null when the chosen printer type is USB or a value the routing does not match. It
        // is first used after the USB branches, which return before reaching it.
        OutputStream os = null;
        Socket socket = null;
        // Declared at method scope and reused only as the counter of the two blank-line loops near
        // the end.
        int i = 0;
        BluetoothSocket btSocket = null;
        // Only the first argument is read; any further KOTSales passed to execute are ignored, and
        // calling with none throws before the try block.
        KOTSales salesModel = kotSales[0];

        // The whole ticket is built here before anything is sent. The network or Bluetooth
        // connection is already open during rendering, including during a logo download.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // A fixed four-byte printer command, appended after the closing command only when
        // Setting.Model.isPrintSound is on.
        byte[] soundCommand = {27, 66, 1, 9};

        // Printer routing is decided by the first sales detail only. This runs before the try
        // below, so the list must be non-empty.
        SalesDetail firstItem = salesModel.getSalesDetails().get(0);
        PrinterDetailsModel printerDetailsModel = null;

        // Only the first item's printer decides the route. Later items that name other printers
        // still print wherever the first item goes.
        printerDetailsModel = firstItem.getPrinterDetailsModel();

        // This falls back to the printer of the item's first combo line, if it has one. If neither
        // the item nor that combo line carries a printer, printerDetailsModel stays null and the
        // default printer from settings is used.
        if (printerDetailsModel == null && !firstItem.getComboSalesDetails().isEmpty() && firstItem.getComboSalesDetails().get(0).getPrinterDetailsModel() != null) {
            printerDetailsModel = firstItem.getComboSalesDetails().get(0).getPrinterDetailsModel();
        }

        // Everything from connecting to closing sits in this one try, so a failure at any step
        // abandons the ticket and falls to the catch at the end.
        try {
            // First route: the dedicated full-copy printer. The same two-flag test later selects
            // the full-copy item layout, the full-copy footer and the USB full-copy delivery.
            if(isFullCopy && Setting.Model.isFullCopy){
                // A full-copy type of "USB" opens nothing here; that case is matched after
                // rendering. A null type string would throw and abort the print.
                if (Setting.Model.fullCopyPrinterType.equals("ip")) {
                    String ip = Setting.Model.fullCopyPrinterIp;
                    String port = Setting.Model.fullCopyPrinterPort;
                    // The Socket constructor connects at once. A non-numeric port makes
                    // Integer.parseInt throw NumberFormatException, which the outer catch handles
                    // like a connection failure.
                    socket = new Socket(ip, Integer.parseInt(port));
                    os = socket.getOutputStream();
                }
                else if (Setting.Model.fullCopyPrinterType.equals("bluetooth")) {
                    BluetoothPrint pr = new BluetoothPrint();
                    // The device is looked up by the configured Bluetooth device name before a
                    // socket is created on it.
                    BluetoothDevice bt = pr.findBT(Setting.Model.fullCopybluetoothDeviceName);
                    // This is the well-known Serial Port Profile service UUID used for
                    // serial-style RFCOMM links to printers.
                    UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
                    // The insecure variant opens an RFCOMM link without requiring an authenticated
                    // link key.
                    btSocket = bt.createInsecureRfcommSocketToServiceRecord(uuid);
                    // Blocks until the link is up or throws IOException, which sends control to
                    // the outer catch.
                    btSocket.connect();
                    os = btSocket.getOutputStream();
                }
            }
           else if (printerDetailsModel == null || !Setting.Model.isMultiKot) {
                // Same IP handling as the full-copy branch, reading the default printer's host and
                // port settings instead.
                if (Setting.Model.PrinterType.equals("ip")) {
                    String ip = Setting.Model.PrinterIp;
                    String port = Setting.Model.PrinterPort;
                    socket = new Socket(ip, Integer.parseInt(port));
                    os = socket.getOutputStream();
                }
                else if (Setting.Model.PrinterType.equals("bluetooth")) {
                    // Same Bluetooth steps as above, looking the device up by the default
                    // Bluetooth device name.
                    BluetoothPrint pr = new BluetoothPrint();
                    BluetoothDevice bt = pr.findBT(Setting.Model.bluetoothDeviceName);
                    UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
                    btSocket = bt.createInsecureRfcommSocketToServiceRecord(uuid);
                    btSocket.connect();
                    os = btSocket.getOutputStream();
                }



            } else {

                // Third route: the first item's own printer, taken only when multi-KOT is on and a
                // printer was found on the item or its first combo line.
                if (printerDetailsModel.getPrinterType().equals("ip")) {
                    // The address field holds host and port joined by a comma, so "host,9100"
                    // splits into host and "9100". A value with no comma makes ipPort[1] throw,
                    // and the outer catch drops the ticket.
                    String[] ipPort = printerDetailsModel.getIpAddress().split(",");
                    String ip = ipPort[0];
                    String port = ipPort[1];
                    socket = new Socket(ip, Integer.parseInt(port));

                    os = socket.getOutputStream();
                } else if (printerDetailsModel.getPrinterType().equals("bluetooth")) {

                    BluetoothPrint pr = new BluetoothPrint();
                    // For Bluetooth item printers the device name comes from the details field,
                    // not from the address field.
                    BluetoothDevice bt = pr.findBT(printerDetailsModel.getDetails());
                    UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
                    btSocket = bt.createInsecureRfcommSocketToServiceRecord(uuid);
                    btSocket.connect();
                    os = btSocket.getOutputStream();
                }


            }




            // Every TextPrint method used below takes the buffer and returns a buffer, and each
            // call reassigns byteArrayOutputStream with the result, so later writes go to whatever
            // stream TextPrint hands back.
            TextPrint tPrint = new TextPrint();

            // Initiate intially

            byteArrayOutputStream.write("\u001b!-".getBytes());


            //..........add Headerr image..............

            Bitmap bitmap;


            // The header block (logo, company lines and a dashed rule) is printed only when KOT
            // headers are enabled. The order banner below it always prints.
            if (Setting.Model.isKotHeader) {
                // A logo is attempted only when logo printing is on, the URL is non-blank, and
                // both size settings are non-null and non-empty. Any one missing skips the logo
                // without error.
                if (Setting.Model.isLogoOnPrint && !(Setting.Model.logoURL.trim().isEmpty()) && !Setting.Model.logoURL.equals("") && Setting.Model.logoHeight != null &&
                        !Setting.Model.logoHeight.isEmpty() && Setting.Model.logoWidth != null && !Setting.Model.logoWidth.isEmpty()) {
                    try {
                        // With local logo printing on, the cached bitmap in settings is preferred,
                        // and the URL is downloaded only when that cache is null.
                        if (Setting.Model.isLocalLogoPrint) {
                            if (Setting.Model.localLogo != null) {
                                bitmap = Setting.Model.localLogo;
                            } else {
                                // This downloads the image over the network on the worker thread
                                // each time a ticket is printed. BitmapFactory.decodeStream
                                // returns null for data it cannot decode, and the next call on
                                // bitmap then throws.
                                bitmap = BitmapFactory.decodeStream(new URL(Setting.Model.logoURL).openConnection().getInputStream());
                            }
                        } else {
                            bitmap = BitmapFactory.decodeStream(new URL(Setting.Model.logoURL).openConnection().getInputStream());
                        }
                        bitmap.compress(Bitmap.CompressFormat.PNG, 50, System.out);
                        // Only IOException is caught around the logo. A non-numeric logo width or
                        // height throws NumberFormatException past that catch, and the outer
                        // handler then abandons the entire ticket.
                        int imageWidth = Integer.parseInt(Setting.Model.logoWidth);

                        double imageHeightRatio = Double.parseDouble(Setting.Model.logoHeight);

                        // The height setting is used as a target width to scale the source aspect
                        // ratio. For a 400x100 bitmap with height setting 200, the ratio is
                        // 200/400 = 0.5 and the height is 0.5*100 = 50, so with width setting 300
                        // the logo becomes 300x50.
                        imageHeightRatio = (imageHeightRatio / bitmap.getWidth());
                        int imageHeight = (int) (imageHeightRatio * bitmap.getHeight());


                        // Scales to the computed size with filtering on, before it is converted to
                        // printer raster data.
                        bitmap = Bitmap.createScaledBitmap(bitmap, imageWidth, imageHeight, true);
                        // POSUtils turns the scaled bitmap into printer image bytes, and
                        // centerLogo writes them centred into the buffer.
                        byte[] data1 = POSUtils.decodeBitmapLogo(bitmap);
                        byteArrayOutputStream = tPrint.centerLogo(data1, byteArrayOutputStream);


                    } catch (IOException e) {
                        // Log exception
                        e.printStackTrace();

                    }
                }

                // Each company line prints only when its setting is non-null and non-empty. The
                // name is passed true and the address, contact and TRN lines false.
                if (Setting.Model.CompanyName != null && !Setting.Model.CompanyName.isEmpty()) {
                    byteArrayOutputStream = tPrint.HeaderCenter(Setting.Model.CompanyName, byteArrayOutputStream, true);
                }

                if (Setting.Model.CompanyAddress != null && !Setting.Model.CompanyAddress.isEmpty()) {
                    byteArrayOutputStream = tPrint.HeaderCenter(Setting.Model.CompanyAddress, byteArrayOutputStream, false);
                }

                if (Setting.Model.ContactNo != null && !Setting.Model.ContactNo.isEmpty()) {
                    byteArrayOutputStream = tPrint.HeaderCenter(Setting.Model.ContactNo, byteArrayOutputStream, false);
                }

                if (Setting.Model.TRNNo != null && !Setting.Model.TRNNo.isEmpty()) {
                    byteArrayOutputStream = tPrint.HeaderCenter(Setting.Model.TRNNo, byteArrayOutputStream, false);
                }


                // A dashed rule separates the optional header from the order banner.
                byteArrayOutputStream = tPrint.VerticleLine(byteArrayOutputStream, '-');

            }

            // Priority orders get an extra banner line above the room caption.
            if (salesModel.getKotPriority()) {
                byteArrayOutputStream = tPrint.HeaderCenter("***Running Order***", byteArrayOutputStream, true);
            }
            // Always printed. The room caption is concatenated as is, so a null caption prints as
            // the text null followed by " KOT".
            byteArrayOutputStream = tPrint.HeaderCenter(salesModel.getRoomCaption() + " KOT", byteArrayOutputStream, true);

            // getInvNo() is dereferenced directly; a null invoice number throws and drops the
            // ticket.
            byteArrayOutputStream = tPrint.HeaderCenter("Ord #" + salesModel.getInvNo().toString(), byteArrayOutputStream, true);


            // The table line is skipped for a blank caption. A null caption throws here because it
            // is trimmed without a null check.
            if (!salesModel.getTableCaption().trim().equals("")) {
                if (salesModel.getTableSubNo() != null && salesModel.getTableSubNo() > 0) {
                    // The stored sub-number is shown plus one, so caption T5 with sub-number 2
                    // prints "Table :T5-3". A sub-number of zero or null prints the caption alone.
                    byteArrayOutputStream = tPrint.HeaderCenter("Table :" + salesModel.getTableCaption() + "-" + (salesModel.getTableSubNo() + 1), byteArrayOutputStream, true);
                } else {
                    byteArrayOutputStream = tPrint.HeaderCenter("Table :" + salesModel.getTableCaption(), byteArrayOutputStream, true);
                }

            }

            // An underscore rule separates the banner from the item column headings.
            byteArrayOutputStream = tPrint.VerticleLine(byteArrayOutputStream, '_');

            //qty name seat
            if(isFullCopy && Setting.Model.isFullCopy){
                // Without seat numbers the columns are serial number, name and quantity. With seat
                // numbers the quantity moves to the first column and the seat takes the third,
                // matching the item rows written below.
                if (!Setting.Model.isSeatNo) {
                    if (Setting.Model.isKotLargeFont) {
                        byteArrayOutputStream = tPrint.MuliColunm3Row1KOTnormal("SL", "Name", "Qty", byteArrayOutputStream, true);
                    } else {
                        byteArrayOutputStream = tPrint.MuliColunm3Row1KOTnormal("SL", "Name", "Qty", byteArrayOutputStream, true);
                    }

                } else {
                    byteArrayOutputStream = tPrint.MuliColunm3Row1KOTnormal("Qty", "Name", "#ST", byteArrayOutputStream, true);
                }

                // An underscore rule closes the column headings before the first item row.
                byteArrayOutputStream = tPrint.VerticleLine(byteArrayOutputStream, '_');

                // Batch mode groups items by batch number and prints each group under its own
                // heading. Items with a null batch number share one HashMap group, since HashMap
                // accepts a null key.
                if (Setting.Model.isBatchName) {
                    HashMap<String, List<SalesDetail>> hashMap = new HashMap<>();
                    for (int j = 0; j < salesModel.getSalesDetails().size(); j++) {
                        SalesDetail item = salesModel.getSalesDetails().get(j);
                        // Grouping keeps each item's relative order within its batch. The order of
                        // the groups follows HashMap iteration, which need not match the order
                        // items were entered.
                        if (hashMap.containsKey(item.getBatchNo())) {
                            // Get list from hashmap
                            List<SalesDetail> list = hashMap.get(item.getBatchNo());
                            list.add(item);
                        } else {
                            List<SalesDetail> list = new ArrayList<>();
                            list.add(item);
                            hashMap.put(item.getBatchNo(), list);
                        }

                    }
                    // A copy of the full list, taken before the loop starts replacing the live
                    // list's contents, so every item can be restored afterwards.
                    List<SalesDetail> allItems = new ArrayList<>(salesModel.getSalesDetails());
                    // Counts across all groups, so serial numbers run 1..n over the whole ticket
                    // in printed order rather than restarting per batch.
                    int index = 0;
                    for (Map.Entry<String, List<SalesDetail>> entry : hashMap.entrySet()) {
                        String key = entry.getKey();
                        // Each pass replaces the contents of the caller's sales-detail list with
                        // one batch group. After the loop the list gets every item back from
                        // allItems, in its first order.
                        salesModel.getSalesDetails().clear();
                        List<SalesDetail> salesDetails1 = entry.getValue();
                        salesModel.getSalesDetails().addAll(salesDetails1);
                        // A line-spacing command is written before every group, including a group
                        // without a heading.
                        byteArrayOutputStream.write(Formatter.PRINT_LINESPACING());

                        // Groups whose batch key is null or empty get no heading and print
                        // straight after the spacing command.
                        if (key != null && !key.equals("") && !key.isEmpty()) {
                            // The heading reads the batch number from the group's first item,
                            // which equals the map key because the group was built from that key.
                            byteArrayOutputStream = tPrint.MuliColunm3Row1Kot("------", salesModel.getSalesDetails().get(0).getBatchNo() + "-------------------------", "", byteArrayOutputStream, true);
                            byteArrayOutputStream.write(Formatter.LINE_SPACE_35());
                        }


                        // Iterates the live list, which at this point holds only the current batch
                        // group.
                        for (int i1 = 0; i1 < salesModel.getSalesDetails().size(); i1++) {
                            SalesDetail item = salesModel.getSalesDetails().get(i1);
                            index++;
                            // With seat numbers on, the row is quantity, name, and the seat number
                            // or blank for seat zero or less. Otherwise the row is serial number,
                            // name, and the quantity after a leading space.
                            if (Setting.Model.isSeatNo) {
                                byteArrayOutputStream = tPrint.MuliColunm3Row1KOTnormal(Utils.NoDecimalQty(item.getQty()), item.getItemName(), item.getSeatNo() > 0 ? Utils.NoDecimalQty(item.getSeatNo()) : "", byteArrayOutputStream, true);
                            } else if (Setting.Model.isSeatNo && item.getSeatNo() > 0) {
                                byteArrayOutputStream = tPrint.MuliColunm3Row1KOTnormal(String.valueOf(index), item.getItemName(), "(" + item.getSeatNo() + ")" + Utils.NoDecimalQty(item.getQty()), byteArrayOutputStream, true);
                            } else {
                                byteArrayOutputStream = tPrint.MuliColunm3Row1KOTnormal(String.valueOf(index), item.getItemName(), " " + Utils.NoDecimalQty(item.getQty()), byteArrayOutputStream, true);
                            }

                            // In batch mode an extra line-spacing command follows every item row;
                            // the non-batch loop below does not write one.
                            byteArrayOutputStream.write(Formatter.LINE_SPACE_24());
                            // Long names get one continuation row holding the text past the
                            // threshold. On 2Inch paper a 25-character name gives subCount 4, and
                            // substring(21) puts its last 4 characters on the next row.
                            if (Setting.Model.printerPaperSize.equals("2Inch")) {
                                if (item.getItemName().length() > 21) {
                                    int subCount = item.getItemName().length() - 21;
                                    // The continuation row pads the first and third columns with 4
                                    // and 5 spaces. Only one row is added, so a 50-character name
                                    // on 2Inch puts all of characters 21 to 49 on that single row.
                                    byteArrayOutputStream = tPrint.MuliColunm3Row1KOTnormal(String.format("%4s", ""), item.getItemName().substring(item.getItemName().length() - subCount), String.format("%5s", ""), byteArrayOutputStream, false);
                                }
                            } else {
                                // Other paper sizes use a threshold of 37 in this layout, and the
                                // continuation row goes through MuliColunm3Row1KOT rather than the
                                // KOTnormal writer.
                                if (item.getItemName().length() > 37) {
                                    int subCount = item.getItemName().length() - 37;
                                    byteArrayOutputStream = tPrint.MuliColunm3Row1KOT(String.format("%4s", ""), item.getItemName().substring(item.getItemName().length() - subCount), String.format("%5s", ""), byteArrayOutputStream, false);
                                }

                            }
                            // Each combo line prints as "  --name (qty)" in the middle column,
                            // with its own modifiers beneath it indented further as "
                            // --name".
                            for (int i2 = 0; i2 < item.getComboSalesDetails().size(); i2++) {
                                ComboSalesDetail combo = item.getComboSalesDetails().get(i2);

                                byteArrayOutputStream = tPrint.MuliColunm3Row1("", "  --" + combo.getName() + " (" + Utils.NoDecimalQty(combo.getQty()) + ")", "", byteArrayOutputStream, false);

                                // A null or empty combo-modifier list simply prints nothing under
                                // the combo line.
                                List<ComboModifierSales> comboModifierSalesList = combo.getComboModifierSalesList();
                                if (comboModifierSalesList != null) {
                                    if (comboModifierSalesList.size() > 0) {
                                        for (Iterator<ComboModifierSales> iterator = comboModifierSalesList.iterator(); iterator.hasNext(); ) {
                                            ComboModifierSales modifier = iterator.next();
                                            byteArrayOutputStream = tPrint.MuliColunm3Row1("", "      --" + modifier.getModifierName(), "", byteArrayOutputStream, false);

                                        }
                                    }

                                }

                            }


                            // Item modifiers follow the combo lines. They are skipped entirely
                            // when the list is null or empty, so no colour commands are written
                            // then.
                            List<ModifierSalesModel> modifierSalesModelList = item.getModifierSalesModelList();
                            if (modifierSalesModelList != null) {
                                if (modifierSalesModelList.size() > 0) {
                                    // The red command is written before the first modifier and
                                    // black after the last, both under the same flag, so only the
                                    // modifier rows change colour and the colour is always reset.
                                    if (Setting.Model.isRedColor) {
                                        byteArrayOutputStream.write(Formatter.colorRed());
                                    }
                                    for (Iterator<ModifierSalesModel> iterator = modifierSalesModelList.iterator(); iterator.hasNext(); ) {
                                        ModifierSalesModel modifier = iterator.next();

                                        String modifierName = modifier.getModifierName();
                                        // The first modifier row carries the full name. Any text
                                        // past the threshold is then written again on further
                                        // rows, depending on how long the name is.
                                        int lngth = modifierName.length();
                                        byteArrayOutputStream = tPrint.MuliColunm3Row1("", "  --" + modifier.getModifierName(), "", byteArrayOutputStream, false);
                                        if (Setting.Model.printerPaperSize.equals("2Inch")) {
                                            // On 2Inch paper a 40-character modifier makes last
                                            // characters 17 to 39 (23 characters). Because 23 is
                                            // over 21, a third row prints the final 2 characters
                                            // of last.
                                            if (lngth > 17) {
                                                int subCount = modifierName.length() - 17;

                                                String last = modifierName.substring(modifierName.length() - subCount);

                                                byteArrayOutputStream = tPrint.MuliColunm3Row1("", last, "", byteArrayOutputStream, false);
                                                if (last.length() > 21) {
                                                    int subcunt = last.length() - 21;
                                                    byteArrayOutputStream = tPrint.MuliColunm3Row1("", last.substring(last.length() - subcunt), "", byteArrayOutputStream, false);
                                                }

                                            }
                                        } else {
                                            // Other paper sizes use 31 for the first split and 35
                                            // for the second, following the same steps as the
                                            // 2Inch case.
                                            if (lngth > 31) {
                                                int subCount = modifierName.length() - 31;
                                                String last = modifierName.substring(modifierName.length() - subCount);
                                                byteArrayOutputStream = tPrint.MuliColunm3Row1("", last, "", byteArrayOutputStream, false);
                                                if (last.length() > 35) {
                                                    int subcunt = last.length() - 35;
                                                    byteArrayOutputStream = tPrint.MuliColunm3Row1("", last.substring(last.length() - subcunt), "", byteArrayOutputStream, false);
                                                }

                                            }
                                        }


                                    }
                                    // Written only under the same flag and list conditions as the
                                    // red command above, so the printer ends in black.
                                    if (Setting.Model.isRedColor) {
                                        byteArrayOutputStream.write(Formatter.colorBlack());
                                    }

                                }
                            }


                            // Kitchen notes are read without a null check on the list, unlike
                            // modifiers. A note whose remarks text is null throws at length() and
                            // drops the whole ticket.
                            for (int i2 = 0; i2 < item.getKitchenNotes().size(); i2++) {
                                KitchenNotes notes = item.getKitchenNotes().get(i2);
                                String remark = notes.getRemarks();

                                int len = remark.length();
                                // Each note prints as "  --remark", followed by the same 17/21 or
                                // 31/35 continuation rows as the modifiers.
                                byteArrayOutputStream = tPrint.MuliColunm3Row1("", "  --" + notes.getRemarks(), "", byteArrayOutputStream, false);
                                if (Setting.Model.printerPaperSize.equals("2Inch")) {
                                    if (len > 17) {
                                        int subCount = remark.length() - 17;

                                        String last = remark.substring(remark.length() - subCount);

                                        byteArrayOutputStream = tPrint.MuliColunm3Row1("", last, "", byteArrayOutputStream, false);
                                        if (last.length() > 21) {
                                            int subcunt = last.length() - 21;
                                            byteArrayOutputStream = tPrint.MuliColunm3Row1("", last.substring(last.length() - subcunt), "", byteArrayOutputStream, false);
                                        }
                                    }
                                } else {
                                    if (len > 31) {
                                        int subCount = remark.length() - 31;

                                        String last = remark.substring(remark.length() - subCount);

                                        byteArrayOutputStream = tPrint.MuliColunm3Row1("", last, "", byteArrayOutputStream, false);
                                        if (last.length() > 35) {
                                            int subcunt = last.length() - 35;
                                            byteArrayOutputStream = tPrint.MuliColunm3Row1("", last.substring(last.length() - subcunt), "", byteArrayOutputStream, false);
                                        }
                                    }
                                }
                            }


                        }
                    }
                    // Puts every item back into the caller's list in its original order. The
                    // footer and the caller see the complete list again after batch printing.
                    salesModel.getSalesDetails().clear();
                    salesModel.getSalesDetails().addAll(allItems);

                } else {
                    // Without batch grouping, items print in list order with no group headings and
                    // no extra line spacing after each row.
                    for (int i1 = 0; i1 < salesModel.getSalesDetails().size(); i1++) {
                        SalesDetail item = salesModel.getSalesDetails().get(i1);
                        // Serial numbers here are the one-based list position, so the third item
                        // prints as 3.
                        Integer index = i1 + 1;
                        if (Setting.Model.isSeatNo) {
                            byteArrayOutputStream = tPrint.MuliColunm3Row1KOTnormal(Utils.NoDecimalQty(item.getQty()), item.getItemName(), item.getSeatNo() > 0 ? Utils.NoDecimalQty(item.getSeatNo()) : "", byteArrayOutputStream, true);
                        }
                        else if (Setting.Model.isSeatNo && item.getSeatNo() > 0) {
                            byteArrayOutputStream = tPrint.MuliColunm3Row1KOTnormal(index.toString(), item.getItemName(), "(" + item.getSeatNo() + ")" + Utils.NoDecimalQty(item.getQty()), byteArrayOutputStream, true);
                        } else {
                            byteArrayOutputStream = tPrint.MuliColunm3Row1KOTnormal(index.toString(), item.getItemName(), " " + Utils.NoDecimalQty(item.getQty()), byteArrayOutputStream, true);
                        }

                        // Same name continuation as the batch loop: 21 characters on 2Inch, 37
                        // otherwise in this full-copy layout.
                        if (Setting.Model.printerPaperSize.equals("2Inch")) {
                            if (item.getItemName().length() > 21) {
                                int subCount = item.getItemName().length() - 21;
                                byteArrayOutputStream = tPrint.MuliColunm3Row1KOTnormal(String.format("%4s", ""), item.getItemName().substring(item.getItemName().length() - subCount), String.format("%5s", ""), byteArrayOutputStream, false);
                            }
                        } else {
                            if (item.getItemName().length() > 37) {
                                int subCount = item.getItemName().length() - 37;
                                byteArrayOutputStream = tPrint.MuliColunm3Row1KOT(String.format("%4s", ""), item.getItemName().substring(item.getItemName().length() - subCount), String.format("%5s", ""), byteArrayOutputStream, false);
                            }

                        }


                        // Combo lines and their modifiers print exactly as in the batch loop.
                        for (int i2 = 0; i2 < item.getComboSalesDetails().size(); i2++) {
                            ComboSalesDetail combo = item.getComboSalesDetails().get(i2);

                            byteArrayOutputStream = tPrint.MuliColunm3Row1("", "  --" + combo.getName() + " (" + Utils.NoDecimalQty(combo.getQty()) + ")", "", byteArrayOutputStream, false);

                            List<ComboModifierSales> comboModifierSalesList = combo.getComboModifierSalesList();
                            if (comboModifierSalesList != null) {
                                if (comboModifierSalesList.size() > 0) {
                                    for (Iterator<ComboModifierSales> iterator = comboModifierSalesList.iterator(); iterator.hasNext(); ) {
                                        ComboModifierSales modifier = iterator.next();
                                        byteArrayOutputStream = tPrint.MuliColunm3Row1("", "      --" + modifier.getModifierName(), "", byteArrayOutputStream, false);

                                    }
                                }

                            }

                        }
                        // Item modifiers print with the same red/black framing and 17/21 or 31/35
                        // continuation rows as the batch loop.
                        List<ModifierSalesModel> modifierSalesModelList = item.getModifierSalesModelList();
                        if (modifierSalesModelList != null) {
                            if (modifierSalesModelList.size() > 0) {
                                if (Setting.Model.isRedColor) {
                                    byteArrayOutputStream.write(Formatter.colorRed());
                                }
                                for (Iterator<ModifierSalesModel> iterator = modifierSalesModelList.iterator(); iterator.hasNext(); ) {
                                    ModifierSalesModel modifier = iterator.next();

                                    String modifierName = modifier.getModifierName();
                                    int lngth = modifierName.length();
                                    byteArrayOutputStream = tPrint.MuliColunm3Row1("", "  --" + modifier.getModifierName(), "", byteArrayOutputStream, false);
                                    if (Setting.Model.printerPaperSize.equals("2Inch")) {
                                        if (lngth > 17) {
                                            int subCount = modifierName.length() - 17;

                                            String last = modifierName.substring(modifierName.length() - subCount);

                                            byteArrayOutputStream = tPrint.MuliColunm3Row1("", last, "", byteArrayOutputStream, false);
                                            if (last.length() > 21) {
                                                int subcunt = last.length() - 21;
                                                byteArrayOutputStream = tPrint.MuliColunm3Row1("", last.substring(last.length() - subcunt), "", byteArrayOutputStream, false);
                                            }
                                        }
                                    } else {
                                        if (lngth > 31) {
                                            int subCount = modifierName.length() - 31;

                                            String last = modifierName.substring(modifierName.length() - subCount);

                                            byteArrayOutputStream = tPrint.MuliColunm3Row1("", last, "", byteArrayOutputStream, false);
                                            if (last.length() > 35) {
                                                int subcunt = last.length() - 35;
                                                byteArrayOutputStream = tPrint.MuliColunm3Row1("", last.substring(last.length() - subcunt), "", byteArrayOutputStream, false);
                                            }

                                        }
                                    }


                                }

                                if (Setting.Model.isRedColor) {
                                    byteArrayOutputStream.write(Formatter.colorBlack());
                                }

                            }
                        }

                        // Kitchen notes print the same way as in the batch loop, with no null
                        // check on the list.
                        for (int i2 = 0; i2 < item.getKitchenNotes().size(); i2++) {
                            KitchenNotes notes = item.getKitchenNotes().get(i2);
                            String remark = notes.getRemarks();

                            int len = remark.length();
                            byteArrayOutputStream = tPrint.MuliColunm3Row1("", "  --" + notes.getRemarks(), "", byteArrayOutputStream, false);
                            if (Setting.Model.printerPaperSize.equals("2Inch")) {
                                if (len > 17) {
                                    int subCount = remark.length() - 17;

                                    String last = remark.substring(remark.length() - subCount);

                                    byteArrayOutputStream = tPrint.MuliColunm3Row1("", last, "", byteArrayOutputStream, false);
                                    if (last.length() > 21) {
                                        int subcunt = last.length() - 21;
                                        byteArrayOutputStream = tPrint.MuliColunm3Row1("", last.substring(last.length() - subcunt), "", byteArrayOutputStream, false);
                                    }
                                }
                            } else {
                                if (len > 31) {
                                    int subCount = remark.length() - 31;

                                    String last = remark.substring(remark.length() - subCount);

                                    byteArrayOutputStream = tPrint.MuliColunm3Row1("", last, "", byteArrayOutputStream, false);
                                    if (last.length() > 35) {
                                        int subcunt = last.length() - 35;
                                        byteArrayOutputStream = tPrint.MuliColunm3Row1("", last.substring(last.length() - subcunt), "", byteArrayOutputStream, false);
                                    }
                                }
                            }
                        }

                    }
                }



            } else {
                // Normal layout for per-station and default tickets, built with the Kot column
                // writers rather than the KOTnormal ones.
                if (!Setting.Model.isSeatNo) {
                    if (Setting.Model.isKotLargeFont) {
                        // Both font settings give the same heading text here; the quantity heading
                        // carries a trailing space.
                        byteArrayOutputStream = tPrint.MuliColunm3Row1Kot("Sl", "Name", "Qty ", byteArrayOutputStream, true);
                    } else {
                        byteArrayOutputStream = tPrint.MuliColunm3Row1Kot("Sl", "Name", "Qty ", byteArrayOutputStream, true);
                    }

                } else {
                    // With seat numbers the heading becomes quantity, name and seat, matching the
                    // seat rows below.
                    byteArrayOutputStream = tPrint.MuliColunm3Row1Kot("Qty", "Name", "#ST", byteArrayOutputStream, true);
                }


                // Rule under the headings before the items.
                byteArrayOutputStream = tPrint.VerticleLine(byteArrayOutputStream, '_');
                // Same batch grouping as the full-copy layout: HashMap groups, a snapshot for
                // restoring, and a serial number that runs across groups.
                if (Setting.Model.isBatchName) {
                    HashMap<String, List<SalesDetail>> hashMap = new HashMap<>();
                    for (int j = 0; j < salesModel.getSalesDetails().size(); j++) {
                        SalesDetail item = salesModel.getSalesDetails().get(j);
                        if (hashMap.containsKey(item.getBatchNo())) {
                            // Get list from hashmap
                            List<SalesDetail> list = hashMap.get(item.getBatchNo());
                            list.add(item);
                        } else {
                            List<SalesDetail> list = new ArrayList<>();
                            list.add(item);
                            hashMap.put(item.getBatchNo(), list);
                        }

                    }
                    List<SalesDetail> allItems = new ArrayList<>(salesModel.getSalesDetails());
                    int index = 0;
                    for (Map.Entry<String, List<SalesDetail>> entry : hashMap.entrySet()) {
                        String key = entry.getKey();
                        // Same clearing and refilling of the caller's list as in the full-copy
                        // layout, with every item put back after the loop for the summary block
                        // that reads getSalesDetails() afterwards.
                        salesModel.getSalesDetails().clear();
                        List<SalesDetail> salesDetails1 = entry.getValue();
                        salesModel.getSalesDetails().addAll(salesDetails1);
                        // Line-spacing command before each batch group, as in the full-copy
                        // layout.
                        byteArrayOutputStream.write(Formatter.PRINT_LINESPACING());

                        if (key != null && !key.equals("") && !key.isEmpty()) {
                            byteArrayOutputStream = tPrint.MuliColunm3Row1Kot("------", salesModel.getSalesDetails().get(0).getBatchNo() + "-------------------------", "", byteArrayOutputStream, true);
                            byteArrayOutputStream.write(Formatter.LINE_SPACE_35());
                        }
                        // Walks only the current batch group held in the live list.
                        for (int i1 = 0; i1 < salesModel.getSalesDetails().size(); i1++) {

                            SalesDetail item = salesModel.getSalesDetails().get(i1);
                            index++;
                            if (Setting.Model.isSeatNo) {
                                // Row choice matches the full-copy batch loop, but goes through
                                // MuliColunm3Row1Kot.
                                byteArrayOutputStream = tPrint.MuliColunm3Row1Kot(Utils.NoDecimalQty(item.getQty()), item.getItemName(), item.getSeatNo() > 0 ? Utils.NoDecimalQty(item.getSeatNo()) : "", byteArrayOutputStream, true);
                            } else if (Setting.Model.isSeatNo && item.getSeatNo() > 0) {
                                byteArrayOutputStream = tPrint.MuliColunm3Row1Kot(String.valueOf(index), item.getItemName(), "(" + item.getSeatNo() + ")" + Utils.NoDecimalQty(item.getQty()), byteArrayOutputStream, true);
                            } else {
                                byteArrayOutputStream = tPrint.MuliColunm3Row1Kot(String.valueOf(index), item.getItemName(), " " + Utils.NoDecimalQty(item.getQty()), byteArrayOutputStream, true);
                            }

                            // Extra line spacing after each item row, in batch mode only.
                            byteArrayOutputStream.write(Formatter.LINE_SPACE_24());
                            // The 2Inch threshold is 21 as in full copy, but other paper sizes use
                            // 16 here instead of 37.
                            if (Setting.Model.printerPaperSize.equals("2Inch")) {
                                if (item.getItemName().length() > 21) {
                                    int subCount = item.getItemName().length() - 21;
                                    byteArrayOutputStream = tPrint.MuliColunm3Row1Kot(String.format("%4s", ""), item.getItemName().substring(item.getItemName().length() - subCount), String.format("%5s", ""), byteArrayOutputStream, false);
                                }
                            } else {
                                // A 20-character name on wider paper gives subCount 4, and
                                // substring(16) moves its last 4 characters to a continuation row.
                                if (item.getItemName().length() > 16) {
                                    int subCount = item.getItemName().length() - 16;
                                    byteArrayOutputStream = tPrint.MuliColunm3Row1Kot(String.format("%4s", ""), item.getItemName().substring(item.getItemName().length() - subCount), String.format("%5s", ""), byteArrayOutputStream, false);
                                }

                            }

                            // Combo lines and their modifiers use MuliColunm3Row1KOT in this
                            // layout, where the full-copy layout uses MuliColunm3Row1.
                            for (int i2 = 0; i2 < item.getComboSalesDetails().size(); i2++) {
                                ComboSalesDetail combo = item.getComboSalesDetails().get(i2);

                                // Same "  --name (qty)" combo line text as in the full-copy
                                // layout, written through the KOT writer.
                                byteArrayOutputStream = tPrint.MuliColunm3Row1KOT("", "  --" + combo.getName() + " (" + Utils.NoDecimalQty(combo.getQty()) + ")", "", byteArrayOutputStream, false);

                                List<ComboModifierSales> comboModifierSalesList = combo.getComboModifierSalesList();
                                if (comboModifierSalesList != null) {
                                    if (comboModifierSalesList.size() > 0) {
                                        for (Iterator<ComboModifierSales> iterator = comboModifierSalesList.iterator(); iterator.hasNext(); ) {
                                            ComboModifierSales modifier = iterator.next();
                                            byteArrayOutputStream = tPrint.MuliColunm3Row1KOT("", "      --" + modifier.getModifierName(), "", byteArrayOutputStream, false);

                                        }
                                    }
                                }

                            }

                            // Modifiers are wrapped red and black under the colour flag, with the
                            // same 17/21 and 31/35 continuation rules.
                            List<ModifierSalesModel> modifierSalesModelList = item.getModifierSalesModelList();
                            if (modifierSalesModelList != null) {
                                if (modifierSalesModelList.size() > 0) {
                                    if (Setting.Model.isRedColor) {
                                        byteArrayOutputStream.write(Formatter.colorRed());
                                    }
                                    for (Iterator<ModifierSalesModel> iterator = modifierSalesModelList.iterator(); iterator.hasNext(); ) {
                                        ModifierSalesModel modifier = iterator.next();
                                        String modifierName = modifier.getModifierName();

                                        // Here the length is held in len rather than lngth, but
                                        // the same continuation arithmetic follows.
                                        int len = modifierName.length();
                                        byteArrayOutputStream = tPrint.MuliColunm3Row1KOT("", "  --" + modifier.getModifierName(), "", byteArrayOutputStream, false);
                                        if (Setting.Model.printerPaperSize.equals("2Inch")) {
                                            if (len > 17) {
                                                int subCount = modifierName.length() - 17;

                                                String last = modifierName.substring(modifierName.length() - subCount);

                                                byteArrayOutputStream = tPrint.MuliColunm3Row1KOT("", last, "", byteArrayOutputStream, false);
                                                if (last.length() > 21) {
                                                    int subcunt = last.length() - 21;
                                                    byteArrayOutputStream = tPrint.MuliColunm3Row1KOT("", last.substring(last.length() - subcunt), "", byteArrayOutputStream, false);
                                                }
                                            }
                                        } else {
                                            if (len > 31) {
                                                int subCount = modifierName.length() - 31;
                                                String last = modifierName.substring(modifierName.length() - subCount);

                                                byteArrayOutputStream = tPrint.MuliColunm3Row1KOT("", last, "", byteArrayOutputStream, false);
                                                if (last.length() > 35) {
                                                    int subcunt = last.length() - 35;
                                                    byteArrayOutputStream = tPrint.MuliColunm3Row1KOT("", last.substring(last.length() - subcunt), "", byteArrayOutputStream, false);
                                                }
                                            }
                                        }
                                    }

                                    // Resets to black after the last modifier of this item.
                                    if (Setting.Model.isRedColor) {
                                        byteArrayOutputStream.write(Formatter.colorBlack());
                                    }

                                }
                            }


                            // Kitchen notes use the KOT writer and the same continuation
                            // thresholds as modifiers.
                            for (int i2 = 0; i2 < item.getKitchenNotes().size(); i2++) {
                                KitchenNotes notes = item.getKitchenNotes().get(i2);
                                String remark = notes.getRemarks();

                                int len = remark.length();
                                byteArrayOutputStream = tPrint.MuliColunm3Row1KOT("", "  --" + notes.getRemarks(), "", byteArrayOutputStream, false);
                                if (Setting.Model.printerPaperSize.equals("2Inch")) {
                                    if (len > 17) {
                                        int subCount = remark.length() - 17;

                                        String last = remark.substring(remark.length() - subCount);

                                        byteArrayOutputStream = tPrint.MuliColunm3Row1KOT("", last, "", byteArrayOutputStream, false);
                                        if (last.length() > 21) {
                                            int subcunt = last.length() - 21;
                                            byteArrayOutputStream = tPrint.MuliColunm3Row1KOT("", last.substring(last.length() - subcunt), "", byteArrayOutputStream, false);
                                        }
                                    }
                                } else {
                                    if (len > 31) {
                                        int subCount = remark.length() - 31;
                                        String last = remark.substring(remark.length() - subCount);

                                        byteArrayOutputStream = tPrint.MuliColunm3Row1KOT("", last, "", byteArrayOutputStream, false);
                                        if (last.length() > 35) {
                                            int subcunt = last.length() - 35;
                                            byteArrayOutputStream = tPrint.MuliColunm3Row1KOT("", last.substring(last.length() - subcunt), "", byteArrayOutputStream, false);
                                        }
                                    }
                                }
                            }


                        }

                    }
                    // Restores every item to the caller's list in its original order.
                    salesModel.getSalesDetails().clear();
                    salesModel.getSalesDetails().addAll(allItems);
                } else {
                    // Non-batch normal layout: one-based serial numbers and no extra line spacing
                    // after each row.
                    for (int i1 = 0; i1 < salesModel.getSalesDetails().size(); i1++) {
                        SalesDetail item = salesModel.getSalesDetails().get(i1);
                        // The position is boxed as an Integer only so that toString() can supply
                        // the serial text.
                        Integer index = i1 + 1;
                        if (Setting.Model.isSeatNo) {
                            byteArrayOutputStream = tPrint.MuliColunm3Row1Kot(Utils.NoDecimalQty(item.getQty()), item.getItemName(), item.getSeatNo() > 0 ? Utils.NoDecimalQty(item.getSeatNo()) : "", byteArrayOutputStream, true);
                        } else if (Setting.Model.isSeatNo && item.getSeatNo() > 0) {
                            byteArrayOutputStream = tPrint.MuliColunm3Row1Kot(index.toString(), item.getItemName(), "(" + item.getSeatNo() + ")" + Utils.NoDecimalQty(item.getQty()), byteArrayOutputStream, true);
                        } else {
                            byteArrayOutputStream = tPrint.MuliColunm3Row1Kot(index.toString(), item.getItemName(), " " + Utils.NoDecimalQty(item.getQty()), byteArrayOutputStream, true);
                        }

                        // Same 21 and 16 continuation thresholds as the normal batch loop.
                        if (Setting.Model.printerPaperSize.equals("2Inch")) {
                            if (item.getItemName().length() > 21) {
                                int subCount = item.getItemName().length() - 21;
                                byteArrayOutputStream = tPrint.MuliColunm3Row1Kot(String.format("%4s", ""), item.getItemName().substring(item.getItemName().length() - subCount), String.format("%5s", ""), byteArrayOutputStream, false);
                            }
                        } else {
                            // Names over 16 characters on non-2Inch paper get their tail, from
                            // index 16 on, on one continuation row.
                            if (item.getItemName().length() > 16) {
                                int subCount = item.getItemName().length() - 16;
                                byteArrayOutputStream = tPrint.MuliColunm3Row1Kot(String.format("%4s", ""), item.getItemName().substring(item.getItemName().length() - subCount), String.format("%5s", ""), byteArrayOutputStream, false);
                            }
                        }


                        // Combo lines and combo modifiers as in the normal batch loop.
                        for (int i2 = 0; i2 < item.getComboSalesDetails().size(); i2++) {
                            ComboSalesDetail combo = item.getComboSalesDetails().get(i2);

                            byteArrayOutputStream = tPrint.MuliColunm3Row1KOT("", "  --" + combo.getName() + " (" + Utils.NoDecimalQty(combo.getQty()) + ")", "", byteArrayOutputStream, false);

                            List<ComboModifierSales> comboModifierSalesList = combo.getComboModifierSalesList();
                            if (comboModifierSalesList != null) {
                                if (comboModifierSalesList.size() > 0) {
                                    for (Iterator<ComboModifierSales> iterator = comboModifierSalesList.iterator(); iterator.hasNext(); ) {
                                        ComboModifierSales modifier = iterator.next();
                                        byteArrayOutputStream = tPrint.MuliColunm3Row1KOT("", "      --" + modifier.getModifierName(), "", byteArrayOutputStream, false);

                                    }
                                }
                            }

                        }

                        // Item modifiers with the colour framing and continuation rows as before.
                        List<ModifierSalesModel> modifierSalesModelList = item.getModifierSalesModelList();
                        if (modifierSalesModelList != null) {
                            if (modifierSalesModelList.size() > 0) {
                                if (Setting.Model.isRedColor) {
                                    byteArrayOutputStream.write(Formatter.colorRed());
                                }
                                for (Iterator<ModifierSalesModel> iterator = modifierSalesModelList.iterator(); iterator.hasNext(); ) {
                                    ModifierSalesModel modifier = iterator.next();
                                    String modifierName = modifier.getModifierName();
                                    int len = modifierName.length();
                                    byteArrayOutputStream = tPrint.MuliColunm3Row1KOT("", "  --" + modifier.getModifierName(), "", byteArrayOutputStream, false);
                                    if (Setting.Model.printerPaperSize.equals("2Inch")) {
                                        if (len > 17) {
                                            int subCount = modifierName.length() - 17;

                                            String last = modifierName.substring(modifierName.length() - subCount);

                                            byteArrayOutputStream = tPrint.MuliColunm3Row1KOT("", last, "", byteArrayOutputStream, false);
                                            if (last.length() > 21) {
                                                int subcunt = last.length() - 21;
                                                byteArrayOutputStream = tPrint.MuliColunm3Row1KOT("", last.substring(last.length() - subcunt), "", byteArrayOutputStream, false);
                                            }
                                        }
                                    } else {
                                        if (len > 31) {
                                            int subCount = modifierName.length() - 31;
                                            String last = modifierName.substring(modifierName.length() - subCount);

                                            byteArrayOutputStream = tPrint.MuliColunm3Row1KOT("", last, "", byteArrayOutputStream, false);
                                            if (last.length() > 35) {
                                                int subcunt = last.length() - 35;
                                                byteArrayOutputStream = tPrint.MuliColunm3Row1KOT("", last.substring(last.length() - subcunt), "", byteArrayOutputStream, false);
                                            }

                                        }
                                    }

                                }
                                if (Setting.Model.isRedColor) {
                                    byteArrayOutputStream.write(Formatter.colorBlack());
                                }

                            }
                        }


                        // Kitchen notes, again without a null check on the list or on the remarks
                        // text.
                        for (int i2 = 0; i2 < item.getKitchenNotes().size(); i2++) {
                            KitchenNotes notes = item.getKitchenNotes().get(i2);

                            String remark = notes.getRemarks();

                            int len = remark.length();
                            byteArrayOutputStream = tPrint.MuliColunm3Row1KOT("", "  --" + notes.getRemarks(), "", byteArrayOutputStream, false);

                            if (Setting.Model.printerPaperSize.equals("2Inch")) {
                                if (len > 17) {
                                    int subCount = remark.length() - 17;

                                    String last = remark.substring(remark.length() - subCount);

                                    byteArrayOutputStream = tPrint.MuliColunm3Row1KOT("", last, "", byteArrayOutputStream, false);
                                    if (last.length() > 21) {
                                        int subcunt = last.length() - 21;
                                        byteArrayOutputStream = tPrint.MuliColunm3Row1KOT("", last.substring(last.length() - subcunt), "", byteArrayOutputStream, false);
                                    }
                                }
                            } else {
                                if (len > 31) {
                                    int subCount = remark.length() - 31;
                                    String last = remark.substring(remark.length() - subCount);

                                    byteArrayOutputStream = tPrint.MuliColunm3Row1KOT("", last, "", byteArrayOutputStream, false);
                                    if (last.length() > 35) {
                                        int subcunt = last.length() - 35;
                                        byteArrayOutputStream = tPrint.MuliColunm3Row1KOT("", last.substring(last.length() - subcunt), "", byteArrayOutputStream, false);
                                    }
                                }
                            }
                        }

                    }
                }
            }



            // The full-copy footer repeats the order details shown below for normal tickets,
            // without the item summary and with smaller text for the customer details.
            if (isFullCopy && Setting.Model.isFullCopy) {
                byteArrayOutputStream = tPrint.VerticleLine(byteArrayOutputStream, '_');
                // The 'b' argument is passed to MuliColunm2Row1 here regardless of the large-font
                // setting, unlike the normal footer.
                byteArrayOutputStream = tPrint.MuliColunm2Row1("Order Taken...", "", byteArrayOutputStream, 'b');

                // Pending items are listed only when the list is non-null and non-empty and both
                // multi-KOT and multiple-KOT-with-item are on. Otherwise the section prints
                // nothing.
                if (salesModel.getPendingItems() != null) {
                    if (salesModel.getPendingItems().size() > 0) {
                        if (Setting.Model.isMultiKot) {
                            if (Setting.Model.isMultipleKOTWithItem) {
                                // A single heading line is followed by one "---name" row per
                                // pending item, in list order.
                                byteArrayOutputStream = tPrint.MuliColunm3Row1KOTnormal("", "--Being made on another station", "", byteArrayOutputStream, true);
                                for (Iterator<SalesDetail> iterator = salesModel.getPendingItems().iterator(); iterator.hasNext(); ) {
                                    SalesDetail pendingItems = iterator.next();
                                    byteArrayOutputStream = tPrint.MuliColunm3Row1KOTnormal("", "---" + pendingItems.getItemName(), "", byteArrayOutputStream, false);
                                }
                            }
                        }
                    }
                }

                // Rule before the order time and staff lines.
                byteArrayOutputStream = tPrint.VerticleLine(byteArrayOutputStream, '_');

                // The invoice date must match the parser pattern exactly. If parsing fails the
                // date row is left out and the rest of the footer still prints.
                String initString = salesModel.getInvDate();
                // The input pattern expects a literal T between date and time and has no zone or
                // fraction.
                SimpleDateFormat initParser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

                try {
                    // A null invoice date is not a ParseException, so it passes the catch below
                    // and drops the whole ticket.
                    Date date = initParser.parse(initString);
                    // The output shows the day, the abbreviated month name in the device's default
                    // locale, and the 12-hour time with an AM/PM marker.
                    SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
                    byteArrayOutputStream = tPrint.MuliColunm2Row1(formatter.format(date), "", byteArrayOutputStream, 'b');
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The source row appears for any source other than the exact, case-sensitive
                // string "Normal", and not when the source is null.
                if (salesModel.getSource() != null && !salesModel.getSource().equals("Normal")) {
                    byteArrayOutputStream = tPrint.MuliColunm2Row1("Source :", salesModel.getSource(), byteArrayOutputStream, 'b');
                }

                // In the full-copy footer the cashier row is skipped when the name is null; the
                // normal footer prints it unconditionally.
                if (salesModel.getCashierName() != null) {
                    byteArrayOutputStream = tPrint.singleColumn1RowCustomerDetails("Cashier :" + salesModel.getCashierName(), byteArrayOutputStream, false);
                }

                // The waiter row prints only when waiter names are enabled, the name is non-empty,
                // and it differs from the cashier name.
                if (Setting.Model.isWaiterName && salesModel.getWaiterName() != null && !salesModel.getWaiterName().isEmpty()
                        && !salesModel.getWaiterName().equals(salesModel.getCashierName())) {
                    byteArrayOutputStream = tPrint.waiterLargeFont("Waiter :" + salesModel.getWaiterName(), byteArrayOutputStream, 'e');
                }

                // A blank line is written when any of the three delivery fields is non-null, even
                // if all of them are empty, and a matching one follows the block.
                if (salesModel.getOrderNote() != null || salesModel.getDeliveryType() != null || salesModel.getDeliveryRemark() != null) {
                    byteArrayOutputStream.write("\n".getBytes());
                }
                // Each delivery field prints only when non-null and non-empty. The order note
                // passes true to Row1DeliveryDetails and the other two pass false.
                if (salesModel.getOrderNote() != null && !salesModel.getOrderNote().isEmpty() && !salesModel.getOrderNote().equals("")) {
                    byteArrayOutputStream = tPrint.Row1DeliveryDetails("Order Note :" + salesModel.getOrderNote(), byteArrayOutputStream, true);
                }

                if (salesModel.getDeliveryType() != null && !salesModel.getDeliveryType().isEmpty() && !salesModel.getDeliveryType().equals("")) {
                    byteArrayOutputStream = tPrint.Row1DeliveryDetails("Delivery Type :" + salesModel.getDeliveryType(), byteArrayOutputStream, false);
                }

                if (salesModel.getDeliveryRemark() != null && !salesModel.getDeliveryRemark().isEmpty() && !salesModel.getDeliveryRemark().equals("")) {
                    byteArrayOutputStream = tPrint.Row1DeliveryDetails("Remarks :" + salesModel.getDeliveryRemark(), byteArrayOutputStream, false);
                }

                // Trailing blank line paired with the one before the delivery block, under the
                // same condition.
                if (salesModel.getOrderNote() != null || salesModel.getDeliveryType() != null || salesModel.getDeliveryRemark() != null) {
                    byteArrayOutputStream.write("\n".getBytes());
                }

                // Customer details print one row per non-empty field, in this order: name,
                // address, area, phone.
                if (salesModel.getCustomerName() != null && !salesModel.getCustomerName().isEmpty()) {
                    byteArrayOutputStream = tPrint.colunmCustomer("Customer: ", salesModel.getCustomerName(), byteArrayOutputStream);
                }

                if (salesModel.getAddress() != null && !salesModel.getAddress().isEmpty()) {
                    byteArrayOutputStream = tPrint.singleColumn1RowCustomerDetails("Address: " + salesModel.getAddress(), byteArrayOutputStream, false);
                }

                if (salesModel.getAreaName() != null && !salesModel.getAreaName().isEmpty()) {
                    byteArrayOutputStream = tPrint.singleColumn1RowCustomerDetails("Area: " + salesModel.getAreaName(), byteArrayOutputStream, false);
                }

                if (salesModel.getPhoneNo() != null && !salesModel.getPhoneNo().isEmpty()) {
                    byteArrayOutputStream = tPrint.singleColumn1RowCustomerDetails("Phone: " + salesModel.getPhoneNo(), byteArrayOutputStream, false);
                }
            } else {
                // The summary block appears only when enabled and the ticket has more than one
                // sales line. A single-line ticket never gets one, even with the setting on.
                if (Setting.Model.isSummaryKot && salesModel.getSalesDetails().size() > 1) {
                    // The dashed rule is written first, inside the argument list, and then the
                    // summary heading is written after it.
                    byteArrayOutputStream = tPrint.MuliColunm3Row1KotSummary("summary", "", tPrint.VerticleLine(byteArrayOutputStream, '-'), false);

                    // Lines are grouped by exact item name, so lines with the same name from
                    // different seats or batches merge into one summary row.
                    HashMap<String, List<SalesDetail>> hashMap = new HashMap<>();
                    for (int j = 0; j < salesModel.getSalesDetails().size(); j++) {
                        SalesDetail item = salesModel.getSalesDetails().get(j);
                        if (hashMap.containsKey(item.getItemName())) {
                            // Get list from hashmap
                            List<SalesDetail> list = hashMap.get(item.getItemName());
                            list.add(item);
                        } else {
                            List<SalesDetail> list = new ArrayList<>();
                            list.add(item);
                            hashMap.put(item.getItemName(), list);
                        }

                    }

                    // Group order follows HashMap iteration, not ticket order.
                    for (Map.Entry<String, List<SalesDetail>> entry : hashMap.entrySet()) {
                        // Quantities are summed as doubles, so two "Tea" lines of 1 and 2 give
                        // 3.0, which NoDecimalQty prints for the row "3 Tea".
                        Double totalQty = 0.0;
                        String itemName = entry.getValue().get(0).getItemName();
                        for (Iterator<SalesDetail> iterator = entry.getValue().iterator(); iterator.hasNext(); ) {
                            SalesDetail sal = iterator.next();
                            totalQty = totalQty + sal.getQty();
                        }

                        // The summary row starts with the summed quantity, followed by a space and
                        // the item name.
                        byteArrayOutputStream = tPrint.MuliColunm3Row1KotSummaryLine("", Utils.NoDecimalQty(totalQty) + " " + itemName, byteArrayOutputStream, false);

                        // Names over 18 characters get a second row with the text from index 18
                        // on; a 22-character name puts its last 4 characters there.
                        if (itemName.length() > 18) {
                            int subcunt = itemName.length() - 18;
                            byteArrayOutputStream = tPrint.MuliColunm3Row1KotSummaryLine("", itemName.substring(itemName.length() - subcunt), byteArrayOutputStream, false);
                        }
                    }
                }

                // Rule between the items or summary and the order details.
                byteArrayOutputStream = tPrint.VerticleLine(byteArrayOutputStream, '_');

                // The large-font setting switches the style argument from 'b' to 'e' on this line
                // and on the date and source rows.
                if (Setting.Model.isKotLargeFont) {
                    byteArrayOutputStream = tPrint.MuliColunm2Row1("Order Taken...", "", byteArrayOutputStream, 'e');
                } else {
                    byteArrayOutputStream = tPrint.MuliColunm2Row1("Order Taken...", "", byteArrayOutputStream, 'b');
                }

                // Same pending-item rule as the full-copy footer, written with MuliColunm3Row1KOT
                // and KotOtherSectionRow.
                if (salesModel.getPendingItems() != null) {
                    if (salesModel.getPendingItems().size() > 0) {
                        if (Setting.Model.isMultiKot) {
                            if (Setting.Model.isMultipleKOTWithItem) {
                                byteArrayOutputStream = tPrint.MuliColunm3Row1KOT("", "--Being made on another station", "", byteArrayOutputStream, true);
                                for (Iterator<SalesDetail> iterator = salesModel.getPendingItems().iterator(); iterator.hasNext(); ) {
                                    SalesDetail pendingItems = iterator.next();
                                    byteArrayOutputStream = tPrint.KotOtherSectionRow("", "---" + pendingItems.getItemName(), byteArrayOutputStream, false);
                                }
                            }
                        }
                    }
                }

                byteArrayOutputStream = tPrint.VerticleLine(byteArrayOutputStream, '_');

                // Date handling matches the full-copy footer: a ParseException skips only the date
                // row, while a null date aborts the ticket.
                String initString = salesModel.getInvDate();
                SimpleDateFormat initParser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

                try {
                    Date date = initParser.parse(initString);
                    SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
                    // The formatted date row uses 'e' for large font and 'b' otherwise.
                    if (Setting.Model.isKotLargeFont) {
                        byteArrayOutputStream = tPrint.singleColunm2Row1(formatter.format(date), byteArrayOutputStream, 'e');
                    } else {
                        byteArrayOutputStream = tPrint.singleColunm2Row1(formatter.format(date), byteArrayOutputStream, 'b');
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Source is printed for anything but exactly "Normal", as a single line in the
                // selected font.
                if (salesModel.getSource() != null && !salesModel.getSource().equals("Normal")) {
                    if (Setting.Model.isKotLargeFont) {
                        byteArrayOutputStream = tPrint.singleColunm2Row1("Source : " + salesModel.getSource(), byteArrayOutputStream, 'e');
                    } else {
                        byteArrayOutputStream = tPrint.singleColunm2Row1("Source : " + salesModel.getSource(), byteArrayOutputStream, 'b');
                    }
                }

                // Always printed in the normal footer. A null cashier name is concatenated as the
                // text null.
                byteArrayOutputStream = tPrint.waiterLargeFont("Cashier :" + salesModel.getCashierName(), byteArrayOutputStream, 'e');


                if (Setting.Model.isWaiterName && salesModel.getWaiterName() != null && !salesModel.getWaiterName().isEmpty()
                        && !salesModel.getWaiterName().equals(salesModel.getCashierName())) {
                    byteArrayOutputStream = tPrint.waiterLargeFont("Waiter :" + salesModel.getWaiterName(), byteArrayOutputStream, 'e');
                }

                // The delivery block is framed by blank lines under the same any-field-non-null
                // test as in the full copy.
                if (salesModel.getOrderNote() != null || salesModel.getDeliveryType() != null || salesModel.getDeliveryRemark() != null) {
                    byteArrayOutputStream.write("\n".getBytes());
                }
                if (salesModel.getOrderNote() != null && !salesModel.getOrderNote().isEmpty() && !salesModel.getOrderNote().equals("")) {

                    // The large-font setting is passed through as the boolean to each delivery
                    // row.
                    byteArrayOutputStream = tPrint.Row1DeliveryDetails("Order Note : " + salesModel.getOrderNote(), byteArrayOutputStream, Setting.Model.isKotLargeFont);

                }

                if (salesModel.getDeliveryType() != null && !salesModel.getDeliveryType().isEmpty() && !salesModel.getDeliveryType().equals("")) {
                    byteArrayOutputStream = tPrint.Row1DeliveryDetails("Delivery Type: " + salesModel.getDeliveryType(), byteArrayOutputStream, Setting.Model.isKotLargeFont);

                }


                if (salesModel.getDeliveryRemark() != null && !salesModel.getDeliveryRemark().isEmpty() && !salesModel.getDeliveryRemark().equals("")) {
                    byteArrayOutputStream = tPrint.Row1DeliveryDetails("Remarks : " + salesModel.getDeliveryRemark(), byteArrayOutputStream, Setting.Model.isKotLargeFont);

                }

                if (salesModel.getOrderNote() != null || salesModel.getDeliveryType() != null || salesModel.getDeliveryRemark() != null) {
                    byteArrayOutputStream.write("\n".getBytes());
                }


                // The customer name uses the same colunmCustomer row as the full copy.
                if (salesModel.getCustomerName() != null && !salesModel.getCustomerName().isEmpty()) {
                    byteArrayOutputStream = tPrint.colunmCustomer("Customer: ", salesModel.getCustomerName(), byteArrayOutputStream);
                }

                if (salesModel.getAddress() != null && !salesModel.getAddress().isEmpty()) {
                    // Address, area and phone go through the KOT customer-details writer with the
                    // large-font flag, unlike the plain rows of the full copy.
                    byteArrayOutputStream = tPrint.MuliColunm3Row1KotCustomerDetails("Address:" + salesModel.getAddress(), byteArrayOutputStream, Setting.Model.isKotLargeFont);
                }

                if (salesModel.getAreaName() != null && !salesModel.getAreaName().isEmpty()) {
                    byteArrayOutputStream = tPrint.MuliColunm3Row1KotCustomerDetails("Area:" + salesModel.getAreaName(), byteArrayOutputStream, Setting.Model.isKotLargeFont);
                }

                if (salesModel.getPhoneNo() != null && !salesModel.getPhoneNo().isEmpty()) {
                    byteArrayOutputStream = tPrint.MuliColunm3Row1KotCustomerDetails("Phone:" + salesModel.getPhoneNo(), byteArrayOutputStream, Setting.Model.isKotLargeFont);
                }
            }





            // Five newlines always follow the footer, before any configured extra spacing.
            byteArrayOutputStream.write("\n".getBytes());
            byteArrayOutputStream.write("\n".getBytes());
            byteArrayOutputStream.write("\n".getBytes());
            byteArrayOutputStream.write("\n".getBytes());
            byteArrayOutputStream.write("\n".getBytes());

            //empty line printing spc

            Integer spaceNo = Integer.parseInt(Setting.Model.spaceNo);
            // Extra spacing depends on both settings. For 3 with type "Space" it adds 3 newlines,
            // and for 3 with "Dot" it adds ".\n" three times and then 3 more newlines. Any other
            // type adds nothing, and a non-numeric count throws when parsed above and aborts the
            // ticket.
            if (spaceNo > 0) {
                for (i = 0; i < spaceNo; i++) {
                    // The string comparison is repeated on every pass; the spacing type is
                    // case-sensitive.
                    if (Setting.Model.spaceType.equals("Space")) {
                        byteArrayOutputStream.write("\n".getBytes());
                    } else if (Setting.Model.spaceType.equals("Dot")) {
                        byteArrayOutputStream.write(".\n".getBytes());
                    }
                }


                // The second loop adds lines only for "Dot", giving that style twice as many feed
                // lines as "Space".
                for (i = 0; i < spaceNo; i++) {
                    if (Setting.Model.spaceType.equals("Dot")) {
                        byteArrayOutputStream.write("\n".getBytes());
                    }

                }
            }

            // This fixed closing command is the last part of the ticket body; only the optional
            // sound bytes follow it.
            byteArrayOutputStream.write("\u001bi".getBytes());

            // The sound bytes go after the closing command, so they are the final bytes sent.
            if (Setting.Model.isPrintSound) {
                byteArrayOutputStream.write(soundCommand);
            }

            // USB full copy uses createConn2, while the other USB paths use createConn. Any USB
            // exception is only printed, and the method still returns an empty string.
            if(isFullCopy && Setting.Model.isFullCopy && Setting.Model.fullCopyPrinterType.equals("USB")){
                try {
                    USBAdapter tPrinter1 = new USBAdapter();
                    // Opening, sending and closing happen in sequence inside the try. If sending
                    // throws, the close call in that try is not reached.
                    tPrinter1.createConn2(context);
                    tPrinter1.prinData(context, byteArrayOutputStream.toByteArray());
                    tPrinter1.closeConnection(context);


                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Flush and close on a ByteArrayOutputStream have no effect on its data; the
                // empty-string return then skips the stream write below.
                byteArrayOutputStream.flush();
                byteArrayOutputStream.close();
                return "";
            } else if(!isFullCopy && Setting.Model.isMultiKot && printerDetailsModel != null) {
                // Only item printers whose type is exactly "USB" are sent over USB.
                if (printerDetailsModel != null && printerDetailsModel.getPrinterType().equals("USB")) {
                    try {
                        USBAdapter tPrinter1 = new USBAdapter();
                        // Per-station USB tickets use the same createConn path as the default USB
                        // printer.
                        tPrinter1.createConn(context);
                        tPrinter1.prinData(context, byteArrayOutputStream.toByteArray());
                        tPrinter1.closeConnection(context);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    byteArrayOutputStream.flush();
                    byteArrayOutputStream.close();
                    return "";

                }
            }
            else if(!isFullCopy && Setting.Model.PrinterType.equals("USB")) {

                try {
                    USBAdapter tPrinter1 = new USBAdapter();
                    tPrinter1.createConn(context);
                    tPrinter1.prinData(context, byteArrayOutputStream.toByteArray());
                    tPrinter1.closeConnection(context);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                byteArrayOutputStream.flush();
                byteArrayOutputStream.close();
                // Returns an empty string, where the socket and error paths return null.
                return "";
            }


            // Sends the entire ticket in one write to the TCP or Bluetooth stream opened at the
            // start.
            byteArrayOutputStream.writeTo(os);
            // The wait grows with ticket size at one millisecond per three bytes, so a 4500-byte
            // ticket waits 1500 ms before the stream is closed.
            int delay = byteArrayOutputStream.size() / 3;

            // Sleeping on the worker thread keeps the connection open while the printer receives
            // the data; an interrupt goes to the outer catch.
            Thread.sleep(delay);



            // These calls leave the stored bytes unchanged; only the output stream to the printer
            // matters here.
            byteArrayOutputStream.flush();
            byteArrayOutputStream.close();


            // Flushes and closes the printer stream before the socket itself is closed.
            os.flush();
            os.close();

            // Close whichever connection was actually opened for this print
            if (socket != null) {
                // The TCP socket is closed explicitly after its stream.
                socket.close();
                // A successful TCP print returns null here.
                return null;
            } else if (btSocket != null) {
                // For Bluetooth, the RFCOMM socket is closed and control falls through to the
                // final return, which also gives null.
                btSocket.close();
            }


        } catch (Exception e) {
            // Any failure from connecting through writing lands here. It is logged under the tag
            // "Er", the connection opened is closed, and the task returns null, the same value a
            // successful socket print returns.
            Log.e("Er", e.toString());
            // Closes whichever socket had been opened before the failure. A failure closing it is
            // only printed and does not change the result.
            try {
                if (socket != null) socket.close();
                if (btSocket != null) btSocket.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // Failure returns the same null as success, so nothing downstream can tell them apart.
            return null;
        }
        // Reached after a Bluetooth print, or when no socket was opened at all.
        return null;
    }

}
