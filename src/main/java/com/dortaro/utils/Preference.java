/*
 * Stores and reads a handful of app values in one private SharedPreferences file through static
 * getter and setter pairs, each pair bound to its own key. Every setter opens an editor, writes
 * one value and calls commit, which writes to disk synchronously before returning, so a later
 * getter sees the new value. A getter returns a fallback when its key was never written: null for
 * most strings, an empty string for the settings URL, false for the flags and 1000 for the
 * reference number. referenceNumber builds a running counter on top of the reference number pair.
 */
package com.dortaro.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Simplify Share Preference storage and retrieval
 *
 */
public class Preference {

    /**
     * The private constructor means the class is used only through its static methods.
     */
    private Preference() {
    }

    /**
     * Every getter and setter uses this file name, so changing it leaves values saved under the
     * old name unreachable.
     */
    private final static String APP_SETTINGS = "APP_SETTINGS";

    private static SharedPreferences getSharedPreferences(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE);
    }

    public static String getRemainingActivationDay(Context context) {
        return getSharedPreferences(context).getString("remainingActivationDay", null);
    }

    public static void setRemainingActivationDay(Context context, String remainingActivationDay) {
        SharedPreferences pref = getSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("remainingActivationDay", remainingActivationDay);
        editor.commit();
    }

    public static String getActivationDate(Context context) {
        return getSharedPreferences(context).getString("activationDate", null);
    }

    public static void setActivationDate(Context context, String activationDate) {
        SharedPreferences pref = getSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("activationDate", activationDate);
        editor.commit();
    }

    public static String getLogoImage(Context context) {
        return getSharedPreferences(context).getString("logoImage", null);
    }

    public static void setLogoImage(Context context, String logoImage) {
        SharedPreferences pref = getSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("logoImage", logoImage);
        editor.commit();
    }


    public static boolean isArabicAdded(Context context) {
        return getSharedPreferences(context).getBoolean("ArabicAdded", false);
    }

    public static void setArabicAdded(Context context, boolean belArabicAdded) {
        SharedPreferences pref = getSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("ArabicAdded", belArabicAdded);
        editor.commit();
    }

    public static String getSettingsUrl(Context context) {
        // Unlike the other string getters, this one falls back to an empty string, so callers get
        // a non-null value even before setSettingsUrl has run.
        return getSharedPreferences(context).getString("SettingsUrl", "");
    }

    public static void setSettingsUrl(Context context, String url) {
        SharedPreferences pref = getSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("SettingsUrl", url);
        editor.commit();
    }

    public static boolean isSettingsLoaded(Context context) {
        return getSharedPreferences(context).getBoolean("SettingsLoaded", false);
    }

    public static void setSettingsLoaded(Context context, boolean belSettingsLoaded) {
        SharedPreferences pref = getSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("SettingsLoaded", belSettingsLoaded);
        editor.commit();
    }

    public static int getReferenceNumber(Context context) {
        // Falls back to 1000 when the key was never set, which makes the first referenceNumber
        // call return 1001.
        return getSharedPreferences(context).getInt("ReferenceNumber", 1000);
    }

    public static void setReferenceNumber(Context context, int referenceNumber) {
        SharedPreferences pref = getSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("ReferenceNumber", referenceNumber);
        editor.commit();
    }

    /**
     * Returns the next number in sequence by reading the stored value, adding one, saving it and
     * returning it, so with 1005 stored the call saves and returns 1006. The read and the save are
     * two separate SharedPreferences operations.
     */
    public static int referenceNumber(Context context) {
        int lastReferenceNo = getReferenceNumber(context);
        lastReferenceNo++;
        setReferenceNumber(context, lastReferenceNo);
        return lastReferenceNo;
    }



}
