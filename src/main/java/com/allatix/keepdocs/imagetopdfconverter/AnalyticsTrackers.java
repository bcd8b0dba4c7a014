/*
 * Keeps a process-wide registry of analytics trackers, one per Target, each built lazily from the
 * ga_tracking_id string. initialize must run before getInstance, which otherwise throws; calling
 * initialize again replaces the instance and its cached trackers.
 */
package com.allatix.keepdocs.imagetopdfconverter;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one analytics tracker for each target, created on first use.
 */
public final class AnalyticsTrackers {

    public enum Target {
        APP
    }

    private static AnalyticsTrackers sInstance;

    private final Map<Target, Tracker> mTrackers = new HashMap<>();
    private final Context mContext;

    private AnalyticsTrackers(Context context) {
        // Only the application context is kept, so this static instance never holds on to an
        // activity.
        mContext = context.getApplicationContext();
    }

    public static synchronized void initialize(Context context) {
        sInstance = new AnalyticsTrackers(context);
    }

    public static synchronized AnalyticsTrackers getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("Call initialize() before getInstance()");
        }
        return sInstance;
    }

    /**
     * Synchronized so two first calls for the same target cannot both create a tracker.
     */
    public synchronized Tracker get(Target target) {
        if (!mTrackers.containsKey(target)) {
            mTrackers.put(target, GoogleAnalytics.getInstance(mContext)
                    .newTracker(mContext.getString(R.string.ga_tracking_id)));
        }
        return mTrackers.get(target);
    }
}
