/*
 * Stand-in for the ad SDK's listener (no ad service is rebuilt here).
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
