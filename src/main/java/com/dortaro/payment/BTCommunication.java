package com.dortaro.payment;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * One RFCOMM (serial port) connection to a Bluetooth payment device. connect and write run on the
 * caller's thread; the device's replies are read on a thread of their own. Every event goes to the
 * Handler with the codes of Constants.
 */
public class BTCommunication {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");

    // arg1 of MESSAGE_STATE_CHANGE
    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    private final Handler mHandler;
    private BluetoothSocket mSocket;
    private OutputStream mOutStream;

    public BTCommunication(Handler handler) {
        mHandler = handler;
    }

    /**
     * Blocks until connected or failed; on failure the Handler gets a toast and false is returned.
     */
    public boolean connect(BluetoothDevice device) {
        mHandler.obtainMessage(Constants.MESSAGE_STATE_CHANGE, STATE_CONNECTING, -1).sendToTarget();
        final InputStream in;
        try {
            mSocket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            mSocket.connect();
            mOutStream = mSocket.getOutputStream();
            in = mSocket.getInputStream();
        } catch (IOException e) {
            mHandler.obtainMessage(Constants.MESSAGE_STATE_CHANGE, STATE_NONE, -1).sendToTarget();
            toast(mHandler, "Unable to connect device");
            return false;
        }
        new Thread(() -> read(in)).start();

        Message msg = mHandler.obtainMessage(Constants.MESSAGE_DEVICE_NAME);
        Bundle bundle = new Bundle();
        bundle.putString(Constants.DEVICE_NAME, device.getName());
        msg.setData(bundle);
        mHandler.sendMessage(msg);
        mHandler.obtainMessage(Constants.MESSAGE_STATE_CHANGE, STATE_CONNECTED, -1).sendToTarget();
        return true;
    }

    public void write(byte[] buffer) {
        try {
            mOutStream.write(buffer);
            mOutStream.flush();
            mHandler.obtainMessage(Constants.MESSAGE_WRITE, -1, -1, buffer).sendToTarget();
        } catch (IOException e) {
            connectionLost();
        }
    }

    // Each read goes to the Handler as MESSAGE_READ, arg1 its length, obj a copy of its bytes.
    private void read(InputStream in) {
        byte[] buffer = new byte[1024];
        try {
            int bytes;
            while ((bytes = in.read(buffer)) != -1) {
                mHandler.obtainMessage(Constants.MESSAGE_READ, bytes, -1, Arrays.copyOf(buffer, bytes))
                        .sendToTarget();
            }
        } catch (IOException e) {
            // falls through: the connection is gone
        }
        connectionLost();
    }

    private void connectionLost() {
        try {
            mSocket.close();
        } catch (IOException e) {
            // already closed
        }
        mHandler.obtainMessage(Constants.MESSAGE_STATE_CHANGE, STATE_NONE, -1).sendToTarget();
        toast(mHandler, "Device connection was lost");
    }

    static void toast(Handler handler, String text) {
        Message msg = handler.obtainMessage(Constants.MESSAGE_TOAST);
        Bundle bundle = new Bundle();
        bundle.putString(Constants.TOAST, text);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
}
