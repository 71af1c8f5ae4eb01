/*
 * Downloads the text at a URL on a background thread. The address is passed to execute as the
 * first argument, and doInBackground reads every line and joins them with no separators. It
 * returns the empty string when the URL is malformed, no argument is given, or any read fails.
 */
package com.dortaro.iposcafe;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

public class FileReader extends AsyncTask<String, String, String> {

    @Override
    public String doInBackground(String... strings) {

        try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL(strings[0]).openStream()))) {
            String line ;
            String result = "";

            while((line = in.readLine()) != null) {
                result += line;
            }
            return result;

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
}
