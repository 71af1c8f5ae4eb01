package com.dortaro.payment;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.dortaro.app_model.payment_model.PayModel;

/**
 * Runs no Bluetooth exchange; iPOSPayment calls doInBackground directly, so no AsyncTask is
 * started.
 */
public class BluetoothCommunication extends AsyncTask<PayModel,String,String> {

    Context mContext;
    Handler mHandler;
    private BluetoothAdapter mBluetoothAdapter = null;
    private BTCommunication mChatService = null;


    public BluetoothCommunication(Context mContext, Handler mHandler) {
        this.mContext = mContext;
        this.mHandler = mHandler;
    }

    @Override
    public String doInBackground(PayModel... integers) {

        // Only the first model is read; calling with no arguments throws
        // ArrayIndexOutOfBoundsException.
        PayModel payModel = integers[0];

        return null;
    }
}
