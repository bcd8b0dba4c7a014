/*
 * Stores and reads small app settings through static getter and setter pairs that share one
 * SharedPreferences file, holding strings, ints and booleans under fixed keys. Each call looks the
 * preferences up by name from the Context it is given, so callers need no instance and any Context
 * of the app reaches the same data. Setters write through an editor and apply(), which updates the
 * in-memory copy at once and saves to disk in the background, so a getter called right after a
 * setter already sees the new value. Getters never throw for a missing key; they return null, 0 or
 * false instead.
 */
package com.allatix.keepdocs.imagetopdfconverter.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All values live in one private preferences file named "WitdocscannerApp_Pref". Every getter
 * and setter must use the same file name and key spelling, or reads silently fall back to their
 * defaults.
 */
public class Preferences {
    /**
     * Returns null until setADRes has stored a value, so callers must handle null before using the
     * string.
     */
    public static String getADRes(Context context) {
        SharedPreferences pref = context.getSharedPreferences("WitdocscannerApp_Pref", Context.MODE_PRIVATE);
        return pref.getString("ADRes", null);
    }

    /**
     * Returns null until setADWebService stores a string under "ADWebService".
     */
    public static String getADWebService(Context context) {
        SharedPreferences pref = context.getSharedPreferences("WitdocscannerApp_Pref", Context.MODE_PRIVATE);
        return pref.getString("ADWebService", null);
    }

    /**
     * Reads the key "gplus", not a key spelled like the method name; setGPlusDialog writes that
     * same key, and 0 comes back when it was never set.
     */
    public static int getGPlusDialog(Context context) {
        SharedPreferences pref = context.getSharedPreferences("WitdocscannerApp_Pref", Context.MODE_PRIVATE);
        return pref.getInt("gplus", 0);
    }

    /**
     * Stored under "IntCount"; a stored 0 and a missing key both read as 0, so the two cases
     * cannot be told apart here. Example: after setInterstitialCount(context, 3) this returns 3 at
     * once, even before the disk write has finished.
     */
    public static int getInterstitialCount(Context context) {
        SharedPreferences pref = context.getSharedPreferences("WitdocscannerApp_Pref", Context.MODE_PRIVATE);
        return pref.getInt("IntCount", 0);
    }

    public static String getPayload(Context context) {
        SharedPreferences pref = context.getSharedPreferences("WitdocscannerApp_Pref", Context.MODE_PRIVATE);
        return pref.getString("PayLoad", null);
    }

    public static int getShareRateCount(Context context) {
        SharedPreferences pref = context.getSharedPreferences("WitdocscannerApp_Pref", Context.MODE_PRIVATE);
        return pref.getInt("ShareRateCount", 0);
    }

    /**
     * Each int key must always be written with putInt; if the same key ever held another type,
     * getInt would throw ClassCastException instead of returning the default.
     */
    public static int getMainBannerAdtype(Context context) {
        SharedPreferences pref = context.getSharedPreferences("WitdocscannerApp_Pref", Context.MODE_PRIVATE);
        return pref.getInt("MainBannerAdtype", 0);
    }

    public static int getHomeInterstial(Context context) {
        SharedPreferences pref = context.getSharedPreferences("WitdocscannerApp_Pref", Context.MODE_PRIVATE);
        return pref.getInt("HomeInterstial", 0);
    }

    public static int getFbInterstial(Context context) {
        SharedPreferences pref = context.getSharedPreferences("WitdocscannerApp_Pref", Context.MODE_PRIVATE);
        return pref.getInt("FbInterstial", 0);
    }

    public static int getTagInterstial(Context context) {
        SharedPreferences pref = context.getSharedPreferences("WitdocscannerApp_Pref", Context.MODE_PRIVATE);
        return pref.getInt("TagInterstial", 0);
    }

