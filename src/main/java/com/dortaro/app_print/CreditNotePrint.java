/*
 * Prints a credit note as a background task from the CreditNotModel attached to a SalesMaster. The
 * printer connection, logo handling, feed, cut and hand-off follow the global Setting.Model: a
 * network or Bluetooth socket takes the finished buffer in one write, while USB goes through an
 * adapter. Header lines are written either as text through TextPrint or, when Arabic printing is
 * on, as bitmaps drawn by appendLine and turned into printer bytes by appendBitmap. After the
 * header come the title, the amount, the note number, the invoice and expiry lines, a CODE_128
 * barcode of the note number, a signature line, the issue time, a configurable trailing space and
 * a cut command.
 */
package com.dortaro.app_print;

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
import com.dortaro.app_model.CreditNotModel;
import com.dortaro.app_model.SalesMaster;
import com.dortaro.app_settings.Setting;
import com.dortaro.print_connection.BluetoothPrint;
import com.dortaro.print_connection.USBAdapter;
import com.dortaro.utils.LanguagePreference;
import com.dortaro.utils.POSUtils;
import com.dortaro.utils.TextPrint;
import com.dortaro.utils.Utils;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * Each instance is an AsyncTask, so it runs doInBackground once for one execute call.
 */
public class CreditNotePrint extends AsyncTask<SalesMaster, String, String> {
    private final Context context;
    /**
     * These act as tags for appendLine and are compared by equals, so only these exact strings
     * pick an alignment or font size.
     */
    private static String CENTER_ALIGN = "CENTER_ALIGN";
    private static String LEFT_ALIGN = "LEFT_ALIGN";
    private static String RIGHT_ALIGN = "RIGHT_ALIGN";
    private static String FONT_NORMAL = "FONT_NORMAL";
    private static String FONT_LARGE = "FONT_LARGE";
    private static String FONT_MEDIUM = "FONT_MEDIUM";

