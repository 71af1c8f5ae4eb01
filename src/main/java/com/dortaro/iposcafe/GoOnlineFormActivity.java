/*
 * Collects customer details for a device whose serial key and system id arrive as intent extras,
 * and posts them with that key and id as a JSON request to the activation server. onCreate binds
 * the views, splits the incoming key and id into the dashed segment fields, then refills the
 * customer fields from a JSON text file under the public Documents directory. The save button
 * validates serial fields, customer fields and system id fields in that order, copies the customer
 * fields into String members, and sends them only when a network is active. A successful reply
 * writes the details back to that same file, so the next opening of the form is prefilled. A long
 * press on the first serial field opens a contextual menu whose paste item splits clipboard text
 * across the serial fields.
 */
package com.dortaro.iposcafe;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.dortaro.app_settings.Setting;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GoOnlineFormActivity extends AppCompatActivity implements View.OnClickListener {

    EditText edt_customerName;
    EditText edt_address;
    EditText edt_contact;
    EditText edt_country;
    EditText edt_emirates;
    Button save;
    Button cancel;
    Button clear;
    /**
     * Full serial key as received or pasted; getRequestParams sends this string, not the text of
     * the serial fields, so edits typed into those fields are not sent.
     */
    private String serialKey;
    /**
     * Full system id as last passed to setDeviceId; this string, not the six id fields, is what
     * the request carries.
     */
    String systemId;


    EditText edt_systemID1;
    EditText edt_systemID2;
    EditText edt_systemID3;
    EditText edt_systemID4;
    EditText edt_systemID5;
    EditText edt_systemID6;

    EditText edt_serialNumber1;
    EditText edt_serialNumber2;
    EditText edt_serialNumber3;
    EditText edt_serialNumber4;
    EditText edt_serialNumber5;

    /**
     * Snapshot of the customer fields taken by getData just before sending; the request body and
     * saveCustomer both read these, so the file gets the values that were sent even if the fields
     * change while the request is in flight.
     */
    String customerName, address, contact, country, emirates;
    private String activationKey;
    /**
     * Last text taken from the clipboard by the paste action.
     */
    private String textToPaste;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_online_form);
        Settings.Secure.getString(this.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // initUi must run before the two setters below, since they write into the views it looks
        // up.
        initUi();




        // Either extra is null when the launching intent lacks it; setSerialKey tolerates null,
        // while setDeviceId needs a non-null id.
        String deviceID1=getIntent().getStringExtra("systemId");
        String serial_key=getIntent().getStringExtra("serialKey");
         activationKey=getIntent().getStringExtra("activationKey");
        setSerialKey(serial_key);
        setDeviceId(deviceID1);



        disableKeys();

        // Runs after initUi so the customer fields exist; if the saved file is missing or
        // unreadable the fields keep their layout text.
        readFile();

    }

    /**
     * Only swaps the background drawable of the id and serial fields; setBackgroundResource does
     * not change whether a field accepts input.
     */
    private void disableKeys() {

        edt_serialNumber1.setBackgroundResource(R.drawable.disabled_edittext);
        edt_serialNumber2.setBackgroundResource(R.drawable.disabled_edittext);
        edt_serialNumber3.setBackgroundResource(R.drawable.disabled_edittext);
        edt_serialNumber4.setBackgroundResource(R.drawable.disabled_edittext);
        edt_serialNumber5.setBackgroundResource(R.drawable.disabled_edittext);

        edt_systemID1.setBackgroundResource(R.drawable.disabled_edittext);
        edt_systemID2.setBackgroundResource(R.drawable.disabled_edittext);
        edt_systemID3.setBackgroundResource(R.drawable.disabled_edittext);
        edt_systemID4.setBackgroundResource(R.drawable.disabled_edittext);
        edt_systemID5.setBackgroundResource(R.drawable.disabled_edittext);
        edt_systemID6.setBackgroundResource(R.drawable.disabled_edittext);

    }

    /**
     * Looks up every view once; the other methods assume these fields are set and never look them
     * up again. Only the first serial field gets the long-press paste menu.
     */
    private void initUi() {
       edt_customerName = findViewById(R.id.customerName);
       edt_address = findViewById(R.id.address);
       edt_contact = findViewById(R.id.contact);
       edt_country = findViewById(R.id.country);
       edt_emirates = findViewById(R.id.emirates);
        edt_systemID1 = findViewById(R.id.id1);
        edt_systemID2 = findViewById(R.id.id2);
        edt_systemID3 = findViewById(R.id.id3);
        edt_systemID4 = findViewById(R.id.id4);
        edt_systemID5 = findViewById(R.id.id5);
        edt_systemID6 = findViewById(R.id.id6);

        edt_serialNumber1 = findViewById(R.id.serial_number1);
        edt_serialNumber2 = findViewById(R.id.serial_number2);
        edt_serialNumber3 = findViewById(R.id.serial_number3);
        edt_serialNumber4 = findViewById(R.id.serial_number4);
        edt_serialNumber5 = findViewById(R.id.serial_number5);
       cancel = findViewById(R.id.cancel);
        clear = findViewById(R.id.clear);
        save = findViewById(R.id.save);

        save.setOnClickListener(this);
        clear.setOnClickListener(this);
        cancel.setOnClickListener(this);

        // Returning true consumes the long press, so the view's default long-press handling does
        // not also run.
        edt_serialNumber1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // The callback's paste goes through setSerialKey, which refills all five serial
                // fields, not just this one.
                mActionMode = GoOnlineFormActivity.this.startActionMode(new ActionBarCallback());

                return true;
            }
        });
    }

    /**
     * Set by the long-press listener in initUi to the mode it starts.
     */
    private ActionMode mActionMode;

    // Maps each character to a two-digit code and formats the result as a dashed system id.
    private String createReplaceData(String data) {

        HashMap<String, String> numbers = new HashMap<String, String>();
        numbers.put("a", "01");
        numbers.put("b", "02");
        numbers.put("c", "03");
        numbers.put("d", "04");
        numbers.put("e", "05");
        numbers.put("f", "06");
        numbers.put("g", "07");
        numbers.put("h", "08");
        numbers.put("i", "09");
        numbers.put("j", "10");
        numbers.put("k", "11");
        numbers.put("l", "12");
        numbers.put("m", "13");
        numbers.put("n", "14");
        numbers.put("o", "15");
        numbers.put("p", "16");
        numbers.put("q", "17");
        numbers.put("r", "18");
        numbers.put("s", "19");
        numbers.put("t", "20");
        numbers.put("u", "21");
        numbers.put("v", "22");
        numbers.put("w", "23");
        numbers.put("x", "27");
        numbers.put("y", "25");
        numbers.put("z", "26");
        numbers.put("0", "00");
        numbers.put("1", "27");
        numbers.put("2", "28");
        numbers.put("3", "29");
        numbers.put("4", "30");
        numbers.put("5", "31");
        numbers.put("6", "32");
        numbers.put("7", "33");
        numbers.put("8", "34");
        numbers.put("9", "35");




        // Concatenates each character's two-digit code; a character missing from the table, such
        // as an uppercase letter, yields null, which appends the text null after the first
        // character, or leaves data2 null when it is the first one.
        char[] temp = data.toCharArray();
        String data2 = null;
        for (int i = 0; i != data.length(); i++) {
            String item = numbers.get(String.valueOf(temp[i]));
            if (data2 != null) {
                data2 += item;
            }else {
                data2 = item;
            }
        }




        // Needs at least 30 digits, that is 15 mapped characters: extra digits are dropped, fewer
        // throw StringIndexOutOfBoundsException, and empty input leaves data2 null and throws
        // NullPointerException. Example: abcdefghijklmno gives 010203040506070809101112131415, cut
        // into 01020-30405-06070-80910-11121-31415.
        String systemId = data2.substring(0, 5) + "-" + data2.substring(5, 10) + "-" + data2.substring(10, 15) + "-" + data2.substring(15, 20) + "-" + data2.substring(20, 25) + "-" + data2.substring(25, 30);


        // Besides returning the id, this stores it and fills the six id fields.
        setDeviceId(systemId);


        return systemId;
    }

    /**
     * Stores the whole id, then puts each dash-separated segment into its own field in order;
     * segments past the sixth are dropped and fields past the last segment keep their previous
     * text. split drops trailing empty segments, so a trailing dash leaves later fields untouched.
     * An id without a dash goes whole into the first field. There is no null check, so deviceId
     * must be non-null.
     */
    private void setDeviceId(String deviceId) {
        this.systemId = deviceId;

        if (deviceId.contains("-")) {

            String[] ids = deviceId.split("-");

            if (ids.length > 0) {
                String id1 = ids[0];
                edt_systemID1.setText(id1);
            }
            if (ids.length > 1) {
                String id2 = ids[1];
                edt_systemID2.setText(id2);
            }
            if (ids.length > 2) {
                String id3 = ids[2];
                edt_systemID3.setText(id3);
            }
            if (ids.length > 3) {
                String id4 = ids[3];
                edt_systemID4.setText(id4);
            }
            if (ids.length > 4) {
                String id5 = ids[4];
                edt_systemID5.setText(id5);
            }
            if (ids.length > 5) {
                String id6 = ids[5];
                edt_systemID6.setText(id6);
            }





        } else {
            edt_systemID1.setText(deviceId);
        }

    }

    /**
     * Same splitting as setDeviceId over five fields. The member keeps the raw value even when it
     * is null or the text null, in which case no view is touched. Example: A1-B2-C3-D4-E5 puts A1
     * through E5 into the five serial fields.
     */
    private void setSerialKey(String serialKey) {
        this.serialKey = serialKey;

        if (serialKey != null && !serialKey.equals("null")) {

            if (serialKey.contains("-")) {

                String[] ids = serialKey.split("-");

                if (ids.length > 0) {
                    String id1 = ids[0];
                    edt_serialNumber1.setText(id1);
                }
                if (ids.length > 1) {
                    String id2 = ids[1];
                    edt_serialNumber2.setText(id2);
                }
                if (ids.length > 2) {
                    String id3 = ids[2];
                    edt_serialNumber3.setText(id3);
                }
                if (ids.length > 3) {
                    String id4 = ids[3];
                    edt_serialNumber4.setText(id4);
                }
                if (ids.length > 4) {
                    String id5 = ids[4];
                    edt_serialNumber5.setText(id5);
                }

            } else {
                edt_serialNumber1.setText(serialKey);
            }
        }
    }

    /**
     * Values are copied untrimmed, so surrounding spaces that passed validation are still sent and
     * saved.
     */
    private void getData() {


        customerName = edt_customerName.getText().toString();
        address = edt_address.getText().toString();
        contact = edt_contact.getText().toString();
        country = edt_country.getText().toString();
        emirates = edt_emirates.getText().toString();

    }

    /**
     * Clears only the five customer fields; the serial and system id fields and the stored key and
     * id stay as they are.
     */
    private void clearText() {
        edt_customerName.getText().clear();
        edt_address.getText().clear();
        edt_contact.getText().clear();
        edt_country.getText().clear();
        edt_emirates.getText().clear();
    }

    /**
     * Checks the six fields in order and marks only the first blank one, whitespace counting as
     * blank, returning false; returns true only when all six hold text. This checks field text,
     * while the request sends the stored systemId.
     */
    private boolean systemIdCheck() {
        if (edt_systemID1.getText().toString().trim().isEmpty() && edt_systemID1.getText().toString().trim().equals("")) {
            edt_systemID1.setError("must fill the field");
        } else if (edt_systemID2.getText().toString().trim().isEmpty() && edt_systemID2.getText().toString().trim().equals("")) {
            edt_systemID2.setError("must fill the field");
        } else if (edt_systemID3.getText().toString().trim().isEmpty() && edt_systemID3.getText().toString().trim().equals("")) {
            edt_systemID3.setError("must fill the field");
        } else if (edt_systemID4.getText().toString().trim().isEmpty() && edt_systemID4.getText().toString().trim().equals("")) {
            edt_systemID4.setError("must fill the field");
        } else if (edt_systemID5.getText().toString().trim().isEmpty() && edt_systemID5.getText().toString().trim().equals("")) {
            edt_systemID5.setError("must fill the field");
        } else if (edt_systemID6.getText().toString().trim().isEmpty() && edt_systemID6.getText().toString().trim().equals("")) {
            edt_systemID6.setError("must fill the field");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Same rule as systemIdCheck over the five serial fields.
     */
    private boolean serialKeyCheck() {


        if (edt_serialNumber1.getText().toString().trim().isEmpty() && edt_serialNumber1.getText().toString().trim().equals("")) {
            edt_serialNumber1.setError("must fill the field");
        } else if (edt_serialNumber2.getText().toString().trim().isEmpty() && edt_serialNumber2.getText().toString().trim().equals("")) {
            edt_serialNumber2.setError("must fill the field");
        } else if (edt_serialNumber3.getText().toString().trim().isEmpty() && edt_serialNumber3.getText().toString().trim().equals("")) {
            edt_serialNumber3.setError("must fill the field");
        } else if (edt_serialNumber4.getText().toString().trim().isEmpty() && edt_serialNumber4.getText().toString().trim().equals("")) {
            edt_serialNumber4.setError("must fill the field");
        } else if (edt_serialNumber5.getText().toString().trim().isEmpty() && edt_serialNumber5.getText().toString().trim().equals("")) {
            edt_serialNumber5.setError("must fill the field");
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Validation stops at the first failure, so one error shows at a time; serial fields are
        // checked first and system id fields last, after the customer fields.
        if (v.getId() == R.id.save) {
            if (!serialKeyCheck()) {
                Toast.makeText(this.getApplicationContext(), "Please fill serial key", Toast.LENGTH_SHORT).show();
            } else if (edt_customerName.getText().toString().trim().isEmpty() || edt_customerName.getText().toString().trim().equals("")) {
                edt_customerName.setError("Please enter customer name");
            } else if (edt_address.getText().toString().trim().isEmpty() || edt_address.getText().toString().trim().equals("")) {
                edt_address.setError("Please enter a address");
            } else if (edt_contact.getText().toString().trim().isEmpty() || edt_contact.getText().toString().trim().equals("")) {
                edt_contact.setError("Please enter a contact number");
            } else if (edt_country.getText().toString().trim().isEmpty() || edt_country.getText().toString().trim().equals("")) {
                edt_country.setError("Please enter country name");
            } else if (edt_emirates.getText().toString().trim().isEmpty() || edt_emirates.getText().toString().trim().equals("")) {
                edt_emirates.setError("Please enter emirates");
            } else if (!systemIdCheck()) {
                Toast.makeText(this.getApplicationContext(), "Please fill system id ", Toast.LENGTH_SHORT).show();
            } else {
                if (isNetworkAvailable()) {
                    // getData must run before getRequestParams, which reads the String fields it fills
                    // rather than the EditTexts.
                    getData();
                    sendRequest(getRequestParams());
                } else {
                    final SweetAlertDialog alertDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
                    alertDialog.setTitleText("Error!!..");
                    alertDialog.setContentText("You have no internet connection");
                    alertDialog.setConfirmText("cancel");
                    alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            }
        } else if (v.getId() == R.id.cancel) {
            // finish is not called, so this form stays beneath MainActivity in the back stack.
            startActivity(new Intent(this, MainActivity.class));

        } else if (v.getId() == R.id.clear) {
            clearText();
        }
    }

    /**
     * Produces {"model": {SerialNo, SystemId, ActivationModule, CustomerName, CustomerAddress,
     * ContactNo, Country, Emirates}}. org.json's put with a null value removes the key, so a null
     * serialKey leaves SerialNo out. If a put throws, the body is returned without the model key,
     * since that is added only after all eight puts.
     */
    protected JSONObject getRequestParams() {
        JSONObject jsonBody = new JSONObject();
        JSONObject postdata = new JSONObject();

        try {
            postdata.put("SerialNo", serialKey);
            postdata.put("SystemId", systemId);
            postdata.put("ActivationModule", "IposA");
            postdata.put("CustomerName", customerName);
            postdata.put("CustomerAddress", address);
            postdata.put("ContactNo", contact);
            postdata.put("Country", country);
            postdata.put("Emirates", emirates);


            jsonBody.put("model", postdata);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonBody;
    }


    /**
     * Shows a non-cancelable progress dialog, posts params to the GoOnline endpoint, and in each
     * callback stops the queue and replaces the progress dialog with a result dialog. Volley
     * delivers both callbacks on the main thread, so they can touch dialogs directly.
     */
    public void sendRequest(JSONObject params) {
        final SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.setTitleText("Please wait !!");
        pDialog.setContentText("sending request...");

        pDialog.setCancelable(false);
        pDialog.show();

        String url = Setting.Model.ActivationBaseUrl + "ActivationMobile.aspx/GoOnline";
        // A new queue is built on every call and stopped once its one answer has come.
        RequestQueue requestQueue = Volley.newRequestQueue(this.getApplicationContext());

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        requestQueue.stop();
                        if (response != null) {
                            try {
                                // The reply is reparsed from its text; the payload sits under key
                                // d, and getJSONObject throws JSONException when d is absent or
                                // not an object, which the catch below turns into a plain dismiss
                                // of the progress dialog.
                                JSONObject jsonObject = new JSONObject(response.toString());

                                JSONObject jsonResponse = jsonObject.getJSONObject("d");
                                if (jsonResponse != null) {


                                    pDialog.dismiss();
                                    // Both msg and success are required; a missing one throws and
                                    // lands in the same catch.
                                    String message = jsonResponse.getString("msg");
                                    boolean success = jsonResponse.getBoolean("success");

                                    if (success) {
                                        final SweetAlertDialog successAlertDialog = new SweetAlertDialog(GoOnlineFormActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                                        successAlertDialog.setTitleText("Request send successfully");
                                        successAlertDialog.setCancelable(false);
                                        successAlertDialog.setConfirmText("ok");
                                        successAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismiss();
                                            }
                                        });

                                        successAlertDialog.show();
                                        // Runs only on success, after the dialog is shown, writing
                                        // the snapshot taken by getData so the form reopens
                                        // prefilled.
                                        saveCustomer(customerName, address, contact, country, emirates);
                                    } else {
                                        pDialog.dismiss();
                                        String msg = jsonResponse.getString("msg");
                                        // This local shadows the progress dialog; from here on in
                                        // this branch pDialog means the error dialog.
                                        final SweetAlertDialog pDialog = new SweetAlertDialog(GoOnlineFormActivity.this, SweetAlertDialog.ERROR_TYPE);

                                        pDialog.setTitleText("Request Failed");
                                        pDialog.setContentText(msg);
                                        pDialog.setConfirmText("cancel");
                                        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                pDialog.dismiss();
                                            }
                                        });
                                        pDialog.show();
                                    }
                                } else {
                                    pDialog.dismiss();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                pDialog.dismiss();
                            }
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requestQueue.stop();
                        pDialog.dismiss();

                        final SweetAlertDialog errorAlertDialog = new SweetAlertDialog(GoOnlineFormActivity.this, SweetAlertDialog.ERROR_TYPE);
                        errorAlertDialog.setTitleText("Connection Failed");
                        errorAlertDialog.setContentText(error.toString());
                        errorAlertDialog.setConfirmText("cancel");
                        errorAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                errorAlertDialog.dismiss();
                            }
                        });
                        errorAlertDialog.show();

                    }
                }) {
        };
        // Adding the request starts it; the method returns at once and the result arrives through
        // the listeners above.
        requestQueue.add(jsonObjectRequest);

    }


    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which counts as offline.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Writes the five values as one JSON object, the only content of a text file in a folder under
     * the public Documents directory, the same path readFile reads. Any failure shows the
     * exception message in a long toast; the activation request has already succeeded by then.
     */
    private void saveCustomer(String customerName, String address, String contact, String country, String emirates) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("customerName", customerName);
            jsonObject.put("address", address);
            jsonObject.put("contact", contact);
            jsonObject.put("country", country);
            jsonObject.put("emirates", emirates);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String path;


        try {
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/Android/iPOS/" + this.getApplicationContext().getPackageName() + ".Activation";
            File file = new File(path);

            // File.delete removes a directory only when it is empty, so when the text file already
            // exists the folder stays; createNewFile then does nothing and FileWriter truncates
            // and overwrites the file.
            if (file.exists()) {
                file.delete();

            }
            if (!file.exists()) {
                file.mkdirs();

            }
            File jsonFile = new File(path, "iPosCafeCustomerDetails.txt");
            jsonFile.createNewFile();
            Writer output = null;

            output = new BufferedWriter(new FileWriter(jsonFile));
            output.write(jsonObject.toString());
            output.close();

        } catch (Exception e) {
            Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    private String readFile() {

        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/Android/iPOS/" + this.getApplicationContext().getPackageName() + ".Activation";

        File file = new File(path, "iPosCafeCustomerDetails.txt");
        StringBuilder sb = new StringBuilder();
        BufferedReader br = null;
        try {
            // When the file is missing or unreadable the IOException is swallowed and sb stays
            // empty, so parsing below fails and no field is set.
            br = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF8"));
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append('\n');
            }
            br.close();
        } catch (IOException e) {
        }
        String jsonFromFile = sb.toString();
        try {
            // saveCustomer writes the JSON on one line, so line breaks here come only from
            // readLine's appended newline.
            jsonFromFile = jsonFromFile.replace("\n", "").replace("\r", "");
            JSONObject data = new JSONObject(jsonFromFile);
            // All five values are read before any field is set, so a missing key or a non-string
            // value throws into the catch and changes nothing.
            String customerName = (String) data.get("customerName");
            String address = (String) data.get("address");
            String country = (String) data.get("country");
            String emirates = (String) data.get("emirates");
            String contact = (String) data.get("contact");

            edt_emirates.setText(emirates);
            edt_country.setText(country);
            edt_address.setText(address);
            edt_customerName.setText(customerName);
            edt_contact.setText(contact);
            Log.d("Json", data.toString());
        } catch (Throwable t) {
            Log.e("My App", "Could not parse malformed JSON: \"" + jsonFromFile + "\"");
        }


        // Returns the text with line breaks removed, even when it could not be parsed.
        return jsonFromFile;
    }

    /**
     * Drives the contextual menu opened by the long press on the first serial field; only its
     * paste item acts.
     */
    class ActionBarCallback implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.contextual_menu, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // false tells the framework the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if (item.getItemId() == R.id.item_paste) {

                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // With a primary clip present, its first item goes through coerceToText below,
                // which sets textToPaste for any clip type and replaces what the plain-text branch
                // stored; setSerialKey then also replaces serialKey, the value the request sends.
                if (clipboard.hasPrimaryClip()) {
                    ClipData clip = clipboard.getPrimaryClip();
                    if (clip.getDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                        // Gets the text data from the item.
                        textToPaste = clip.getItemAt(0).getText().toString();
                    }
                    ClipData.Item item2 = clip.getItemAt(0);

                    // Gets the text data from the item.
                    textToPaste = item2.coerceToText(GoOnlineFormActivity.this).toString();
                    setSerialKey(textToPaste);

                }

            }

            // Returns false for every item, including paste, and never calls mode.finish, so the
            // menu stays open after pasting.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {

        }
    }

}
