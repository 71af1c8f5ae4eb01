/*
 * Builds and prints a cancellation slip for one sale on a background thread: a kitchen
 * cancel-order ticket when isOrder is set, otherwise a cancelled bill with a shop header, a grand
 * total and an item count. doInBackground chooses one printer from the full-copy settings, the
 * first item's printer or the default printer in Setting.Model, and opens an IP socket or a
 * Bluetooth socket when that printer uses one. It then composes the slip into a byte buffer,
 * mostly through TextPrint rows. When Arabic printing is on, some lines are drawn as bitmaps
 * through appendLine and appendBitmap. USB printers receive the buffer through USBAdapter, in
 * timed chunks for Arabic printing; other printers get it written to the open socket. The result
 * string reaches the OnCompleteCallBack in onPostExecute.
 */
package com.dortaro.app_print;

import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Log;

import com.dortaro.app_model.ComboSalesDetail;
import com.dortaro.app_model.KitchenNotes;
import com.dortaro.app_model.PrinterDetailsModel;
import com.dortaro.app_model.SalesDetail;
import com.dortaro.app_model.SalesMaster;
import com.dortaro.app_settings.Setting;
import com.dortaro.print_connection.BluetoothPrint;
import com.dortaro.print_connection.USBAdapter;
import com.dortaro.utils.LanguagePreference;
import com.dortaro.utils.OnCompleteCallBack;
import com.dortaro.utils.POSUtils;
import com.dortaro.utils.TextPrint;
import com.dortaro.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class VoidBill extends AsyncTask<SalesMaster, String, String> {
    /**
     * Set in doInBackground from the task argument, not by the constructor.
     */
    SalesMaster salesMaster;
    /**
     * isFullCopy routes the job to the full-copy printer only when Setting.Model.isFullCopy is
     * also on; isOrder selects the kitchen ticket layout and the isItemCancelBill gate instead of
     * the bill layout.
     */
    boolean isFullCopy, isOrder;
    /**
     * May be null, in which case the result is dropped.
     */
    OnCompleteCallBack callBack;
    Context context;
    Integer type;

    /**
     * Alignment and size tokens read by appendLine, which compares them with equals; FONT_MEDIUM
     * gets the same 23 px size as FONT_LARGE.
     */
    private static String LEFT_ALIGN = "LEFT_ALIGN";
    private static String RIGHT_ALIGN = "RIGHT_ALIGN";
    private static String CENTER_ALIGN = "CENTER_ALIGN";

    private static String FONT_NORMAL = "FONT_NORMAL";

    private static String FONT_MEDIUM = "FONT_MEDIUM";
    private static String FONT_LARGE = "FONT_LARGE";

    public VoidBill(Context context, Integer type, boolean isOrder, boolean isFullCopy, OnCompleteCallBack callBack) {
        this.context = context;
        this.type = type;
        this.isOrder = isOrder;
        this.isFullCopy = isFullCopy;
        this.callBack = callBack;
    }

    @Override
    protected void onPostExecute(String msg) {
        super.onPostExecute(msg);

        if (callBack != null)
            callBack.callBack(msg);

        System.gc();
        this.cancel(true);
    }

    @Override
    protected String doInBackground(SalesMaster... salesMasters) {
        // Only the first SalesMaster is printed; any further arguments are ignored.
        salesMaster = salesMasters[0];
        // Loop counters shared by several loops below; j is the 1-based serial number printed on
        // each item row.
        Integer i, j, k;
        // Holds finished parts of the slip only when Arabic printing is on and no IP or Bluetooth
        // connection was opened, so a USB printer can receive them as separate, paced transfers.
        List<ByteArrayOutputStream> chunks = new ArrayList<>();

        // A cancelled kitchen ticket prints only when isItemCancelBill is enabled; returning here
        // skips all connection and layout work and delivers null to the callback.
        if(isOrder) {
            if(!Setting.Model.isItemCancelBill) {
                return null;
            }
        }
        ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
        // The printer comes from the first line item, or else from that item's first combo entry;
        // with neither it stays null and the default printer is used. An empty detail list throws
        // here, outside the try, so the task fails instead of logging.
        SalesDetail firstItem = salesMaster.getSalesDetails().get(0);
        PrinterDetailsModel printerDetailsModel = firstItem.getPrinterDetailsModel();
        if(printerDetailsModel == null) {
            if (!firstItem.getComboSalesDetails().isEmpty() && firstItem.getComboSalesDetails().get(0).getPrinterDetailsModel() != null) {
                printerDetailsModel = firstItem.getComboSalesDetails().get(0).getPrinterDetailsModel();
            }
        }
        try {
            // stays empty when no network or bluetooth connection was opened (e.g. USB)
            String PRINTERTYPE = "";
            Socket socket = null;
            OutputStream os = null;
            BluetoothSocket btsocket = null;

            // Printer priority: the full-copy printer when both flags are set, then the first
            // item's printer for kitchen tickets, then the default printer. The USB branches near
            // the end follow the same order.
            if ((isFullCopy && Setting.Model.isFullCopy)) {
                if (Setting.Model.fullCopyPrinterType.equals("ip")) {
                    PRINTERTYPE = "ip";
                    String fullCopyPrinterIp = Setting.Model.fullCopyPrinterIp;
                    String PrinterPort = Setting.Model.fullCopyPrinterPort;
                    // A non-numeric port makes parseInt throw, which lands in the outer catch, so
                    // nothing prints and "0" is returned.
                    socket = new Socket(fullCopyPrinterIp, Integer.parseInt(PrinterPort));
                    os = socket.getOutputStream();

                } else if (Setting.Model.fullCopyPrinterType.equals("bluetooth")) {
                    PRINTERTYPE = "bluetooth";
                    BluetoothPrint bluetoothPrint = new BluetoothPrint();
                    // Finds the paired device by its configured name, opens an insecure RFCOMM
                    // socket and connects it before taking its stream.
                    btsocket = bluetoothPrint.findBT(Setting.Model.fullCopybluetoothDeviceName).createInsecureRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
                    btsocket.connect();
                    os = btsocket.getOutputStream();
                }

            } else if (printerDetailsModel != null && isOrder) {

                // With multiple kitchen printers, the first item's printer settings are used;
                // without them, a kitchen ticket still goes to the default printer even though an
                // item printer was found.
                if (Setting.Model.isMultiKot){
                    if (printerDetailsModel.getPrinterType().equals("ip")) {
                        // The item printer stores host and port as one comma-separated value: text
                        // before the first comma is the host, the next field the port. A value
                        // with no comma makes index 1 throw and ends the job in the outer catch.
                        String[] splitedIPaddressAndPort = printerDetailsModel.getIpAddress().split(",");
                        String ip = splitedIPaddressAndPort[0];
                        String Port = splitedIPaddressAndPort[1];
                        socket = new Socket(ip, Integer.parseInt(Port));
                        os = socket.getOutputStream();
                        PRINTERTYPE = "ip";
                    } else if (printerDetailsModel.getPrinterType().equals("bluetooth")) {
                        PRINTERTYPE = "bluetooth";
                        BluetoothPrint bluetoothPrint = new BluetoothPrint();
                        // For a Bluetooth item printer, getDetails supplies the device name passed
                        // to findBT.
                        btsocket = bluetoothPrint.findBT(printerDetailsModel.getDetails()).createInsecureRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
                        btsocket.connect();
                        os = btsocket.getOutputStream();
                    }
                }else{
                    if (Setting.Model.PrinterType.equals("ip")) {
                        PRINTERTYPE = "ip";
                        String PrinterIp = Setting.Model.PrinterIp;
                        String PrinterPort = Setting.Model.PrinterPort;
                        socket = new Socket(PrinterIp, Integer.parseInt(PrinterPort));
                        os = socket.getOutputStream();
                    } else if (Setting.Model.PrinterType.equals("bluetooth")) {
                        PRINTERTYPE = "bluetooth";
                        BluetoothPrint bluetoothPrint = new BluetoothPrint();
                        btsocket = bluetoothPrint.findBT(Setting.Model.bluetoothDeviceName).createInsecureRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
                        btsocket.connect();
                        os = btsocket.getOutputStream();
                    }
                }


            }else if (Setting.Model.PrinterType.equals("ip")) {
                PRINTERTYPE = "ip";
                String PrinterIp = Setting.Model.PrinterIp;
                String PrinterPort = Setting.Model.PrinterPort;
                socket = new Socket(PrinterIp, Integer.parseInt(PrinterPort));
                os = socket.getOutputStream();
            } else if (Setting.Model.PrinterType.equals("bluetooth")) {
                PRINTERTYPE = "bluetooth";
                BluetoothPrint bluetoothPrint = new BluetoothPrint();
                btsocket = bluetoothPrint.findBT(Setting.Model.bluetoothDeviceName).createInsecureRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
                btsocket.connect();
                os = btsocket.getOutputStream();
            }
            TextPrint textPrint = new TextPrint();
            // An ESC ! print-mode command opens every slip before any text.
            byteArray.write("\u001B!-".getBytes());

            /*Header Part for Print*/
            if (!isOrder) {
                if (Setting.Model.CompanyName != null && !Setting.Model.CompanyName.isEmpty()) {
                    // Without Arabic printing each header line goes through HeaderCenter, which
                    // returns the buffer to keep using; with it, the line is drawn as a centred
                    // bitmap at the large size.
                    if (!Setting.Model.isArabicPrint) {
                        byteArray = textPrint.HeaderCenter(Setting.Model.CompanyName, byteArray, true);
                    } else {
                        byteArray.write(appendLine(Setting.Model.CompanyName, CENTER_ALIGN, FONT_LARGE));
                    }
                }
                if (Setting.Model.CompanyAddress != null && !Setting.Model.CompanyAddress.isEmpty()) {
                    if (!Setting.Model.isArabicPrint) {
                        byteArray = textPrint.HeaderCenter(Setting.Model.CompanyAddress, byteArray, false);
                    } else {
                        byteArray.write(appendLine(Setting.Model.CompanyAddress, CENTER_ALIGN, FONT_LARGE));
                    }
                }

                if (Setting.Model.ContactNo != null && !Setting.Model.ContactNo.isEmpty()) {
                    if (!Setting.Model.isArabicPrint) {
                        byteArray = textPrint.HeaderCenter(Setting.Model.ContactNo, byteArray, false);
                    } else {
                        byteArray.write(appendLine(Setting.Model.ContactNo, CENTER_ALIGN, FONT_LARGE));
                    }
                }
                if (Setting.Model.TRNNo != null && !Setting.Model.TRNNo.isEmpty()) {
                    if (!Setting.Model.isArabicPrint) {
                        byteArray = textPrint.HeaderCenter(Setting.Model.TRNNo, byteArray, false);
                    } else {
                        byteArray.write(appendLine(Setting.Model.TRNNo, CENTER_ALIGN, FONT_LARGE));
                    }
                }
                byteArray = textPrint.VerticleLine(byteArray, '-');
            }
            // First chunk boundary: the mode command plus any header. Splits follow after the
            // headings, after the items and after the footer, giving four chunks for the USB
            // Arabic path.
            if (Setting.Model.isArabicPrint) {
                if (PRINTERTYPE.isEmpty()) {
                    chunks.add(byteArray);
                    byteArray = new ByteArrayOutputStream();
                }
            }
            if (isOrder) {
                if (Setting.Model.isArabicPrint) {
                    // Kitchen ticket title: room caption, order and token numbers, and the
                    // cancel-order wording taken from LanguagePreference in both languages.
                    byteArray.write(appendLine(salesMaster.getRoomCaption() + " KOT", CENTER_ALIGN, FONT_LARGE));
                    byteArray.write(appendLine("Ord #" + salesMaster.getInvNo().toString() + " Token #" + salesMaster.getTicketNo(), CENTER_ALIGN, FONT_LARGE));
                    byteArray.write(appendLine(LanguagePreference.getCancelOrder(context) + "/" + LanguagePreference.getCancelOrderAr(context), CENTER_ALIGN, FONT_LARGE));
                } else {
                    byteArray = textPrint.HeaderCenter(salesMaster.getRoomCaption() + " KOT", byteArray, true);
                    byteArray = textPrint.HeaderCenter("Ord #" + salesMaster.getInvNo().toString() + " Token #" + salesMaster.getTicketNo(), byteArray, true);
                    byteArray = textPrint.HeaderCenter("Cancel Order", byteArray, true);
                }
                // A blank or whitespace-only table caption prints no table line; the table line is
                // bold only on 3-inch paper.
                if (!salesMaster.getTableCaption().trim().equals("")) {
                    byteArray = textPrint.HeaderCenter("Table :" + salesMaster.getTableCaption(), byteArray, Setting.Model.printerPaperSize.equals("3Inch"));
                }
                byteArray = textPrint.VerticleLine(byteArray, '_');
                if (Setting.Model.isArabicPrint) {
                    String sl = LanguagePreference.getSl(context);
                    String name = LanguagePreference.getName(context);
                    String qty = LanguagePreference.getQty(context);
                    String sl_ar = LanguagePreference.getSlAr(context);
                    String name_ar = LanguagePreference.getNameAr(context);
                    String qty_ar = LanguagePreference.getQtyAr(context);

                    // The localized labels go into a normal column row, followed by a bitmap line
                    // with the Arabic labels spaced by hand to sit over the same columns.
                    byteArray = textPrint.MuliColunm4Row1(sl, name, "", qty, byteArray, false);
                    byteArray.write(appendLine(qty_ar + "                              " + name_ar + "   " + sl_ar, LEFT_ALIGN, FONT_NORMAL));
                } else {
                    byteArray = textPrint.MuliColunm4Row1("Sl", "Name", "", "Qty ", byteArray, false);
                }
            } else {
                if (Setting.Model.isArabicPrint) {
                    byteArray.write(appendLine("ألغيت/Cancelled Bill", CENTER_ALIGN, FONT_LARGE));
                } else {
                    byteArray = textPrint.HeaderCenter("Cancelled Bill", byteArray, true);
                }
                // The room caption is printed in parentheses and is bold only on 3-inch paper.
                byteArray = textPrint.HeaderCenter("(" + salesMaster.getRoomCaption() + ")", byteArray, Setting.Model.printerPaperSize.equals("3Inch"));

                if (!salesMaster.getTableCaption().trim().equals("")) {
                    byteArray = textPrint.HeaderCenter("Table :" + salesMaster.getTableCaption(), byteArray, Setting.Model.printerPaperSize.equals("3Inch"));
                }
                byteArray = textPrint.HeaderCenter(" Token #" + salesMaster.getTicketNo(), byteArray, true);
                byteArray = textPrint.VerticleLine(byteArray, '_');
                if (Setting.Model.isArabicPrint) {
                    String sl = LanguagePreference.getSl(context);
                    String name = LanguagePreference.getName(context);
                    String qty = LanguagePreference.getQty(context);
                    String amt = LanguagePreference.getAMT(context);
                    String sl_ar = LanguagePreference.getSlAr(context);
                    String name_ar = LanguagePreference.getNameAr(context);
                    String amt_ar = LanguagePreference.getAMTAr(context);
                    String qty_ar = LanguagePreference.getQtyAr(context);

                    byteArray = textPrint.MuliColunm4Row1(sl, name, qty, amt, byteArray, false);
                    byteArray.write(appendLine(amt_ar + "   " + qty_ar + "                        " + name_ar + "  " + sl_ar, LEFT_ALIGN, FONT_NORMAL));
                } else {
                    byteArray = textPrint.MuliColunm4Row1("Sl", "Name", "Qty", "AMT ", byteArray, false);
                }
            }

            if (Setting.Model.isArabicPrint) {
                if (PRINTERTYPE.isEmpty()) {
                    chunks.add(byteArray);
                    byteArray = new ByteArrayOutputStream();
                }
            }
            byteArray = textPrint.VerticleLine(byteArray, '_');

            // Pause in milliseconds between USB chunks, raised with the number of items so bigger
            // slips get more time per transfer.
            Integer delay = 400;
            for (i = 0, j = 1; i < salesMaster.getSalesDetails().size(); i++, j++) {
                SalesDetail model = salesMaster.getSalesDetails().get(i);
                StringBuilder itemName = new StringBuilder(model.getItemName());

                // Thresholds on item count: 21 or more gives 1300, 17–20 gives 1100, 10–16 gives
                // 900, 6–9 gives 700, 5 or fewer keeps 400. For example 12 items give 900 ms.
                if (salesMaster.getSalesDetails().size() > 20) {
                    delay = 1300;
                } else if (salesMaster.getSalesDetails().size() > 16) {
                    delay = 1100;
                } else if (salesMaster.getSalesDetails().size() > 9) {
                    delay = 900;
                } else if (salesMaster.getSalesDetails().size() > 5) {
                    delay = 700;
                }

                if (isOrder) {
                    // The quantity is printed with a leading minus to mark it as removed; kitchen
                    // tickets leave the third column empty and put quantity last, while bills show
                    // quantity then amount.
                    byteArray = textPrint.MuliColunm4Row1(j.toString(), model.getItemName(), "", "  -" + Utils.NoDecimalQty(model.getQty()), byteArray, false);
                } else {
                    byteArray = textPrint.MuliColunm4Row1(j.toString(), model.getItemName(), "  -" + Utils.NoDecimalQty(model.getQty()), Utils.NoDecimal(model.getAmount()), byteArray, false);
                }
                // Long names get one continuation row holding the characters after the first 14
                // (2-inch paper) or 29 (other sizes). A 20-character name on 2-inch paper has rem
                // = 6, so the extra row shows its last 6 characters.
                if (Setting.Model.printerPaperSize.equals("2Inch")) {
                    if (model.getItemName().length() > 14) {
                        int rem = model.getItemName().length() - 14;
                        byteArray = textPrint.MuliColunm4Row1(
                                String.format("%3s", ""),
                                model.getItemName().substring(model.getItemName().length() - rem),
                                String.format("%5s", ""),
                                String.format("%7s", ""), byteArray, false);
                    }

                } else {
                    if (model.getItemName().length() > 29) {
                        int rem = model.getItemName().length() - 29;
                        byteArray = textPrint.MuliColunm4Row1(
                                String.format("%4s", ""),
                                model.getItemName().substring(model.getItemName().length() - rem),
                                String.format("%5s", ""),
                                String.format("%7s", ""), byteArray, false);
                    }
                }

                // With Arabic printing the item's Arabic name follows as a left-aligned bitmap
                // line.
                if (Setting.Model.isArabicPrint) {
                    byteArray.write(appendLine(model.getArabicName() + "      ", LEFT_ALIGN, FONT_NORMAL));
                }

                // Each combo component prints on its own indented row as name followed by its
                // quantity in parentheses.
                for (k = 0; k < model.getComboSalesDetails().size(); k++) {
                    ComboSalesDetail comboSalesDetail = model.getComboSalesDetails().get(k);
                    byteArray = textPrint.MuliColunm3Row1("", "  --" + comboSalesDetail.getName() + " (" + Utils.NoDecimalQty(comboSalesDetail.getQty()) + ")", "", byteArray, false);
                }
                /*Print kitchenNotes*/
                List<KitchenNotes> kitchenNotes = model.getKitchenNotes();

                // Each kitchen note prints in full on one row, then its tail is repeated on up to
                // two more rows: on 2-inch paper, a 50-character note gives a1 = its last 33
                // characters, and since 33 > 21, a2 = the last 12 of those. Other paper sizes use
                // 31 and 35 the same way.
                for (k = 0; k < kitchenNotes.size(); k++) {
                    KitchenNotes remarkList = model.getKitchenNotes().get(k);
                    String remarks = remarkList.getRemarks();
                    int remarklen = remarks.length();
                    byteArray = textPrint.MuliColunm3Row1("", "  --" + remarkList.getRemarks(), "", byteArray, false);
                    if (Setting.Model.printerPaperSize.equals("2Inch")) {
                        if (remarklen > 17) {
                            int rem1 = remarks.length() - 17;
                            String a1 = remarks.substring(remarks.length() - rem1);
                            byteArray = textPrint.MuliColunm3Row1("", a1, "", byteArray, false);
                            if (a1.length() > 21) {
                                int rem2 = a1.length() - 21;
                                String a2 = a1.substring(a1.length() - rem2);
                                byteArray = textPrint.MuliColunm3Row1("", a2, "", byteArray, false);
                            }
                        }
                    } else {
                        if (remarklen > 31) {
                            int rem1 = remarks.length() - 31;
                            String a1 = remarks.substring(remarks.length() - rem1);
                            byteArray = textPrint.MuliColunm3Row1("", a1, "", byteArray, false);
                            if (a1.length() > 35) {
                                int rem2 = a1.length() - 35;
                                String a2 = a1.substring(a1.length() - rem2);
                                byteArray = textPrint.MuliColunm3Row1("", a2, "", byteArray, false);
                            }
                        }
                    }
                }
                // The type caption prints only when it is exactly "0"; null or empty captions are
                // skipped.
                if (model.getTypeCaption() != null && !model.getTypeCaption().isEmpty()) {
                    if (model.getTypeCaption().equals("0")) {
                        byteArray = textPrint.MuliColunm3Row1("", "  --" + model.getTypeCaption(), "", byteArray, false);
                    }
                }

            }
            // Third chunk boundary: the divider and all item rows.
            if (Setting.Model.isArabicPrint) {
                if (PRINTERTYPE.isEmpty()) {
                    chunks.add(byteArray);
                    byteArray = new ByteArrayOutputStream();
                }
            }
            byteArray = textPrint.VerticleLine(byteArray, '_');
            if (!isOrder) {
                // A zero total prints no grand-total row, but the divider and item count still
                // follow.
                if (salesMaster.getTotAmount() != 0) {
                    if (Setting.Model.isArabicPrint) {
                        String gtot = LanguagePreference.getGrandTotal(context) + "/" + LanguagePreference.getGrandTotalAr(context);
                        // When the Arabic grand-total label is empty the English column row is
                        // used instead of the bitmap line.
                        if (LanguagePreference.getGrandTotalAr(context).equals("")) {
                            byteArray = textPrint.MuliColunm2Row1("Grand Total", Utils.NoDecimal(salesMaster.getTotAmount()), byteArray, 'e');
                        } else {
                            // The bilingual label is padded to 30 characters and the amount
                            // right-aligned in 10, then the amount is wrapped in Unicode
                            // left-to-right embedding and pop marks so it keeps its digit order
                            // inside right-to-left text.
                            byteArray.write(appendLine(String.format("%s\u202A%s\u202C", (POSUtils.padString(gtot, 30)), (rightAlign(Utils.NoDecimal(salesMaster.getTotAmount()), 10))), LEFT_ALIGN, FONT_LARGE));
                        }
                    } else {
                        byteArray = textPrint.MuliColunm2Row1("Grand Total", Utils.NoDecimal(salesMaster.getTotAmount()), byteArray, 'e');
                    }
                }

                byteArray = textPrint.VerticleLine(byteArray, '_');
                if (Setting.Model.isArabicPrint) {
                    if (LanguagePreference.getNoOfItemsAr(context).equals("")) {
                        byteArray = textPrint.MuliColunm2Row1("TOTAL NO.OF ITEMS", Utils.NoDecimalQty(salesMaster.getSalesDetails().size()), byteArray, 'n');
                    } else {
                        // The item count is the number of detail lines, not the sum of quantities;
                        // label padded to 41 and count right-aligned in 7.
                        byteArray.write(appendLine(String.format("%s\u202A%s", (POSUtils.padString(LanguagePreference.getNoOfItems(context) + "/" + LanguagePreference.getNoOfItemsAr(context), 41)), (rightAlign(Utils.NoDecimalQty(salesMaster.getSalesDetails().size()), 7))), LEFT_ALIGN, FONT_NORMAL));
                    }
                } else {
                    byteArray = textPrint.MuliColunm2Row1("TOTAL NO.OF ITEMS", String.valueOf(salesMaster.getSalesDetails().size()), byteArray, 'n');
                }
            } else {
                if (Setting.Model.isArabicPrint) {
                    byteArray.write(appendLine(LanguagePreference.getOrderCancelled(context) + "/" + LanguagePreference.getOrderCancelledAr(context), LEFT_ALIGN, FONT_NORMAL));
                } else {
                    byteArray = textPrint.MuliColunm2Row1("Order Canceled.. ", "", byteArray, 'b');
                }
            }
            // The stored date must match yyyy-MM-dd'T'HH:mm:ss; it is reprinted as day,
            // abbreviated month, year and 12-hour time with AM/PM.
            String inputDate = salesMaster.getInvDate();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            try {
                Date myDate = dateFormat.parse(inputDate);
                SimpleDateFormat timeFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
                String timeValue = timeFormat.format(myDate);
                if (Setting.Model.isArabicPrint) {
                    byteArray.write(appendLine(timeValue, LEFT_ALIGN, FONT_NORMAL));
                } else {
                    byteArray = textPrint.MuliColunm2Row1(timeValue, "", byteArray, 'n');
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (Setting.Model.isArabicPrint) {
                // Arabic layout puts cashier, PAX and the delete remark on separate bitmap lines;
                // the remark line appears only when a remark is present.
                String cash = LanguagePreference.getCashier(context) + "/" + LanguagePreference.getCashierAr(context);
                byteArray.write(appendLine(cash + ":" + salesMaster.getCashierName(), LEFT_ALIGN, FONT_NORMAL));
                byteArray.write(appendLine("PAX : " + salesMaster.getPAX(), LEFT_ALIGN, FONT_NORMAL));
                if (salesMaster.getDeleteRemark() != null && !salesMaster.getDeleteRemark().isEmpty()) {
                    String remarks = LanguagePreference.getRemarks(context) + "/" + LanguagePreference.getRemarksAr(context);
                    byteArray.write(appendLine("Remarks/" + remarks + " :" + salesMaster.getDeleteRemark(), LEFT_ALIGN, FONT_NORMAL));
                }
            } else {
                // Cashier and PAX share one row in the other layout, and the delete remark gets
                // its own row when present.
                byteArray = textPrint.MuliColunm2Row1("Cashier :" + salesMaster.getCashierName(), "PAX : " + salesMaster.getPAX().toString(), byteArray, 'b');
                if (salesMaster.getDeleteRemark() != null && !salesMaster.getDeleteRemark().isEmpty()) {
                    byteArray = textPrint.MuliColunm2Row1("Remark: " + salesMaster.getDeleteRemark(), "", byteArray, 'b');
                }
            }
            byteArray = textPrint.VerticleLine(byteArray, '_');
            // Six fixed line feeds come before the configurable extra spacing.
            byteArray.write("\n".getBytes());
            byteArray.write("\n".getBytes());
            byteArray.write("\n".getBytes());
            byteArray.write("\n".getBytes());
            byteArray.write("\n".getBytes());
            byteArray.write("\n".getBytes());

            // spaceNo must be numeric or parseInt throws into the outer catch. With type "Space"
            // it adds that many blank lines; with "Dot", a value of 3 adds three ".\n" lines and
            // then three more blank lines.
            Integer spaceCount = Integer.parseInt(Setting.Model.spaceNo);
            if (spaceCount > 0) {
                for (i = 0; i < spaceCount; i++) {
                    if (Setting.Model.spaceType.equals("Space")) {
                        byteArray.write("\n".getBytes());
                    } else if (Setting.Model.spaceType.equals("Dot")) {
                        byteArray.write(".\n".getBytes());
                    }
                }
                for (i = 0; i < spaceCount; i++) {
                    if (Setting.Model.spaceType.equals("Dot")) {
                        byteArray.write("\n".getBytes());
                    }
                }
            }
            // The ESC i sequence is written after all feed lines, so it is the last thing in the
            // slip.
            byteArray.write("\u001Bi".getBytes());
            // Fourth chunk boundary: totals, footer, feeds and the closing sequence; the buffer
            // left afterwards is empty.
            if (Setting.Model.isArabicPrint) {
                if (PRINTERTYPE.isEmpty()) {
                    chunks.add(byteArray);
                    byteArray = new ByteArrayOutputStream();
                }
            }
            // The USB branches send the data and return "" before the socket write below. They
            // follow the printer choice made above: the full copy opens its connection with
            // createConn2, all other branches with createConn.
            if (isFullCopy && Setting.Model.isFullCopy) {
                // USB send for the full-copy printer opens its connection with createConn2; the
                // other USB branches use createConn.
                if (Setting.Model.fullCopyPrinterType.equals("USB")) {
                    USBAdapter adapter = null;
                    try {
                        if (Setting.Model.isArabicPrint) {
                            // Each chunk gets its own adapter, connection, pause and close, in the
                            // order the chunks were added.
                            for (i = 0; i < chunks.size(); i++) {
                                adapter = new USBAdapter();
                                adapter.createConn2(context);
                                adapter.prinData(context, chunks.get(i).toByteArray());
                                // The pause comes from the item count above; with 7 items each of
                                // the four chunks waits 700 ms.
                                Thread.sleep(delay);
                                adapter.closeConnection(context);
                            }
                        } else {
                            adapter = new USBAdapter();
                            adapter.createConn2(context);
                            adapter.prinData(context, byteArray.toByteArray());
                            adapter.closeConnection(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A failed USB transfer is only printed to the stack trace; the buffer is
                    // closed and "" is returned either way, so the socket write below is never
                    // reached.
                    byteArray.flush();
                    byteArray.close();
                    return "";
                }
            } else if(printerDetailsModel != null && isOrder){
                if (Setting.Model.isMultiKot) {
                    if(printerDetailsModel != null){
                        if (printerDetailsModel.getPrinterType().equals("USB")) {
                            USBAdapter adapter = null;
                            try {
                                if (Setting.Model.isArabicPrint) {
                                    for (i = 0; i < chunks.size(); i++) {
                                        adapter = new USBAdapter();
                                        adapter.createConn(context);
                                        adapter.prinData(context, chunks.get(i).toByteArray());
                                        Thread.sleep(delay);
                                        adapter.closeConnection(context);
                                    }
                                } else {
                                    adapter = new USBAdapter();
                                    adapter.createConn(context);
                                    adapter.prinData(context, byteArray.toByteArray());
                                    adapter.closeConnection(context);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            byteArray.flush();
                            byteArray.close();
                            return "";
                        }
                    }
                } else {
                    // Without multiple kitchen printers the kitchen ticket uses the default
                    // printer type, matching the connection choice made earlier.
                    if (Setting.Model.PrinterType.equals("USB")) {
                        USBAdapter adapter = null;
                        try {
                            if (Setting.Model.isArabicPrint) {
                                for (i = 0; i < chunks.size(); i++) {
                                    adapter = new USBAdapter();
                                    adapter.createConn(context);
                                    adapter.prinData(context, chunks.get(i).toByteArray());
                                    Thread.sleep(delay);
                                    adapter.closeConnection(context);
                                }

                            } else {
                                adapter = new USBAdapter();
                                adapter.createConn(context);
                                adapter.prinData(context, byteArray.toByteArray());
                                adapter.closeConnection(context);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        byteArray.flush();
                        byteArray.close();
                        return "";
                    }
                }
            } else {
                // Default-printer path, used by bills and by kitchen tickets with no item printer.
                if (Setting.Model.PrinterType.equals("USB")) {
                    USBAdapter adapter = null;
                    try {
                        if (Setting.Model.isArabicPrint) {
                            for (i = 0; i < chunks.size(); i++) {
                                adapter = new USBAdapter();
                                adapter.createConn(context);
                                adapter.prinData(context, chunks.get(i).toByteArray());
                                Thread.sleep(delay);
                                adapter.closeConnection(context);
                            }

                        } else {
                            adapter = new USBAdapter();
                            adapter.createConn(context);
                            adapter.prinData(context, byteArray.toByteArray());
                            adapter.closeConnection(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    byteArray.flush();
                    byteArray.close();
                    return "";
                }
            }
            try {
                // Reached for IP and Bluetooth printers. The wait below scales with the buffer:
                // 3000 bytes give a 1000 ms pause.
                byteArray.writeTo(os);
                // give the printer time to receive the data before closing the connection
                Thread.sleep(byteArray.size() / 3);

                byteArray.flush();
                byteArray.close();
                os.flush();
                os.close();
            } finally {
                // Only one of the two sockets can be open, since each branch above opens at most
                // one. It is closed even when the write fails.
                if (socket != null) {
                    socket.close();
                } else if (btsocket != null) {
                    btsocket.close();
                }
            }
        } catch (Exception e) {
            // Any connection, parse or write failure is logged under tag "Er" and the task still
            // returns "0".
            Log.e("Er", e.toString());
        }
        return "0";
    }

    /**
     * Renders one line of text into a 576-pixel-wide bitmap and returns it as printer graphics
     * bytes, so scripts the text commands cannot show still print. Height follows the measured
     * text.
     */
    public byte[] appendLine(String str, String align, String size) {
        // Left-aligned text starts 2 px in; centred text is anchored at 288, the middle of the 576
        // px bitmap.
        int x = 2;
        if (align.equals(CENTER_ALIGN)) {
            x = 288;
        }
        Paint paint = new Paint();
        int fontsize = 20;
        if (size.equals(FONT_LARGE)) {
            fontsize = 23;
        } else {
            fontsize = 20;
        }
        if (size.equals(FONT_MEDIUM)) {
            fontsize = 23;
        }
        paint.setColor(Color.BLACK);
        paint.setTextSize(fontsize);
        paint.setTypeface(Typeface.MONOSPACE);
        // Text containing non-ASCII characters, such as Arabic, gets 4 px more and a bold face.
        if (!POSUtils.isAscii(str)) {
            paint.setTextSize(fontsize + 4);
            paint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.BOLD));
        }
        // Any line that is not FONT_LARGE is reset to a normal face, so bold remains only on large
        // non-ASCII lines.
        if (!size.equals(FONT_LARGE)) {
            paint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.NORMAL));
        }
        if (align.equals(LEFT_ALIGN)) {
            paint.setTextAlign(Paint.Align.LEFT);
        } else if (align.equals(RIGHT_ALIGN)) {
            paint.setTextAlign(Paint.Align.RIGHT);
        } else if (align.equals(CENTER_ALIGN)) {
            paint.setTextAlign(Paint.Align.CENTER);
        }

        Rect rec = new Rect();
        // Only the measured height is used; the bitmap width is fixed at 576.
        paint.getTextBounds(str, 0, str.length(), rec);
        int width = rec.width();
        int hei = rec.height();
        // Height is at least 10 px, plus 6 px of margin: measured 17 gives a 23 px bitmap,
        // measured 8 gives 16.
        if (hei <= 10) hei = 10;
        hei += 1;
        hei += 5;
        Bitmap bm = Bitmap.createBitmap(576, hei, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bm);

        // The baseline sits 5 px above the bottom, leaving room for descenders.
        canvas.drawText(str, x, hei - 5, paint);

        return appendBitmap(bm);
    }

    /**
     * Converts a rendered line into printer bytes through POSUtils.decodeGraphics.
     */
    public byte[] appendBitmap(Bitmap img) {
        Bitmap grayImg = Bitmap.createBitmap(
                img.getWidth(),
                img.getHeight(),
                Bitmap.Config.RGB_565);

        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 turns the colour matrix into a grayscale filter, drawn into an RGB_565
        // bitmap of the same size.
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        Canvas cv = new Canvas(grayImg);
        cv.drawBitmap(img, 0, 0, paint);

        // decodeGraphics receives the bitmap passed in.
        return POSUtils.decodeGraphics(img);
    }

    /**
     * Pads text on the left to the given width; text already that long or longer is returned
     * unchanged. "125" at width 10 becomes seven spaces followed by "125".
     */
    private String rightAlign(String text, int width) {
        return String.format("%1$" + width + "s", text);
    }
}
