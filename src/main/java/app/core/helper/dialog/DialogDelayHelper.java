/*
 * Looks up the top activity through ActivityUtils, fetches the APPRETURN interstitial from the
 * shared ad manager and shows it only when it has already loaded. With no activity on top, or no
 * ad ready, the call does nothing.
 */
package app.core.helper.dialog;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.game.multi.cic_controller.cic_ads.CicAdMobManager;
import com.game.multi.cic_controller.cic_ads.CicEnumAdUnitId;
import com.google.android.gms.ads.InterstitialAd;

/**
 * What follows a dialog that was cancelled: a loaded return interstitial on the top screen.
 */
public class DialogDelayHelper {

    public static void afterCancel() {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            return;
        }
        CicAdMobManager manager = CicAdMobManager.getInstance(activity);
        // Unlike UiUtils.showAd, no close callback is passed here, because no action waits on this
        // ad.
        InterstitialAd ad = manager.getInterstitialAd(activity, CicEnumAdUnitId.APPRETURN_INTERSTITIAL, null);
        if (manager.isInterstitialLoaded(ad)) {
            manager.showInterstitial(ad);
        }
    }
}
