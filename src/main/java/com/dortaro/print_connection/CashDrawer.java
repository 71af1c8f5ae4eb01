/*
 * Opens a cash drawer by writing a fixed command byte sequence over the connection named by
 * Setting.Model.cashDrawerType. That connection is a TCP socket to the configured IP and port, a
 * Bluetooth RFCOMM socket to the bonded device found by BluetoothPrint.findBT, or a USBAdapter
 * connection. doInBackground returns null on success and the exception text on failure.
 * onPostExecute shows that result as a long Toast.
 */
package com.dortaro.print_connection;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dortaro.app_settings.Setting;

import java.io.OutputStream;
import java.net.Socket;
import java.util.UUID;

public class CashDrawer extends AsyncTask<String, String, String> {
    Socket socket = null;
    BluetoothSocket msocket = null;
    OutputStream outputStream = null;
    Context context;

    public CashDrawer(Context context) {
        this.context = context;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        Toast.makeText(context, s, Toast.LENGTH_LONG).show();
    }

    @Override
    public String doInBackground(String... params) {

        try {
            // Type strings are matched exactly and case-sensitively; any other value sends nothing
            // and returns null.
            if (Setting.Model.cashDrawerType.equals("IP")) {
                // A non-numeric cashDrawerPort throws NumberFormatException here, and the outer
                // catch turns it into its message.
                socket = new Socket(Setting.Model.cashDrawerIp, Integer.parseInt(Setting.Model.cashDrawerPort));
                outputStream = socket.getOutputStream();
                byte[] openDrawer = new byte[]{0x1b, 112, 48, 55, 121};
                outputStream.write(openDrawer);
                outputStream.flush();
                outputStream.close();
                socket.close();
            } else if (Setting.Model.cashDrawerType.equals("Bluetooth")) {
                BluetoothDevice mbluetoothDevice;
                BluetoothPrint bluetoothPrint = new BluetoothPrint();
                // findBT returns null when no bonded device has this name; the next call then
                // throws and the catch returns the exception text.
                mbluetoothDevice = bluetoothPrint.findBT(Setting.Model.cashDrawerName);
                msocket = mbluetoothDevice.createInsecureRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
                msocket.connect();
                outputStream = msocket.getOutputStream();
                byte[] openDrawer = new byte[]{0x10, 0x14, 0x00, 0x00, 0x00};
                outputStream.write(openDrawer);
                outputStream.flush();
                outputStream.close();
                msocket.close();
            } else if (Setting.Model.cashDrawerType.equals("USB")) {
                // This inner catch returns the same text the outer one would.
                try {
                    USBAdapter mUSBAdapter = new USBAdapter();
                    mUSBAdapter.createConn(context);
                    byte[] openDrawer = new byte[]{0x1B, 0x70, 0x00, 0x32, (byte) 0xFA};
                    mUSBAdapter.prinData(context, openDrawer);
                    mUSBAdapter.closeConnection(context);
                }catch(Exception e){
                    return e.toString();
                }
            }

            return null;
        } catch (Exception e) {
            return e.toString();
        }
    }
}
