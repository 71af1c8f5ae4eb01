/*
 * Runs off the main thread to decide between a KOT result and a normal print for one list url. It
 * reads the list, reads each entry's own url, and stops at the first type 4 entry whose sales
 * details are non-empty while isKotPrint is set. If none qualifies it starts iPOSPrint on the
 * thread pool; the callback then receives the list url or null.
 */
package com.dortaro.iposcafe;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.dortaro.app_model.BaseModel;
import com.dortaro.app_model.KOTSales;
import com.dortaro.app_print.iPOSPrint;
import com.dortaro.app_settings.Setting;
import com.dortaro.utils.OnCompleteCallBack;

public class PrintWarningClass extends AsyncTask<String, String, String> {

    OnCompleteCallBack callBack;
    Context context;

    public PrintWarningClass(Context context, OnCompleteCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(final String kotListUrl) {
        super.onPostExecute(kotListUrl);
        callBack.callBack(kotListUrl);
        cancel(true);
        System.gc();
    }

    @Override
    public String doInBackground(String... params) {


        // The list url is the first parameter and is also what is returned when a ticket
        // qualifies.
        String url = params[0];
        String kotListUrl = null;
        Gson gson = new Gson();
        FileReader reader = new FileReader();
        String fileData = reader.doInBackground(url);
        // Gson returns null for null or empty input, so an unreadable list skips the loop and
        // leads to a normal print.
        BaseModel[] models = gson.fromJson(fileData, BaseModel[].class);
        if (models != null) {

            for (int i = 0; i < models.length; i++) {
                BaseModel model = models[i];
                Log.v("test", model.getUrl());
                // Each entry's file is read before its type is checked, so non-ticket entries are
                // read too.
                fileData = reader.doInBackground(model.getUrl());

                // Type 4 entries are kitchen order tickets
                if (model.getType().equals(4)) {

                    if (Setting.Model.isKotPrint) {
                        KOTSales sales = gson.fromJson(fileData, KOTSales.class);
                        if (sales.getSalesDetails().size() > 0) {
                            kotListUrl = url;
                            break;
                        }
                    }
                }
            }

        }

        if (kotListUrl == null) {

            // Casts context to Activity, so the constructor must be given an Activity.
            new iPOSPrint((Activity) context, context, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);

        }


        return kotListUrl;
    }

}
