// Stand-in for the ad service's listener, which no registry here serves: the events that an
// InterstitialAd of this folder reports.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
