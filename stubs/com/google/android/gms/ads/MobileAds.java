// Stand-in for the ads service (com.google.android.gms.ads): SDK start-up; there is no ad service.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class MobileAds {
    static final String TAG = "MobileAdsStandIn";

    private MobileAds() {
    }

    public static void initialize(Context context) {
        // Only logs in this stub; the library starts the ad service here.
        Log.d(TAG, "initialize: stand-in, no ad will fill");
    }

    /** Runs the failure report later on the main looper, as the ad service reports its results. */
    static void failLater(String what, String adUnitId, Runnable report) {
        Log.d(TAG, what + " load " + adUnitId + ": no fill");
        new Handler(Looper.getMainLooper()).post(report);
    }
}
