/*
 * Shows the app version and the licence state on an about screen. onCreate puts the package
 * version in the title and sets both the activation label and the logo to open ActivationActivity
 * with the "initial" extra false. It then calls readFile, which decodes a Base64 JSON licence
 * record from external storage. When the record has a remaining-day count and an activation date,
 * readFile computes the days left locally. Otherwise it builds a request body with getParams and
 * passes it to activationCheck, which asks the activation service and updates the same label from
 * the reply.
 */
package com.dortaro.iposcafe;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.dortaro.app_settings.Setting;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsActivity extends AppCompatActivity {

    TextView appName;
    TextView versionName;
    TextView activationView;
    ImageView logo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android throws if a window feature is requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_about_us);

        appName = findViewById(R.id.app_name);
        versionName = findViewById(R.id.version_name);
        activationView = findViewById(R.id.activation);
        logo = findViewById(R.id.image);

        // Flag 0 asks only for the basic package info, which is enough to read versionName.
        PackageManager packageManager = getApplicationContext().getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String versionNo = packageInfo.versionName;
        appName.setText("iPos Cafe " + versionNo);

        activationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutUsActivity.this, ActivationActivity.class);
                // Both listeners start ActivationActivity the same way, with "initial" set to
                // false.
                intent.putExtra("initial",false);
                AboutUsActivity.this.startActivity(intent);
            }
        });
        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutUsActivity.this, ActivationActivity.class);
                intent.putExtra("initial",false);
                AboutUsActivity.this.startActivity(intent);
            }
        });
        // The returned text is not used here; readFile updates activationView itself or through
        // activationCheck.
        readFile();
    }

    private String readFile() {
        // The record is a hidden file in a folder named after the package, under the shared
        // external storage root. A missing or unreadable file only leaves the text empty, because
        // the IOException is swallowed.
        String path = Environment.getExternalStorageDirectory() + "/Android/iPOS/" + getApplicationContext().getPackageName() + ".Activation";
        File file = new File(path, ".iPosCafeActivation.txt");
        StringBuilder text = new StringBuilder();

        BufferedReader reader;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(new FileInputStream(file), "UTF8"));

            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line);
                // A newline is appended after every line, and these newlines are stripped again
                // before JSON parsing.
                text.append('\n');
            }

            reader.close();
        } catch (IOException e) {

        }

        String b64 = text.toString();// get from file in sdcard
        String encryptedText = null;
        try {
            byte[] data = Base64.decode(b64, Base64.DEFAULT);
            encryptedText = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            encryptedText = null;
        }

        String decodedText = encryptedText;
        try {
            // Today is formatted with the same dd/MM/yyyy pattern and parsed back below. This
            // drops the time of day, so the difference to the activation date counts whole
            // calendar days.
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            String formattedDate = df.format(c.getTime());

            decodedText = decodedText.replace("\n", "").replace("\r", "");

            JSONObject jsonObject = new JSONObject(decodedText);
            // Each value is cast to String, so a record that stores a number or lacks a key
            // throws. The Throwable catch below then only logs, and the label keeps whatever text
            // it had.
            String remainingDays = (String) jsonObject.get("remainingDays");
            String activationDate = (String) jsonObject.get("activationDate");
            String activationKey = (String) jsonObject.get("activationKey");
            String serialNo = (String) jsonObject.get("serialKey");
            String systemId = (String) jsonObject.get("systemId");

            if (remainingDays != null && activationDate != null) {
                SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");

                Date date1 = myFormat.parse(formattedDate);
                Date date2 = myFormat.parse(activationDate);

                long diff = date1.getTime() - date2.getTime();

                // Math.abs gives the same count whichever date is later. Example: remainingDays
                // "30" and an activation ten days ago give cnt 10, so remainDay is 20 and the
                // label reads "20 Days Licence remaining". An activation thirty days ago gives 0,
                // which shows as expired.
                String days = Long.toString(TimeUnit.MILLISECONDS.toDays(Math.abs(diff)));
                int cnt = Integer.parseInt(days);

                int remainDay = Integer.parseInt(remainingDays) - cnt;
                if (remainDay > 0) {
                    activationView.setText(remainDay + " Days Licence remaining");

                } else if (remainDay <= 0) {
                    activationView.setText("Licence expired!!");
                }
            } else {
                JSONObject parameters = getParams(serialNo, systemId, activationKey);
                activationCheck(parameters);
            }
            Log.d("Json", jsonObject.toString());

        } catch (Throwable t) {
            Log.e("My App", "Could not parse malformed JSON: \"" + decodedText + "\"");
        }
        return decodedText;
    }

    public void activationCheck(final JSONObject parameters) {
        String serviceUrl = Setting.Model.ActivationBaseUrl + "ActivationMobile.aspx/CheckActivation";
        // A new Volley queue is created on every call, and the POST body is the JSON built by
        // getParams.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());

        JsonObjectRequest jSONObjRequest = new JsonObjectRequest(Request.Method.POST,
                serviceUrl,
                parameters,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            // The reply nests its payload under "d". getJSONObject throws if that
                            // key is missing, and the JSONException catch absorbs it, so the label
                            // does not change.
                            JSONObject object = new JSONObject(response.toString());
                            JSONObject jObject = object.getJSONObject("d");

                            if (jObject != null) {
                                String msg = jObject.getString("msg");
                                Boolean success = jObject.getBoolean("success");

                                // The service message is shown whether or not success is true;
                                // only a successful reply touches the label.
                                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();

                                if (success){
                                    JSONObject jObjectData = jObject.getJSONObject("data");

                                    String serialNo = jObjectData.getString("SerialNo");
                                    String activationKey1 = jObjectData.getString("ActivationKey");
                                    String systemId = jObjectData.getString("SystemId");
                                    String remainingDays = jObjectData.getString("RemainingDays");

                                    String activationModule = jObjectData.getString("ActivationModule");

                                    // Only RemainingDays drives the label here, used as the
                                    // server's current count without the local date arithmetic
                                    // that readFile does.
                                    int remainDay = Integer.parseInt(remainingDays);
                                    if (remainDay > 0) {
                                        activationView.setText(remainDay + " Days Licence remaining");

                                    } else if (remainDay <= 0) {
                                        activationView.setText("Licence expired!!");
                                    }
                                }

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        requestQueue.add(jSONObjRequest);

    }

    /**
     * Wraps the licence fields under a "model" key and fixes ActivationModule to "IposA", giving
     * {"model":{"SerialNo":…,"SystemId":…,"ActivationKey":…,"ActivationModule":"IposA"}}. In
     * org.json, putting a null value removes the key, so a null argument is simply left out.
     */
    protected JSONObject getParams(String serialNo, String systemId, String activationKey) {
        JSONObject obj = new JSONObject();
        JSONObject model = new JSONObject();
        try {
            model.put("SerialNo", serialNo);
            model.put("SystemId", systemId);
            model.put("ActivationKey", activationKey);
            model.put("ActivationModule", "IposA");
            obj.put("model", model);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
