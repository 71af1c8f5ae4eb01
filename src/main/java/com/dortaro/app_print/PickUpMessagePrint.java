/*
 * Builds a pick-up notice for one sale as ESC/POS bytes and sends it to a printer on an AsyncTask
 * background thread. doInBackground picks the destination from the pick-up message's own printer
 * details, or from the static Setting.Model when those are null. It opens a TCP socket or a
 * Bluetooth RFCOMM socket, or leaves the stream empty so the USB path can be used. It then fills
 * an in-memory buffer with a logo, headers, message, customer details, feed lines and a cut, and
 * sends the finished buffer in one go. appendLine and appendBitmap turn one text line into a
 * 576-pixel-wide bitmap encoded as printer graphics, which is used for the Arabic customer row.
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

import com.dortaro.app_model.PickUpMessageModel;
import com.dortaro.app_model.PrinterDetailsModel;
import com.dortaro.app_model.SalesMaster;
import com.dortaro.app_settings.Setting;
import com.dortaro.print_connection.BluetoothPrint;
import com.dortaro.print_connection.USBAdapter;
import com.dortaro.utils.POSUtils;
import com.dortaro.utils.TextPrint;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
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
 * Only the first SalesMaster passed to execute is printed, and the String result is "" after a USB
 * print and "0" in every other case, including failures.
 */
public class PickUpMessagePrint extends AsyncTask<SalesMaster, String, String> {
    /**
     * These tags are matched with equals in appendLine, and a value that matches none of them
     * leaves the Paint at its default left alignment.
     */
    private static String LEFT_ALIGN = "LEFT_ALIGN";
    private static String RIGHT_ALIGN = "RIGHT_ALIGN";
    private static String CENTER_ALIGN = "CENTER_ALIGN";
    /**
     * Used only by the USBAdapter calls, which need it to open, write and close the USB
     * connection.
     */
    private final Context context;

    /**
     * In appendLine, FONT_LARGE gives size 30, FONT_MEDIUM gives 25 and any other value gives 20.
     */
    private static String FONT_NORMAL = "FONT_NORMAL";
    private static String FONT_LARGE = "FONT_LARGE";
    private static String FONT_MEDIUM = "FONT_MEDIUM";

    public PickUpMessagePrint(Context context) {
        super();
        this.context = context;
    }
    /**
     * The sale, its pick-up model and the printer details are read before the try block, so a
     * missing sale or a null pick-up model throws out of the task and is not handled by the catch
     * at the end.
     */
    @Override
    protected String doInBackground(SalesMaster... salesMasters) {
        // set when the printer is neither an ip nor a bluetooth printer (no socket output)
        boolean noStream=false;

        Socket socket = null;
        BluetoothSocket bluetoothSocket=null;
        OutputStream outputStream=null;
        SalesMaster salesMaster=salesMasters[0];
        PickUpMessageModel pickUpMessageModel;
        // Filled only in Arabic mode when there is no socket stream, and then holds the single
        // finished buffer for the USB loop.
        List<ByteArrayOutputStream> pages = new ArrayList<ByteArrayOutputStream>();
        ByteArrayOutputStream tempPage = new ByteArrayOutputStream();
        pickUpMessageModel=salesMaster.getPickUp();
        PrinterDetailsModel printer=pickUpMessageModel.getPrinterDetailsModel();
        // Base buffer that receives the print-mode command and the logo, and each header call
        // below writes onto it and returns it.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (printer != null) {
                if (printer.getPrinterType().equals("ip")) {

                    // The ip printer's address is expected as "host,port". Without a comma,
                    // indexing [1] throws, and the outer handler closes any sockets and returns
                    // "0".
                    String[] hostAndPort = printer.getIpAddress().split(",");

                    socket = new Socket(hostAndPort[0], Integer.parseInt(hostAndPort[1]));
                    outputStream = socket.getOutputStream();

                } else if (printer.getPrinterType().equals("bluetooth")) {
                    bluetoothSocket = null;

                        BluetoothPrint bluetoothPrint = new BluetoothPrint();

                        // The UUID is the standard Bluetooth Serial Port Profile id, and the
                        // device is looked up by the name or details stored with the printer.
                        bluetoothSocket = bluetoothPrint.findBT(printer.getDetails()).createInsecureRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
                        bluetoothSocket.connect();
                        outputStream = bluetoothSocket.getOutputStream();

                } else {
                    // Covers USB and any other type, and outputStream stays null here.
                    noStream = true;
                }
            }
            else{
                // The global settings keep host and port in separate fields instead of the
                // comma-joined form used above.
                if (Setting.Model.PrinterType.equals("ip")){
                    socket = new Socket(Setting.Model.PrinterIp, Integer.parseInt(Setting.Model.PrinterPort));
                    outputStream = socket.getOutputStream();
                }
                else if (Setting.Model.PrinterType.equals("bluetooth")){
                    bluetoothSocket = null;
                    BluetoothPrint bluetoothPrint = new BluetoothPrint();
                    bluetoothSocket = bluetoothPrint.findBT(Setting.Model.bluetoothDeviceName).createInsecureRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
                    bluetoothSocket.connect();
                    outputStream = bluetoothSocket.getOutputStream();
                }
                else {
                    noStream = true;
                }
            }

