// Stand-in for the ads service (com.google.android.gms.ads.rewarded): a rewarded ad that never fills.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class RewardedAd {
    private final String adUnitId;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Reports "no fill" to the callback on the main looper. */
    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        Log.d("MobileAdsStandIn", "Rewarded load " + adUnitId + ": no fill");
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onRewardedAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "no fill")));
    }

    public boolean isLoaded() {
        // Always false in this stub, unlike the library, which reports true after a successful
        // load.
        return false;
    }

    /** Never loaded, so nothing is shown and no reward is given. */
    public void show(Activity activity, RewardedAdCallback callback) {
    }
}
