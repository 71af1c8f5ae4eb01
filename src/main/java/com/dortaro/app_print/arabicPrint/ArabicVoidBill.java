/*
 * Builds a cancellation slip for one sale on a background thread and sends it to a receipt
 * printer. The slip is either a cancelled kitchen order or a cancelled bill. doInBackground first
 * picks a printer from three places: the full-copy settings, the first item's own printer model,
 * or the default printer settings. For network and Bluetooth printers it opens a socket up front.
 * It then lays out all the ESC/POS text in an in-memory buffer through TextPrint. A USB printer
 * receives the buffer through USBAdapter; otherwise the buffer is written to the open stream and
 * the socket is closed. onPostExecute hands the result string to the callback, and
 * appendLine/appendBitmap are a separate path that renders text as raster graphics into
 * currentLineBuffer.
 */
package com.dortaro.app_print.arabicPrint;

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
import com.dortaro.utils.OnCompleteCallBack;
import com.dortaro.utils.POSUtils;
import com.dortaro.utils.TextPrint;
import com.dortaro.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Takes a SalesMaster as its input. It returns "" when the slip went out over USB and "0" on every
 * other path, including when an exception was caught and logged.
 */
public class ArabicVoidBill extends AsyncTask<SalesMaster, String, String> {
    Context context;
    OutputStream outputStream=null;
    SalesMaster sm;
    Integer _type;
    /**
     * Chooses the layout: true gives the kitchen-order cancel slip with no prices; false gives the
     * cancelled bill with amounts and totals. It also has to be true before a per-item multi-KOT
     * printer is used.
     */
    boolean isOrder;
    /**
     * Only takes effect when Setting.Model.isFullCopy is also set; then the full-copy printer
     * settings replace the normal routing.
     */
    boolean isFullCopy;
    /**
     * The buffer that appendBitmap appends raster data to and returns, so it must be assigned
     * before appendLine or appendBitmap is called.
     */
    ByteArrayOutputStream currentLineBuffer;
    OnCompleteCallBack callBack;



    public ArabicVoidBill(Context context, Integer Type, boolean isOrder, boolean IsFullCopy, final OnCompleteCallBack callBack) {
        this.context = context;
        this._type = Type;
      this.isOrder = isOrder;
        this.isFullCopy=IsFullCopy;
        this.callBack = callBack;
    }

    @Override
    protected void onPostExecute(String result) {
        // cancel(true) runs after the task has already finished, and the callback still receives
        // the result afterwards.
        super.onPostExecute(result);
        this.cancel(true);
        System.gc();
        if (callBack != null)
            callBack.callBack(result);
    }

