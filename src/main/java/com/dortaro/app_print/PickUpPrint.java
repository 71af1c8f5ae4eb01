/*
 * Prints an order ticket for one sale on a background task. doInBackground picks a printer, the
 * first item's printer in multi-KOT mode or else the global Setting.Model values, and opens a TCP
 * socket for "ip" or a Bluetooth socket for "bluetooth". It builds the ticket in a
 * ByteArrayOutputStream through TextPrint helpers, assigning back the stream each one returns:
 * logo, header, items with combos, modifiers and notes, then staff, delivery, customer, feed and
 * cut. appendLine draws some lines, Arabic text among them, into bitmaps that appendBitmap turns
 * into bytes. USB printers get the bytes through USBAdapter, chunked with pauses in Arabic mode;
 * socket printers get one write.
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

import com.dortaro.app_model.ComboModifierSales;
import com.dortaro.app_model.ComboSalesDetail;
import com.dortaro.app_model.KitchenNotes;
import com.dortaro.app_model.ModifierSalesModel;
import com.dortaro.app_model.PrinterDetailsModel;
import com.dortaro.app_model.SalesDetail;
import com.dortaro.app_model.SalesMaster;
import com.dortaro.app_settings.Setting;
import com.dortaro.print_connection.BluetoothPrint;
import com.dortaro.print_connection.USBAdapter;
import com.dortaro.utils.LanguagePreference;
import com.dortaro.utils.POSUtils;
import com.dortaro.utils.TextPrint;
import com.dortaro.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Takes SalesMaster as its input type and returns a String result; all the printing work,
 * including network, Bluetooth and USB I/O, runs inside doInBackground.
 */
public class PickUpPrint extends AsyncTask<SalesMaster,String,String> {
    private final Context context;
    /**
     * Alignment and font keys compared by equals inside appendLine; they are plain strings, so
     * callers must pass one of these constants for the matching branch to apply.
     */
    private static String LEFT_ALIGN = "LEFT_ALIGN";
    private static String CENTER_ALIGN = "CENTER_ALIGN";
    private static String RIGHT_ALIGN = "RIGHT_ALIGN";
    private static String FONT_NORMAL = "FONT_NORMAL";
    private static String FONT_MEDIUM = "FONT_MEDIUM";
    private static String FONT_LARGE = "FONT_LARGE";

    /**
     * The context is kept for USBAdapter calls and for LanguagePreference label lookups.
     */
    public PickUpPrint(Context act) {
        context = act;
    }

