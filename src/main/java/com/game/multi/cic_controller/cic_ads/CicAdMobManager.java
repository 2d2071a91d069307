/*
 * Manages AdMob native, interstitial, app-open and rewarded ads from one process-wide singleton,
 * which getInstance creates and keeps pointed at the latest caller's activity. Loaded ads are
 * cached in maps keyed by CicEnumAdUnitId keys. When an interstitial or native load fails, the
 * retry helpers walk the same placement's _1 and _2 units, and a closed interstitial reloads from
 * the base unit. canShowAds gates native loading, preloading, interstitial showing and app-open
 * availability, combining a persisted click count that resets after a day with VIP, verification
 * and country checks. The activity lifecycle callbacks track the activity that app-open ads are
 * shown on.
 */
package com.game.multi.cic_controller.cic_ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import apps.dual.multi.accounts.CicApp;
import apps.dual.multi.accounts.config.AppSettings;
import apps.dual.multi.accounts.ui.ShortcutUtils;
import common.storage.prefs.Preferences;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import io.bluewhale.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import static com.game.multi.cic_controller.cic_ads.CicEnumAdUnitId.APPOPEN_UNIT_ID;
import static com.game.multi.cic_controller.cic_ads.CicEnumAdUnitId.APP_RETURN_REWARDEDAD;
import static com.game.multi.cic_controller.cic_ads.CicEnumAdUnitId.APP_START_INTERSTITIAL;
import static com.game.multi.cic_controller.cic_ads.CicEnumAdUnitId.SUB_RETURN_INTERSTITIAL;

/**
 * A singleton: the private constructor registers it for the application's activity lifecycle
 * callbacks and as an observer of the process lifecycle, so it receives those events for the rest
 * of the process.
 */
