/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): every load
 * answers "no ad" through the listener that the code set, and nothing shows.
 */
package com.facebook.ads;

public class AdSettings {
    /**
     * Does nothing; the SDK marks the device for test ads.
     */
    public static void addTestDevice(String deviceHash) {
    }
}