    /**
     * The key is spelled "Tocken", matching setTocken; changing the spelling in only one of the
     * two methods would make this return null.
     */
    public static String getTocken(Context context) {
        SharedPreferences pref = context.getSharedPreferences("WitdocscannerApp_Pref", Context.MODE_PRIVATE);
        return pref.getString("Tocken", null);
    }

    public static String getVideoID(Context context) {
        SharedPreferences pref = context.getSharedPreferences("WitdocscannerApp_Pref", Context.MODE_PRIVATE);
        return pref.getString("VideoID", null);
    }

    public static String getVideoeRes(Context context) {
        SharedPreferences pref = context.getSharedPreferences("WitdocscannerApp_Pref", Context.MODE_PRIVATE);
        return pref.getString("VideoeRes", null);
    }

    public static String getVideoeWebService(Context context) {
        SharedPreferences pref = context.getSharedPreferences("WitdocscannerApp_Pref", Context.MODE_PRIVATE);
        return pref.getString("VideoeWebService", null);
    }

    /**
     * Returns false until setLikeShowCase(context, true) runs; the key is all lower case,
     * "likeshowcase", unlike most keys here.
     */
    public static boolean isLikeShowCaseShown(Context context) {
        SharedPreferences pref = context.getSharedPreferences("WitdocscannerApp_Pref", Context.MODE_PRIVATE);
        return pref.getBoolean("likeshowcase", false);
    }

    public static boolean isWhatsAppShowCaseShown(Context context) {
        SharedPreferences pref = context.getSharedPreferences("WitdocscannerApp_Pref", Context.MODE_PRIVATE);
        return pref.getBoolean("whatsappshowcase", false);
    }

    /**
     * apply() returns without waiting for the disk, so a value set just before the process dies
     * may not be saved; the in-memory value is visible to later getters straight away.
     */
    public static void setADRes(Context context, String res) {
        SharedPreferences.Editor edit = context.getSharedPreferences("WitdocscannerApp_Pref", Context.MODE_PRIVATE).edit();
        edit.putString("ADRes", res);
        edit.apply();
    }

    public static void setADWebService(Context context, String WebService) {
        SharedPreferences.Editor edit = context.getSharedPreferences("WitdocscannerApp_Pref", Context.MODE_PRIVATE).edit();
        edit.putString("ADWebService", WebService);
        edit.apply();
    }

    /**
     * The rate argument is stored under "gplus" and read back by getGPlusDialog.
     */
    public static void setGPlusDialog(Context context, int rate) {
        SharedPreferences.Editor edit = context.getSharedPreferences("WitdocscannerApp_Pref", Context.MODE_PRIVATE).edit();
        edit.putInt("gplus", rate);
        edit.apply();
    }

    public static void setInterstitialCount(Context context, int count) {
        SharedPreferences.Editor edit = context.getSharedPreferences("WitdocscannerApp_Pref", Context.MODE_PRIVATE).edit();
        edit.putInt("IntCount", count);
        edit.apply();
    }

    public static void setLikeShowCase(Context context, boolean b) {
        SharedPreferences.Editor edit = context.getSharedPreferences("WitdocscannerApp_Pref", Context.MODE_PRIVATE).edit();
        edit.putBoolean("likeshowcase", b);
        edit.apply();
    }

    /**
     * Passing null removes the "PayLoad" key, as SharedPreferences treats a null string that way,
     * so getPayload then returns null again.
     */
    public static void setPayload(Context context, String payload) {
        SharedPreferences.Editor edit = context.getSharedPreferences("WitdocscannerApp_Pref", Context.MODE_PRIVATE).edit();
        edit.putString("PayLoad", payload);
        edit.apply();
    }

    public static void setShareRateCount(Context context, int c) {
        SharedPreferences.Editor edit = context.getSharedPreferences("WitdocscannerApp_Pref", Context.MODE_PRIVATE).edit();
        edit.putInt("ShareRateCount", c);
        edit.apply();
    }

