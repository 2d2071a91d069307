/*
 * Static UI helpers around one shared AndroidDeferredManager, so every screen's background work
 * uses the same manager. Alongside it are a blocking sleep, a dp-to-pixel conversion and showAd,
 * which puts the app-start interstitial in front of a given action.
 */
package apps.dual.multi.accounts.cic_ads.CicUi;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;
import com.game.multi.cic_controller.cic_ads.CicAdMobManager;
import com.game.multi.cic_controller.cic_ads.CicEnumAdUnitId;
import com.google.android.gms.ads.InterstitialAd;

import org.jdeferred.android.AndroidDeferredManager;

/**
 * Background work whose callbacks come back on the main thread, and an interstitial shown before
 * an action.
 */
public class UiUtils {

    private static final UiUtils instance = new UiUtils();
    private static final AndroidDeferredManager deferredManager = new AndroidDeferredManager();

    public static UiUtils getInstance() {
        return instance;
    }

    public static AndroidDeferredManager getDeferredManager() {
        return deferredManager;
    }

    /**
     * Blocks the calling thread, so it belongs in background work only; an interrupt is printed
     * and swallowed, and the thread's interrupt flag stays cleared.
     */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 10 dp at density 1.5 gives 15, and 3 dp gives 4.5, which
        // rounds to 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Shows a loaded interstitial on the top activity and runs next when it closes; with no ad
     * ready, next runs at once.
     */
    public void showAd(Runnable next) {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity != null) {
            CicAdMobManager manager = CicAdMobManager.getInstance(activity);
            // next is passed as the close callback so it runs after a shown ad; the return below
            // keeps it from also running at once.
            InterstitialAd ad = manager.getInterstitialAd(activity, CicEnumAdUnitId.APP_START_INTERSTITIAL, closed -> next.run());
            if (manager.isInterstitialLoaded(ad)) {
                manager.showInterstitial(ad);
                return;
            }
        }
        next.run();
    }
}
