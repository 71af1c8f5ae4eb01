/*
 * Runs one payment through the PAX POSLink library off the UI thread and reports the outcome
 * through a PaymentOnCompleteCallBack. doInBackground builds an AIDL CommSetting and a
 * PaymentRequest from the first PayModel, processes the request and returns the response.
 * onPostExecute then calls exactly one of the two callback methods.
 */
package com.dortaro.payment;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.dortaro.app_model.payment_model.PayModel;
import com.pax.poslink.CommSetting;
import com.pax.poslink.PaymentRequest;
import com.pax.poslink.PaymentResponse;
import com.pax.poslink.PosLink;

import java.util.Locale;
import java.util.Random;

public class SendPayment extends AsyncTask<PayModel, String, PaymentResponse> {
    private static final String responce="ERROR:BROADPOS NOT FOUND";
    Context context;
    Integer type;

    PaymentOnCompleteCallBack completeCallBack=null;

    public SendPayment(Context context,PaymentOnCompleteCallBack paymentOnCompleteCallBack){
        this.context=context;
        this.completeCallBack =paymentOnCompleteCallBack;
    }

    @Override
    protected void onPostExecute(PaymentResponse paymentResponse) {
        super.onPostExecute(paymentResponse);

        // Only a ResultCode of "000000" counts as success; a null response from a caught
        // exception, or any other code, goes to onErrorCallBack.
        if(paymentResponse!=null && paymentResponse.ResultCode.compareTo("000000")==0){
            completeCallBack.onCompleteCallBack(paymentResponse);
        }
        else {
            completeCallBack.onErrorCallBack(paymentResponse);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected PaymentResponse doInBackground(PayModel... payModel) {

        try {

            CommSetting commSetting = new CommSetting();
            commSetting.setType("AIDL");
            commSetting.setTimeOut("3000");
            PayModel model=payModel[0];

            // The amount is sent as whole cents, and Locale.US makes sure the separator is a dot
            // that replace can remove, so 7 becomes "7.00" and then "700".
            PaymentRequest paymentRequest = new PaymentRequest();
            //convert amount to string (5.6 * 100 = 560)
            String amount = String.format(Locale.US,"%.2f",model.getAmount()).replace(".", "");
            // Each value lies in 100000..999999, so the sum lies in 200000..1999998 and has six or
            // seven digits, e.g. 123456 + 654321 = 777777.
            int value1 = new Random().nextInt(900000) + 100000;
            int value2 = new Random().nextInt(900000) + 100000;
            String invoiceNumber = String.valueOf(value1 + value2);

            // paymentRequest Set
            paymentRequest.Amount = amount;
            paymentRequest.InvNum = invoiceNumber;
            paymentRequest.TenderType = 1;
            paymentRequest.TransType = 2;
            // add custom values in paymentRequest
            paymentRequest.ContinuousScreen ="0";
            paymentRequest.ECRRefNum = "1";

            PosLink poslink = new PosLink(this.context);
            poslink.SetCommSetting(commSetting);
            poslink.PaymentRequest = paymentRequest;
            poslink.ProcessTrans();
            return poslink.PaymentResponse;

        } catch (Exception ex) {
            // Any exception returns null, which onPostExecute passes to onErrorCallBack.
            Log.e("err",ex.toString());
            return null;
        }
    }
}