    public static void setTocken(Context context, String tocken) {
        SharedPreferences.Editor edit = context.getSharedPreferences("WitdocscannerApp_Pref", Context.MODE_PRIVATE).edit();
        edit.putString("Tocken", tocken);
        edit.apply();
    }

    public static void setVideoID(Context context, String VideoID) {
        SharedPreferences.Editor edit = context.getSharedPreferences("WitdocscannerApp_Pref", Context.MODE_PRIVATE).edit();
        edit.putString("VideoID", VideoID);
        edit.apply();
    }

    /**
     * The count argument is written under "MainBannerAdtype", the key getMainBannerAdtype reads.
     */
    public static void setMainBannerAdtype(Context context, int count) {
        SharedPreferences.Editor edit = context.getSharedPreferences("WitdocscannerApp_Pref", Context.MODE_PRIVATE).edit();
        edit.putInt("MainBannerAdtype", count);
        edit.apply();
    }

    public static void setHomeInterstial(Context context, int adid) {
        SharedPreferences.Editor edit = context.getSharedPreferences("WitdocscannerApp_Pref", Context.MODE_PRIVATE).edit();
        edit.putInt("HomeInterstial", adid);
        edit.apply();
    }

    public static void setFbInterstial(Context context, int adid) {
        SharedPreferences.Editor edit = context.getSharedPreferences("WitdocscannerApp_Pref", Context.MODE_PRIVATE).edit();
        edit.putInt("FbInterstial", adid);
        edit.apply();
    }

    public static void setTagInterstial(Context context, int adid) {
        SharedPreferences.Editor edit = context.getSharedPreferences("WitdocscannerApp_Pref", Context.MODE_PRIVATE).edit();
        edit.putInt("TagInterstial", adid);
        edit.apply();
    }

    /**
     * Writes "VideoeRes" with the same spelling getVideoeRes uses; the two must change together.
     */
    public static void setVideoeRes(Context context, String res) {
        SharedPreferences.Editor edit = context.getSharedPreferences("WitdocscannerApp_Pref", Context.MODE_PRIVATE).edit();
        edit.putString("VideoeRes", res);
        edit.apply();
    }

    public static void setVideoeWebService(Context context, String WebService) {
        SharedPreferences.Editor edit = context.getSharedPreferences("WitdocscannerApp_Pref", Context.MODE_PRIVATE).edit();
        edit.putString("VideoeWebService", WebService);
        edit.apply();
    }

    /**
     * Writes the "whatsappshowcase" boolean that isWhatsAppShowCaseShown reads, false by default.
     */
    public static void setWhatsAppShowCase(Context context, boolean b) {
        SharedPreferences.Editor edit = context.getSharedPreferences("WitdocscannerApp_Pref", Context.MODE_PRIVATE).edit();
        edit.putBoolean("whatsappshowcase", b);
        edit.apply();
    }

    /**
     * Paired with setisReminder below on the "isReminder" key; false is returned when nothing has
     * been stored.
     */
    public static boolean getisReminder(Context context) {
        SharedPreferences pref = context.getSharedPreferences("WitdocscannerApp_Pref", Context.MODE_PRIVATE);
        return pref.getBoolean("isReminder", false);
    }

    public static void setisReminder(Context context, boolean b) {
        SharedPreferences.Editor edit = context.getSharedPreferences("WitdocscannerApp_Pref", Context.MODE_PRIVATE).edit();
        edit.putBoolean("isReminder", b);
        edit.apply();
    }

    /**
     * Any int code is accepted; a code of 0 reads back the same as never having called this
     * method.
     */
    public static void setShowreminder(Context context, int code) {
        SharedPreferences.Editor edit = context.getSharedPreferences("WitdocscannerApp_Pref", Context.MODE_PRIVATE).edit();
        edit.putInt("Showreminder", code);
        edit.apply();
    }

    public static int getShowreminder(Context context) {
        SharedPreferences pref = context.getSharedPreferences("WitdocscannerApp_Pref", Context.MODE_PRIVATE);
        return pref.getInt("Showreminder", 0);
    }
}