    public CreditNotePrint(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(SalesMaster... salesMasters) {
        // Only the first SalesMaster is used. Its credit note master supplies every printed field
        // except the company header.
        SalesMaster sales = salesMasters[0];
        CreditNotModel creditNote=sales.getCreditNoteMaster();
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        Socket socketIp = null;
        BluetoothSocket socket = null;


        try {
            OutputStream outputStream = null;
            // As in the other print tasks, an unmatched printer type leaves outputStream null, and
            // the final write then fails into the outer catch.
            if (Setting.Model.PrinterType.equals("ip")) {
                socketIp = new Socket(Setting.Model.PrinterIp, Integer.parseInt(Setting.Model.PrinterPort));
                outputStream = socketIp.getOutputStream();
            } else if (Setting.Model.PrinterType.equals("bluetooth")) {
                BluetoothPrint bluetoothPrint = new BluetoothPrint();
                UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
                socket = bluetoothPrint.findBT(Setting.Model.bluetoothDeviceName).createInsecureRfcommSocketToServiceRecord(uuid);
                socket.connect();
                outputStream = socket.getOutputStream();
            }


            TextPrint textPrint = new TextPrint();

            // select print mode
            byte[] cc = new byte[]{0x1B, 0x21, 0x2D};
            os.write(cc);


            if (Setting.Model.isLogoOnPrint &&
                    !Setting.Model.logoURL.trim().isEmpty() &&
                    !Setting.Model.logoURL.equals("") &&
                    Setting.Model.logoHeight != null &&
                    !Setting.Model.logoHeight.isEmpty() &&
                    Setting.Model.logoWidth != null &&
                    !Setting.Model.logoWidth.isEmpty()) {
                try {
                    Bitmap bmLogo = null;
                    if (Setting.Model.isLocalLogoPrint && Setting.Model.localLogo != null) {
                        bmLogo = Setting.Model.localLogo;
                    } else {
                        URL url = new URL(Setting.Model.logoURL);
                        InputStream logoStream = url.openConnection().getInputStream();
                        bmLogo = BitmapFactory.decodeStream(logoStream);
                        logoStream.close();
                    }
                    bmLogo.compress(Bitmap.CompressFormat.PNG, 50, System.out);
                    // Here the logo size comes from the settings text rather than the bitmap. A
                    // non-numeric value, or a logo that does not decode, is caught below, and the
                    // note prints without the logo. The scaled height is the setting
                    // height times the bitmap's height/width. Example: setting 100 and a 400 x 200
                    // logo give a ratio of 0.25 and a height of 50, with the width taken directly
                    // from the width setting.
                    double logoHeight = Double.parseDouble(Setting.Model.logoHeight);
                    // A non-numeric width setting throws here, and the inner catch drops only the
                    // logo.
                    int logoWidth = Integer.parseInt(Setting.Model.logoWidth);


                    // The ratio divides by the bitmap width, so the printed height keeps the
                    // logo's aspect ratio against the configured height, not the configured width.
                    double ratio = logoHeight / bmLogo.getWidth();
                    int actualHeight = bmLogo.getHeight();

                    // Convert and resize our bitmap
                    int convertHeight = (int) (actualHeight * ratio);

                    // The width comes straight from the setting, so a logo's aspect ratio is kept
                    // only when the width setting equals the height setting.
                    bmLogo = Bitmap.createScaledBitmap(bmLogo, logoWidth, convertHeight, true);
                    byte[] decodedDataGlobal = POSUtils.decodeBitmapLogo(bmLogo);
                    os = textPrint.centerLogo(decodedDataGlobal, os);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // In Arabic mode every non-empty header line is drawn as a large centred bitmap
            // through appendLine. The text path instead uses HeaderCenter with true only for the
            // company name.
            if (Setting.Model.isArabicPrint) {
                if (Setting.Model.CompanyName != null && !Setting.Model.CompanyName.isEmpty()) {
                    os.write(appendLine(Setting.Model.CompanyName, CENTER_ALIGN, FONT_LARGE));
                }
                if (Setting.Model.CompanyAddress != null && !Setting.Model.CompanyAddress.isEmpty()) {

                    os.write(appendLine(Setting.Model.CompanyAddress, CENTER_ALIGN, FONT_LARGE));
                }
                if (Setting.Model.ContactNo != null && !Setting.Model.ContactNo.isEmpty()) {
                    os.write(appendLine(Setting.Model.ContactNo, CENTER_ALIGN, FONT_LARGE));
                }
                if (Setting.Model.TRNNo != null && !Setting.Model.TRNNo.isEmpty()) {
                    os.write(appendLine(Setting.Model.TRNNo, CENTER_ALIGN, FONT_LARGE));
                }
            } else {
                if (Setting.Model.CompanyName != null && !Setting.Model.CompanyName.isEmpty()) {
                    os = textPrint.HeaderCenter(Setting.Model.CompanyName, os, true);
                }
                if (Setting.Model.CompanyAddress != null && !Setting.Model.CompanyAddress.isEmpty()) {
                    os = textPrint.HeaderCenter(Setting.Model.CompanyAddress, os, false);
                }
                if (Setting.Model.ContactNo != null && !Setting.Model.ContactNo.isEmpty()) {
                    os = textPrint.HeaderCenter(Setting.Model.ContactNo, os, false);
                }
                if (Setting.Model.TRNNo != null && !Setting.Model.TRNNo.isEmpty()) {
                    os = textPrint.HeaderCenter(Setting.Model.TRNNo, os, false);
                }
            }
            os = textPrint.VerticleLine(os, '-');
            if (Setting.Model.isArabicPrint) {
                // The title joins the two localised "credit note" strings from LanguagePreference
                // with a slash.
                os.write(appendLine(LanguagePreference.getCreditNote(context) + "/" + LanguagePreference.getCreditNoteAr(context), CENTER_ALIGN, FONT_LARGE));
            } else {
                os = textPrint.HeaderCenter("Credit Note", os, true);

            }
            // A zero amount leaves out the large amount line entirely.
            if (creditNote.getAmount() != 0) {
                os = textPrint.largeHeaderCenter(Utils.NoDecimal(creditNote.getAmount()), os, true);
            }

            if (creditNote.getCreditNoteNo() != null) {
                // The number is wrapped in asterisks on the printed text line.
                os = textPrint.HeaderCenter("*" + creditNote.getCreditNoteNo() + "*", os, false);
            }
            os=textPrint.VerticleLine(os,'_');
            os = textPrint.MuliColunm2Row1("Invoice#" + creditNote.getInvNo(), "", os, 'b');

            // The expiry is parsed with a 12-hour pattern and reprinted as day-month-year only. If
            // it fails to parse, the validity line is left out and printing goes on.
            if (creditNote.getCreditNoteExpiry() != null) {
                String datetime = creditNote.getCreditNoteExpiry();
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss");
                Date date1 = null;
                try {
                    date1 = sdf1.parse(datetime);
                    Format formatter = new SimpleDateFormat("dd-MMM-yyyy");
                    String expiryDate = formatter.format(date1);
                    os = textPrint.Row1DeliveryDetails("Credit Note valid till " + expiryDate, os, false);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }

            os.write("\n".getBytes());


            // The same credit note number that prints as text is encoded into the barcode below.
            String txtBarcode = creditNote.getCreditNoteNo();


            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            try {
                // The barcode is drawn at 350 x 150 pixels, then converted with the same routine
                // as the logo and centred.
                BitMatrix bitMatrix = multiFormatWriter.encode(txtBarcode, BarcodeFormat.CODE_128, 350, 150);
                BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);
                byte[] decodedData = POSUtils.decodeBitmapLogo(bitmap);
                os = textPrint.centerLogo(decodedData, os);

            } catch (WriterException e) {
                e.printStackTrace();
            }
            os.write("\n".getBytes());
            os = textPrint.MuliColunm2Row1("Signature :", "", os, 'b');
            os.write("\n".getBytes());
            String date = creditNote.getIssueDate();
            // The issue date is parsed on a 24-hour pattern and printed right-aligned in 12-hour
            // form with am/pm. A parse failure leaves out only this line.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date date2 = null;
            try {
                date2 = sdf.parse(date);
                Format formatter1 = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
                String issueDate = formatter1.format(date2);
                os = textPrint.rightAlighnText(issueDate, os);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            os = textPrint.VerticleLine(os, '_');

            os.write("\n".getBytes());

            os.write("\n".getBytes());
            os.write("\n".getBytes());
            os.write("\n".getBytes());

            /*------------- print space after print-------------------*/

            int spaceNo = 0;
            // The setting is parsed on every print, and a non-numeric value throws into the outer
            // catch, so nothing is sent.
            spaceNo = Integer.parseInt(Setting.Model.spaceNo);
            // With "Space", spaceNo blank lines are fed. With "Dot", spaceNo lines holding a dot
            // are followed by spaceNo blank lines, so spaceNo 3 gives three dot lines and three
            // empty lines. Any other type adds nothing.
            if (spaceNo > 0) {

                for (int i = 0; i < spaceNo; i++) {
                    if (Setting.Model.spaceType.equals("Space")) {
                        os.write("\n".getBytes());
                    } else if (Setting.Model.spaceType.equals("Dot")) {
                        os.write(".".getBytes());
                        os.write("\n".getBytes());
                    }
                }

                for (int i = 0; i < spaceNo; i++) {
                    if (Setting.Model.spaceType.equals("Dot")) {
                        os.write("\n".getBytes());
                    }
                }
            }

            /*------------- cut for cutter-------------------*/
            byte[] byteArray2 = new byte[]{0x1B, 0x69};
            os.write(byteArray2);

            /*-----------------------------------------------------*/

            if (Setting.Model.PrinterType.equals("USB")) {
                // USB failures are only logged, and this path returns "" rather than "0".
                try {
                    USBAdapter usbAdapter = new USBAdapter();
                    usbAdapter.createConn(context);
                    usbAdapter.prinData(context, os.toByteArray());
                    usbAdapter.closeConnection(context);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                os.flush();
                os.close();
                return "";
            }

            os.writeTo(outputStream);

            // Holds the socket open for one millisecond per three bytes sent; a 1500-byte note
            // waits 500 ms.
            Thread.sleep(os.size() / 3);

            os.flush();
            os.close();

            outputStream.flush();
            outputStream.close();


            // Only the socket matching the printer type was opened, so only that one is closed.
            if (Setting.Model.PrinterType.equals("ip")) {
                socketIp.close();
            } else if (Setting.Model.PrinterType.equals("bluetooth")) {
                socket.close();
            }


        } catch (Exception ex) {

            Log.e("Er", ex.toString());
            // Whichever sockets were opened before the failure are closed here; the others are
            // still null.
            try {
                if (socketIp != null) socketIp.close();
                if (socket != null) socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Failures and socket prints both return "0", so the result gives no sign of success.
        return "0";
    }

    /**
     * Renders one line of text into a 576-pixel-wide bitmap and returns it as printer bytes. x is
     * 288, the middle of the canvas, for CENTER_ALIGN, and 2 for any other alignment.
     */
    public byte[] appendLine(String data, String align, String fontSize) {
        int x = 0;
        if (align.equals(CENTER_ALIGN)) {
            x = 288;
        } else {
            x = 2;
        }

        int fontHeight = 20;
        int top = 1;

        // The font is 30 px for large, 25 px for medium and 20 px otherwise. Medium is checked
        // last, so it overrides the else branch.
        if (fontSize.equals(FONT_LARGE)) {
            fontHeight = 30;
        } else {
            fontHeight = 20;
        }

        if (fontSize.equals(FONT_MEDIUM)) {
            fontHeight = 25;
        }

        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(fontHeight);
        paint.setTypeface(Typeface.MONOSPACE);

        // Non-ASCII text gets 4 px more and bold, but the next check turns bold off again unless
        // the size is large. For example, Arabic text at FONT_LARGE prints at 34 px bold, and at
        // FONT_NORMAL at 24 px normal.
        if (!POSUtils.isAscii(data)) {
            fontHeight = fontHeight + 4;
            paint.setTextSize(fontHeight);
            paint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.BOLD));
        }

        if (!fontSize.equals(FONT_LARGE)) {
            paint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.NORMAL));
        }

        if (align.equals(LEFT_ALIGN)) {
            paint.setTextAlign(Paint.Align.LEFT);
        } else if (align.equals(RIGHT_ALIGN)) {
            paint.setTextAlign(Paint.Align.RIGHT);
        } else if (align.equals(CENTER_ALIGN)) {
            paint.setTextAlign(Paint.Align.CENTER);
        }

        Rect bounds = new Rect();
        paint.getTextBounds(data, 0, data.length(), bounds);
        int width = bounds.width();
        int height = 10;
        // Line height is the measured text height with a floor of 10 px.
        if (bounds.height() > 10) {
            height = bounds.height();
        }
        int buffer = 2;
        // The bitmap is the text height plus 1 px above and 2 px below. For example, text 28 px
        // high gives a 31 px bitmap with its baseline at 29.
        int adjHeight = height + top + buffer;

        // The full printable width is used whatever the text length, and drawing starts at the
        // alignment x chosen above.
        Bitmap mBitmap = Bitmap.createBitmap(576, adjHeight, Bitmap.Config.ARGB_8888);
        Canvas myCanvas = new Canvas(mBitmap);
        myCanvas.drawText(data, x, adjHeight - buffer, paint);

        return appendBitmap(mBitmap);
    }

    /**
     * The printer bytes come from POSUtils.decodeGraphics applied to the bitmap passed in.
     */
    public byte[] appendBitmap(Bitmap orgBitmap) {

        Bitmap bitmap = Bitmap.createBitmap(orgBitmap.getWidth(), orgBitmap.getHeight(), Bitmap.Config.RGB_565);

        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();

        colorMatrix.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);

        paint.setColorFilter(filter);

        Canvas canvas = new Canvas(bitmap);

        canvas.drawBitmap(orgBitmap, 0, 0, paint);

        return POSUtils.decodeGraphics(orgBitmap);
    }



    private String rightAlign(String value, int width) {
        return String.format("%1$" + width + "s", value);
    }

}
