/*
 * Runs the app's activation screen. The user enters a serial key and an activation key, the screen
 * checks them against an HTTP JSON service, and each successful answer is saved as a
 * Base64-encoded JSON record on external storage. onCreate first builds a six-group device id from
 * ANDROID_ID, then readFile loads the saved record into the boxes and shows the days left; if that
 * record can't be read or parsed, activationCheck asks the server instead. The fields serialKey,
 * activationKey and systemId are shared state that getParams_2 and getParams2 turn into request
 * bodies, so the getters that read the boxes must run before a request is built. Each successful
 * response goes through jsonData, which rewrites the saved record.
 */
package com.dortaro.iposcafe;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.dortaro.app_settings.Setting;
import com.dortaro.utils.Preference;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivationActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * change_btn toggles between VALIDATE and CHANGE according to isChangeButton; goOnline is
     * enabled only while the serial key counts as validated.
     */
    Button change_btn , next_btn, goOnline;
    //at first declare this variable globaly
    EditText edt_serialNumber1,edt_serialNumber2,edt_serialNumber3,edt_serialNumber4,edt_serialNumber5,
            edt_key1,edt_key2,edt_key3,edt_key4,edt_key5,edt_key6,
            edt_systemID1,edt_systemID2,edt_systemID3,edt_systemID4,edt_systemID5,edt_systemID6;
    /**
     * serialKey, activationKey and systemId hold the dash-joined values sent to the server and
     * passed to the online form.
     */
    String serialKey, activationKey, systemId,key1,key2,key3,key4,key5,key6,systemId1,systemId2,systemId3,systemId4,systemId5,systemId6;
    /**
     * isChangeButton is true once the serial key counts as validated, either from the saved
     * record's isValidate entry or from a successful server reply. The other two flags record
     * which box group a long press targeted, so a paste lands in that group.
     */
    boolean isChangeButton,isSerialNumber,isActivationKey;
    private ActionMode mActionMode;
    /**
     * Holds the last clipboard text taken by the paste action; it is overwritten on each paste.
     */
    String textToPaste = null;
    /**
     * Read from the launching intent; true means the back key sends the task to the background
     * instead of closing this screen.
     */
    boolean isInitial;
    TextView remaingDayView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activation);
        // Every request method builds its URL by appending an endpoint path to this base, so it
        // has to be set before readFile or checkForNewKey can send anything.
        Setting.Model.ActivationBaseUrl = "http://activation.vendor.example/";
        Intent intent = getIntent();
        // A missing "initial" extra reads as false, which gives normal back-key behaviour.
        isInitial = intent.getBooleanExtra("initial", false);

        // Runtime storage permission is only requested on API 23 and later. The request does not
        // block, so readFile below runs before the user answers; if the file then can't be opened,
        // readFile falls back to the server check.
        if (Build.VERSION.SDK_INT >= 23) {
            if (getApplicationContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v("ContentValues","Permission is granted");
            } else {
                Log.v("ContentValues", "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }
        // Views must be bound before createReplaceData, because that method writes the id groups
        // into the id boxes through setDeviceId.
        initUI();
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // systemId has to be set before readFile, because readFile's failure path sends it in the
        // activationCheck request.
        systemId = createReplaceData(android_id);
        // readFile fills serialKey and activationKey from the saved record, so the key check below
        // sends the stored serial key rather than null.
        readFile();

        if (isNetworkAvailable()) {
            checkForNewKey();
        }

    }

    /**
     * Turns an id string into the dashed device id. Each character is replaced by the two-digit
     * string the table gives for it, and the first 30 digits are cut into six groups of five. The
     * digit string must be at least 30 characters long, which means at least 15 input characters,
     * or a substring call throws. Digits past the thirtieth are dropped: 16 input characters give
     * 32 digits, and the last 2 are ignored.
     */
    private String createReplaceData(String systemId) {
        String convertedSystemId;
        HashMap<String, String> set = new HashMap<String, String>();
        set.put("a","01");
        set.put("b","02");
        set.put("c","03");
        set.put("d","04");
        set.put("e","05");
        set.put("f","06");
        set.put("g","07");
        set.put("h","08");
        set.put("i","09");
        set.put("j","10");
        set.put("k","11");
        set.put("l","12");
        set.put("m","13");
        set.put("n","14");
        set.put("o","15");
        set.put("p","16");
        set.put("q","17");
        set.put("r","18");
        set.put("s","19");
        set.put("t","20");
        set.put("u","21");
        set.put("v","22");
        set.put("w","23");
        set.put("x","27");
        set.put("y","25");
        set.put("z","26");
        set.put("0","00");
        set.put("1","27");
        set.put("2","28");
        set.put("3","29");
        set.put("4","30");
        set.put("5","31");
        set.put("6","32");
        set.put("7","33");
        set.put("8","34");
        set.put("9","35");

        char[] charIds = systemId.toCharArray();
        String convertedId = null;
        // The first character assigns the result instead of appending, so the concatenation does
        // not start from a null reference.
        for (int i = 0; i != systemId.length(); i++) {
            String chr = set.get(String.valueOf(charIds[i]));
            if (convertedId != null) {
                convertedId = convertedId + chr;
            } else {
                convertedId = chr;
            }
        }
        // Group boundaries are [0,5), [5,10), [10,15), [15,20), [20,25) and [25,30), giving ids of
        // the form ddddd-ddddd-ddddd-ddddd-ddddd-ddddd.
        String devicesSn1 = convertedId.substring(0,5);
        String devicesSn2 = convertedId.substring(5,10);
        String devicesSn3 = convertedId.substring(10,15);
        String devicesSn4 = convertedId.substring(15,20);
        String devicesSn5 = convertedId.substring(20,25);
        String devicesSn6 = convertedId.substring(25,30);
        convertedSystemId = devicesSn1 + "-" + devicesSn2 + "-" + devicesSn3 + "-" + devicesSn4 + "-" + devicesSn5 + "-" +devicesSn6;
        // Fills the six id boxes as a side effect before the id is returned.
        setDeviceId(convertedSystemId);
        return convertedSystemId;
    }

    /**
     * Binds the buttons, the remaining-day label and the 17 boxes (five serial, six id, six key).
     * It registers this activity as the click handler and starts in the unvalidated VALIDATE
     * state, which readFile may switch to CHANGE afterwards.
     */
    private void initUI() {
        change_btn = (Button) findViewById(R.id.btn_change);
        next_btn = (Button) findViewById(R.id.btn_next);
        remaingDayView =(TextView) findViewById(R.id.remainingDay);
        goOnline = (Button) findViewById(R.id.goOnline);
        //EditText serial number
        edt_serialNumber1 = (EditText) findViewById(R.id.serial_number1);
        edt_serialNumber2 = (EditText) findViewById(R.id.serial_number2);
        edt_serialNumber3 = (EditText) findViewById(R.id.serial_number3);
        edt_serialNumber4 = (EditText) findViewById(R.id.serial_number4);
        edt_serialNumber5 = (EditText) findViewById(R.id.serial_number5);
        //EditText device ID
        edt_systemID1 = (EditText) findViewById(R.id.id1);
        edt_systemID2 = (EditText) findViewById(R.id.id2);
        edt_systemID3 = (EditText) findViewById(R.id.id3);
        edt_systemID4 = (EditText) findViewById(R.id.id4);
        edt_systemID5 = (EditText) findViewById(R.id.id5);
        edt_systemID6 = (EditText) findViewById(R.id.id6);
        //EditText key
        edt_key1 = (EditText) findViewById(R.id.key1);
        edt_key2 = (EditText) findViewById(R.id.key2);
        edt_key3 = (EditText) findViewById(R.id.key3);
        edt_key4 = (EditText) findViewById(R.id.key4);
        edt_key5 = (EditText) findViewById(R.id.key5);
        edt_key6 = (EditText) findViewById(R.id.key6);
        change_btn.setOnClickListener(this);
        next_btn.setOnClickListener(this);
        goOnline.setOnClickListener(this);
        change_btn.setText("VALIDATE");
        setFocusEditText();

        // A long press on the first serial box opens the contextual paste bar and marks the serial
        // group as the paste target; the two flags are set as opposites.
        edt_serialNumber1.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View arg0) {
                isSerialNumber = true;
                isActivationKey =false;
                mActionMode = ActivationActivity.this.startActionMode(
                        new ActionBarCallback());
                return true;
            }
        });

        // A long press on the first key box does the same with the activation-key group as the
        // paste target.
        edt_key1.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View arg0) {
                isSerialNumber = false;
                isActivationKey = true;
                mActionMode = ActivationActivity.this.startActionMode(
                        new ActionBarCallback());
                return true;
            }
        });

    }


    /**
     * Sends one of three actions, chosen by the id of the clicked button: activate, validate or
     * change the serial key, or open the online form.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            //call the activationKey method
            getActivationKey();
            // Both getters rebuild their fields from the boxes right now, so the request carries
            // what is typed and not the values loaded from the file.
            getSerialKey();
            // The request is sent only when a network is connected and both assembled keys are
            // non-null; if either condition fails, the same no-connection dialog below is shown.
            if (isNetworkAvailable() && serialKey != null && activationKey != null) {
                activationCall(getParams_2());
            } else {
                new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Error!!..")
                        .setContentText("You have no internet connection")
                        .setConfirmText("cancel")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        })
                        .show();
            }
        }
        else if (v.getId() == R.id.btn_change) {
            // In the validated state this button works as CHANGE. It clears the serial boxes,
            // disables goOnline and re-enables entry, which puts the screen back into the
            // unvalidated state.
            if (isChangeButton) {
                //change serial key button
                clearSerialText();
                isChangeButton = false;
                change_btn.setText("VALIDATE");
                goOnline.setEnabled(false);
                goOnline.setBackgroundResource(R.color.darkGrey);
                serialTextEnable(true);
            } else {
                //call the serialKey method
                getSerialKey();
                //validate the serial key on the server
                if (isNetworkAvailable() && serialKey != null) {
                    // getParams_2 also carries whatever activationKey currently holds. A null
                    // value is left out, because org.json's put removes a key whose value is null.
                    keyValidation(getParams_2());
                } else {
                    new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Error!!..")
                            .setContentText("You have no internet connection")
                            .setConfirmText("cancel")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            })
                            .show();
                }
            }
        }
        else if (v.getId() == R.id.goOnline) {
            // Passes the current field values, which come from the last getter or setter run and
            // may be null.
            Intent intent = new Intent(this, GoOnlineFormActivity.class);
            intent.putExtra("serialKey", serialKey);
            intent.putExtra("activationKey", activationKey);
            intent.putExtra("systemId", systemId);
            startActivity(intent);
        }

    }

    @Override
    public void onBackPressed()
    {
        // moveTaskToBack(true) backgrounds the whole task, so this screen stays in place instead
        // of finishing.
        if (isInitial) {
            moveTaskToBack(true);
        } else {
            super.onBackPressed();
        }
    }

    //code for moving cursor to next edittext
    private void setFocusEditText() {
        //EditText Serial key
        edt_serialNumber1.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               // Serial boxes move focus to the next box at exactly six characters, and the fifth
               // one moves to the first key box. Filling the boxes with setText, as the setters
               // do, also fires these watchers and moves focus the same way.
               Integer textLength = edt_serialNumber1.getText().length();
                if (textLength == 6) {
                    edt_serialNumber2.requestFocus();
                }
            }
        });
        edt_serialNumber2.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Integer textLength = edt_serialNumber2.getText().length();
                if (textLength == 6) {
                    edt_serialNumber3.requestFocus();
                }
            }
        });
        edt_serialNumber3.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Integer textLength = edt_serialNumber3.getText().length();
                if (textLength == 6) {
                    edt_serialNumber4.requestFocus();
                }
            }
        });
        edt_serialNumber4.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Integer textLength = edt_serialNumber4.getText().length();
                if (textLength == 6) {
                    edt_serialNumber5.requestFocus();
                }
            }
        });
        edt_serialNumber5.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Integer textLength = edt_serialNumber5.getText().length();
                if (textLength == 6) {
                    edt_key1.requestFocus();
                }
            }
        });


        //EditText activation key
        edt_key1.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Key boxes move on at exactly five characters. The sixth key box has no watcher,
                // so focus stays there.
                Integer textLength = edt_key1.getText().length();
                if (textLength == 5) {
                    edt_key2.requestFocus();
                }
            }
        });
        edt_key2.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Integer textLength = edt_key2.getText().length();
                if (textLength == 5) {
                    edt_key3.requestFocus();
                }
            }
        });
        edt_key3.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Integer textLength = edt_key3.getText().length();
                if (textLength == 5) {
                    edt_key4.requestFocus();
                }
            }
        });
        edt_key4.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               Integer textLength = edt_key4.getText().length();
                if (textLength == 5) {
                    edt_key5.requestFocus();
                }
            }
        });
        edt_key5.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               Integer textLength = edt_key5.getText().length();
                if (textLength == 5) {
                    edt_key6.requestFocus();
                }
            }
        });

    }


    //set deviceId
    private void setDeviceId(String deviceId) {
        // Splits on "-" and fills at most six id boxes in order. Groups beyond six are ignored,
        // and fewer groups leave the remaining boxes as they were. A value with no dash goes whole
        // into the first box.
        if(deviceId.contains("-")){
            String[] param = deviceId.split("-");
            if ((param.length > 0)) {
                String key1 = param[0];
                edt_systemID1.setText(key1);
            }
            if ((param.length > 1)) {
                String key2 = param[1];
                edt_systemID2.setText(key2);
            }
            if ((param.length > 2)) {
                String key3 = param[2];
                edt_systemID3.setText(key3);
            }
            if ((param.length > 3)) {
                String key4 = param[3];
                edt_systemID4.setText(key4);
            }
            if ((param.length > 4)) {
                String key5 = param[4];
                edt_systemID5.setText(key5);
            }
            if ((param.length > 5)) {
                String key6 = param[5];
                edt_systemID6.setText(key6);
            }
        }else{
            edt_systemID1.setText(deviceId);
        }
    }

    //get serial key
    private void getSerialKey() {
        // Reset first, so a value loaded earlier is not sent when the boxes are now empty. If all
        // five boxes are empty, the field stays null.
        serialKey = null;
        // Emptiness is tested on trimmed text, so a box with only spaces counts as empty, but a
        // filled box adds its untrimmed text. Each empty box gets an inline error mark.
        if (edt_serialNumber1.getText().toString().trim().isEmpty() || edt_serialNumber1.getText().toString().trim().equals("")) {
            edt_serialNumber1.setError("must fill the field");
        } else {
            serialKey = edt_serialNumber1.getText().toString();
        }
        if (edt_serialNumber2.getText().toString().trim().isEmpty() || edt_serialNumber2.getText().toString().trim().equals("")) {
            edt_serialNumber2.setError("must fill the field");
        }else{
            // Each later box is appended after a "-": five boxes holding AAAAAA through EEEEEE
            // give AAAAAA-BBBBBB-CCCCCC-DDDDDD-EEEEEE.
            serialKey = serialKey + "-" + edt_serialNumber2.getText().toString();
        }
        if (edt_serialNumber3.getText().toString().trim().isEmpty() || edt_serialNumber3.getText().toString().trim().equals("")) {
            edt_serialNumber3.setError("must fill the field");
        }else{
            serialKey = serialKey + "-" + edt_serialNumber3.getText().toString();
        }
        if (edt_serialNumber4.getText().toString().trim().isEmpty() || edt_serialNumber4.getText().toString().trim().equals("")) {
            edt_serialNumber4.setError("must fill the field");
        } else{
            serialKey = serialKey + "-" + edt_serialNumber4.getText().toString();
        }
        if (edt_serialNumber5.getText().toString().trim().isEmpty() || edt_serialNumber5.getText().toString().trim().equals("")) {
            edt_serialNumber5.setError("must fill the field");
        } else{
            serialKey = serialKey + "-" + edt_serialNumber5.getText().toString();
        }

    }

    //get activation key
    private void getActivationKey() {
        // Works like getSerialKey over the six key boxes, giving six dash-joined groups, and stays
        // null when all six are empty.
        activationKey = null;
        if (edt_key1.getText().toString().trim().isEmpty() || edt_key1.getText().toString().trim().equals("")) {
            edt_key1.setError("must fill the field");
        } else {
            activationKey = edt_key1.getText().toString();
        }
        if(edt_key2.getText().toString().trim().isEmpty() || edt_key2.getText().toString().trim().equals("")) {
            edt_key2.setError("must fill the field");
        } else {
            activationKey = activationKey + "-" + edt_key2.getText().toString();
        }
        if(edt_key3.getText().toString().trim().isEmpty() || edt_key3.getText().toString().trim().equals("")) {
            edt_key3.setError("must fill the field");
        } else {
            activationKey = activationKey + "-" + edt_key3.getText().toString();
        }
        if(edt_key4.getText().toString().trim().isEmpty() || edt_key4.getText().toString().trim().equals("")) {
            edt_key4.setError("must fill the field");
        } else {
            activationKey = activationKey + "-" + edt_key4.getText().toString();
        }
        if(edt_key5.getText().toString().trim().isEmpty() || edt_key5.getText().toString().trim().equals("")) {
            edt_key5.setError("must fill the field");
        } else {
            activationKey = activationKey + "-" + edt_key5.getText().toString();
        }
        if(edt_key6.getText().toString().trim().isEmpty() || edt_key6.getText().toString().trim().equals("")) {
            edt_key6.setError("must fill the field");
        } else {
            activationKey = activationKey + "-" + edt_key6.getText().toString();
        }
    }



    //json data
    private void jsonData(String serialKey, String activationKey, String systemId, String activationModule, String remainingDay, boolean isValidate, String activationDate, String lastUseDate, String expireDate) {
        // Builds the activation record and writes it Base64-encoded to the hidden file that
        // readFile reads back. Arguments passed as null are left out of the record, since
        // org.json's put removes a key whose value is null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("serialKey",serialKey);
            // isValidate is stored as a JSON boolean, which matches readFile's getBoolean.
            // remainingDays is stored as a string, which matches readFile's String cast.
            jsonObject.put("isValidate",isValidate);
            jsonObject.put("activationKey",activationKey);
            jsonObject.put("systemId",systemId);
            jsonObject.put("activationModule",activationModule);
            jsonObject.put("remainingDays",remainingDay);
            jsonObject.put("activationDate",activationDate);
            jsonObject.put("lastUseDate",lastUseDate);
            jsonObject.put("expiryDate",expireDate);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String response = jsonObject.toString();

        //Writing key on a text file
        String textToBeWritten = Environment.getExternalStorageDirectory() + "/Android/iPOS/" + getApplicationContext().getPackageName()+ ".Activation";
        try{
            //creating the activation folder
            File folder = new File(textToBeWritten);
            // File.delete only removes an empty directory. When the folder still holds the old
            // file the delete fails, the folder stays, and the mkdirs step is skipped.
            if (folder.exists()) {
                folder.delete();
            }
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // The file name starts with a dot.
            File secretKey = new File(textToBeWritten,".iPosCafeActivation.txt");
            //creating the activation file
            secretKey.createNewFile();
            //writing the Base64 encoded activation data to the file
            Writer output = null;
            // The JSON text is encoded as UTF-8 bytes and then as Base64 text with default flags;
            // readFile decodes it with the same flag value, 0.
            byte[] data = response.getBytes("UTF-8");
            String base64 = Base64.encodeToString(data, Base64.DEFAULT);
            // FileWriter truncates any existing file, so each call replaces the whole record.
            output = new BufferedWriter(new FileWriter(secretKey));
            output.write(base64);
            output.close();
        }catch(Exception ex) {
            // Any failure here, for example missing storage permission, only shows the exception
            // message in a toast, and the record is not saved.
            Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    //set Serial key
    private void setSerialKey(String paramSerialKey) {
        // The field is always assigned, even for null. The boxes change only for a real value, and
        // the literal text "null" is treated the same as null.
        serialKey = paramSerialKey;
        if(paramSerialKey != null && !paramSerialKey.equals("null")) {
            // Fills at most five serial boxes from the dash-separated groups and ignores any extra
            // groups. A value with no dash goes whole into the first box.
            if(paramSerialKey.contains("-")){
                String[] param = paramSerialKey.split("-");
                if ((param.length > 0)) {
                    String key1 = param[0];
                    edt_serialNumber1.setText(key1);
                }
                if ((param.length > 1)) {
                    String key2 = param[1];
                    edt_serialNumber2.setText(key2);
                }
                if ((param.length > 2)) {
                    String key3 = param[2];
                    edt_serialNumber3.setText(key3);
                }
                if ((param.length > 3)) {
                    String key4 = param[3];
                    edt_serialNumber4.setText(key4);
                }
                if ((param.length > 4)) {
                    String key5 = param[4];
                    edt_serialNumber5.setText(key5);
                }
            }else{
                edt_serialNumber1.setText(paramSerialKey);
            }
        }
    }

    //set activation key
    private void setActivationKey(String paramActvationKey) {
        // Works like setSerialKey but spreads up to six groups over the key boxes. Because setText
        // fires the focus watchers, focus moves along the key boxes as they fill.
        activationKey = paramActvationKey;
        if(paramActvationKey != null && !paramActvationKey.equals("null")) {
            if(paramActvationKey.contains("-")){
                String[] param = paramActvationKey.split("-");
                if ((param.length > 0)) {
                    String key1 = param[0];
                    edt_key1.setText(key1);
                }
                if ((param.length > 1)) {
                    String key2 = param[1];
                    edt_key2.setText(key2);
                }
                if ((param.length > 2)) {
                    String key3 = param[2];
                    edt_key3.setText(key3);
                }
                if ((param.length > 3)) {
                    String key4 = param[3];
                    edt_key4.setText(key4);
                }
                if ((param.length > 4)) {
                    String key5 = param[4];
                    edt_key5.setText(key5);
                }
                if ((param.length > 5)) {
                    String key6 = param[5];
                    edt_key6.setText(key6);
                }
            }else{
                edt_key1.setText(paramActvationKey);
            }
        }
    }

    //clear Serial key editText
    private void clearSerialText() {
        // Clears only the serial group; the key and id boxes keep their text.
        edt_serialNumber1.getText().clear();
        edt_serialNumber2.getText().clear();
        edt_serialNumber3.getText().clear();
        edt_serialNumber4.getText().clear();
        edt_serialNumber5.getText().clear();

    }

    //set serial editText enable or disable
    private void serialTextEnable(boolean value) {
        // Switches both the enabled state and the background drawable of the five serial boxes, so
        // the look matches whether they can be edited.
        edt_serialNumber1.setEnabled(value);
        edt_serialNumber2.setEnabled(value);
        edt_serialNumber3.setEnabled(value);
        edt_serialNumber4.setEnabled(value);
        edt_serialNumber5.setEnabled(value);
        if(value){
            //set edittext color to enable
            edt_serialNumber1.setBackgroundResource(R.drawable.spinner_border);
            edt_serialNumber2.setBackgroundResource(R.drawable.spinner_border);
            edt_serialNumber3.setBackgroundResource(R.drawable.spinner_border);
            edt_serialNumber4.setBackgroundResource(R.drawable.spinner_border);
            edt_serialNumber5.setBackgroundResource(R.drawable.spinner_border);
        }else{
            //set edittext color to disable
            edt_serialNumber1.setBackgroundResource(R.drawable.disabled_edittext);
            edt_serialNumber2.setBackgroundResource(R.drawable.disabled_edittext);
            edt_serialNumber3.setBackgroundResource(R.drawable.disabled_edittext);
            edt_serialNumber4.setBackgroundResource(R.drawable.disabled_edittext);
            edt_serialNumber5.setBackgroundResource(R.drawable.disabled_edittext);
        }
    }

    //set keys editText enable or disable
    private void keyTextEnable(boolean value){
        // Unlike serialTextEnable, this changes only the enabled state and leaves the backgrounds
        // as they are.
        edt_key1.setEnabled(value);
        edt_key2.setEnabled(value);
        edt_key3.setEnabled(value);
        edt_key4.setEnabled(value);
        edt_key5.setEnabled(value);
        edt_key6.setEnabled(value);

    }

    /**
     * Empties all 17 boxes in the key, id and serial groups.
     */
    private void clearText() {
        edt_key1.getText().clear();
        edt_key2.getText().clear();
        edt_key3.getText().clear();
        edt_key4.getText().clear();
        edt_key5.getText().clear();
        edt_key6.getText().clear();
        edt_systemID1.getText().clear();
        edt_systemID2.getText().clear();
        edt_systemID3.getText().clear();
        edt_systemID4.getText().clear();
        edt_systemID5.getText().clear();
        edt_systemID6.getText().clear();
        edt_serialNumber1.getText().clear();
        edt_serialNumber2.getText().clear();
        edt_serialNumber3.getText().clear();
        edt_serialNumber4.getText().clear();
        edt_serialNumber5.getText().clear();

    }


    //read key from a file
    private String readFile() {
        // Loads the saved record, fills the boxes and sets the remaining-day label and button
        // state. If any step fails, it falls back to the server check. It returns the decoded
        // text, which is null only if UTF-8 decoding fails.
        String aBuffer = "";
        //location of the activation file
        String fileName = Environment.getExternalStorageDirectory() + "/Android/iPOS/" + getApplicationContext().getPackageName()+ ".Activation";
        File myFile = new File(fileName, ".iPosCafeActivation.txt");

        //reading text from file
        StringBuilder text = new StringBuilder();
        // An IOException, such as a missing file or missing permission, is swallowed. The text
        // stays empty, so the JSON parse below fails and control reaches the fallback.
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(myFile), "UTF8"));

            while ((aBuffer = br.readLine()) != null) {
                text.append(aBuffer);
                // Each line gets a '\n' back; these line breaks are removed again after decoding.
                text.append('\n');
            }
            br.close();
        } catch (IOException e) {
        }
        String base64 = text.toString();
        String response = null;
        try {
            // Flag 0 is Base64.DEFAULT, the same flag jsonData encodes with.
            byte[] data = Base64.decode(base64, 0);
            response = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        //Reading json value
        try {
            //get current date time with Date()
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            Date cur_date = Calendar.getInstance().getTime();
            // Removes CR and LF from the decoded JSON before parsing.
            String finalResult = response.replace( "\n", "" );
            finalResult =finalResult.replace("\r","");
            JSONObject jsonObject = new JSONObject(finalResult);
            // The record's "activationKey" entry fills the key boxes and its "serialKey" entry
            // fills the serial boxes. Each get throws if the entry is missing or is not a string.
            String serialKey = (String) jsonObject.get("activationKey");
            setActivationKey(serialKey);
            String serialNumber = (String) jsonObject.get("serialKey");
            setSerialKey(serialNumber);
            String deviceId = (String) jsonObject.get("systemId");
            setDeviceId(deviceId);
            String remainingDays = (String) jsonObject.get("remainingDays");
            // A record saved by keyValidation has no activationDate, because it passes null for
            // that argument. The get here then throws, and readFile takes the server fallback.
            String actiavationDate = (String) jsonObject.get("activationDate");
            isChangeButton = (boolean) jsonObject.getBoolean("isValidate");

            //calculating the remaining day
            SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
            Date currentDate = myFormat.parse(dateFormat.format(cur_date));
            Date activationDate = myFormat.parse(actiavationDate);
            // Milliseconds are divided by 86,400,000 to give days, and abs makes the count
            // positive whichever date is later. With remainingDays "30" and an activation 10 days
            // ago, the label reads "Activation will Expires in 20 days". After 30 or more days the
            // result is 0 or less and the label reads expired.
            long diff = Math.abs(currentDate.getTime() - activationDate.getTime());
            String activeDays = Long.toString(diff / (1000 * 60 * 60 * 24));
            // A non-numeric remainingDays throws NumberFormatException, which the catch below also
            // handles.
            int remainingValue = Integer.valueOf(remainingDays) - Integer.valueOf(activeDays);
            if(remainingValue <= 0){
                remaingDayView.setText("Activation Expired!!");
            }else{
                remaingDayView.setText("Activation will Expires in " + remainingValue + " days");
            }

            // Puts the buttons and serial boxes into the validated or unvalidated state, to match
            // the saved isValidate flag.
            if (isChangeButton) {
                goOnline.setEnabled(true);
                goOnline.setBackgroundResource(R.color.buttonBlue);
                change_btn.setText("CHANGE");
                serialTextEnable(false);
            } else {
                goOnline.setEnabled(false);
                goOnline.setBackgroundResource(R.color.darkGrey);
                change_btn.setText("VALIDATE");
                serialTextEnable(true);
            }
            Log.d("Json", "Activation data loaded");

        } catch (final Throwable t) {
            activationCheck(getParams_2());
            Log.e("My App", "Could not parse malformed activation JSON");
        }

        return response;

    }

    /**
     * Wraps serial, system id, activation key and the fixed module name in a "model" object, the
     * body the validate, activate and check endpoints receive. Null fields are left out.
     */
    protected JSONObject getParams_2() {
        JSONObject jsonParams = new JSONObject();

        JSONObject objParam = new JSONObject();
        try {
            objParam.put("SerialNo", serialKey);
            objParam.put("SystemId", systemId);
            objParam.put("ActivationKey", activationKey);
            objParam.put("ActivationModule","IposA");

            jsonParams.put("model", objParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonParams;
    }

    /**
     * Same body as getParams_2 but without ActivationKey; checkForNewKey uses it to ask for a key
     * by serial and system id.
     */
    protected JSONObject getParams2() {
        JSONObject jsonParams = new JSONObject();
        JSONObject objParam = new JSONObject();
        try {
            objParam.put("SerialNo", serialKey);
            objParam.put("SystemId", systemId);
            objParam.put("ActivationModule","IposA");
            jsonParams.put("model", objParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonParams;
    }

    /**
     * Shows a progress dialog and POSTs the body to the validate endpoint. The reply's payload is
     * read from its "d" object. On success it saves the returned values and switches to the
     * validated state; on failure or a network error it disables goOnline and shows a dialog.
     */
    public void keyValidation(JSONObject jsonParams) {
        final SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.setTitleText("Please wait");
        pDialog.setContentText("Validating serial key");
        pDialog.setConfirmText("cancel");
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismiss();
            }
        });
        pDialog.show();
        final String urlName = Setting.Model.ActivationBaseUrl + "ActivationMobile.aspx/ValidateSerielNo";

        // Each call creates its own Volley queue; the callbacks run on the main thread, so they
        // can change views directly.
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST,urlName, jsonParams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if(response != null) {
                            try {
                                JSONObject object = new JSONObject(response.toString());
                                JSONObject jObject = object.getJSONObject("d");
                                if (jObject != null) {
                                    pDialog.dismiss();
                                    String message = jObject.getString("msg");

                                    // checking for success node in json
                                    if (jObject.getBoolean("success")) {
                                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                                        Date currentTime = Calendar.getInstance().getTime();
                                        final String lastUseDate = dateFormat.format(currentTime);
                                        JSONObject jsonObject = jObject.getJSONObject("data");
                                        String serialKey = jsonObject.getString("SerialNo");
                                        String activationKey = jsonObject.getString("ActivationKey");
                                        String deviceId = jsonObject.getString("SystemId");
                                        String remainingDays = jsonObject.getString("RemainingDays");
                                        String activationModule = jsonObject.getString("ActivationModule");

                                        //set json value
                                        jsonData(serialKey, activationKey, deviceId, activationModule, remainingDays, true, null, lastUseDate, null);
                                        // These lines match the validated state that readFile sets
                                        // when isValidate is true.
                                        change_btn.setText("CHANGE");
                                        isChangeButton = true;
                                        goOnline.setEnabled(true);
                                        goOnline.setBackgroundResource(R.color.buttonBlue);
                                        serialTextEnable(false);
                                        new SweetAlertDialog(ActivationActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                                .setTitleText("Validation Success")
                                                .setConfirmText("cancel")
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {
                                                        sDialog.dismiss();
                                                    }
                                                })
                                                .show();

                                    } else {
                                        // A rejected serial key disables goOnline but leaves
                                        // isChangeButton and the serial boxes as they were.
                                        goOnline.setEnabled(false);
                                        goOnline.setBackgroundResource(R.color.darkGrey);
                                        String msg = jObject.getString("msg");

                                        new SweetAlertDialog(ActivationActivity.this, SweetAlertDialog.ERROR_TYPE)
                                                .setTitleText("Validation Failed")
                                                .setContentText(msg)
                                                .setConfirmText("cancel")
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {
                                                        sDialog.dismiss();
                                                    }
                                                })
                                                .show();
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
                        // Network and HTTP errors show Volley's error text in the dialog.
                        pDialog.dismiss();
                        goOnline.setEnabled(false);
                        goOnline.setBackgroundResource(R.color.darkGrey);
                        new SweetAlertDialog(ActivationActivity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("Connection Failed")
                                .setContentText(error.toString())
                                .setConfirmText("cancel")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                    }
                                })
                                .show();
                    }
                });
        //Adding JsonObject request to request queue
        queue.add(objectRequest);
    }


    /**
     * POSTs the body to the activate endpoint with a progress dialog. On success it saves a full
     * record, stores the activation date and day count in Preference, and opens MainActivity once
     * the user confirms. On failure it shows the server message.
     */
    public void activationCall(JSONObject jsonObject) {
        final SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.setTitleText("Please wait");
        pDialog.setContentText("Activating application");
        pDialog.setConfirmText("cancel");
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismiss();
            }
        });
        pDialog.show();
        final String urlName = Setting.Model.ActivationBaseUrl + "ActivationMobile.aspx/ActivateSystem";
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());

        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST,urlName,jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject object = new JSONObject(response.toString());
                            JSONObject jObject = object.getJSONObject("d");

                            if (jObject != null) {
                                String message = jObject.getString("msg");
                                boolean success = jObject.getBoolean("success");

                                // checking for success node in json
                                if (success) {
                                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                                    Calendar cal = Calendar.getInstance();
                                    Date cur_date = cal.getTime();
                                    final String currentDate = dateFormat.format(cur_date);

                                    JSONObject jsonObject = jObject.getJSONObject("data");
                                    String serialKey = jsonObject.getString("SerialNo");
                                    String activationKey = jsonObject.getString("ActivationKey");
                                    String deviceId = jsonObject.getString("SystemId");
                                    String remainingDays = jsonObject.getString("RemainingDays");
                                    String activationModule = jsonObject.getString("ActivationModule");

                                    // Calendar.add on DAY_OF_YEAR rolls over month and year ends,
                                    // so adding 30 days near a year end gives the correct date in
                                    // the next year. The expiry date is today plus RemainingDays.
                                    int daysToAdd = Integer.parseInt(remainingDays);
                                    cal.add(Calendar.DAY_OF_YEAR, daysToAdd);
                                    String ExpireDate = dateFormat.format(cal.getTime());

                                    //set json value
                                    jsonData(serialKey, activationKey, deviceId,activationModule, remainingDays, true, currentDate, currentDate, ExpireDate);
                                    change_btn.setText("CHANGE");
                                    serialTextEnable(false);
                                    pDialog.dismiss();
                                    // The same date and day count are also kept in Preference,
                                    // next to the file record.
                                    Preference.setActivationDate(getApplicationContext(), currentDate);
                                    Preference.setRemainingActivationDay(getApplicationContext(), remainingDays);
                                    SweetAlertDialog successDialog = new SweetAlertDialog(ActivationActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText("Activation Success")
                                            .setConfirmText("cancel");
                                    // The success dialog can't be cancelled, so its confirm
                                    // button, which opens MainActivity, is the only way to close
                                    // it.
                                    successDialog.setCancelable(false);
                                    successDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    sDialog.dismiss();
                                                    // This activity is not finished, so it stays under
                                                    // MainActivity on the back stack.
                                                    Intent mainPage = new Intent(ActivationActivity.this, MainActivity.class);
                                                    startActivity(mainPage);
                                                }
                                            })
                                            .show();

                                } else {
                                    pDialog.dismiss();
                                    String msg = jObject.getString("msg");
                                    new SweetAlertDialog(ActivationActivity.this, SweetAlertDialog.ERROR_TYPE)
                                            .setTitleText("Activation failed ")
                                            .setContentText(msg)
                                            .setConfirmText("cancel")
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    sDialog.dismiss();
                                                }
                                            })
                                            .show();
                                }
                            } else {
                                    pDialog.dismiss();
                                }

                        } catch (JSONException e) {
                            pDialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();
                        new SweetAlertDialog(ActivationActivity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("Connection Failed")
                                .setContentText(error.toString())
                                .setConfirmText("cancel")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                    }
                                })
                                .show();
                    }
                });
        //Adding JsonObject request to request queue
        queue.add(objectRequest);
    }

    //check activation status on the server
    public void activationCheck(JSONObject jsonParams) {

        // Runs without a progress dialog and is reached from readFile's fallback. On success it
        // saves a record dated today with the server's RemainingDays and sets the CHANGE label and
        // flag; on failure it shows the server message in the remaining-day label.
        final String urlName = Setting.Model.ActivationBaseUrl + "ActivationMobile.aspx/CheckActivation";
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST, urlName, jsonParams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            JSONObject object = new JSONObject(response.toString());
                            JSONObject jObject = object.getJSONObject("d");
                            if (jObject != null) {
                                String message = jObject.getString("msg");

                                // checking for success node in json
                                if (jObject.getBoolean("success")) {

                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();

                                    //get current date time with Date()
                                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                                    Calendar cal = Calendar.getInstance();
                                    Date cur_date = cal.getTime();
                                    final String currentDate = dateFormat.format(cur_date);

                                    JSONObject jsonObject = jObject.getJSONObject("data");
                                    String serialKey = jsonObject.getString("SerialNo");
                                    String activationKey = jsonObject.getString("ActivationKey");
                                    String deviceId = jsonObject.getString("SystemId");
                                    String remainingDays = jsonObject.getString("RemainingDays");
                                    String activationModule = jsonObject.getString("ActivationModule");

                                    int daysToAdd = Integer.parseInt(remainingDays);

                                    cal.add(Calendar.DAY_OF_YEAR, daysToAdd);
                                    String ExpireDate = dateFormat.format(cal.getTime());

                                    //set json value
                                    jsonData(serialKey, activationKey, deviceId,activationModule, remainingDays, true, currentDate, currentDate, ExpireDate);
                                    // Only the label and flag change here; goOnline and the serial
                                    // boxes keep their state until the next readFile.
                                    change_btn.setText("CHANGE");
                                    isChangeButton = true;

                                } else {
                                    remaingDayView.setText(message);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        new SweetAlertDialog(ActivationActivity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("Connection Failed")
                                .setContentText(error.toString())
                                .setConfirmText("cancel")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                    }
                                })
                                .show();
                    }
                });
        //Adding JsonObject request to request queue
        queue.add(objectRequest);
    }

    /**
     * Asks the server for a current activation key using the serial key and system id. On success
     * it only refreshes the key boxes and the activationKey field and does not write the record;
     * on failure the message appears in the remaining-day label.
     */
    public void checkForNewKey() {
        // getParams2 reads serialKey, which readFile has already set in onCreate, so this must run
        // after readFile.
        JSONObject jsonObject = getParams2();
        final String urlName = Setting.Model.ActivationBaseUrl + "ActivationMobile.aspx/CheckActive";
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST, urlName, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            JSONObject object = new JSONObject(response.toString());
                            JSONObject jObject = object.getJSONObject("d");
                            if (jObject != null) {
                                String message = jObject.getString("msg");

                                // checking for success node in json
                                if (jObject.getBoolean("success")) {

                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();

                                    JSONObject jsonObject = jObject.getJSONObject("data");
                                    String activationKey = jsonObject.getString("ActivationKey");
                                    setActivationKey(activationKey);

                                } else {
                                    remaingDayView.setText(message);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        new SweetAlertDialog(ActivationActivity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("Connection Failed")
                                .setContentText(error.toString())
                                .setConfirmText("cancel")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                    }
                                })
                                .show();
                    }
                });
        //Adding JsonObject request to request queue
        queue.add(objectRequest);
    }

    /**
     * Reports only whether the active network says it is connected; it does not check that the
     * activation server can be reached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Contextual action bar started by the long-press handlers. Its paste item reads the clipboard
     * and fills whichever box group the isSerialNumber and isActivationKey flags select.
     */
    class ActionBarCallback implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Inflate a menu resource providing context menu items
            MenuInflater inflater = mode.getMenuInflater();
            // The menu comes from contextual_menu; onActionItemClicked handles its paste item.
            inflater.inflate(R.menu.contextual_menu, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework that the menu needs no update when the mode is
            // prepared.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

            if (item.getItemId() == R.id.item_paste) {


                final ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

                    // Nothing is pasted when the clipboard has no primary clip.
                    if (clipboard.hasPrimaryClip()) {
                        // Gets the clipboard data from the clipboard
                        ClipData clip = clipboard.getPrimaryClip();

                        if (clip.getDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                            textToPaste = clip.getItemAt(0).getText().toString();
                        }

                        // Gets the first item as text, whatever its type
                        textToPaste = clip.getItemAt(0).coerceToText(ActivationActivity.this).toString();

                        // The pasted text must contain dashes to spread over the boxes. Text like
                        // ABCDE-FGHIJ fills the first two key boxes, and text without a dash goes
                        // whole into the first box.
                        if (isActivationKey && textToPaste != null) {
                            setActivationKey(textToPaste);

                        } else if (isSerialNumber && textToPaste != null) {
                            setSerialKey(textToPaste);

                        }

                    }

            }

            // The handler does not finish the action mode, so the bar stays open after a paste
            // until the user dismisses it.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {

        }
    }


}
