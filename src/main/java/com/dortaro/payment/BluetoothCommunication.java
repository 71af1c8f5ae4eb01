package com.dortaro.payment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.dortaro.app_model.payment_model.PayModel;
import com.dortaro.app_settings.Setting;
import com.google.gson.Gson;

/**
 * Sends a payment to the bonded Bluetooth payment device of the settings, as one line of JSON;
 * the device's replies reach mHandler. iPOSPayment calls doInBackground directly on its own worker
 * thread, so no AsyncTask is started.
 */
public class BluetoothCommunication extends AsyncTask<PayModel,String,String> {

    Context mContext;
    Handler mHandler;
    private BluetoothAdapter mBluetoothAdapter = null;
    private BTCommunication mBTCommunication = null;


    public BluetoothCommunication(Context mContext, Handler mHandler) {
        this.mContext = mContext;
        this.mHandler = mHandler;
    }

    @Override
    public String doInBackground(PayModel... payModels) {

        // Only the first model is read; calling with no arguments throws
        // ArrayIndexOutOfBoundsException.
        PayModel payModel = payModels[0];

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice paymentDevice = null;
        if (mBluetoothAdapter != null) {
            for (BluetoothDevice device : mBluetoothAdapter.getBondedDevices()) {
                if (Setting.Model.paymentBluetoothDeviceName.equals(device.getName())
                        || Setting.Model.paymentBluetoothDeviceAddress.equals(device.getAddress())) {
                    paymentDevice = device;
                    break;
                }
            }
        }
        if (paymentDevice == null) {
            BTCommunication.toast(mHandler, "Bluetooth payment device not paired");
            return null;
        }

        mBTCommunication = new BTCommunication(mHandler);
        if (mBTCommunication.connect(paymentDevice)) {
            mBTCommunication.write((new Gson().toJson(payModel) + "\n").getBytes());
        }
        return null;
    }
}
