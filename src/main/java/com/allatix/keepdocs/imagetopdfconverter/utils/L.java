/*
 * Routes every log call to debug-level Log.d under one tag, so each wtf overload logs the same way
 * as fine.
 */
package com.allatix.keepdocs.imagetopdfconverter.utils;

import android.util.Log;

/**
 * Just a useful utility for Logging
 *
 * @see android.util.Log
 */
public final class L {

  private static final String TAG = "LightScanner";

  public static void fine(String message) {
    // Concatenating with "" turns a null message into the text "null" before it reaches Log.d.
    Log.d(TAG, "" + message);
  }

  public static void wtf(String message) {
    fine(message);
  }

  public static void wtf(String message, Throwable throwable) {
    Log.d(TAG, message, throwable);
  }

  public static void wtf(Throwable throwable) {
    wtf("", throwable);
  }
}
