/*
 * Parses a payment JSON string into a PayModel with Gson, then sends it over Bluetooth by calling
 * BluetoothCommunication.doInBackground synchronously on this task's own worker thread.
 */
package com.dortaro.payment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.dortaro.app_model.payment_model.PayModel;

public class iPOSPayment extends AsyncTask<String,String,String> {

    Context context=null;
    Handler mHandler;
    public iPOSPayment(Context context,Handler mHandler) {
        this.context=context;
        this.mHandler = mHandler;
    }
    @Override
    protected String doInBackground(String... paymentJson) {
        String s=paymentJson[0];
            //gson data Deserialization
            Gson gson = new Gson();
            PayModel payModel = gson.fromJson(s, PayModel.class);

        try {
            // Exceptions from the send are only logged, and the task result is always null.
            new BluetoothCommunication(context,mHandler).doInBackground(payModel);
            } catch (Exception ex) {
            Log.d("catch",ex.toString());
            }
         return null;
    }

}