public class CicAdMobManager extends AdListener implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    private static final String TAG = "AdMobManager";

    /**
     * Set when an app-open ad reports it is on screen and cleared on dismissal; showAppOpenAd
     * checks it so that a second app-open ad is not shown over the first.
     */
    private static boolean openAdShowing;
    /**
     * Persisted to Preferences on every ad click and read back in the constructor; once it reaches
     * clickLimit, canShowAds returns false.
     */
    private static int adClickCount;

    public static final String SECRET_REWARDEDAD_TIME_KEY = "SECRET_REWARDEDAD_TIME";
    public static final String GPS_REWARDEDAD_TIME_KEY = "GPS_REWARDEDAD_TIME";

    /**
     * Format codes stored in each CicEnumAdUnitId; the retry helpers compare against
     * TYPE_INTERSTITIAL and treat every other type as native.
     */
    public static final int TYPE_NATIVE = 1;
    public static final int TYPE_INTERSTITIAL = 2;
    public static final int TYPE_APP_OPEN = 3;
    public static final int TYPE_REWARDED = 4;

    private static CicAdMobManager instance;
    /**
     * Created once in getInstance, after the constructor returns, and then shared by the
     * interstitial, native and app-open requests.
     */
    private static AdRequest.Builder requestBuilder;

    public static String testAdUnitId = "ca-app-pub-3940256099942544/2247696110";

    //interstitial ads
    private HashMap<String, InterstitialAd> interstitialAds;
    private List<AdIdListener> adIdListeners;

    //native ads
    private HashMap<String, AdHolder> nativeAds;

    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback appOpenLoadCallback;

    /**
     * Wall-clock time of the last successful app-open load; isWithinHours measures the ad's age
     * from it.
     */
    private long appOpenLoadTime = 0L;
    /**
     * Replaced on every getInstance call; showRewardedAd reads its resources for the reward toast.
     */
    private Activity currentActivity;
    /**
     * The activity most recently started or resumed, used as the host when an app-open ad is
     * shown.
     */
    private Activity resumedActivity;

    /**
     * Click total at which canShowAds stops allowing ads.
     */
    private final int clickLimit = 5;

    /**
     * Tag that marks the no-ads placeholder so it can be found, kept from being added twice, and
     * removed.
     */
    private final String viewTagKey = "viewTag";

    //RewardedAd
    HashMap<String, RewardedAd> rewardedAds;

    /**
     * Runs once, from getInstance. A failure in MobileAds initialization is only printed, so
     * construction still goes on to register the callbacks and read the click state.
     */
    private CicAdMobManager(Context context) {
        interstitialAds = new HashMap<>();
        nativeAds = new HashMap<>();
        adIdListeners = new ArrayList<>();
        rewardedAds = new HashMap<>();

        try {
            MobileAds.initialize(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        CicApp.getInstance().registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        //累計點擊Ads總數達到上限就不展示其他Ads
        adClickCount = Preferences.get(AppSettings.CLICKED_COUNT_KEY, 0);
        // Day window for the click counter. Example: with a stored timestamp 25 hours old, the
        // difference exceeds DAY_IN_MILLIS, so the timestamp restarts now and the count drops to
        // 0; at 23 hours nothing changes. A zero timestamp means first run and only starts the
        // window. The window is checked only here, so only when the singleton is built.
        long timestamp = Preferences.get(AppSettings.ADS_TIMESTAMP_KEY, 0L);
        LogUtils.wTag(TAG, "adClickCount: " + adClickCount);
        if (timestamp == 0) {
            Preferences.put(AppSettings.ADS_TIMESTAMP_KEY,  System.currentTimeMillis());
        } else if (System.currentTimeMillis() - timestamp > DateUtils.DAY_IN_MILLIS) {  //大過24h清除點擊數,重新給過显示廣告機會
            Preferences.put(AppSettings.ADS_TIMESTAMP_KEY, System.currentTimeMillis());
            adClickCount = 0;
            Preferences.put(AppSettings.CLICKED_COUNT_KEY, adClickCount);
        }
    }

    /**
     * Attaches the shared click, close and failure handling to an interstitial, replacing any
     * listener it had; getInterstitialAd calls it again on each fetch, so the newest caller's
     * callback is the one notified.
     */
    private void setInterstitialListener(Activity activity,
                                         CicEnumAdUnitId id,
                                         InterstitialAd ad,
                                         InterstitialCallback listener) {
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // Each click is persisted at once, so the count survives a process restart and
                // keeps counting toward clickLimit.
                adClickCount += 1;
                Preferences.put(AppSettings.CLICKED_COUNT_KEY, adClickCount);
            }

            @Override
            public void onAdClosed() {
                // The caller is notified before the reload starts; retryWithBaseKey then loads a
                // new ad for the unsuffixed key and replaces this one in interstitialAds.
                if (listener != null) {
                    listener.onInterstitialClosed(ad);
                }
                CicAdMobManager.this.retryWithBaseKey(activity, id);
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                LogUtils.wTag(TAG, "InterstitialAd Failed To Load: " + id.getKey(), loadAdError.getMessage());
                // A failed load moves on to the next suffixed unit of the same placement, e.g.
                // from APP_START_INTERSTITIAL to APP_START_INTERSTITIAL_1; interstitials need no
                // view, hence null.
                CicAdMobManager.this.retryLoadAd(activity, null, id);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                LogUtils.wTag(TAG, "InterstitialAd is Loaded: " + id.getKey());
            }
        });
    }

    /**
     * Inflates the placeholder on every call but adds it only when the template holds no tagged
     * view yet, so repeated calls leave a single placeholder.
     */
    private void showNoAdsPlaceholder(Activity activity, TemplateView templateView) {
        View placeholder = LayoutInflater.from(activity).inflate(R.layout.native_no_ads, null);
        placeholder.setTag(viewTagKey);
        if (templateView != null && templateView.findViewWithTag(viewTagKey) == null) {
            templateView.addView(placeholder);
        }
    }

    /**
     * Undoes showNoAdsPlaceholder once a native ad arrives.
     */
    private void removeNoAdsPlaceholder(TemplateView templateView) {
        if (templateView != null) {
            templateView.removeView(templateView.findViewWithTag(viewTagKey));
        }
    }

    /**
     * Whether the app open ad was loaded less than numHours ago.
     */
    private boolean isWithinHours(long numHours) {
        // Example: isWithinHours(4) allows a difference below 4 × 3600000 = 14400000 ms; while
        // appOpenLoadTime is still 0, the difference is the whole epoch time and the result is
        // false.
        Date now = new Date();
        long dateDiff = now.getTime() - appOpenLoadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDiff < (numMilliSecondsPerHour * numHours));
    }


    /**
     * Double-checked creation of the singleton. The shared request builder is made together with
     * the instance, and every call, first or later, records the given activity as currentActivity.
     */
    public static CicAdMobManager getInstance(Activity activity) {
        if (null == instance) {
            synchronized (CicAdMobManager.class) {
                if (null == instance) {
                    instance = new CicAdMobManager(activity);
                    instance.currentActivity = activity;
                    requestBuilder = new AdRequest.Builder();
                }
            }
        } else {
            instance.currentActivity = activity;
        }
        return instance;
    }

    /**
     * Pairs a native ad with the style it is rendered in.
     */
    class AdHolder {
        public NativeTemplateStyle templateStyle;
        public UnifiedNativeAd nativeAd;

        public AdHolder(NativeTemplateStyle templateStyle, UnifiedNativeAd ad) {
            this.templateStyle = templateStyle;
            this.nativeAd = ad;
        }
    }

    public interface AdIdListener {
        void onAdIdReady(CicEnumAdUnitId id);
    }


    /**
     * Loads an interstitial and caches it under its key but, unlike loadInterstitial, attaches no
     * listener, so until getInterstitialAd sets one its failed loads are not retried and its
     * clicks are not counted.
     */
    @NotNull
    private InterstitialAd buildInterstitial(Activity activity, CicEnumAdUnitId id, InterstitialCallback listener) {
        InterstitialAd ad = new InterstitialAd(activity);
        ad.setAdUnitId(id.getAdUnitId());
        ad.loadAd(requestBuilder.build());
        interstitialAds.put(id.getKey(), ad);
        return ad;
    }

    /**
     * Requests one native ad for id and fills templateView when it arrives. A failure hands the
     * same view to retryLoadAd, which may call back here with the next suffixed unit. Returns
     * without a request when canShowAds is false.
     */
    private void loadNativeAd(Activity activity, TemplateView templateView, CicEnumAdUnitId id) {
        LogUtils.wTag(TAG, "Native request id: " + id.getKey());

        //判断广告是否可显示
        if (!canShowAds()) {
            return;
        }

        AdLoader.Builder builder;
        if (adClickCount >= clickLimit) {
            builder = new AdLoader.Builder(activity, testAdUnitId);
        } else {
            builder = new AdLoader.Builder(activity, id.getAdUnitId());
        }
        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        ColorDrawable color = new ColorDrawable(0x394f82);
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder()
                                .withMainBackgroundColor(color)
                                .build();
                        // A retry passes on the view of the failed load.
                        if (templateView != null) {
                            removeNoAdsPlaceholder(templateView);
                            templateView.setStyles(styles);
                            templateView.setNativeAd(unifiedNativeAd);
                        }
                    }
                });
        builder.withAdListener(new AdListener() {

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                adClickCount += 1;
                Preferences.put(AppSettings.CLICKED_COUNT_KEY, adClickCount);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                LogUtils.wTag(TAG, "NativeAd Failed To Load id: " + id.getKey(), loadAdError.getMessage());
                // Passes templateView on so that a later suffixed unit can still fill the same
                // slot. None of the native placements has a _1 constant, so for them retryLoadAd
                // returns false without a request.
                CicAdMobManager.this.retryLoadAd(activity, templateView, id);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                LogUtils.wTag(TAG, "NativeAd impression: " + id.getKey());
            }
        });
        AdLoader adLoader = builder.build();
        adLoader.loadAd(requestBuilder.build());
    }

    /**
     * Looks for a loaded ad under the key, then key_1, then key_2, and stops at the first loaded
     * one. If none is loaded, ad and usedId keep the key_2 lookup, so an unloaded cached ad may be
     * returned; a new, unconfigured InterstitialAd comes back only when that lookup finds no ad or
     * no constant. The returned ad gets this caller's listener.
     */
    public InterstitialAd getInterstitialAd(Activity activity, CicEnumAdUnitId id, InterstitialCallback listener) {
        InterstitialAd ad = null;
        CicEnumAdUnitId usedId = null;

        //檢查三次
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                ad = interstitialAds.get(id.getKey());
                usedId = CicEnumAdUnitId.getEnumForKey(id.getKey());
            } else {
                ad = interstitialAds.get(id.getKey() + "_" + i);
                usedId = CicEnumAdUnitId.getEnumForKey(id.getKey() + "_" + i);
            }
            //檢查是否被加載
            if (ad != null && ad.isLoaded()) {
                break;
            }
        }

        // 未找到
        if (ad == null || usedId == null) {
            return new InterstitialAd(activity);
        }

        LogUtils.wTag(TAG, "Get InterstitialAd Id: " + usedId.getKey());
        setInterstitialListener(activity, usedId, ad, listener);
        return ad;
    }

    /**
     * Creates an interstitial for id and starts loading it, attaches the shared listener, and
     * caches it under id's key, replacing any ad already stored there.
     */
    private InterstitialAd loadInterstitial(Activity activity, CicEnumAdUnitId id, InterstitialCallback listener) {
        InterstitialAd ad = new InterstitialAd(activity);
        ad.setAdUnitId(id.getAdUnitId());
        ad.loadAd(requestBuilder.build());

        setInterstitialListener(activity, id, ad, listener);

        interstitialAds.put(id.getKey(), ad);
        return ad;
    }


    public interface InterstitialCallback {
        void onInterstitialClosed(InterstitialAd ad);
    }

    /**
     * Tries the next fallback unit after a failed load and reports whether one was requested. The
     * key's last character decides the step: APP_START_INTERSTITIAL ends in a letter, so the next
     * key is APP_START_INTERSTITIAL_1; APP_START_INTERSTITIAL_1 gives count 1 and prefix
     * APP_START_INTERSTITIAL_, so the next is APP_START_INTERSTITIAL_2; from _2 the count becomes
     * 3, above 2, and the chain stops. Only one trailing digit is read.
     */
    private boolean retryLoadAd(Activity activity, TemplateView templateView, CicEnumAdUnitId id) {
        //看當前key是否为x_num格式，如果是，取出num進行重新加載
        String lastChar = id.getKey().substring(id.getKey().length() - 1, id.getKey().length());
        int reloadCount = 0;
        String reloadIdKey = "";
        if (ShortcutUtils.isNumeric(lastChar)) {
            reloadCount = Integer.parseInt(lastChar);
            reloadIdKey = id.getKey().substring(0, id.getKey().length() - 1);
        } else {
            reloadIdKey = id.getKey() + "_";
        }
        reloadCount += 1;
        if (reloadCount > 2) {
            return false;
        }
        CicEnumAdUnitId reloadAdUnitId = CicEnumAdUnitId.getEnumForKey(reloadIdKey + reloadCount);
        // A key with no matching constant, such as MAIN_NATIVE_1, ends the chain without a
        // request.
        if (reloadAdUnitId == null) {
            return false;
        }
        // Only TYPE_INTERSTITIAL is reloaded as an interstitial; any other type takes the native
        // path with the caller's view.
        if (id.getType() == CicAdMobManager.TYPE_INTERSTITIAL) {
            InterstitialAd interstitialAd = loadInterstitial(activity, reloadAdUnitId, null);
            interstitialAds.put(reloadAdUnitId.getKey(), interstitialAd);
        } else {
            loadNativeAd(activity, templateView, reloadAdUnitId);
        }
        return true;
    }

    /**
     * Reloads a placement from its first unit after its ad closes: APP_START_INTERSTITIAL_2 loses
     * its last two characters and becomes APP_START_INTERSTITIAL, while an unsuffixed key reloads
     * itself. A native reload here gets a null view, so the ad it loads is not placed in any
     * template.
     */
    private boolean retryWithBaseKey(Activity activity, CicEnumAdUnitId id) {
        String lastChar = id.getKey().substring(id.getKey().length() - 1, id.getKey().length());
        CicEnumAdUnitId reloadAdUnitId;

        //如果是x_num格式，就从头开始重试
        if (ShortcutUtils.isNumeric(lastChar)) {
            reloadAdUnitId = CicEnumAdUnitId.getEnumForKey(id.getKey().substring(0, id.getKey().length() - 2));
        } else {
            reloadAdUnitId = id;
        }

        if (reloadAdUnitId == null) {
            return false;
        }

        if (id.getType() == CicAdMobManager.TYPE_INTERSTITIAL) {
            InterstitialAd interstitialAd = loadInterstitial(activity, reloadAdUnitId, null);
            interstitialAds.put(reloadAdUnitId.getKey(), interstitialAd);
        } else {
            loadNativeAd(activity, null, reloadAdUnitId);
        }
        return true;
    }

    /**
     * Ads are blocked when clicks have reached clickLimit, when the user has virtual VIP or a
     * valid verification, or when ShortcutUtils reports a no-ads country. The checks run on every
     * call, so a change in any of them takes effect at once.
     */
    private boolean canShowAds() {
        //广告跳转以及点击次数
        if (adClickCount >= clickLimit) {
            return false;
        }
        //判断 vip 或者 验证
        if (AppSettings.getInstance().loadVirtualVip() || AppSettings.getInstance().isVerifyValid()) {
            return false;
        }
        //判断广告国家
        return !ShortcutUtils.isNoAdsCountry();
    }

    public void initEmpty() {
    }

    /**
     * 预加载插屏廣告
     */
    public void preloadInterstitials(Activity activity) {
        // Nothing is preloaded while ads are blocked; otherwise the app-start and sub-return
        // placements start loading from their base units, and their failures move on to the _1 and
        // _2 units through the shared listener.
        if (!canShowAds()) {
            return;
        }

        List<CicEnumAdUnitId> preloadKeys = new ArrayList<>();
        preloadKeys.add(APP_START_INTERSTITIAL);
        preloadKeys.add(SUB_RETURN_INTERSTITIAL);

        for (int i = 0; i < preloadKeys.size(); i++) {
            String key = preloadKeys.get(i).getKey();
            InterstitialAd interstitialAd = loadInterstitial(activity, preloadKeys.get(i), null);
            interstitialAds.put(key, interstitialAd);
        }
    }

    /**
     * Starts a rewarded load for each listed placement and caches it by key; unlike an
     * interstitial, a failed rewarded load is only logged, not retried.
     */
    public void preloadRewardedAds(Context context) {
        if (!canShowAds()) {
            return;
        }

        List<CicEnumAdUnitId> preloadKeys = new ArrayList<>();
        preloadKeys.add(APP_RETURN_REWARDEDAD);

        for (int i = 0; i < preloadKeys.size(); i++) {
            String adId = preloadKeys.get(i).getAdUnitId();
            String key = preloadKeys.get(i).getKey();
            RewardedAd rewardedAd = loadRewardedAd(context, adId);
            rewardedAds.put(key, rewardedAd);
        }
    }

    /**
     * The placeholder goes in before the canShowAds check, so a blocked user still sees it where
     * an ad would be. A template that already holds an ad is left as it is, and no request is
     * made.
     */
    public void showNativeAd(Activity activity, TemplateView templateView, CicEnumAdUnitId id) {
        if (templateView.getNativeAd() != null) {
            return;
        }
        showNoAdsPlaceholder(activity, templateView);
        if (!canShowAds()) {
            return;
        }
        loadNativeAd(activity, templateView, id);
    }

    /**
     * Returns the cached ad for the key even if it is still loading or has failed; callers can
     * test it with isRewardedLoaded. On a cache miss a fresh load starts, but that ad is not
     * stored in rewardedAds.
     */
    public RewardedAd getRewardedAd(Activity activity, CicEnumAdUnitId id) {
        RewardedAd rewardedAd = rewardedAds.get(id.getKey());

        if (rewardedAd != null) {
            LogUtils.wTag(TAG, "Get rewardedAd id: " + CicEnumAdUnitId.getEnum(id.getAdUnitId()));
            return rewardedAd;
        }

        return loadRewardedAd(activity, id.getAdUnitId());
    }

    /**
     * Starts the load and returns the ad at once, before the load finishes; success and failure
     * are only logged. It builds its own request instead of using the shared builder.
     */
    public RewardedAd loadRewardedAd(Context context, String adsId) {
        RewardedAd rewardedAd = new RewardedAd(context, adsId);
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                super.onRewardedAdLoaded();
                LogUtils.wTag(TAG, "RewardedAd success loaded.");
            }

            @Override
            public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
                super.onRewardedAdFailedToLoad(loadAdError);
                LogUtils.wTag(TAG, "RewardedAd failed to load.");

            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);

        return rewardedAd;
    }

    /**
     * Shows a rewarded ad on the given activity. Each earned reward adds one to the AppSettings
     * counts and toasts the new total using currentActivity's strings; closing the ad caches a
     * fresh load under id's key for the next show.
     */
    public void showRewardedAd(Activity activity, RewardedAd rewardedAd, CicEnumAdUnitId id) {
        if (rewardedAd == null) {
            return;
        }
        RewardedAdCallback adCallback = new RewardedAdCallback() {
            @Override
            public void onRewardedAdClosed() {
                super.onRewardedAdClosed();
                rewardedAds.put(id.getKey(), CicAdMobManager.this.loadRewardedAd(activity, id.getAdUnitId()));
            }

            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                AppSettings.getInstance().addCounts(1);
                ToastUtils.showLong(currentActivity.getResources().getString(R.string.cic_return_get) + " " + currentActivity.getResources().getString(R.string.cic_return_times) + " " + AppSettings.getInstance().getCounts());
            }
        };

        rewardedAd.show(activity, adCallback);

    }

    /**
     * 显示Interstitial
     */
    public void showInterstitial(InterstitialAd interstitialAd) {
        // Showing is skipped when ads are blocked or the ad has not finished loading; no reload
        // starts here, because the close handler set in setInterstitialListener does the
        // reloading.
        if (!canShowAds()) {
            return;
        }
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    public interface AppOpenCallback {
        void onAppOpenDismissed();
    }

    /**
     * 显示 Open Ad
     */
    public void showAppOpenAd(AppOpenCallback callback) {
        // openAdShowing blocks a second show while one is on screen. When no fresh ad is
        // available, a load is started instead, so that a later call can show it.
        if (!openAdShowing && isAppOpenAdAvailable()) {
            LogUtils.wTag(TAG, "OpenAd Will show.");
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAppOpenAdAvailable() returns false.
                            CicAdMobManager.this.appOpenAd = null;
                            CicAdMobManager.openAdShowing = false;

                            // The next app-open ad is requested before the caller is told of the
                            // dismissal.
                            loadAppOpenAd();

                            if (null != callback) {
                                callback.onAppOpenDismissed();
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // A failed show keeps appOpenAd, so the next showAppOpenAd can try the
                            // same ad again while it is under four hours old.
                            LogUtils.wTag(TAG, "OpenAd Failed To Show: " + adError.toString());
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            CicAdMobManager.openAdShowing = true;
                        }
                    };
            // Hosted on the last started or resumed activity, not on currentActivity.
            appOpenAd.show(resumedActivity, fullScreenContentCallback);
        } else {
            LogUtils.wTag(TAG, "OpenAd can not show.");
            loadAppOpenAd();
        }
    }


    /**
     * Has a side effect: an ad that is not loaded gets a new load request, while the result still
     * reports the state from before that request. Returns false without reloading when ads are
     * blocked or the ad is null.
     */
    public boolean isInterstitialLoaded(InterstitialAd interstitialAd) {
        if (!canShowAds()) {
            return false;
        }
        if (interstitialAd == null) {
            return false;
        }
        boolean isLoad = interstitialAd.isLoaded();

        if (!isLoad) {
            try {
                interstitialAd.loadAd(requestBuilder.build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return isLoad;
    }

    public boolean isRewardedLoaded(RewardedAd rewardedAd) {
        if (rewardedAd == null) {
            return false;
        }
        return rewardedAd.isLoaded();
    }

    /**
     * Does nothing while a fresh ad is held. The request uses the application context, so no
     * activity is needed, and the load time recorded on success starts the four-hour expiry.
     * Because isAppOpenAdAvailable is false while ads are blocked, a load is still requested in
     * that case.
     */
    public void loadAppOpenAd() {
        if (isAppOpenAdAvailable()) {
            return;
        }

        appOpenLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAppOpenAdLoaded(AppOpenAd ad) {
                LogUtils.wTag(TAG, "Open Ad is Loaded.");
                CicAdMobManager.this.appOpenAd = ad;
                CicAdMobManager.this.appOpenLoadTime = (new Date()).getTime();
            }

            @Override
            public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                LogUtils.wTag(TAG, "OpenAd Failed To Load: " + loadAdError.getMessage());
            }
        };

        AdRequest request = requestBuilder.build();
        AppOpenAd.load(CicApp.getInstance(), APPOPEN_UNIT_ID.getAdUnitId(), request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, appOpenLoadCallback);
    }

    /**
     * Unlike preloadInterstitials, this runs without the canShowAds check.
     */
    public void preloadInterstitial(Activity activity, CicEnumAdUnitId adUnitId) {
        loadInterstitial(activity, adUnitId, null);
    }

    /**
     * An ad counts as available only while ads are allowed and it was loaded under four hours ago;
     * an older ad stays referenced until a successful loadAppOpenAd replaces it.
     */
    public boolean isAppOpenAdAvailable() {
        if (!canShowAds()) {
            return false;
        }

        return appOpenAd != null && isWithinHours(4);
    }


    /**
     * Reached through CicAdMobManager_LifecycleAdapter when the process enters ON_START; it only
     * logs.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.d(TAG, "onStart");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Start and resume both record the activity, so an app-open ad shown while an activity is
        // still starting already has a host.
        resumedActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared when that activity is destroyed, so no destroyed activity stays referenced. The
        // next start or resume sets it again.
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }
}
