/*
 * Stand-in for Google Analytics (its served packages clash with play-services-tasks): it hands
 * out trackers that send nothing.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null)
            instance = new GoogleAnalytics();
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        // The tracker sends nothing, unlike the SDK's.
        return new Tracker();
    }
}