    /**
     * Prints only the first SalesMaster passed in. Returns "" after a USB print, whether or not
     * the USB calls failed, and "0" after a socket print or after any exception caught by the
     * outer handler.
     */
    @Override
    protected String doInBackground(SalesMaster... salesMasters) {
        // Any further SalesMaster arguments are ignored.
        SalesMaster sm = salesMasters[0];
        Integer i;
        OutputStream mOutputStream = null;
        BluetoothSocket mmSocket = null;
        Socket printerSocket = null;

        // stays 1 when no IP or Bluetooth connection is opened (USB); in Arabic mode the print data is then sent in chunks
        int noStream = 1;
        // Filled only when noStream is not 0. Each entry is sent over its own USB connection, and the
        // printer gets a pause after each one.
        List<ByteArrayOutputStream> sPrintData = new ArrayList<>();
        ByteArrayOutputStream osBills;
        char c = '_';
        // Requires at least one sales detail. This runs before the try, so an empty list throws
        // out of doInBackground. The first combo's printer is used only when the first detail has
        // none and has a combo line.
        PrinterDetailsModel printerDetailsModel = sm.getSalesDetails().get(0).getPrinterDetailsModel();
        if (printerDetailsModel == null) {
            if (!sm.getSalesDetails().get(0).getComboSalesDetails().isEmpty() && (sm.getSalesDetails().get(0).getComboSalesDetails().get(0).getPrinterDetailsModel()) != null) {
                printerDetailsModel = sm.getSalesDetails().get(0).getComboSalesDetails().get(0).getPrinterDetailsModel();
            }
        }


        osBills = new ByteArrayOutputStream();

        try {
            // A per-item printer applies only in multi-KOT mode. Otherwise the global settings
            // choose the printer. A "USB" type opens no stream here and leaves noStream at 1.
            if (printerDetailsModel != null && Setting.Model.isMultiKot) {
                // Any type other than "ip" or "bluetooth", including "USB", opens nothing here, so
                // mOutputStream stays null.
                if (!printerDetailsModel.getPrinterType().equals("ip")) {
                    if (printerDetailsModel.getPrinterType().equals("bluetooth")) {
                        BluetoothPrint mBluetoothPrint = new BluetoothPrint();
                        BluetoothDevice mBluetoothDevice = mBluetoothPrint.findBT(printerDetailsModel.getDetails());
                        UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
                        mmSocket = mBluetoothDevice.createInsecureRfcommSocketToServiceRecord(uuid);
                        mmSocket.connect();
                        mOutputStream = mmSocket.getOutputStream();
                        noStream = 0;
                    }
                } else {
                    // The per-printer address is expected as "host,port". Without a comma,
                    // separated[1] throws; a non-numeric port makes parseInt throw. Either way the
                    // outer catch logs it and the job ends without printing.
                    String ipAddress = printerDetailsModel.getIpAddress();
                    String[] separated = ipAddress.split(",");
                    String printerIp = separated[0];
                    String printerPort = separated[1];
                    printerSocket = new Socket(printerIp, Integer.parseInt(printerPort));
                    mOutputStream = printerSocket.getOutputStream();
                    noStream = 0;
                }
            } else {
                // Same selection as the multi-KOT branch, but the printer comes from the global
                // settings, with separate IP and port fields instead of one combined string.
                if (!Setting.Model.PrinterType.equals("ip")) {
                    if (Setting.Model.PrinterType.equals("bluetooth")) {
                        BluetoothPrint mBluetoothPrint = new BluetoothPrint();
                        BluetoothDevice mBluetoothDevice = mBluetoothPrint.findBT(Setting.Model.bluetoothDeviceName);
                        UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
                        mmSocket = mBluetoothDevice.createInsecureRfcommSocketToServiceRecord(uuid);
                        mmSocket.connect();
                        mOutputStream = mmSocket.getOutputStream();
                        noStream = 0;
                    }
                } else {
                    printerSocket = new Socket(Setting.Model.PrinterIp, Integer.parseInt(Setting.Model.PrinterPort));
                    mOutputStream = printerSocket.getOutputStream();
                    noStream = 0;
                }
            }
            // Each TextPrint call below receives osBills and its returned stream is assigned back
            // to osBills, so later writes go to whatever stream the helper returns.
            TextPrint textPrint = new TextPrint();


            // ESC ! : select print mode
            osBills.write("\u001b!-".getBytes());
            // The logo prints only when logos are enabled, logoURL is not blank and both size
            // settings are non-empty. This holds even for a local logo, because the URL check
            // comes first.
            if (Setting.Model.isLogoOnPrint) {
                if (!Setting.Model.logoURL.trim().isEmpty() && !Setting.Model.logoURL.equals("")) {
                    if (Setting.Model.logoHeight != null && !Setting.Model.logoHeight.isEmpty() && Setting.Model.logoWidth != null && !Setting.Model.logoWidth.isEmpty()) {
                        Bitmap bmp = null;
                        try {
                            if (Setting.Model.isLocalLogoPrint && Setting.Model.localLogo != null) {
                                bmp = Setting.Model.localLogo;
                            } else {
                                // Downloads the logo on this background thread; a failed
                                // connection throws IOException, which the inner catch logs, and
                                // printing goes on without a logo.
                                InputStream is = new URL(Setting.Model.logoURL).openConnection().getInputStream();
                                bmp = BitmapFactory.decodeStream(is);
                            }
                            bmp.compress(Bitmap.CompressFormat.PNG, 50, System.out);

                            // The size settings are strings parsed here. Only IOException is
                            // caught in this block, so a NumberFormatException or any other
                            // runtime exception reaches the outer catch and ends the job with
                            // nothing printed.
                            double logoHeight = Double.parseDouble(Setting.Model.logoHeight);
                            int logoWidth = Integer.parseInt(Setting.Model.logoWidth);

                            double height_ratio = logoHeight / bmp.getWidth();

                            int height = (int) (bmp.getHeight() * height_ratio);

                            Bitmap myBitmap = Bitmap.createScaledBitmap(bmp, logoWidth, height, true);

                            byte[] mBitmap = POSUtils.decodeBitmapLogo(myBitmap);

                            // The scaled logo is converted to printer bytes and placed centred at
                            // the top of the ticket, before any text.
                            osBills = textPrint.centerLogo(mBitmap, osBills);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }

            // The sale's remark becomes the first centred header line, written with flag true,
            // unlike the payment-mode line below it, which uses false.
            osBills = textPrint.HeaderCenter(sm.getRemark(), osBills, true);
            // Payment mode picks the second header line: 0 is normal, any positive value is online
            // with the provider name if known, -1 is credit card, -2 is credit. Any other negative
            // value prints no payment line.
            if (sm.getPaymentMode() == 0) {
                osBills = textPrint.HeaderCenter("(Normal)", osBills, false);
            } else if (sm.getPaymentMode() > 0) {
                osBills = textPrint.HeaderCenter(("Online" + (sm.getProviderName() != null ? "-" + sm.getProviderName() : ")")), osBills, false);
            } else if (sm.getPaymentMode() == -1) {
                osBills = textPrint.HeaderCenter("(Credit Card)", osBills, false);
            } else if (sm.getPaymentMode() == -2) {
                osBills = textPrint.HeaderCenter("(Credit)", osBills, false);
            }

            osBills.write("\n".getBytes());
            // The inner call runs first: it writes the table, order number and store row, then a
            // '_' rule, and only then are the Seat, Item name and Qty column headings added. The
            // table caption falls back to the room caption when it is null or empty.
            osBills = textPrint.MuliColunm3Row1("Seat", "Item name", "Qty", textPrint.VerticleLine(textPrint.MuliColunm3Row1C("Table :" + (sm.getTableCaption() != null && !sm.getTableCaption().isEmpty() && !sm.getTableCaption().equals("") ? sm.getTableCaption() : sm.getRoomCaption()), "Order #:" + sm.getInvNo().toString(), "Store :" + Setting.Model.CompanyName, osBills, true), c), true);
            if (Setting.Model.isArabicPrint) {
                // The Arabic column headings are drawn as a bitmap by appendLine, so they print as
                // an image rather than as printer text.
                String na = "كمية                            اسم   مقعد";
                osBills.write(appendLine(na, LEFT_ALIGN, FONT_NORMAL));
            }
            // In Arabic USB mode, everything written so far becomes the first chunk and a fresh
            // buffer starts for the item list.
            if (Setting.Model.isArabicPrint) {
                if (noStream != 0) {
                    sPrintData.add(osBills);
                    osBills = new ByteArrayOutputStream();
                }
            }
            osBills = textPrint.VerticleLine(osBills, '-');

            // Pause in milliseconds after each chunk is sent over USB in Arabic mode; it is not
            // used for socket printing. The count of sales details picks it: more than 20 gives
            // 1100, 17 to 20 gives 1000, 10 to 16 gives 800, 6 to 9 gives 500, and 5 or fewer
            // gives 1000. For example, 12 details give 800.
            int timerSlp = 0;
            if (sm.getSalesDetails().size() > 20) {
                timerSlp = 1100;
            } else if (sm.getSalesDetails().size() > 16) {
                timerSlp = 1000;

            } else if (sm.getSalesDetails().size() > 9) {
                timerSlp = 800;
            } else if (sm.getSalesDetails().size() > 5) {
                timerSlp = 500;
            } else {
                timerSlp = 1000;
            }


            int count = 0;
            for (SalesDetail sd : sm.getSalesDetails()) {
                count++;

                // Counter for chunk boundaries. In Arabic mode when noStream is not 0, the item that pushes
                // the count to 6 starts a new buffer and the count resets to 0. The first buffer
                // holds the header plus 5 items, and each later buffer holds 6 items.
                if (count > 5) {
                    if (Setting.Model.isArabicPrint && noStream != 0) {
                        sPrintData.add(osBills);
                        osBills = new ByteArrayOutputStream();
                    }
                    count = 0;
                }

                // The seat column is filled only when seat numbers are enabled and the seat is
                // above zero; a seat of 0 or a negative one leaves the column blank.
                int Seat = 0;
                if (Setting.Model.isSeatNo) {
                    if (sd.getSeatNo() >= 0) {
                        Seat = sd.getSeatNo();
                    }
                }
                String seatText = "";
                if (Seat > 0)
                    seatText = String.valueOf(Seat);
                osBills = textPrint.MuliColunm3Row1(seatText, sd.getItemName(), Utils.NoDecimalQty(sd.getQty()), osBills, true);
                // The Arabic item name is always drawn as a bitmap line under the item, even when
                // isArabicPrint is off.
                osBills.write(appendLine(sd.getArabicName() + "      ", LEFT_ALIGN, FONT_NORMAL));

                // Each combo line is indented with "  --" and shows its quantity in brackets. Its
                // own modifiers follow it, indented further with "      --".
                for (i = 0; i < sd.getComboSalesDetails().size(); i++) {
                    ComboSalesDetail comboSalesDetail = sd.getComboSalesDetails().get(i);
                    osBills = textPrint.MuliColunm3Row1("", "  --" + comboSalesDetail.getName() + " (" + Utils.NoDecimalQty(comboSalesDetail.getQty()) + ")", "", osBills, false);
                    List<ComboModifierSales> comboModifierSales = comboSalesDetail.getComboModifierSalesList();
                    if (comboModifierSales != null && comboModifierSales.size() > 0) {
                        for (ComboModifierSales cms : comboModifierSales) {
                            osBills = textPrint.MuliColunm3Row1("", "      --" + cms.getModifierName(), "", osBills, false);
                        }
                    }
                }

                // Each modifier prints first in full on one line. If it is longer than the
                // first-line limit, the tail past that limit prints again on its own line, and
                // then the tail of that tail. For 2Inch paper the limits are 17 and then 21, for
                // other sizes 31 and then 35. Example on 2Inch: a 45-character name prints in
                // full, then characters 17 to 44 (28 characters), and since 28 is over 21,
                // characters 38 to 44.
                List<ModifierSalesModel> modifiers = sd.getModifierSalesModelList();
                if (modifiers != null && modifiers.size() > 0) {
                    for (ModifierSalesModel modifierSalesModel : modifiers) {
                        String modifierN = modifierSalesModel.getModifierName();
                        int modifierNCount = modifierN.length();
                        osBills = textPrint.MuliColunm3Row1("", "  --" + modifierSalesModel.getModifierName(), "", osBills, false);

                        if (Setting.Model.printerPaperSize.equals("2Inch")) {
                            if (modifierNCount > 17) {
                                int remainCount = modifierN.length() - 17;
                                String modN = modifierN.substring(modifierN.length() - remainCount);
                                osBills = textPrint.MuliColunm3Row1("", modN, "", osBills, false);
                                if (modN.length() > 21) {
                                    remainCount = modN.length() - 21;
                                    modN = modN.substring(modN.length() - remainCount);
                                    osBills = textPrint.MuliColunm3Row1("", modN, "", osBills, false);
                                }
                            }
                        } else {
                            if (modifierNCount > 31) {
                                int remainCount = modifierN.length() - 31;
                                String modN = modifierN.substring(modifierN.length() - remainCount);
                                osBills = textPrint.MuliColunm3Row1("", modN, "", osBills, false);
                                if (modN.length() > 35) {
                                    remainCount = modN.length() - 35;
                                    modN = modN.substring(modN.length() - remainCount);
                                    osBills = textPrint.MuliColunm3Row1("", modN, "", osBills, false);
                                }
                            }
                        }
                    }
                }

                // Kitchen notes use the same wrapping rule and limits as modifiers, applied to the
                // remark text.
                for (i = 0; i < sd.getKitchenNotes().size(); i++) {
                    KitchenNotes kitchenNotes = sd.getKitchenNotes().get(i);
                    String remark = kitchenNotes.getRemarks();
                    int remarkLength = remark.length();

                    osBills = textPrint.MuliColunm3Row1("", "  --" + kitchenNotes.getRemarks(), "", osBills, false);
                    if (Setting.Model.printerPaperSize.equals("2Inch")) {
                        if (remarkLength > 17) {
                            int remainCount = remark.length() - 17;
                            String modN = remark.substring(remark.length() - remainCount);
                            osBills = textPrint.MuliColunm3Row1("", modN, "", osBills, false);
                            if (modN.length() > 21) {
                                remainCount = modN.length() - 21;
                                modN = modN.substring(modN.length() - remainCount);
                                osBills = textPrint.MuliColunm3Row1("", modN, "", osBills, false);
                            }
                        }
                    } else {
                        if (remarkLength > 31) {
                            int remainCount = remark.length() - 31;
                            String modN = remark.substring(remark.length() - remainCount);
                            osBills = textPrint.MuliColunm3Row1("", modN, "", osBills, false);
                            if (modN.length() > 35) {
                                remainCount = modN.length() - 35;
                                modN = modN.substring(modN.length() - remainCount);
                                osBills = textPrint.MuliColunm3Row1("", modN, "", osBills, false);
                            }
                        }
                    }

                }
            }
            // Closes the item-list chunk, so the staff, delivery and customer rows start a new
            // buffer.
            if (Setting.Model.isArabicPrint) {
                if (noStream != 0) {
                    sPrintData.add(osBills);
                    osBills = new ByteArrayOutputStream();
                }
            }

            // The footer opens with a '_' rule.
            osBills = textPrint.VerticleLine(osBills, '_');
            // The waiter is printed only when waiter names are enabled, the waiter name is not
            // empty and differs from the cashier name; otherwise only the cashier prints.
            if (Setting.Model.isWaiterName && sm.getWaiterName() != null && !sm.getWaiterName().isEmpty() && !sm.getWaiterName().equals(sm.getCashierName())) {
                String waiterName = sm.getWaiterName();
                if (!Setting.Model.isArabicPrint) {
                    osBills = textPrint.MuliColunm2Row1("Cashier :" + sm.getCashierName(), "Waiter:" + waiterName, osBills, 'b');
                } else {
                    osBills = textPrint.singleColumn1RowCustomerDetails("Cashier :" + sm.getCashierName(), osBills, false);
                    String str = "Waiter/أمين الصندوق:";
                    String padStr = POSUtils.padString(str, 23);
                    // The waiter name is wrapped in the Unicode left-to-right embedding and
                    // pop-directional marks, so it keeps left-to-right order inside the line drawn
                    // as a bitmap.
                    osBills.write(appendLine(String.format("%s\u202A:%s\u202C", padStr, sm.getWaiterName()), LEFT_ALIGN, FONT_NORMAL));
                }
            } else {
                osBills = textPrint.MuliColunm2Row1("Cashier :" + sm.getCashierName(), "", osBills, 'b');
            }

            // A blank line goes before the delivery block when any of the three fields is
            // non-null, even if all of them are empty strings, in which case only the two blank
            // lines print.
            if (sm.getOrderNote() != null || sm.getDeliveryType() != null || sm.getDeliveryRemark() != null) {
                osBills.write("\n".getBytes());
            }
            if (sm.getOrderNote() != null && !sm.getOrderNote().isEmpty() && !sm.getOrderNote().equals("")) {
                if(Setting.Model.isArabicPrint){
                    osBills.write(appendLine(String.format("Order Note/ترتيب ملاحظات :%s", sm.getOrderNote()), LEFT_ALIGN, FONT_NORMAL));
                }else {
                    osBills = textPrint.Row1DeliveryDetails("Order Note : " + sm.getOrderNote(), osBills, true);
                }
            }
            if (sm.getDeliveryType() != null && !sm.getDeliveryType().isEmpty() && !sm.getDeliveryType().equals("")) {
                if(Setting.Model.isArabicPrint){
                    osBills.write(appendLine(String.format("Delivery Type/نوع التوصيل :%s", sm.getDeliveryType()), LEFT_ALIGN, FONT_NORMAL));
                }else {
                    osBills = textPrint.MuliColunm3Row1KotCustomerDetails("Delivery Type : " + sm.getDeliveryType(), osBills, false);

                }
            }
            if (sm.getDeliveryRemark() != null && !sm.getDeliveryRemark().isEmpty() && !sm.getDeliveryRemark().equals("")) {
                if(Setting.Model.isArabicPrint){
                    // The remarks label joins the English and Arabic texts that LanguagePreference
                    // returns for this context.
                    String lblRemark = LanguagePreference.getRemarks(context) + LanguagePreference.getRemarksAr(context);
                    osBills.write(appendLine(String.format("%s :%s", lblRemark, sm.getDeliveryRemark()), LEFT_ALIGN, FONT_NORMAL));
                }else {
                    osBills = textPrint.MuliColunm3Row1KotCustomerDetails("Remarks : " + sm.getDeliveryRemark(), osBills, false);

                }
            }

            if (sm.getOrderNote() != null || sm.getDeliveryType() != null || sm.getDeliveryRemark() != null) {
                osBills.write("\n".getBytes());
            }
            // The invoice date must match yyyy-MM-dd'T'HH:mm:ss and is reprinted as dd-MMM-yyyy
            // hh:mm a. If parsing fails, the date row is skipped and the rest of the ticket still
            // prints.
            String dateStr = sm.getInvDate();
            SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            try {
                Date date = originalFormat.parse(dateStr);
                SimpleDateFormat targetFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
                String formattedDate = targetFormat.format(date);
                osBills = textPrint.MuliColunm2Row1("Date&Time :" + formattedDate, "", osBills, 'b');
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // In Arabic mode the customer row is a bitmap line with the name inside left-to-right
            // marks; otherwise TextPrint lays out the label and name as columns.
            if (sm.getCustomerName() != null && !sm.getCustomerName().isEmpty()) {
                if(Setting.Model.isArabicPrint)
                {
                    String lblCus = "Customer/عميل";
                    String lblCusP = POSUtils.padString(lblCus, 15);
                    osBills.write(appendLine(String.format("%s\u202A:%s\u202C", lblCusP,sm.getCustomerName()), LEFT_ALIGN, FONT_NORMAL));
                }else {
                    osBills = textPrint.colunmCustomer("Customer: ", sm.getCustomerName(), osBills);
                }
            }
            if (sm.getAddress() != null && !sm.getAddress().isEmpty()) {
                osBills = textPrint.singleColumn1RowCustomerDetails("Address: "+ sm.getAddress(), osBills, false);
            }

            if (sm.getAreaName() != null && !sm.getAreaName().isEmpty()) {
                osBills = textPrint.singleColumn1RowCustomerDetails("Area: "+ sm.getAreaName(), osBills, true);
            }

            if (sm.getPhoneNo() != null && !sm.getPhoneNo().isEmpty()) {
                osBills = textPrint.singleColumn1RowCustomerDetails("Phone: "+ sm.getPhoneNo(), osBills, false);
            }

            // Five fixed blank lines always feed the paper before the configured extra feed.
            osBills.write("\n".getBytes());
            osBills.write("\n".getBytes());
            osBills.write("\n".getBytes());
            osBills.write("\n".getBytes());
            osBills.write("\n".getBytes());
            // spaceNo is parsed as an integer, so a non-numeric value throws and the outer catch
            // drops the whole job. With "Space", spaceNo blank lines follow. With "Dot", spaceNo
            // ".\n" lines follow and then spaceNo blank lines, so 3 gives three dot lines and
            // three blank ones. Zero or a negative value adds nothing.
            int icount = Integer.parseInt(Setting.Model.spaceNo);
            if (icount > 0) {
                for (i = 0; i < icount; i++) {
                    if (Setting.Model.spaceType.equals("Space")) {
                        osBills.write("\n".getBytes());
                    } else if (Setting.Model.spaceType.equals("Dot")) {
                        osBills.write(".\n".getBytes());
                    }
                }
                for (i = 0; i < icount; i++) {
                    if (Setting.Model.spaceType.equals("Dot")) {
                        osBills.write("\n".getBytes());
                    }
                }
            }

            // ESC i : cut paper
            osBills.write("\u001bi".getBytes());
            // The footer is the last chunk. After this, osBills is empty when noStream is not 0.
            if (Setting.Model.isArabicPrint) {
                if (noStream != 0) {
                    sPrintData.add(osBills);
                    osBills = new ByteArrayOutputStream();
                }
            }

            // USB output is handled here and returns "" before the socket write below is reached.
            // In multi-KOT mode the per-item printer type decides this; otherwise the global type
            // does.
            if (Setting.Model.isMultiKot && printerDetailsModel != null) {
                if (printerDetailsModel != null) {
                    if (printerDetailsModel.getPrinterType().equals("USB")) {
                        try {
                            if (Setting.Model.isArabicPrint) {
                                int i1 = 0;
                                ByteArrayOutputStream p;
                                // Each Arabic chunk gets its own connection: open, send, wait
                                // timerSlp, close. For example, 14 details make four chunks
                                // (header and 5 items, 6 items, 3 items, footer), each followed by
                                // a 800 ms wait.
                                while (i1 < sPrintData.size()) {
                                    USBAdapter usbAdapter = new USBAdapter();
                                    usbAdapter.createConn(context);

                                    p = sPrintData.get(i1);
                                    byte[] sd = p.toByteArray();

                                    usbAdapter.prinData(context, sd);
                                    Thread.sleep(timerSlp);
                                    usbAdapter.closeConnection(context);

                                    i1++;
                                }
                            } else {
                                // Outside Arabic mode nothing was split off, so the whole ticket
                                // is in osBills and goes out in one USB connection.
                                USBAdapter usbAdapter = new USBAdapter();
                                usbAdapter.createConn(context);
                                byte[] sd = osBills.toByteArray();
                                usbAdapter.prinData(context, sd);
                                usbAdapter.closeConnection(context);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        osBills.flush();
                        osBills.close();
                        return "";
                    }
                }
            } else {
                if (Setting.Model.PrinterType.equals("USB")) {
                    try {
                        if (Setting.Model.isArabicPrint) {
                            int i1 = 0;
                            ByteArrayOutputStream p;
                            while (i1 < sPrintData.size()) {
                                USBAdapter usbAdapter = new USBAdapter();
                                usbAdapter.createConn(context);

                                p = sPrintData.get(i1);
                                byte[] sd = p.toByteArray();

                                usbAdapter.prinData(context, sd);
                                Thread.sleep(timerSlp);
                                usbAdapter.closeConnection(context);

                                i1++;
                            }
                        } else {
                            USBAdapter usbAdapter = new USBAdapter();
                            usbAdapter.createConn(context);
                            byte[] sd = osBills.toByteArray();
                            usbAdapter.prinData(context, sd);
                            usbAdapter.closeConnection(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    osBills.flush();
                    osBills.close();
                    return "";
                }
            }
            // Socket path: the whole buffer, including any Arabic content, is written in one call.
            // The thread then sleeps one millisecond for every three bytes before closing, so a
            // 3000-byte ticket waits 1000 ms.
            osBills.writeTo(mOutputStream);
            Thread.sleep(osBills.size() / 3);
            osBills.flush();
            osBills.close();
            mOutputStream.flush();
            mOutputStream.close();
            // The socket to close is the one opened above.
            if (printerSocket != null)
                printerSocket.close();
            else if (mmSocket != null)
                mmSocket.close();
            return "0";
        } catch (Exception e) {
            // Any exception in the job lands here: it is logged under the tag "Er" and whichever
            // sockets were opened are closed, and the method then falls through to return "0".
            Log.e("Er", e.toString());
            try {
                if (printerSocket != null) printerSocket.close();
                if (mmSocket != null) mmSocket.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        return "0";
    }

    /**
     * Draws one line of text onto a 576-pixel-wide image in bold monospace and returns the printer
     * bytes for it, so the text prints as graphics. The image height follows the measured text, so
     * each call yields one strip as tall as its line.
     */
    public byte[] appendLine(String input, String alignment, String fontStyle) {
        // The centred x is 288, half of the 576-pixel width, because centre alignment anchors the
        // text at x; the other alignments start at 2.
        int x = alignment.equals(CENTER_ALIGN) ? 288 : 2;
        int fontSize = 20;

        // Base size 20, 30 for large and 25 for medium; any other style string keeps 20.
        if (fontStyle.equals(FONT_LARGE)) {
            fontSize = 30;
        }
        if(fontStyle.equals(FONT_MEDIUM)){
            fontSize = 25;
        }

        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(fontSize);
        paint.setTypeface(Typeface.MONOSPACE);


        // Text with any non-ASCII character, such as Arabic, is drawn 4 units larger, so normal
        // Arabic text uses size 24.
        if(!POSUtils.isAscii(input)){
            fontSize = fontSize + 4;
            paint.setTextSize(fontSize);
            paint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.BOLD));
        }
        paint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.BOLD));
        if (alignment.equals(LEFT_ALIGN)) {
            paint.setTextAlign(Paint.Align.LEFT);
        } else if (alignment.equals(RIGHT_ALIGN)) {
            paint.setTextAlign(Paint.Align.RIGHT);
        } else if (alignment.equals(CENTER_ALIGN)) {
            paint.setTextAlign(Paint.Align.CENTER);
        }

        Rect rect = new Rect();
        paint.getTextBounds(input, 0, input.length(), rect);
        int width = rect.width();
        // The strip height is the measured text height with a floor of 10, plus 3 for padding. For
        // example, text measuring 18 high gives a 576 by 21 image with the baseline at y = 19.
        int height = (rect.height() > 10) ? rect.height() : 10;

        int padding = 1;
        int newHeight = height + padding + 2;
        int newWidth = 576;

        Bitmap myBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(myBitmap);

        // The baseline sits 2 pixels above the bottom so descenders stay inside the image.
        canvas.drawText(input, x, newHeight - 2, paint);

        return appendBitmap(myBitmap);
    }

    /**
     * Returns the bytes POSUtils.decodeGraphics produces for the given bitmap; appendLine relies
     * on it for every line it draws.
     */
    public byte[] appendBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Bitmap softBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

        Paint paint = new Paint();
        //0 for remove colour and 1 for defoult
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
        paint.setColorFilter(filter);

        Canvas myCanvas = new Canvas(softBitmap);
        myCanvas.drawBitmap(bitmap, 0, 0, paint);

        return POSUtils.decodeGraphics(bitmap);
    }
}
