/*
 * Hosts the POS web page in a WebView and carries out what it asks for: printing, a PAX terminal
 * payment or a Bluetooth device payment. Requests arrive as local broadcasts named INTENT_NAME
 * while the activity is resumed; the receiver reads the text under IposJsApi's DATA key and picks
 * the path from two static IposJsApi flags. At start the settings JSON is fetched from a saved
 * URL, asked for if none is saved, and copied into Setting.Model by reflection; only then is the
 * page loaded from Setting.Model.BaseUrl.
 */
package com.dortaro.iposcafe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dortaro.app_model.payment_model.PayModel;
import com.dortaro.app_print.iPOSPrint;
import com.dortaro.app_settings.Setting;
import com.dortaro.payment.Constants;
import com.dortaro.payment.PaymentOnCompleteCallBack;
import com.dortaro.payment.SendPayment;
import com.dortaro.payment.iPOSPayment;
import com.dortaro.utils.OnCompleteCallBack;
import com.dortaro.utils.Preference;
import com.google.gson.Gson;
import com.pax.poslink.POSLinkAndroid;
import com.pax.poslink.PaymentResponse;

import org.apache.cordova.engine.IposJsApi;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity {

    WebView webView;
    /**
     * The same object is exposed to the page's scripts under the name IposJsApi.
     */
    IposJsApi jsApi;

    /** Shows the Bluetooth payment device's replies and the connection's toasts. */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == Constants.MESSAGE_READ) {
                // MESSAGE_READ carries the raw reply bytes in obj; they become text with the
                // platform's default charset.
                Toast.makeText(MainActivity.this, new String((byte[]) msg.obj), Toast.LENGTH_LONG).show();
            } else if (msg.what == Constants.MESSAGE_TOAST) {
                Toast.makeText(MainActivity.this, msg.getData().getString(Constants.TOAST), Toast.LENGTH_SHORT).show();
            }
        }
    };

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getStringExtra(jsApi.DATA);
            Log.d("MainActivity", "from web: " + data);
            // paymentService is checked first, so when both flags are set the PAX path wins; with
            // neither set the text is taken as the URL of a print list.
            if (IposJsApi.paymentService) {
                sendPayment(data);
            } else if (IposJsApi.directPayment) {
                // The thread-pool executor lets the payment run beside other AsyncTasks instead of
                // queueing behind them on the serial default executor.
                new iPOSPayment(MainActivity.this, handler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
            } else {
                print(data);
            }
        }
    };

    /**
     * Prints the list at url. PrintWarningClass prints a list without a KOT itself; a list with one
     * comes back and prints here, its KOT only if "Print KOT?" is answered yes when
     * printConfirmationMsg is set.
     */
    private void print(String url) {
        new PrintWarningClass(this, new OnCompleteCallBack() {
            @Override
            public void callBack(Object result) {
                // Null means there is nothing left for this screen to print.
                if (result == null) {
                    return;
                }
                final String kotUrl = (String) result;
                if (!Setting.Model.printConfirmationMsg) {
                    printList(kotUrl, true);
                    return;
                }
                new SweetAlertDialog(MainActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Print KOT?")
                        .setConfirmText("Yes")
                        .setCancelText("No")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                printList(kotUrl, true);
                            }
                        })
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                // Answering No still prints the list, only without its KOT.
                                printList(kotUrl, false);
                            }
                        })
                        .show();
            }
        }).execute(url);
    }

    private void printList(String url, boolean printKot) {
        // printKot goes to iPOSPrint with the list's URL; the thread-pool executor lets several
        // print jobs run at once.
        new iPOSPrint(this, this, printKot).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // POSLink is set up here, before onResume registers the receiver, which is the only way a
        // request reaches sendPayment.
        POSLinkAndroid.init(this);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // With a WebViewClient set, links the page follows load in this WebView rather than being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());
        jsApi = new IposJsApi(this);
        webView.addJavascriptInterface(jsApi, "IposJsApi");
        setContentView(webView);

        loadSettings();
        // Zero also covers a licence never stored or unreadable, so a first start goes straight to
        // activation with the extra initial set to true; this activity is not finished and stays
        // beneath it.
        if (remainingLicenceDays() <= 0) {
            Intent intent = new Intent(this, ActivationActivity.class);
            intent.putExtra("initial", true);
            startActivity(intent);
        }
    }

    /** Only the main screen in front answers the page, so each request prints or pays once. */
    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("INTENT_NAME"));
    }

    @Override
    protected void onPause() {
        // Unregistered before super.onPause, so no request is handled once the screen leaves the
        // front.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onPause();
    }

    /**
     * Days left on the licence that the last activation stored, counted as AboutUsActivity counts
     * them; 0 when nothing was stored.
     */
    int remainingLicenceDays() {
        String remainingDays = Preference.getRemainingActivationDay(this);
        String activationDate = Preference.getActivationDate(this);
        if (remainingDays == null || activationDate == null) {
            return 0;
        }
        try {
            SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
            // Parsing today's formatted date back drops the time of day, so both dates sit at
            // midnight and diff spans whole days.
            Date date1 = myFormat.parse(myFormat.format(Calendar.getInstance().getTime()));
            Date date2 = myFormat.parse(activationDate);
            long diff = date1.getTime() - date2.getTime();
            // Example: a stored count of 30 with activation 10 days before today gives 30 - 10 =
            // 20. Math.abs makes an activation date in the future reduce the count the same way.
            return Integer.parseInt(remainingDays) - (int) TimeUnit.MILLISECONDS.toDays(Math.abs(diff));
        } catch (ParseException | NumberFormatException e) {
            return 0;
        }
    }

    private void loadSettings() {
        String url = Preference.getSettingsUrl(this);
        // With no saved URL the user is asked for one.
        if (url.isEmpty()) {
            askSettingsUrl();
        } else {
            readSettings(url);
        }
    }

    private void askSettingsUrl() {
        final EditText input = new EditText(this);
        input.setId(android.R.id.edit);
        input.setHint("Settings URL");
        // Not cancelable, so the dialog closes only through OK.
        new AlertDialog.Builder(this)
                .setTitle("Settings URL")
                .setView(input)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String url = input.getText().toString().trim();
                        // Blank input reopens the dialog, so it repeats until some text is
                        // entered.
                        if (url.isEmpty()) {
                            askSettingsUrl();
                        } else {
                            // Saved before reading, so the next start uses this URL without asking
                            // even if reading it fails now.
                            Preference.setSettingsUrl(MainActivity.this, url);
                            readSettings(url);
                        }
                    }
                })
                .show();
    }

    /** Reads the settings JSON off the main thread; each key sets the Setting.Model field of that name. */
    private void readSettings(String url) {
        new FileReader() {
            @Override
            protected void onPostExecute(String json) {
                try {
                    JSONObject settings = new JSONObject(json);
                    Iterator<String> keys = settings.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        try {
                            // getField finds public fields only, and set(null, ...) needs them
                            // static; the JSON key must equal the field name exactly, case
                            // included.
                            Field field = Setting.Model.class.getField(key);
                            // Only fields of type String or Boolean are set; a field of any other
                            // type, a primitive boolean among them, is passed over without a log
                            // line. A key BaseUrl with a string value sets Setting.Model.BaseUrl,
                            // which the page then loads.
                            if (field.getType() == String.class) {
                                field.set(null, settings.getString(key));
                            } else if (field.getType() == Boolean.class) {
                                // JSONObject.getBoolean also accepts the strings true and false in
                                // any case; anything else throws JSONException and the key is
                                // logged as passed over.
                                field.set(null, settings.getBoolean(key));
                            }
                        } catch (NoSuchFieldException | IllegalAccessException | JSONException e) {
                            // One bad key is logged and skipped; the remaining keys are still
                            // applied.
                            Log.w("MainActivity", "setting passed over: " + key);
                        }
                    }
                    // Reached only when the whole text parsed as a JSON object, however many keys
                    // were skipped.
                    Preference.setSettingsLoaded(MainActivity.this, true);
                    // The page loads only after the settings are applied, from BaseUrl as just set
                    // or, if the JSON lacked it, as it was before.
                    webView.loadUrl(Setting.Model.BaseUrl);
                } catch (JSONException e) {
                    // On unparseable text nothing is marked loaded and no page is shown; the URL
                    // stays saved.
                    Log.e("MainActivity", "settings unreadable at " + url, e);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    /** Takes the page's payment (a PayModel) on the PAX terminal; the outcome shows in a dialog. */
    private void sendPayment(String data) {
        // A missing Amount key leaves the PayModel's amount null.
        PayModel payModel = new Gson().fromJson(data, PayModel.class);
        new SendPayment(this, new PaymentOnCompleteCallBack() {
            @Override
            public void onCompleteCallBack(Object response) {
                PaymentResponse paymentResponse = (PaymentResponse) response;
                showPaymentResult(SweetAlertDialog.SUCCESS_TYPE, "Payment approved",
                        "Amount " + paymentResponse.ApprovedAmount + ", invoice " + paymentResponse.InvNum);
            }

            @Override
            public void onErrorCallBack(Object response) {
                // A null response means no terminal reply came back; otherwise the terminal's
                // ResultTxt is shown.
                showPaymentResult(SweetAlertDialog.ERROR_TYPE, "Payment not done", response == null
                        ? "The payment could not be sent" : ((PaymentResponse) response).ResultTxt);
            }
        }).execute(payModel);
    }

    private void showPaymentResult(int type, String title, String text) {
        new SweetAlertDialog(this, type)
                .setTitleText(title)
                .setContentText(text)
                .setConfirmText("OK")
                .show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The title is also the item's identity: onOptionsItemSelected matches the text About, so
        // both must change together.
        menu.add("About");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if ("About".contentEquals(item.getTitle())) {
            startActivity(new Intent(this, AboutUsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