            TextPrint textPrint = new TextPrint();
            // An ESC ! print-mode command goes first, so it applies to everything written after
            // it, the logo included.
            out.write("\u001b!-".getBytes());
            if(Setting.Model.isLogoOnPrint) {
                // The logo is added only when the URL is non-blank and both sizes are set, and the
                // URL is checked even when a local logo will be used.
                if (!Setting.Model.logoURL.trim().isEmpty() && !Setting.Model.logoURL.equals("") && Setting.Model.logoHeight != null && !Setting.Model.logoHeight.isEmpty() && Setting.Model.logoWidth != null && !Setting.Model.logoWidth.isEmpty()) {
                    try {
                        Bitmap logo = null;
                        if (Setting.Model.isLocalLogoPrint && Setting.Model.localLogo != null) {
                            logo = Setting.Model.localLogo;
                        } else {
                            // The download runs on this background thread. If decodeStream cannot
                            // decode the data it returns null, the next call throws a
                            // NullPointerException, and because that is not an IOException the
                            // outer handler abandons the whole print.
                            logo = BitmapFactory.decodeStream(new URL(Setting.Model.logoURL).openConnection().getInputStream());
                        }
                        logo.compress(Bitmap.CompressFormat.PNG, 50, System.out);
                        // A non-numeric size throws NumberFormatException, which the inner
                        // IOException catch does not handle, so printing stops in the outer
                        // handler.
                        double logoHeight = Double.parseDouble(Setting.Model.logoHeight);
                        int logoWidth = Integer.parseInt(Setting.Model.logoWidth);
                        double originalHeight = logo.getHeight();
                        int originalWidth = logo.getWidth();

                        // The height is scaled by logoHeight over the original width. For example, an
                        // original of 400x200 with logoHeight = 300 gives 200 * (300 / 400) = 150.
                        int newHeight = (int) (originalHeight * (logoHeight / originalWidth));

                        // The width is taken directly from logoWidth, while only the height comes
                        // from the ratio computed above.
                        Bitmap scaled = Bitmap.createScaledBitmap(logo, logoWidth, newHeight, true);
                        byte[] graphicsData = POSUtils.decodeBitmapLogo(scaled);
                        out = textPrint.centerLogo(graphicsData, out);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }


            ByteArrayOutputStream kotPrint=null;

            // The inner call runs first and writes the room caption, so the caption prints above
            // the "Pick Up" title.
            kotPrint=textPrint.HeaderCenter("Pick Up",textPrint.HeaderCenter(salesMaster.getRoomCaption(),out,true),false);
            // Calling toString on a null invoice or ticket number throws, and the outer handler
            // returns "0" without printing.
            kotPrint=textPrint.HeaderCenter("Order #"+salesMaster.getInvNo().toString()+" Token #"+salesMaster.getTicketNo().toString(),kotPrint,false);
            kotPrint=textPrint.HeaderCenter("Table :"+salesMaster.getTableCaption(),kotPrint,false);
            kotPrint=textPrint.VerticleLine(kotPrint,'_');
            if(pickUpMessageModel.getMessage()!=null) {
                kotPrint = textPrint.Row1DeliveryDetails(pickUpMessageModel.getMessage(),kotPrint,true);

            }
            // Both branches end with one separator line, so the block below always starts after a
            // rule.
            if(pickUpMessageModel.getDescription()!=null) {
                kotPrint=textPrint.Row1DeliveryDetails("Remarks :"+pickUpMessageModel.getDescription(),kotPrint,true
                );
                        kotPrint = textPrint.VerticleLine(kotPrint, '_');
            }
            else {
                kotPrint=textPrint.VerticleLine(kotPrint,'_');
            }


            // The invoice date must match this pattern and is reprinted as day, short month name,
            // year and 12-hour time with AM/PM. If parsing fails, only the date row is left out.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date d;
            String dateKot=salesMaster.getInvDate();
            try {
                d = df.parse(dateKot);
                SimpleDateFormat dff = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
                String formattedDate = dff.format(d);
                kotPrint=textPrint.MuliColunm2Row1("Date&Time :"+formattedDate,"",kotPrint,'b');
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if(salesMaster.getCashierName()!=null)
            {
                kotPrint=textPrint.Row1DeliveryDetails("Cashier :"+salesMaster.getCashierName(),kotPrint,true);
            }
            // The waiter is printed only when the setting is on, a name is present and it differs
            // from the cashier, so the same person is not listed twice.
            if (Setting.Model.isWaiterName && salesMaster.getWaiterName() != null && !salesMaster.getWaiterName().isEmpty() && !salesMaster.getWaiterName().equals(salesMaster.getCashierName())) {
                kotPrint = textPrint.Row1DeliveryDetails("Order Taken By ;" + salesMaster.getWaiterName(), kotPrint, true);
            }
            if (salesMaster.getCustomerName() != null && !salesMaster.getCustomerName().isEmpty()) {
                if (Setting.Model.isArabicPrint) {
                    // In Arabic mode the row is drawn as a bitmap through appendLine, not as text.
                    // The bilingual label is padded to 15 characters, and the name is wrapped in
                    // Unicode left-to-right embedding marks so its order holds next to the
                    // right-to-left label.
                    kotPrint.write(appendLine(String.format("%s\u202a:%s\u202c", POSUtils.padString("Customer/\u0639\u0645\u064a\u0644", 15), salesMaster.getCustomerName()), LEFT_ALIGN, FONT_NORMAL));

                } else {
                    kotPrint=textPrint.colunmCustomer("Customer: ",salesMaster.getCustomerName(),kotPrint);
                }
            }
            if (salesMaster.getAddress() != null && !salesMaster.getAddress().isEmpty()) {
                kotPrint=textPrint.singleColumn1RowCustomerDetails("Address: "+salesMaster.getAddress(),kotPrint,false);

            }
            if (salesMaster.getAreaName() != null && !salesMaster.getAreaName().isEmpty()) {
                kotPrint=textPrint.singleColumn1RowCustomerDetails("Area: "+salesMaster.getAreaName(),kotPrint,true);

            }
            if (salesMaster.getPhoneNo() != null && !salesMaster.getPhoneNo().isEmpty()) {
                kotPrint=textPrint.singleColumn1RowCustomerDetails("Phone: "+salesMaster.getPhoneNo(),kotPrint,false);

            }
            // Five fixed line feeds are written before the configurable spacing that follows.
            kotPrint.write("\n".getBytes());

            kotPrint.write("\n".getBytes());
            kotPrint.write("\n".getBytes());
            kotPrint.write("\n".getBytes());

            kotPrint.write("\n".getBytes());




            // spaceNo comes from settings as a string, and a non-numeric value throws into the
            // outer handler before anything is sent. With spaceNo = 3, "Space" adds 3 line feeds
            // and "Dot" adds 3 dot lines plus 3 blank lines, 6 in all. Any other spaceType adds
            // nothing.
            int spaceNo = Integer.parseInt(Setting.Model.spaceNo);
            if(spaceNo>0) {
                for (int iSpace = 0; iSpace < spaceNo; iSpace++) {
                    if (Setting.Model.spaceType.equals("Space")) {
                        kotPrint.write("\n".getBytes());
                    } else if (Setting.Model.spaceType.equals("Dot")) {
                        kotPrint.write(".\n".getBytes());
                    }
                }


                // This second loop only does anything in "Dot" mode, adding as many blank lines as
                // dot lines.
                for (int iSpace1 = 0; iSpace1 < spaceNo; iSpace1++) {
                    if (Setting.Model.spaceType.equals("Dot")) {
                        kotPrint.write("\n".getBytes());
                    }
                }

            }
            // ESC i is the ESC/POS cut command and closes the ticket buffer.
            kotPrint.write("\u001Bi".getBytes());
            // The finished buffer is moved into pages and kotPrint is replaced by an empty one, so
            // in Arabic mode the USB path prints from pages, not from kotPrint.
            if (Setting.Model.isArabicPrint && noStream) {
                pages.add(kotPrint);
                kotPrint = new ByteArrayOutputStream();
            }
            if (printer != null) {
                // As above, the USB choice comes from the per-message printer when there is one.
                // Otherwise it comes from the global Setting.Model.PrinterType.
                if (printer != null && printer.getPrinterType().equals("USB")) {
                    try {
                        if (Setting.Model.isArabicPrint) {
                            Integer i =0;
                            while (i< pages.size()) {
                                // Each page gets its own USB connection, and the one-second sleep
                                // comes before closing it.
                                USBAdapter usbAdapter = new USBAdapter();
                                usbAdapter.createConn(context);
                                usbAdapter.prinData(context, pages.get(i).toByteArray());
                                Thread.sleep(1000);

                                usbAdapter.closeConnection(context);
                                i++;
                            }
                        }
                        else {
                            USBAdapter usbAdapter = new USBAdapter();
                            usbAdapter.createConn(context);
                            usbAdapter.prinData(context, kotPrint.toByteArray());
                            usbAdapter.closeConnection(context);
                        }
                    } catch (Exception e) {

                        // USB failures are only printed to the log, and the method still returns
                        // "".
                        e.printStackTrace();
                    }

                    kotPrint.flush();
                    kotPrint.close();

                    return "";
                } else {
                    // This branch expects the ip or bluetooth stream. For a type with no stream,
                    // outputStream is null, writeTo throws and the outer handler returns "0".
                    kotPrint.writeTo(outputStream);
                    // The pause is about one millisecond per three bytes, for example 3000 bytes
                    // gives 1000 ms, and it happens before the streams and socket are closed.
                    Thread.sleep((kotPrint.size()) / 3);
                    kotPrint.flush();
                    kotPrint.close();
                    outputStream.flush();
                    outputStream.close();
                    // Whichever socket was opened is closed, and both cases return "0".
                    if (socket != null) {
                        socket.close();

                        return "0";
                    } else if (bluetoothSocket != null) {
                        bluetoothSocket.close();
                        return "0";
                    }
                }
            } else {
                // The USB path mirrors the one above, but the choice is made by the global printer
                // type.
                if (Setting.Model.PrinterType.equals("USB")) {
                    try {
                        if (Setting.Model.isArabicPrint) {
                            Integer i =0;
                            while (i< pages.size()) {
                                USBAdapter usbAdapter = new USBAdapter();
                                usbAdapter.createConn(context);
                                usbAdapter.prinData(context, pages.get(i).toByteArray());
                                Thread.sleep(1000);
                                i++;
                                usbAdapter.closeConnection(context);
                            }
                        }
                        else {
                            USBAdapter usbAdapter = new USBAdapter();
                            usbAdapter.createConn(context);
                            usbAdapter.prinData(context, kotPrint.toByteArray());

                            usbAdapter.closeConnection(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    kotPrint.flush();
                    kotPrint.close();

                    return "";
                } else {
                    // This is the same stream write, pause and close sequence as above, used for
                    // the globally configured ip or bluetooth printer.
                    kotPrint.writeTo(outputStream);
                    Thread.sleep((kotPrint.size()) / 3);
                    kotPrint.flush();
                    kotPrint.close();
                    outputStream.flush();
                    outputStream.close();
                    if (socket != null) {
                        socket.close();

                        return "0";
                    } else if (bluetoothSocket != null) {
                        bluetoothSocket.close();
                        return "0";
                    }

                }
            }
            return "0";
        } catch (Exception e) {
            // Every failure is only logged and any open socket is closed, and the caller gets the
            // same "0" it gets after a successful network print.
            Log.e("Er", e.toString());
            try {
                if (socket != null) socket.close();
                if (bluetoothSocket != null) bluetoothSocket.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return "0";
        }
    }
    /**
     * Draws one text line in bold monospace on a bitmap and returns the bytes
     * POSUtils.decodeGraphics makes from it, so non-Latin text can be printed as graphics.
     */
    public byte[] appendLine(String text, String align, String font) {

        // x is 2 for left and right alignment, and 288 for centre alignment, which is half of the
        // 576-pixel bitmap width, so centred text sits on the middle of the line.
        int alignmentConstant =2;
        if (align.equals(CENTER_ALIGN)) {
            alignmentConstant = 288;
        }
        float fontSize;
        //change font size
        if(font.equals(FONT_LARGE)){
            fontSize=30;
        }else{
            fontSize=20;
        }
        if(font.equals(FONT_MEDIUM)){
            fontSize=25;
        }

        Paint textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(fontSize);
        Typeface monospace = Typeface.MONOSPACE;
        textPaint.setTypeface(monospace);


        // Text containing non-ASCII characters is drawn 4 units larger, for example 20 becomes 24.
        if (!POSUtils.isAscii(text)) {
            fontSize+=4;
            textPaint.setTextSize(fontSize);
            Typeface font_bold = Typeface.create(textPaint.getTypeface(), Typeface.BOLD);
            textPaint.setTypeface(font_bold);
        }
        // Bold is applied here to every line, whether or not the step above already made it bold.
        Typeface font_normal_bold = Typeface.create(textPaint.getTypeface(), Typeface.BOLD);
        textPaint.setTypeface(font_normal_bold);



        if (align.equals(LEFT_ALIGN)) {
            textPaint.setTextAlign(Paint.Align.LEFT);
        } else if (align.equals(RIGHT_ALIGN)) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
        } else if (align.equals(CENTER_ALIGN)) {
            textPaint.setTextAlign(Paint.Align.CENTER);
        }
        // The height is the text bounds height, with 10 as a minimum, plus 3 pixels. Text bounds
        // 22 pixels tall give a 25-pixel bitmap, and bounds 8 pixels tall give 13.
        int bitmapHeight = 10;
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        int bitmapWidth = bounds.width();
        if (bounds.height() > 10) {
            bitmapHeight = bounds.height();
        }
        int lineHeight=1;
        bitmapHeight+=lineHeight+2;

        // the line is always rendered on a full 576 px wide bitmap
        Bitmap bitmap = Bitmap.createBitmap(576, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // The baseline sits two pixels above the bottom edge of the bitmap.
        canvas.drawText(text, alignmentConstant, (bitmapHeight-2), textPaint);

        return appendBitmap(bitmap);
    }


    /**
     * Returns the printer graphics bytes that POSUtils.decodeGraphics produces for the given
     * bitmap.
     */
    public byte[] appendBitmap(Bitmap bitmap) {
        Bitmap grayBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);
        paint.setColorFilter(colorMatrixFilter);
        Canvas canvas = new Canvas(grayBitmap);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return POSUtils.decodeGraphics(bitmap);
    }

}
