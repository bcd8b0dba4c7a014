/*
 * Application subclass that keeps a static reference to itself, runs multidex and analytics setup
 * at start-up, and holds two interstitial ads, one from the Google Mobile Ads SDK and one from the
 * Facebook Audience Network SDK, plus a shared thread pool. The Google ad has an order:
 * createWallAd must run before requestNewInterstitial, isAdLoaded or displayLoadedAd, or they fail
 * with a NullPointerException on the unset field. The Facebook ad has the same rule:
 * requestNewFbInterstitial must come before isFbAdLoaded or showFbInterstitial. The static
 * instance is assigned only in onCreate, so getInstance and getApplication return null before
 * then.
 */
package com.allatix.keepdocs.imagetopdfconverter;

import android.app.Application;
import android.support.multidex.MultiDex;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.analytics.Tracker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LightScannerApplication extends Application {


    private static LightScannerApplication application;
    /**
     * Cached pool handed out by getExecutorService. It creates threads on demand and reuses idle
     * ones.
     */
    private ExecutorService executorService = Executors.newCachedThreadPool();
    public com.google.android.gms.ads.InterstitialAd witInterstitialAd;
    public InterstitialAd interstitialAd;

    public LightScannerApplication() {
    }

    public void createWallAd() {
        this.witInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        this.witInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_witad_unit_id));
    }

    public void requestNewInterstitial() {
        AdRequest request = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        this.witInterstitialAd.loadAd(request);
    }

    public boolean isAdLoaded() {
        return this.witInterstitialAd.isLoaded();
    }

    public void displayLoadedAd() {
        this.witInterstitialAd.show();
    }

    public void requestNewFbInterstitial() {
        // Each call replaces any earlier Facebook ad object with a new one before loading it.
        this.interstitialAd = new InterstitialAd(this, getResources().getString(R.string.ad_interstitial_fb));
        this.interstitialAd.loadAd();
    }

    public boolean isFbAdLoaded() {
        return this.interstitialAd.isAdLoaded();
    }

    public void showFbInterstitial() {
        this.interstitialAd.show();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        MultiDex.install(this);
        AnalyticsTrackers.initialize(this);
        AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP);
    }

    public static synchronized LightScannerApplication getInstance() {
        return application;
    }

    public synchronized Tracker getGoogleAnalyticsTracker() {
        return AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP);
    }

    public ExecutorService getExecutorService() {
        return this.executorService;
    }

    public static LightScannerApplication getApplication() {
        return application;
    }
}
