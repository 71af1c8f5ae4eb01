/*
 * Builds a free-form text report and sends it to the receipt printer chosen in the shared
 * Setting.Model, on an AsyncTask background thread. doInBackground first opens a TCP socket or
 * Bluetooth socket, or opens nothing when the printer type is "USB". It then fills an in-memory
 * buffer with a start command, an optional scaled logo, the report rows, feed lines and an end
 * command. Last, it hands the whole buffer either to USBAdapter or to the open stream.
 */
package com.dortaro.app_print;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.dortaro.app_settings.Setting;
import com.dortaro.print_connection.BluetoothPrint;
import com.dortaro.print_connection.USBAdapter;
import com.dortaro.utils.POSUtils;
import com.dortaro.utils.TextPrint;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.util.UUID;

/*Custom ReportPrint class start*/
public class CustomReportPrint extends AsyncTask<String, String, String> {

    /**
     * Read only in the USB branch, where it is passed to each USBAdapter call.
     */
    private final Context context;

    public CustomReportPrint(final Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(String... data) {
        // The whole report arrives as one string in data[0], with rows separated by carriage
        // returns.
        String orders = data[0];
        Socket socket = null;
        BluetoothSocket btSocket = null;
        OutputStream os = null;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {

            // Matching is exact and case-sensitive. For "USB", or any other value, no stream is
            // opened here and os stays null until the send step.
            if (Setting.Model.PrinterType.equals("ip")) {
                String ip = Setting.Model.PrinterIp;
                int portNumber = Integer.parseInt(Setting.Model.PrinterPort);

                socket = new Socket(ip, portNumber);
                os = socket.getOutputStream();
            } else if (Setting.Model.PrinterType.equals("bluetooth")) {
                BluetoothPrint bPrint = new BluetoothPrint();

                BluetoothDevice btDevice = bPrint.findBT(Setting.Model.bluetoothDeviceName);

                // A fixed service UUID for the insecure RFCOMM socket. connect() blocks until
                // linked, and a failure drops to the outer catch, which returns null.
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
                // A non-blank logoURL is required even when a local logo bitmap is set, because it
                // gates the whole logo block.
                if (!Setting.Model.logoURL.trim().isEmpty() && !Setting.Model.logoURL.equals("")) {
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
                        // A logo that does not decode, or a null or non-numeric logoHeight or
                        // logoWidth, is caught below, and the report prints without the logo.
                        double logoHeight = Double.parseDouble(Setting.Model.logoHeight);
                        int logoWidth = Integer.parseInt(Setting.Model.logoWidth);
                        int bitmapHeight = bitmap.getHeight();
                        int bitmapWidth = bitmap.getWidth();
                        // The height comes from the bitmap's own aspect. Example: logoHeight 200
                        // with a 400x100 bitmap gives scale 0.5, so the logo becomes logoWidth by
                        // 50 pixels.
                        double scale = logoHeight / bitmapWidth;

                        int scaledHeight = (int) (bitmapHeight * scale);
                        Bitmap resized = Bitmap.createScaledBitmap(bitmap,
                                logoWidth,
                                scaledHeight, true);

                        byte[] logoBytes = POSUtils.decodeBitmapLogo(resized);
                        // baos is replaced by whatever centerLogo returns, so all later writes go
                        // to that stream.
                        baos = tPrint.centerLogo(logoBytes, baos);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // The first row is printed at full length, and every later row is cut to 48
            // characters. A 60-character third row prints only its first 48.
            String[] customReport = orders.split("\r");
            for (int i = 0; i < customReport.length; i++) {

                if (i == 0) {
                    baos = tPrint.MultiCustomPrintRow(customReport[i], baos);
                } else {
                    if (customReport[i].length() >= 48) {
                        baos = tPrint.MultiCustomPrintRow(
                                customReport[i].substring(0, 48), baos);
                    } else {
                        baos = tPrint
                                .MultiCustomPrintRow(customReport[i], baos);
                    }
                }

            }
            // Six line feeds after the last row advance the paper before the end command.
            baos.write("\n".getBytes());
            baos.write("\n".getBytes());
            baos.write("\n".getBytes());
            baos.write("\n".getBytes());
            baos.write("\n".getBytes());
            baos.write("\n".getBytes());

            baos.write("\u001bi".getBytes());
            // USB returns "" and swallows its own errors. Every other path returns "0", and a
            // failure closes the socket and returns null.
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
                // Waits one millisecond per three buffered bytes before the streams close.
                // Example: 3000 bytes pause for 1000 ms.
                Thread.sleep(baos.size() / 3);
                baos.flush();
                baos.close();
                os.flush();
                os.close();
                // Closes only the socket that the opening branch created for this printer type.
                if (Setting.Model.PrinterType.equals("ip")) {
                    socket.close();
                } else if (Setting.Model.PrinterType.equals("bluetooth")) {
                    btSocket.close();
                }
            }
            return "0";

        } catch (Exception ex) {
            // Closes whichever socket was opened. The null return tells the caller the print
            // failed, unlike the "0" returned on success.
            Log.e("Er", ex.toString());
            try {
                if (socket != null) socket.close();
                if (btSocket != null) btSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

}
