/*
 * Eager singleton with no state. start asks the shared ad manager, obtained through the given
 * activity, to preload interstitials and rewarded ads, so calling it twice repeats both preload
 * calls.
 */
package apps.dual.multi.accounts.analytics;

import android.app.Activity;
import android.content.Context;

import com.game.multi.cic_controller.cic_ads.CicAdMobManager;

/**
 * Starts the ads once the first paywall is closed: interstitials and rewarded ads are preloaded.
 */
public class AdsStarter {

    private static final AdsStarter instance = new AdsStarter();

    public static AdsStarter getInstance() {
        return instance;
    }

    public void start(Activity activity, Context context) {
        CicAdMobManager manager = CicAdMobManager.getInstance(activity);
        manager.preloadInterstitials(activity);
        // Rewarded ads are preloaded with the separate context argument; interstitials use the
        // activity.
        manager.preloadRewardedAds(context);
    }
}
