/*
 * Exposes three JavaScript-callable methods that each locally broadcast the given string under
 * action INTENT_NAME with extra key PRINT_DATA. They differ only in how they set the static flags
 * directPayment, paymentService and firstConnect, and the flags are set before each broadcast is
 * sent.
 */
package org.apache.cordova.engine;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class IposJsApi {
    Context context;
    public String DATA = "PRINT_DATA";
    /**
     * Static, so all instances share these flags and keep the values from the most recent call.
     */
    public static boolean directPayment = true;
    public static boolean paymentService = true;
    public static boolean firstConnect = true;


    public IposJsApi(Context context){
        this.context = context;
    }

    @JavascriptInterface
    public void fromWebPrint(final String data){
        Log.d("da", data);
        firstConnect = true;
        paymentService = false;
        directPayment = false;

        Intent intent = new Intent("INTENT_NAME")
                .putExtra(DATA, data);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @JavascriptInterface
    public void fromWebPayment(final String data){
        paymentService = true;
        firstConnect = true;
        directPayment = false;

        Intent intent = new Intent("INTENT_NAME")
                .putExtra(DATA, data);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Only this method sets directPayment to true; all three methods set firstConnect to true.
     */
    @JavascriptInterface
    public void fromWebPay(final String data){
        paymentService = false;
        firstConnect = true;
        directPayment = true;
        Intent intent = new Intent("INTENT_NAME")
                .putExtra(DATA, data);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
