/*
 * Prints a cash-in or cash-out slip as a background task. It opens a socket to the printer chosen
 * in the global Setting.Model (network or Bluetooth), builds the whole slip in a byte buffer, and
 * then sends that buffer in one write. The buffer receives, in order, a print-mode command, an
 * optional scaled logo, a title chosen by the model's type, date, time, cashier, shift and amount
 * rows, feed lines and a cut command. USB printers take the finished buffer through a USB adapter
 * instead of a socket. The task returns "0" on failure as well as on success, so the result does
 * not tell callers whether the slip printed.
 */
package com.dortaro.app_print;

import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.dortaro.app_model.CashInOrOutModel;
import com.dortaro.app_settings.Setting;
import com.dortaro.print_connection.BluetoothPrint;
import com.dortaro.print_connection.USBAdapter;
import com.dortaro.utils.POSUtils;
import com.dortaro.utils.TextPrint;
import com.dortaro.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class CashInCashOutPrint extends AsyncTask<CashInOrOutModel, String, String> {
    /**
     * Passed to the USB adapter, which needs it to open, write and close its connection.
     */
    final Context context;
    Integer type;
    CashInOrOutModel model;


    /**
     * The type given here is stored, but the slip title and label come from the model's own
     * getType().
     */
    public CashInCashOutPrint(Context context, Integer type) {
        this.context = context;
        this.type = type;
    }


    @Override
    protected String doInBackground(CashInOrOutModel... models) {
        // Only the first argument is printed, so execute must be called with at least one model.
        model = models[0];
        // The slip is assembled here in memory, and nothing reaches the printer until the finished
        // buffer is written out.
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        OutputStream outputStream = null;
        BluetoothSocket socket = null;
        Socket socketIp = null;

        try {
            // Printer type matching is exact and case-sensitive. For any type other than "ip" or
            // "bluetooth", no socket is opened here and outputStream stays null.
            if (Setting.Model.PrinterType.equals("ip")) {
                socketIp = new Socket(Setting.Model.PrinterIp, Integer.parseInt(Setting.Model.PrinterPort));
                outputStream = socketIp.getOutputStream();
            } else if (Setting.Model.PrinterType.equals("bluetooth")) {
                BluetoothPrint bluetoothPrint = new BluetoothPrint();
                UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
                // findBT looks up the device by the configured name, and the socket then connects
                // over RFCOMM on the fixed service UUID above. A failed lookup or connect ends in
                // the outer catch before anything is printed.
                socket = bluetoothPrint.findBT(Setting.Model.bluetoothDeviceName).createInsecureRfcommSocketToServiceRecord(uuid);
                socket.connect();
                outputStream = socket.getOutputStream();
            }

            TextPrint textPrint = new TextPrint();

            // select print mode
            byte[] cc = new byte[]{0x1B, 0x21, 0x2D};
            os.write(cc);

            // These are the default logo box sizes. A square logo keeps both at 200, whatever its
            // real size.
            int logoHeight = 200;
            int logoWidth = 200;

            // The logo height and width settings must be non-empty to enter this block, but their
            // values are not read here, because the size comes from the bitmap.
            if(Setting.Model.isLogoOnPrint &&
                    !Setting.Model.logoURL.trim().isEmpty() &&
                    !Setting.Model.logoURL.equals("") &&
                    Setting.Model.logoHeight != null &&
                    !Setting.Model.logoHeight.isEmpty() &&
                    Setting.Model.logoWidth != null &&
                    !Setting.Model.logoWidth.isEmpty() ) {
                try {
                    Bitmap bmLogo = null;
                    // A stored local bitmap takes priority over downloading from logoURL.
                    if(Setting.Model.isLocalLogoPrint && Setting.Model.localLogo!=null){
                        bmLogo = Setting.Model.localLogo;
                    }
                    else{
                        URL url = new URL(Setting.Model.logoURL);
                        InputStream logoStream = url.openConnection().getInputStream();
                        bmLogo = BitmapFactory.decodeStream(logoStream);
                        logoStream.close();
                    }

                    bmLogo.compress(Bitmap.CompressFormat.PNG,50, System.out);

                    // For non-square logos, the height takes the bitmap height when it is under
                    // 200, and the width is capped at 250. Example: a 400 x 100 logo gives height
                    // 100 and width 250. The ratio is 100 / 400 = 0.25, so the scaled height is
                    // 100 * 0.25 = 25 and the result is 250 x 25. The ratio divides by the longer
                    // side, so a 100 x 400 logo gives 200 / 400 = 0.5 and comes out 100 x 200.
                    if (bmLogo.getHeight()!=bmLogo.getWidth()){
                        if(bmLogo.getHeight()<200){
                            logoHeight = bmLogo.getHeight();
                        }

                        if(bmLogo.getWidth()<250){
                            logoWidth = bmLogo.getWidth();
                        }
                        else{
                            logoWidth = 250;
                        }
                    }

                    // Example for a square 300 x 300 logo: the sizes stay 200 x 200, the ratio is
                    // 200 / 300, the scaled height is 300 * 200 / 300 = 200, and the logo prints
                    // at 200 x 200.
                    double ratio = (double) logoHeight / Math.max(bmLogo.getWidth(), bmLogo.getHeight());

                    int actualHeight = bmLogo.getHeight();

                    // Convert and resize our bitmap
                    int convertHeight = (int) (actualHeight * ratio);

                    bmLogo = Bitmap.createScaledBitmap(bmLogo, logoWidth, convertHeight, true);
                    byte[] decodedDataGlobal = POSUtils.decodeBitmapLogo(bmLogo);

                    // centerLogo returns the buffer to keep writing into, so os is reassigned
                    // rather than used as before.
                    os = textPrint.centerLogo(decodedDataGlobal, os);

                } catch (Exception e) {
                    // A logo that does not decode is left out, and the slip prints without it.
                    e.printStackTrace();
                }
            }


            // Type 1 is the only value that prints "Cash In"; every other value prints "Cash Out".
            if (model.getType() == 1) {
                os = textPrint.HeaderCenter("Cash In", os, true);
            } else {
                os = textPrint.HeaderCenter("Cash Out", os, true);
            }

            // Date and time are formatted separately in the device's default locale, so month and
            // am/pm text follow the device language.
            String date = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(new Date());
            String time = new SimpleDateFormat("hh:mm:ss aa", Locale.getDefault()).format(new Date());

            os = textPrint.VerticleLine(os, '_');
            os = textPrint.MuliColunm2Row1("Date", date, os, 'b');
            os = textPrint.MuliColunm2Row1("Time", time, os, 'b');
            os = textPrint.MuliColunm2Row1("Cashier", model.getCashier(), os, 'b');
            // The label already carries " : ", unlike the other rows.
            os = textPrint.MuliColunm2Row1("Shift No : ", String.valueOf(model.getShiftNo()), os, 'b');
            os = textPrint.VerticleLine(os, '_');
            // The row label is the paid-to name, and the amount is printed through
            // Utils.NoDecimal.
            os = textPrint.MuliColunm2Row1(model.getPaidTo(), Utils.NoDecimal(model.getAmount()), os, 'b');
            os = textPrint.MuliColunm2Row1("(" + (model.getType() == 1 ? "Cash In" : "Cash Out") + ")", "", os, 'b');
            os = textPrint.VerticleLine(os, '_');

            // This bottom stamp uses dots between the time parts and the default locale, and it is
            // taken from a new Date, so it can differ slightly from the header time.
            String dateTimeStr = new SimpleDateFormat("dd-MMM-yyyy hh.mm.ss aa").format(new Date());
            os = textPrint.MuliColunm2Row1(dateTimeStr, "", os, 'n');


            // Four blank lines feed the printed text past the cutter before the cut command.
            os.write("\n".getBytes());
            os.write("\n".getBytes());
            os.write("\n".getBytes());
            os.write("\n".getBytes());

            // cut paper
            byte[] byteArray2 = new byte[]{0x1B, 0x69};
            os.write(byteArray2);

            // On the USB path the socket variables stay null, USB errors are only logged, and the
            // task returns "" instead of "0".
            if (Setting.Model.PrinterType.equals("USB")) {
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

            // With a printer type that matches none of "ip", "bluetooth" or "USB", outputStream is
            // null here, so the outer catch handles it and nothing prints.
            os.writeTo(outputStream);

            // Waits one millisecond for every three buffered bytes before closing. For example, a
            // 3000-byte slip waits 1000 ms.
            Thread.sleep(os.size() / 3);

            os.flush();
            os.close();

            outputStream.flush();
            outputStream.close();


            // Only the socket that matches the printer type was opened, so only that one is
            // closed.
            if (Setting.Model.PrinterType.equals("ip")) {
                socketIp.close();
            } else if (Setting.Model.PrinterType.equals("bluetooth")) {
                socket.close();
            }


        } catch (Exception ex) {

            // Every failure is logged under "Er", the socket is closed, and the task still
            // returns "0".
            Log.e("Er", ex.toString());
            // Either socket may still be null, depending on how far setup got before the failure.
            try {
                if (socketIp != null) socketIp.close();
                if (socket != null) socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "0";
    }

}
