// Stand-in for the ads service (com.google.android.gms.ads): an interstitial that never fills.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** The failure goes, on the main looper, to the listener set by then. */
    public void loadAd(AdRequest request) {
        MobileAds.failLater("Interstitial", adUnitId, () -> {
            AdListener listener = adListener;
            if (listener != null) {
                listener.onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }

    public boolean isLoaded() {
        // Always false in this stub, unlike the library, where it turns true once a load succeeds.
        return false;
    }

    /** Never loaded, so nothing is shown. */
    public void show() {
    }
}
