/*
 * Runs the launch screen: onCreate sets a full-screen layout, starts ad and remote-config fetches,
 * and preloads ads. onStart then either shows an app-open ad, passing this activity as the
 * callback, or goes straight to runSplashFlow; dismissing the ad also leads to runSplashFlow.
 * runSplashFlow defers SplashStartTask, which initialises the virtual core and pads the wait to at
 * least three seconds. SplashDoneCallback then records the first install time, opens the main
 * screen and finishes this one.
 */
package apps.dual.multi.accounts.cic_splash;

import common.storage.prefs.Preferences;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import apps.dual.multi.accounts.cic_ads.CicUi.UiUtils;
import apps.dual.multi.accounts.cic_ads.CicUi.CicVActivity;
import apps.dual.multi.accounts.cic_home.cic_custom.MainActivityCic;
import apps.dual.multi.accounts.ui.RemoteConfig;

import com.game.multi.cic_controller.cic_ads.CicAdMobManager;
import com.lody.virtual.client.core.VirtualCore;

import io.bluewhale.R;

import jonathanfinerty.once.Once;

public class SplashActivityCic extends CicVActivity implements CicAdMobManager.AppOpenCallback {

    private final String logTag = "SplashActivityCic";

    private void initVirtualCore() {
        if(!VirtualCore.J().u())
            VirtualCore.J().F();
    }

    private void recordInstallTime() {
        Long curTime = Preferences.get("installTime", 0L);
        // A stored 0, which is also the default when the key is absent, means no time was saved
        // yet, so only the first completed splash writes it and later launches keep that value.
        if(0==curTime)
            Preferences.put("installTime", System.currentTimeMillis());
    }

    /**
     * Reached through SplashDoneCallback once the deferred wait completes; finish() runs last so
     * back navigation from the main screen doesn't return here.
     */
    public void onSplashDone(Void aVoid) {
        recordInstallTime();
        MainActivityCic.start(this);
        finish();
    }

    @Override
    public void onAppOpenDismissed() {
        runSplashFlow();
    }

    /**
     * Left empty so the back key is ignored while the splash is showing.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Once.beenDone(Once.THIS_APP_INSTALL, "First cicLaunch new Version");
        // Set before super.onCreate and setContentView so the window flag is in place when the
        // layout is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cic_activity_new_splash);
        // Ad setup and remote-config fetches start here so an app-open ad may already be loaded by
        // the time onStart checks for one.
        CicAdMobManager.getInstance(this).initEmpty();
        RemoteConfig.getInstance().fetchAdShieldCountries();
        RemoteConfig.getInstance().fetchAdList();
        CicAdMobManager.getInstance(this).loadAppOpenAd();
        CicAdMobManager.getInstance(this).preloadInterstitials(this);

        TextView tvTitle = findViewById(R.id.tvSplashText);
        tvTitle.setText("Multi Accounts");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // When an ad is ready the flow resumes later in onAppOpenDismissed; otherwise it starts at
        // once.
        if(CicAdMobManager.getInstance(this).isAppOpenAdAvailable()) {
            CicAdMobManager.getInstance(this).showAppOpenAd(this);
        } else {
            runSplashFlow();
        }
    }

    /**
     * Blocks the calling thread for the time core initialisation takes plus whatever is left of
     * 3000 ms, e.g. 1200 ms of init gives an 1800 ms sleep, while init over 3000 ms gives no
     * sleep.
     */
    public void waitForMinimumSplash() {
        int defaultSplashDelay = 3000;
        long timestampInit = System.currentTimeMillis();
        initVirtualCore();
        long difference = System.currentTimeMillis() - timestampInit;
        long delay = defaultSplashDelay - difference;
        if (delay > 0) {
            UiUtils.sleep(delay);
        }
    }

    /**
     * The task runs first and the done callback fires only after it returns, so onSplashDone
     * always follows the minimum wait.
     */
    public void runSplashFlow() {
        defer()
                .when(new SplashStartTask(this))
                .done(new SplashDoneCallback(this));
    }

}
