/*
 * Finds a bonded Bluetooth device by exact name, opens an RFCOMM serial socket to mmDevice and
 * reads what the device sends back. openBT needs mmDevice set first. It stores the socket streams
 * in fields and starts beginListenForData, whose worker thread polls mmInputStream, cuts the bytes
 * into newline-ended lines and posts each line to the main thread for logging.
 */
package com.dortaro.print_connection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Set;
import java.util.UUID;

public class BluetoothPrint {
    BluetoothAdapter mBluetoothAdapter;
    BluetoothSocket mmSocket;
    BluetoothDevice mmDevice;
    OutputStream mmOutputStream;
    InputStream mmInputStream;
    Thread workerThread;
    /**
     * readBuffer holds the bytes of the line being received and readBufferPosition counts them;
     * beginListenForData resets both, then the worker advances them.
     */
    byte[] readBuffer;
    int readBufferPosition;
    /**
     * Volatile so that a value written by another thread is seen by the worker loop; an
     * IOException in the loop also sets it.
     */
    volatile boolean stopWorker;


    /**
     * Returns the first bonded device whose name equals printerName exactly, or null when none
     * matches. A device with a null name makes equals throw, and the catch then returns null
     * without checking later devices.
     */
    public BluetoothDevice findBT(String printerName) {
        try {

            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter == null) {
                Log.v("d", "No bluetooth adapter available");
            }

            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();

            if (pairedDevices.size() > 0) {
                for (BluetoothDevice device : pairedDevices) {
                    Log.v("d", device.getName());
                    if (device.getName().equals(printerName)) {

                        return device;
                    }
                }
            }
            Log.v("d", "Bluetooth device found.");
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Any failure is printed and swallowed, so no exception reaches the caller and the listener is
     * not started.
     */
    void openBT() throws IOException
    {
        try {

            UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"); //Standard SerialPortService ID
            mmSocket = mmDevice.createRfcommSocketToServiceRecord(uuid);
            mmSocket.connect();
            mmOutputStream = mmSocket.getOutputStream();
            mmInputStream = mmSocket.getInputStream();

            beginListenForData();

            Log.v("d", "Bluetooth Opened");
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Bytes after the last newline of a chunk stay in readBuffer and join the next chunk, so a
     * line split over two reads is rebuilt: "AB" and then "C\n" posts "ABC".
     */
    public void beginListenForData(){
        try {
            // Posts to the main Looper, so any thread may start the listener.
            final Handler handler = new Handler(Looper.getMainLooper());

            //This is the ASCII code for a newline character
            final byte delimiter = 10;

            stopWorker = false;
            readBufferPosition = 0;
            readBuffer = new byte[1024];
            workerThread = new Thread(new Runnable() {
                public void run() {
                    // The loop polls available() without sleeping until the thread is interrupted
                    // or stopWorker is set.
                    while (!Thread.currentThread().isInterrupted() && !stopWorker) {
                        try {
                            int bytesAvailable = mmInputStream.available();
                            if (bytesAvailable > 0) {
                                byte[] packetBytes = new byte[bytesAvailable];
                                mmInputStream.read(packetBytes);
                                for (int i = 0; i < bytesAvailable; i++) {
                                    byte b = packetBytes[i];
                                    if (b == delimiter) {
                                        byte[] encodedBytes = new byte[readBufferPosition];
                                        System.arraycopy(readBuffer, 0, encodedBytes, 0, encodedBytes.length);
                                        final String data = new String(encodedBytes, "US-ASCII");
                                        // Resetting the position starts the next line; the newline
                                        // byte itself is never stored.
                                        readBufferPosition = 0;
                                        handler.post(new Runnable() {
                                            public void run() {
                                                Log.v("d", data);
                                            }
                                        });
                                    } else {
                                        // At most 1024 bytes are held between two newlines; the
                                        // rest of a longer line is dropped.
                                        if (readBufferPosition < readBuffer.length)
                                            readBuffer[readBufferPosition++] = b;
                                    }
                                }
                            }
                        } catch (IOException ex) {
                            // A read failure ends the loop, and the thread then exits.
                            stopWorker = true;
                        }
                    }
                }
            });
            workerThread.start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