    @Override
    protected String doInBackground(SalesMaster... salesMasters) {
        OutputStream newOut;
        sm=salesMasters[0];
        ByteArrayOutputStream all = new ByteArrayOutputStream();

        // Requires at least one sales detail. If that first detail has no printer model, the
        // printer of its first combo detail is used, when it has one.
        SalesDetail sd=sm.getSalesDetails().get(0);
        PrinterDetailsModel printerDetailsModel=sd.getPrinterDetailsModel();
        // The isEmpty check runs before get(0), so a detail with no combo items does not throw
        // here.
        if(printerDetailsModel==null && !sd.getComboSalesDetails().isEmpty() && sd.getComboSalesDetails().get(0).getPrinterDetailsModel() != null)
        {
            printerDetailsModel=sd.getComboSalesDetails().get(0).getPrinterDetailsModel();
        }
        try
        {
            Socket socket = null;
            BluetoothSocket btSocket = null;
            // Routing has three tiers: the full-copy printer, then the item's own printer (only
            // for orders with multi-KOT on), then the default printer. The type strings are
            // compared case-sensitively. Any other type, such as "USB", leaves newOut null because
            // USB is handled after the slip is built.
            if (isFullCopy && Setting.Model.isFullCopy) {
                if (Setting.Model.fullCopyPrinterType.equals("ip")) {
                    String address = Setting.Model.fullCopyPrinterIp;
                    String temp_port = Setting.Model.fullCopyPrinterPort;
                    // A non-numeric port throws NumberFormatException before any text is built, so
                    // nothing prints.
                    int port = Integer.parseInt(temp_port);
                    socket = new Socket(address, port);
                    newOut = socket.getOutputStream();

                }
                else if (Setting.Model.fullCopyPrinterType.equals("bluetooth")) {
                    //Code for Blue tooth
                    BluetoothPrint bt = new BluetoothPrint();
                    // The UUID is the standard Serial Port Profile UUID, so the RFCOMM socket
                    // talks to the printer as a serial device.
                    btSocket = bt.findBT(Setting.Model.fullCopybluetoothDeviceName).createInsecureRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
                    btSocket.connect();
                    newOut = btSocket.getOutputStream();

                }
                else {
                    newOut = null;
                }
            }else {
                if (printerDetailsModel != null && isOrder && Setting.Model.isMultiKot) {
                    if (printerDetailsModel.getPrinterType().equals("ip")) {
                        // The printer model keeps host and port in one string, for example
                        // "host,9100", which gives port 9100. A value without a comma throws
                        // ArrayIndexOutOfBoundsException, and that is caught by the outer handler.
                        String[] ipPort = printerDetailsModel.getIpAddress().split(",");
                        String address = ipPort[0];
                        String temp_port = ipPort[1];
                        int port = Integer.parseInt(temp_port);
                        socket = new Socket(address, port);
                        newOut = socket.getOutputStream();

                    }
                    else if (printerDetailsModel.getPrinterType().equals("bluetooth")) {
                        //Code for Blue tooth
                        BluetoothPrint bt = new BluetoothPrint();

                        btSocket = bt.findBT(printerDetailsModel.getDetails()).createInsecureRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
                        btSocket.connect();
                        newOut = btSocket.getOutputStream();

                    } else {
                        newOut = null;
                    }
                } else {
                    if (Setting.Model.PrinterType.equals("ip")) {
                        String address = Setting.Model.PrinterIp;
                        String temp_port = Setting.Model.PrinterPort;
                        int port = Integer.parseInt(temp_port);
                        socket = new Socket(address, port);
                        newOut = socket.getOutputStream();

                    }
                    else if (Setting.Model.PrinterType.equals("bluetooth")) {
                        //Code for Blue tooth
                        BluetoothPrint bt = new BluetoothPrint();
                        btSocket = bt.findBT(Setting.Model.bluetoothDeviceName).createInsecureRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
                        btSocket.connect();
                        newOut = btSocket.getOutputStream();

                    }
                    else {
                        newOut = null;
                    }
                }
            }


            TextPrint tp=new TextPrint();

            // ESC ! sets the printer's print mode from the byte that follows it, before any text
            // is sent.
            all.write("\u001B!-".getBytes());

            // Bills open with the company header; each line is printed only when its setting is
            // non-null and non-empty.
            if (!isOrder) {
                if (Setting.Model.CompanyName != null && !Setting.Model.CompanyName.isEmpty()) {
                    all = tp.HeaderCenter(Setting.Model.CompanyName, all, true);
                }
                if (Setting.Model.CompanyAddress != null && !Setting.Model.CompanyAddress.isEmpty()) {
                    all = tp.HeaderCenter(Setting.Model.CompanyAddress, all, false);
                }
                if (Setting.Model.ContactNo != null && !Setting.Model.ContactNo.isEmpty()) {
                    all = tp.HeaderCenter(Setting.Model.ContactNo, all, false);
                }
                if (Setting.Model.TRNNo != null && !Setting.Model.TRNNo.isEmpty()) {
                    all = tp.HeaderCenter(Setting.Model.TRNNo, all, false);
                }
                all = tp.VerticleLine(all, '-');
            }
            if (isOrder) {
                all = tp.HeaderCenter(sm.getRoomCaption() + " KOT", all, true);
                all = tp.HeaderCenter("Ord #" + sm.getInvNo().toString() + " Token #" + sm.getTicketNo(), all, true);
                all = tp.HeaderCenter("Cancel Order", all, true);

                if (!sm.getTableCaption().trim().equals("")) {
                    // The flag passed to HeaderCenter is true only on 3Inch paper, so the table
                    // line is styled differently on other sizes.
                    all = tp.HeaderCenter("Table :" + sm.getTableCaption(), all, Setting.Model.printerPaperSize.equals("3Inch"));
                }
                all = tp.VerticleLine(all, '_');
                // The third column is left empty, so the quantity falls in the last column where
                // the bill layout puts the amount.
                all = tp.MuliColunm4Row1("Sl", "Name", "", "Qty ", all, false);
            }
            else{
                all=tp.HeaderCenter("Cancelled Bill",all,true);
                all=tp.HeaderCenter("("+sm.getRoomCaption()+")",all,Setting.Model.printerPaperSize.equals("3Inch"));
                if (!sm.getTableCaption().trim().equals("")) {
                    all = tp.HeaderCenter("Table :" + sm.getTableCaption(), all, Setting.Model.printerPaperSize.equals("3Inch"));
                }

                all = tp.HeaderCenter(" Token #" + sm.getTicketNo(), all,true);
                all = tp.VerticleLine(all, '_');
                all = tp.MuliColunm4Row1("Sl", "Name", "Qty", "AMT ", all, false);
            }
            all = tp.VerticleLine(all, '_');


             // Prints each sales detail as one row, with a serial number counting from 1.
             for (Integer i = 0; i < sm.getSalesDetails().size(); i = i + 1)
            {
                SalesDetail sd1=sm.getSalesDetails().get(i);
                Integer SlNo=i+1;
                if(isOrder){
                    // The quantity gets a leading minus sign to show it is being reversed.
                    all = tp.MuliColunm4Row1(SlNo.toString(), sd1.getItemName(), "", "  -" + Utils.NoDecimalQty(sd1.getQty()), all, false);
                }
                else {
                    all = tp.MuliColunm4Row1(SlNo.toString(), sd1.getItemName(), "  -" + Utils.NoDecimalQty(sd1.getQty()), Utils.NoDecimal(sd1.getAmount()), all, false);
                }

                // Long item names continue on a second line
                if (Setting.Model.printerPaperSize.equals("2Inch")) {
                    if (sd1.getItemName().length() > 14) {
                        int max = sd1.getItemName().length() - 14;
                        // On 2Inch paper, substring(length - max) is the same as substring(14).
                        // For example, a 20-character name gives max = 6, so the second row holds
                        // characters 15 to 20.
                        all = tp.MuliColunm4Row1(String.format("%3s", " "), sd1.getItemName().substring(sd1.getItemName().length() - max), String.format("%5s", " "), String.format("%7s", " "), all, false);
                    }
                }
                else if (sd1.getItemName().length() > 29) {
                    // Other paper sizes allow 29 characters before the rest of the name moves to a
                    // second row.
                    int max = sd1.getItemName().length() - 29;
                    all = tp.MuliColunm4Row1(String.format("%4s", " "), sd1.getItemName().substring(sd1.getItemName().length() - max), String.format("%5s", " "), String.format("%7s", " "), all, false);

                }
                for (Integer j = 0; j < sd1.getComboSalesDetails().size(); j = j + 1) {

                    ComboSalesDetail cd = sd1.getComboSalesDetails().get(j);
                    // Each combo component is indented under its parent item, with its quantity in
                    // brackets.
                    all = tp.MuliColunm3Row1("", "  --" + cd.getName() + " (" + Utils.NoDecimalQty(cd.getQty()) + ")", "", all, false);
                }
                List<KitchenNotes> kitchenNotes= sd1.getKitchenNotes();
                for (Integer j= 0; j <kitchenNotes.size(); j = j + 1)
                {
                    KitchenNotes kitchenNote=sd1.getKitchenNotes().get(j);
                    String Note=kitchenNote.getRemarks();
                    int len=Note.length();

                    // The whole note is printed first; the rows below print only tails of it.
                    all=tp.MuliColunm3Row1("","  --"+kitchenNote.getRemarks(),"",all,false);
                    if(Setting.Model.printerPaperSize.equals("2Inch")) {
                        if (len > 17) {
                            int max = Note.length() - 17;
                            // With a 45-character note on 2Inch paper, max = 28, so this row
                            // prints characters 18 to 45. That 28-character tail is longer than
                            // 21, so one more row prints its characters from 22 onward, which are
                            // the last 7.
                            all = tp.MuliColunm3Row1("", Note.substring(Note.length() - max), "", all, false);
                            String Note1 = Note.substring(Note.length() - max);
                            if (Note1.length() > 21) {
                                max = Note1.length() - 21;
                                all = tp.MuliColunm3Row1("", Note1.substring(Note1.length() - max), "", all, false);
                            }
                        }
                    }
                    else if (len > 31) {
                            // Same steps with limits of 31 and 35 for wider paper. For example, a
                            // 50-character note prints characters 32 to 50 on the next row, and
                            // that 19-character tail gets no third row.
                            int max = Note.length() - 31;
                            all=tp.MuliColunm3Row1("",Note.substring(Note.length()-max),"",all,false);
                            String Note1=Note.substring(Note.length()-max);
                            if(Note1.length()>35){
                                max=Note1.length()-35;
                                all=tp.MuliColunm3Row1("",Note1.substring(Note1.length()-max),"",all,false);
                            }
                        }
                }
                // The type caption is printed only when it is non-null and non-empty.
                if (sd1.getTypeCaption()!=null && !sd1.getTypeCaption().isEmpty()) {
                    all = tp.MuliColunm3Row1("", "  --" + sd1.getTypeCaption(), "", all, false);
                }
            }
            all = tp.VerticleLine(all, '_');
            if (!isOrder) {
                // The grand total is left out when the total is zero.
                if (sm.getTotAmount() != 0) {
                    all = tp.MuliColunm2Row1("Grand Total", Utils.NoDecimal(sm.getTotAmount()), all, 'e');
                }
                all = tp.VerticleLine(all, '_');

                // Counts detail rows, not the sum of their quantities; two rows with qty 3 each
                // print 2.
                all = tp.MuliColunm2Row1("TOTAL NO.OF ITEMS",String.valueOf(sm.getSalesDetails().size()),all,'n');
            }
            else{
                all = tp.MuliColunm2Row1("Order Canceled.. ", "", all, 'b');

            }




            String inputPattern = "yyyy-MM-dd'T'HH:mm:ss";
            // The invoice date must match yyyy-MM-dd'T'HH:mm:ss. When it doesn't, the date line is
            // skipped and the rest of the slip still prints.
            String dt=sm.getInvDate();
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
            try {
                Date date = inputFormat.parse(dt);
                String outputPattern = "dd-MMM-yyyy hh:mm a";
                SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
                all = tp.MuliColunm2Row1(outputFormat.format(date), "",all,'n');
            } catch (ParseException e) {
                    e.printStackTrace();

            }

            // getPAX() is called with toString(), so a null PAX throws here; the outer handler
            // catches it and nothing is sent.
            all = tp.MuliColunm2Row1("Cashier :"+sm.getCashierName(), "PAX : "+sm.getPAX().toString(),all,'b');
                            // The delete remark is printed only when it is non-null and non-empty.
                            if(sm.getDeleteRemark()!=null && !sm.getDeleteRemark().isEmpty()) {
                    all = tp.MuliColunm2Row1("Remark: "+sm.getDeleteRemark(), "" , all, 'b');
                }
            all = tp.VerticleLine(all, '_');

            // feed lines, then cut the paper
            all.write("\n".getBytes());
            all.write("\n".getBytes());
            all.write("\n".getBytes());
            all.write("\n".getBytes());
            all.write("\u001Bi".getBytes());

            // A USB full-copy printer uses createConn2, while the other USB paths use createConn.
            // A USB error is only printed, yet the method still returns "".
            if(isFullCopy && Setting.Model.isFullCopy && Setting.Model.fullCopyPrinterType.equals("USB")){
                try {
                    USBAdapter usb = new USBAdapter();
                    usb.createConn2(context);
                    usb.prinData(context, all.toByteArray());
                    usb.closeConnection(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                all.flush();
                all.close();
                return "";
            }
            // If the multi-KOT printer is not USB, control skips the else-if and falls through to
            // the stream write below.
            if(!(isFullCopy && Setting.Model.isFullCopy) && printerDetailsModel != null && isOrder && Setting.Model.isMultiKot){
                if(printerDetailsModel != null && printerDetailsModel.getPrinterType().equals("USB")) {
                    try {
                        USBAdapter usb = new USBAdapter();
                        usb.createConn(context);
                        usb.prinData(context, all.toByteArray());
                        usb.closeConnection(context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    all.flush();
                    all.close();
                    return "";
                }


            }else if (!(isFullCopy && Setting.Model.isFullCopy) && Setting.Model.PrinterType.equals("USB")) {
                try {
                    USBAdapter usb = new USBAdapter();
                    usb.createConn(context);
                    usb.prinData(context, all.toByteArray());
                    usb.closeConnection(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                all.flush();
                all.close();
                return "";
            }

            // If the printer type matched none of the cases, newOut is null here and the
            // NullPointerException is caught and logged by the outer handler.
            all.writeTo(newOut);

            // Waits one millisecond for every 3 bytes sent, for example 1000 ms for a 3000-byte
            // slip, before the stream is closed.
            Thread.sleep(all.size() / 3);
            // clean up
            all.flush();
            all.close();
            newOut.flush();
            newOut.close();


            // At most one of the two sockets was opened, so only that one is closed.
            if (socket != null) {
                socket.close();
            } else if (btSocket != null) {
                btSocket.close();
            }
        }
        catch (Exception e) {
            Log.e("Er",e.toString());
        }

        return "0";
    }

    /**
     * Draws the text centred on a 576-pixel-wide bitmap. Non-ASCII text is drawn bold at size 24
     * instead of monospace at size 20. The height is the larger of the text height and 10, plus 3;
     * a text 18 pixels high gives a 21-pixel bitmap, with the baseline at pixel 19.
     */
    public ByteArrayOutputStream appendLine (String text)  {
        int height;
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(20);
        paint.setTypeface(Typeface.MONOSPACE);
        if (!POSUtils.isAscii(text)) {
            paint.setTextSize(24);
            paint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.BOLD));
        }
        paint.setTextAlign(Paint.Align.CENTER);
        Rect bounds = new Rect();
        int textLen = text.length();
        paint.getTextBounds(text, 0, textLen, bounds);
        height = (bounds.height() > 10 ? bounds.height() : 10) + 1;
        height += 2;
        Bitmap image = Bitmap.createBitmap(576, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(text, 576 / 2, height - 2, paint);
        return appendBitmap(image);
    }

    /**
     * Encodes the passed bitmap with POSUtils.decodeGraphics, appends the bytes to
     * currentLineBuffer and returns that buffer, so repeated calls build up one stream of lines.
     * It returns null if the write throws.
     */
    public ByteArrayOutputStream appendBitmap(Bitmap bitmap) {
        Bitmap bit = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
        Paint paint = new Paint();
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        paint.setColorFilter(filter);
        Canvas canvas = new Canvas(bit);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        try {
            currentLineBuffer.write(POSUtils.decodeGraphics(bitmap));
            return currentLineBuffer;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }



}
