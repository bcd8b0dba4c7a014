/*
 * Stand-in for a Google Analytics tracker: nothing is sent.
 */
package com.google.android.gms.analytics;

public class Tracker {
}
