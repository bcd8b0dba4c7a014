/*
 * Stand-in for the Google rewarded video's reward (an ad service, not rebuilt here).
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
