/*
 * Prints a customer settlement slip for one CustomerSettlementModel on an AsyncTask background
 * thread, reading the printer, logo, company and footer settings from the shared static
 * Setting.Model. doInBackground opens an IP or Bluetooth socket, or nothing for USB. It then fills
 * one byte buffer in a fixed order: logo, company header, title, pay-later, grand total, advance,
 * cash, card, cashier, customer, address, footers, thanks line, feeds and end command. After that
 * it sends the buffer through USBAdapter or the open stream. When Arabic printing is on, most rows
 * go through appendLine, which draws the text into a 576-pixel-wide bitmap and encodes it with
 * appendBitmap. Otherwise rows use TextPrint's text layouts.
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

import com.dortaro.app_model.CustomerSettlementModel;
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
import java.util.UUID;

public class CustomerSettlementPrint extends
        AsyncTask<CustomerSettlementModel, String, String> {

    /**
     * Handed to USBAdapter and to the LanguagePreference lookups for bilingual labels.
     */
    Context context;
    /**
     * Alignment and size tags are compared by equals() inside appendLine. Only these exact values
     * change its layout.
     */
    private static String LEFT_ALIGN = "LEFT_ALIGN";
    private static String CENTER_ALIGN = "CENTER_ALIGN";
    private static String RIGHT_ALIGN = "RIGHT_ALIGN";
    private static String FONT_MEDIUM = "FONT_MEDIUM";
    private static String FONT_LARGE = "FONT_LARGE";
    private static String FONT_NORMAL = "FONT_NORMAL";
    Integer _type;

    /**
     * Set from data[0] at the start of doInBackground and read by every body row after that.
     */
    CustomerSettlementModel cModel;

    public CustomerSettlementPrint(Context context, Integer type) {

        this.context = context;
        this._type = type;
    }

    @Override
    protected String doInBackground(CustomerSettlementModel... data) {

        // Only the first model passed to execute is printed.
        cModel = data[0];
        Socket socket = null;
        BluetoothSocket btSocket = null;
        OutputStream os = null;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {

            // The printer type must match exactly. For "USB" no stream is opened here, and the
            // bytes go to USBAdapter at the end instead.
            if (Setting.Model.PrinterType.equals("ip")) {
                String ip = Setting.Model.PrinterIp;
                int portNumber = Integer.parseInt(Setting.Model.PrinterPort);

                socket = new Socket(ip, portNumber);
                os = socket.getOutputStream();
            } else if (Setting.Model.PrinterType.equals("bluetooth")) {
                BluetoothPrint bPrint = new BluetoothPrint();

                BluetoothDevice btDevice = bPrint.findBT(Setting.Model.bluetoothDeviceName);

                // A fixed service UUID for the insecure RFCOMM socket. A failed connect falls to
                // the outer catch, which still returns "0".
                UUID uuid = UUID
                        .fromString("00001101-0000-1000-8000-00805f9b34fb");
                btSocket = btDevice
                        .createInsecureRfcommSocketToServiceRecord(uuid);
                btSocket.connect();
                os = btSocket.getOutputStream();
            }
            TextPrint tPrint = new TextPrint();
            baos.write("\u001b!-".getBytes());


            if (Setting.Model.isLogoOnPrint) {
                if (!Setting.Model.logoURL.trim().isEmpty() && !Setting.Model.logoURL.equals("")) {
                    // Both logo sizes are checked for null and empty here. A non-numeric value,
                    // or a logo that does not decode, is caught below, and the slip prints
                    // without the logo.
                    if ((null != Setting.Model.logoHeight) && (!Setting.Model.logoHeight.isEmpty())) {
                        if ((null != Setting.Model.logoWidth) && (!Setting.Model.logoWidth.isEmpty())) {
                            try {
                                Bitmap bitmap = null;
                                if (Setting.Model.isLocalLogoPrint && Setting.Model.localLogo != null) {
                                    bitmap = Setting.Model.localLogo;
                                } else {
                                    // If Logo Will getting from URL
                                    URL url = new URL(Setting.Model.logoURL);
                                    InputStream logoStream = url.openConnection().getInputStream();
                                    bitmap = BitmapFactory.decodeStream(logoStream);
                                    logoStream.close();
                                }
                                bitmap.compress(Bitmap.CompressFormat.PNG, 50, System.out);
                                double logoHeight = Double.parseDouble(Setting.Model.logoHeight);
                                int logoWidth = Integer.parseInt(Setting.Model.logoWidth);
                                int bitmapHeight = bitmap.getHeight();
                                int bitmapWidth = bitmap.getWidth();
                                double scale = logoHeight / bitmapWidth;

                                int scaledHeight = (int) (bitmapHeight * scale);
                                Bitmap resized = Bitmap.createScaledBitmap(bitmap,
                                        logoWidth,
                                        scaledHeight, true);

                                byte[] logoBytes = POSUtils.decodeBitmapLogo(resized);
                                baos = tPrint.centerLogo(logoBytes, baos);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            // In Arabic mode each non-empty company line is drawn as a large centered bitmap. The
            // other branch passes true to HeaderCenter only for the company name.
            if (Setting.Model.isArabicPrint) {

                if (Setting.Model.CompanyName != null && !Setting.Model.CompanyName.isEmpty()) {
                    baos.write(appendLine(Setting.Model.CompanyName, CENTER_ALIGN, FONT_LARGE));
                }
                if (Setting.Model.CompanyAddress != null && !Setting.Model.CompanyAddress.isEmpty()) {
                    baos.write(appendLine(Setting.Model.CompanyAddress, CENTER_ALIGN, FONT_LARGE));
                }
                if (Setting.Model.ContactNo != null && !Setting.Model.ContactNo.isEmpty()) {
                    baos.write(appendLine(Setting.Model.ContactNo, CENTER_ALIGN, FONT_LARGE));
                }
                if (Setting.Model.TRNNo != null && !Setting.Model.TRNNo.isEmpty()) {
                    baos.write(appendLine(Setting.Model.TRNNo, CENTER_ALIGN, FONT_LARGE));
                }
            } else {

                if (Setting.Model.CompanyName != null && !Setting.Model.CompanyName.isEmpty()) {
                    baos = tPrint.HeaderCenter(Setting.Model.CompanyName, baos, true);
                }
                if (Setting.Model.CompanyAddress != null && !Setting.Model.CompanyAddress.isEmpty()) {
                    baos = tPrint.HeaderCenter(Setting.Model.CompanyAddress, baos, false);
                }
                if (Setting.Model.ContactNo != null && !Setting.Model.ContactNo.isEmpty()) {
                    baos = tPrint.HeaderCenter(Setting.Model.ContactNo, baos, false);
                }
                if (Setting.Model.TRNNo != null && !Setting.Model.TRNNo.isEmpty()) {
                    baos = tPrint.HeaderCenter(Setting.Model.TRNNo, baos, false);
                }
            }
            baos = tPrint.VerticleLine(baos, '-');

            baos = tPrint.HeaderCenter("Customer Settlement", baos, true);
            baos = tPrint.VerticleLine(baos, '_');


            if (Setting.Model.isArabicPrint) {

                // A zero pay-later total skips the row, and the underscore line below is still
                // printed.
                if (cModel.getTotPayLater() != 0.0) {
                    String label = LanguagePreference.getPayLater(context) + "/" + LanguagePreference.getPayLaterAr(context);
                    String amount = Utils.NoDecimal(cModel.getTotPayLater());

                    // The row is the padded bilingual label, two spaces, then the amount
                    // right-aligned in 10 columns. The amount sits between U+202A and U+202C
                    // (left-to-right embedding and pop), so its digits keep left-to-right order
                    // next to Arabic text.
                    String col1 = POSUtils.padString(label, 38);
                    String col2 = rightAlign(amount, 10);

                    String format = String.format("%s\u202a  %s\u202c", col1, col2);

                    baos.write(appendLine(format, LEFT_ALIGN, FONT_NORMAL));
                }
            } else {
                if (cModel.getTotPayLater() != 0.0) {
                    baos = tPrint.MuliColunm2Row1("Pay Later",
                            Utils.NoDecimal(cModel.getTotPayLater()), baos, 'b');
                }
            }
            baos = tPrint.VerticleLine(baos, '_');

            if (cModel.getTotAmount() != 0.0) {
                if (Setting.Model.isArabicPrint) {
                    String label = LanguagePreference.getGrandTotal(context) + "/" + LanguagePreference.getGrandTotalAr(context);
                    // If no Arabic grand-total label is set, the English text row is used instead
                    // of a bitmap.
                    if (LanguagePreference.getGrandTotalAr(context).equals("")) {
                        baos = tPrint.MuliColunm2Row1("Grand Total",
                                Utils.NoDecimal(cModel.getTotAmount()), baos, 'e');
                    } else {
                        String amount = Utils.NoDecimal(cModel.getTotAmount());

                        // A 30 label width with a 10-column amount fits the larger FONT_LARGE
                        // glyphs on the same 576-pixel line.
                        String col1 = POSUtils.padString(label, 30);
                        String col2 = rightAlign(amount, 10);

                        String format = String.format("%s\u202a%s\u202c", col1, col2);
                        baos.write(appendLine(format, LEFT_ALIGN, FONT_LARGE));
                    }
                } else {
                    baos = tPrint.MuliColunm2Row1("Grand Total",
                            Utils.NoDecimal(cModel.getTotAmount()), baos, 'e');
                }
            }

            // The advance is derived only when both cash and card are non-zero. Example: total
            // 500, cash 200 and card 250 give an advance of 50. With cash alone it stays 0 and the
            // row is skipped.
            Double advCollect = 0.0;

            if (cModel.getTotCash() != 0.0 && cModel.getTotCreditCard() != 0.0) {
                advCollect = cModel.getTotAmount() - (cModel.getTotCash() + cModel.getTotCreditCard());
            }

            if (advCollect != 0.0) {
                baos = tPrint.MuliColunm2Row1("Advance Collected ",
                        Utils.NoDecimal(advCollect), baos, 'n');
            }

            if (cModel.getTotCash() != 0.0) {
                if (Setting.Model.isArabicPrint) {
                    String label = LanguagePreference.getCash(context) + "/" + LanguagePreference.getCashAr(context);
                    // Same fallback as the grand total: an empty Arabic cash label prints the
                    // English text row.
                    if (LanguagePreference.getCashAr(context).equals("")) {
                        baos = tPrint.MuliColunm2Row1("Cash",
                                Utils.NoDecimal(cModel.getTotCash()), baos, 'n');
                    } else {
                        String amount = Utils.NoDecimal(cModel.getTotCash());

                        String col1 = POSUtils.padString(label, 38);
                        String col2 = rightAlign(amount, 10);

                        String format = String.format("%s\u202a  %s\u202c", col1, col2);

                        baos.write(appendLine(format, LEFT_ALIGN, FONT_NORMAL));
                    }
                } else {
                    baos = tPrint.MuliColunm2Row1("Cash",
                            Utils.NoDecimal(cModel.getTotCash()), baos, 'n');
                }
            }
            if (cModel.getTotCreditCard() != 0.0) {
                // The Arabic card row has no card number and no empty-label fallback. The English
                // row appends the card number to its label.
                if (Setting.Model.isArabicPrint) {
                    String label = LanguagePreference.getCreditCard(context) + "/" + LanguagePreference.getCreditCardAr(context);
                    String amount = Utils.NoDecimal(cModel.getTotCreditCard());

                    String col1 = POSUtils.padString(label, 39);
                    String col2 = rightAlign(amount, 10);

                    String format = String.format("%s\u202a%s\u202c", col1, col2);

                    baos.write(appendLine(format, LEFT_ALIGN, FONT_NORMAL));
                } else {
                    baos = tPrint.MuliColunm2Row1("Credit Card-" + cModel.getCreditCardNo(),
                            Utils.NoDecimal(cModel.getTotCreditCard()), baos, 'n');
                }
            }
            baos = tPrint.VerticleLine(baos, '_');
            //============Footer================

            if (!Setting.Model.isArabicPrint) {
                String cashier = cModel.getCashierName();
                baos = tPrint.MuliColunm2Row1("Cashier", cashier, baos, 'n');
            } else {
                String label = LanguagePreference.getCashier(context) + "/" + LanguagePreference.getCashierAr(context);
                String cashier = cModel.getCashierName();

                // The cashier name follows a colon inside the left-to-right embedding, so a Latin
                // name is not reordered.
                String col1 = POSUtils.padString(label, 24);

                String format = String.format("%s\u202a:%s\u202c", col1, cashier);
                baos.write((appendLine(format, LEFT_ALIGN, FONT_NORMAL)));
            }


            if (!Setting.Model.isArabicPrint) {
                String customerMobile = "Customer / " + cModel.getCustomerName();
                baos = tPrint.HeaderCenter(customerMobile, baos, false);
            } else {
                // A fixed bilingual label replaces the LanguagePreference lookup used by the other
                // rows.
                String col1 = POSUtils.padString("Customer/عميل", 15);
                String customer = cModel.getCustomerName();

                String format = String.format("%s\u202a:%s\u202c", col1, customer);

                baos.write((appendLine(format, LEFT_ALIGN, FONT_NORMAL)));
            }

            // The address row always uses TextPrint's centered header, in both language modes.
            String customerAddress = "Address / " + cModel.getAddress();
            baos = tPrint.HeaderCenter(customerAddress, baos, false);
            baos = tPrint.VerticleLine(baos, '_');

            if ((Setting.Model.Footer1 != null) && (!Setting.Model.Footer1.isEmpty())) {
                try {
                    // Each newline-separated footer line becomes its own centered bitmap row. An
                    // exception returns "0" at once, so nothing is sent to the printer.
                    String[] footer1 = Setting.Model.Footer1.split("\n");
                    for (int i = 0; i < footer1.length; i++) {
                        baos.write((appendLine(footer1[i], CENTER_ALIGN, FONT_NORMAL)));
                    }

                } catch (Exception ex) {
                    Log.e("Er", ex.toString());
                    return "0";

                }
            }

            baos.write("\n".getBytes());
            baos.write("\n".getBytes());

            if ((Setting.Model.Footer2 != null) && (!Setting.Model.Footer2.isEmpty())) {
                try {
                    String[] footer2 = Setting.Model.Footer2.split("\n");
                    for (int i = 0; i < footer2.length; i++) {
                        baos.write((appendLine(footer2[i], CENTER_ALIGN, FONT_NORMAL)));
                    }

                } catch (Exception ex) {
                    Log.e("Er", ex.toString());
                    return "0";

                }
            }

            baos.write("\n".getBytes());
            baos.write("\n".getBytes());
            // A fixed Arabic closing word is drawn as a centered bitmap line in both language
            // modes.
            baos.write(appendLine("شكرا", CENTER_ALIGN, FONT_NORMAL));

            baos.write("\n".getBytes());
            baos.write("\n".getBytes());
            baos.write("\n".getBytes());
            baos.write("\n".getBytes());
            baos.write("\n".getBytes());


            baos.write("\u001bi".getBytes());
            // USB returns "" and swallows its own errors. Every other path, failures included,
            // returns "0"; a failure caught at the end closes the socket.
            if (Setting.Model.PrinterType.equals("USB")) {
                //=====USB

                try {
                    USBAdapter usbAdapter = new USBAdapter();
                    usbAdapter.createConn(context);
                    usbAdapter.prinData(context, baos.toByteArray());
                    usbAdapter.closeConnection(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                baos.flush();
                baos.close();
                return "";
                //=====USB
            } else {

                baos.writeTo(os);
                // Waits one millisecond per three buffered bytes before closing. Example: a
                // 6000-byte slip pauses for 2000 ms.
                Thread.sleep(baos.size() / 3);
                baos.flush();
                baos.close();
                os.flush();
                os.close();
                // Closes only the socket that the opening branch created for this type.
                if (Setting.Model.PrinterType.equals("ip")) {
                    socket.close();
                } else if (Setting.Model.PrinterType.equals("bluetooth")) {
                    btSocket.close();
                }
            }

            return "0";

        } catch (Exception ex) {
            Log.e("Er", ex.toString());
            try {
                if (socket != null) socket.close();
                if (btSocket != null) btSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The caller gets "0" on failure too, so the return value cannot tell a failed print
            // from a sent one.
            return "0";
        }


    }


    /**
     * Renders one text line as a 576-pixel-wide bitmap and returns its printer bytes. Left-aligned
     * text starts at x = 2 and centered text is anchored at x = 288. Font size is 20 for normal,
     * 25 for medium and 30 for large.
     */
    public byte[] appendLine(String text, String align, String size) {
        int x = 2;
        int width = 576;
        int height = width;
        int fontSize = 20;
        if (align.equals(CENTER_ALIGN)) x = width / 2;
        if (size.equals(FONT_LARGE)) fontSize = 30;
        if (size.equals(FONT_MEDIUM)) fontSize = 25;

        Paint paint = new Paint();
        paint.setColor(Color.BLACK); // Text Color

        paint.setTextSize(fontSize); // Text Size
        paint.setTypeface(Typeface.MONOSPACE);

        // When POSUtils.isAscii reports false, the text gets 4 extra points and bold. The next
        // check resets the weight for every size except FONT_LARGE. Example: an Arabic company
        // name at FONT_LARGE draws at 34 bold, while an Arabic footer at FONT_NORMAL draws at 24
        // in normal weight.
        if (!POSUtils.isAscii(text)) {
            paint.setTextSize(fontSize + 4); // Text Size
            paint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.BOLD));
        }

        if (!size.equals(FONT_LARGE)) {
            paint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.NORMAL));
        }

        if (align.equals(LEFT_ALIGN))
            paint.setTextAlign(Paint.Align.LEFT);
        else if (align.equals(RIGHT_ALIGN))
            paint.setTextAlign(Paint.Align.RIGHT);
        else if (align.equals(CENTER_ALIGN))
            paint.setTextAlign(Paint.Align.CENTER);

        Rect dim = new Rect();
        paint.getTextBounds(text, 0, text.length(), dim);
        width = dim.width();
        // The bitmap height is the measured text height, at least 10, plus 3. The text baseline
        // sits 2 pixels above the bottom. Example: a measured height of 22 gives a 576x25 bitmap
        // with the baseline at y = 23.
        height = dim.height() > 10 ? dim.height() : 10;
        height = height + 1 + 2; /// +1 For Space
        // Width resets to the full 576 pixels, so every line bitmap has the same width whatever
        // the text measured.
        width = 576;

        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawText(text, x, height - 2, paint); /// -2 Bottom Space

        return appendBitmap(bmp);
    }

    /**
     * Draws a desaturated copy into an RGB_565 bitmap, then returns POSUtils.decodeGraphics
     * applied to the bitmap that was passed in.
     */
    public byte[] appendBitmap(Bitmap bitmap) {
        Bitmap myBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                .getHeight(), Bitmap.Config.RGB_565);
        Canvas myCanvas = new Canvas(myBitmap);
        Paint myPaint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0.0f);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        myPaint.setColorFilter(f);
        myCanvas.drawBitmap(bitmap, 0, 0, myPaint);
        return POSUtils.decodeGraphics(bitmap);
    }

    /**
     * Left-pads with spaces to columnWidth. Example: "1234" at width 10 becomes six spaces then
     * "1234". Longer text is returned whole, because the format pattern only sets a minimum width.
     */
    private String rightAlign(String text, int columnWidth) {
        String fmt = "%1$" + columnWidth + "s";
        return String.format(fmt, text);
    }

}
