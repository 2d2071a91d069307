/*
 * Robolectric tests for fetching config, the rules for loading ads, and event tracking. Each test
 * starts from freshStart, points HttpApi at a ConfigServer built on a temp directory, and restores
 * the default locale afterwards; serve writes the reply for a path as a JSON file of that name
 * there. Ad loads are read back from logged load lines, and interstitial clicks and closes are
 * fired by calling the ad's listener, taken by reflection.
 */
package apps.dual.multi.accounts;

import static com.game.multi.cic_controller.cic_ads.CicEnumAdUnitId.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.Activity;

import com.game.multi.cic_controller.cic_ads.CicAdMobManager;
import com.game.multi.cic_controller.cic_ads.CicEnumAdUnitId;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lody.virtual.client.core.VirtualCore;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import apps.dual.multi.accounts.cic_home.cic_custom.MainActivityCic;
import apps.dual.multi.accounts.cic_splash.SplashActivityCic;
import apps.dual.multi.accounts.config.AppSettings;
import apps.dual.multi.accounts.ui.RemoteConfig;
import common.storage.prefs.Preferences;
import configserver.ConfigServer;
import io.bluewhale.R;
import lib.net.http.api.HttpApi;

/** Jobs 12 to 14: remote config, ads and analytics. */
@RunWith(RobolectricTestRunner.class)
public class ConfigAdsAnalyticsTest {

    /**
     * Saved so tearDown can undo tests that change the default locale.
     */
    private final Locale locale = Locale.getDefault();
    private Path dir;
    private ConfigServer server;

    @Before
    public void setUp() throws Exception {
        AppRun.freshStart();
        ShadowLog.clear();
        dir = Files.createTempDirectory("config");
        server = new ConfigServer(dir);
        // Set before any fetch; HttpApi keeps the base URL in a static field across tests.
        HttpApi.setBaseUrl(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
        Locale.setDefault(locale);
    }

    private void serve(String name, String json) throws Exception {
        Files.writeString(dir.resolve(name + ".json"), json);
    }

    @Test
    public void adListGivesGiftTilesAndSettings() throws Exception {
        // The first entry has a store URL and no other use; the test expects it to set
        // playStoreUrl instead of making a tile, while Vault and Cleaner become tiles.
        serve("adList", "{\"data\":[{\"apkName\":\"First\",\"googleUrl\":\"https://store/first\"},{\"apkName\":\"Vault\"},{\"apkName\":\"Cleaner\"}]}");
        Robolectric.buildActivity(SplashActivityCic.class).setup();
        // Waits until the splash screen's fetch has stored a list.
        AppRun.idleUntil(() -> AppSettings.getInstance().getAdList() != null, 5000);
        MainActivityCic home = Robolectric.buildActivity(MainActivityCic.class).setup().get();
        AppRun.settle();
        // subList(2, 6) skips the first two texts in the launcher and checks the two fixed tiles
        // followed by the two promoted apps, in layout order.
        assertEquals(asList("Secret zone", "No ads", "Vault", "Cleaner"), AppRun.texts(home.findViewById(R.id.cic_home_launcher)).subList(2, 6));
        assertEquals("https://store/first", AppSettings.getInstance().playStoreUrl);
    }

    @Test
    public void badResponsesKeepSettingsAndNoAdsCountryTurnsAdsOff() throws Exception {
        // A first good reply sets the list; the loop then serves an empty body, malformed JSON and
        // an empty data array, which must leave the same list object and store URL.
        serve("adList", "{\"data\":[{\"googleUrl\":\"https://store/first\"}]}");
        RemoteConfig.getInstance().fetchAdList();
        AppRun.idleUntil(() -> AppSettings.getInstance().getAdList() != null, 5000);
        // Held as Object so assertSame checks identity, not list contents.
        Object list = AppSettings.getInstance().getAdList();
        for (String bad : new String[]{"", "{broken", "{\"data\":[]}"}) {
            serve("adList", bad);
            RemoteConfig.getInstance().fetchAdList();
            AppRun.settle();
        }
        assertSame(list, AppSettings.getInstance().getAdList());
        assertEquals("https://store/first", AppSettings.getInstance().playStoreUrl);

        // Germany's code DE is in the served no-ads list, so loadNoAds turns true and preloading
        // asks for no ad units.
        Locale.setDefault(Locale.GERMANY);
        serve("shieldCountries", "{\"data\":[{\"noAdsCountry\":\"CN,DE\"}]}");
        RemoteConfig.getInstance().fetchAdShieldCountries();
        AppRun.idleUntil(() -> AppSettings.getInstance().loadNoAds(), 5000);
        MainActivityCic home = Robolectric.buildActivity(MainActivityCic.class).setup().get();
        assertEquals(asList(), preload(home));
    }

    @Test
    public void homeNativeSlotShowsPlaceholderAndLifecycleReachesManager() {
        MainActivityCic home = Robolectric.buildActivity(MainActivityCic.class).setup().get();
        AppRun.settle();
        // With no ad loaded, the native template shows the no-ads title text.
        assertTrue(AppRun.texts(home.findViewById(R.id.my_template)).contains(home.getString(R.string.cic_no_ads_title)));
        // The manager logs onStart under the AdMobManager tag once the process lifecycle reaches
        // it, which freshStart's reset makes possible.
        assertTrue(ShadowLog.getLogsForTag("AdMobManager").stream().anyMatch(log -> log.msg.equals("onStart")));
        // On home only the native slot and the rewarded unit load; app-open lines are left out by
        // adLoads.
        assertEquals(asList(MAIN_NATIVE, APP_RETURN_REWARDEDAD), adLoads());
    }

    @Test
    public void fiveClicksStopAdsUntilADayHasPassedAndVipStopsThem() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        preload(activity);
        AdListener clicks = listener(CicAdMobManager.getInstance(activity).getInterstitialAd(activity, APP_START_INTERSTITIAL, null));
        // Five clicks reach the limit; freshStart then drops the in-memory click count, so the
        // stop that follows must come from what was saved in Preferences.
        for (int i = 0; i < 5; i++) {
            clicks.onAdClicked();
        }
        AppRun.freshStart();
        assertEquals(asList(), preload(activity));
        // Moving the saved timestamp 25 hours back passes the one-day mark, and all seven units
        // load again.
        Preferences.put(AppSettings.ADS_TIMESTAMP_KEY, System.currentTimeMillis() - 25 * 3600_000L);
        AppRun.freshStart();
        assertEquals(7, preload(activity).size());
        // VIP stops preloading even after the day has passed.
        AppSettings.getInstance().setVirtualVip(true);
        assertEquals(asList(), preload(activity));
    }

    @Test
    public void failedLoadsTryNumberedKeysAndCloseReloadsBaseKey() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Expected order: the three base units first, then the numbered keys _1 and _2 of the two
        // interstitials, as each failed load moves on to the next key.
        assertEquals(asList(APP_START_INTERSTITIAL, SUB_RETURN_INTERSTITIAL, APP_RETURN_REWARDEDAD, APP_START_INTERSTITIAL_1, SUB_RETURN_INTERSTITIAL_1,
                APP_START_INTERSTITIAL_2, SUB_RETURN_INTERSTITIAL_2), preload(activity));
        // Closing the base ad reloads the base key, and its failing load walks the numbered keys
        // again.
        listener(CicAdMobManager.getInstance(activity).getInterstitialAd(activity, APP_START_INTERSTITIAL, null)).onAdClosed();
        AppRun.settle();
        assertEquals(asList(APP_START_INTERSTITIAL, APP_START_INTERSTITIAL_1, APP_START_INTERSTITIAL_2), adLoads());
        // getEnum maps an ad unit id back to its constant; getEnumForKey finds no MAIN_NATIVE_1,
        // so native units have no numbered keys.
        assertSame(APP_START_INTERSTITIAL_1, CicEnumAdUnitId.getEnum(APP_START_INTERSTITIAL_1.getAdUnitId()));
        assertNull(CicEnumAdUnitId.getEnumForKey("MAIN_NATIVE_1"));
    }

    @Test
    public void closingARewardedAdStoresTheNextOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CicAdMobManager manager = CicAdMobManager.getInstance(activity);
        manager.preloadRewardedAds(activity);
        RewardedAd shown = manager.getRewardedAd(activity, APP_RETURN_REWARDEDAD);
        // This subclass closes as soon as it is shown, so the manager's close handling runs before
        // showRewardedAd returns.
        manager.showRewardedAd(activity, new RewardedAd(activity, APP_RETURN_REWARDEDAD.getAdUnitId()) {
            @Override
            public void show(Activity on, RewardedAdCallback callback) {
                callback.onRewardedAdClosed();
            }
        }, APP_RETURN_REWARDEDAD);
        // A different object means the close loaded a new ad and stored it in place of the shown
        // one.
        assertNotSame(shown, manager.getRewardedAd(activity, APP_RETURN_REWARDEDAD));
    }

    @Test
    public void appOpenAdShowsOnTheActivityBackInFrontAfterTheOtherIsDestroyed() throws Exception {
        ActivityController<Activity> back = Robolectric.buildActivity(Activity.class).setup();
        CicAdMobManager manager = CicAdMobManager.getInstance(back.get());
        ActivityController<Activity> front = Robolectric.buildActivity(Activity.class).setup();
        // Mirrors navigating back: back stops, front pauses, back returns to the front, and then
        // front is destroyed, leaving back as the only resumed activity.
        back.pause().stop();
        front.pause();
        back.restart().resume();
        front.stop().destroy();

        Activity[] shownOn = new Activity[1];
        manager.loadAppOpenAd();
        // The load callback is private, so the test takes it by reflection to hand the manager an
        // ad of its own that records where it is shown.
        Field callback = CicAdMobManager.class.getDeclaredField("appOpenLoadCallback");
        callback.setAccessible(true);
        ((AppOpenAd.AppOpenAdLoadCallback) callback.get(manager)).onAppOpenAdLoaded(new AppOpenAd() {
            @Override
            public void show(Activity activity, FullScreenContentCallback fullScreenCallback) {
                shownOn[0] = activity;
            }
        });
        manager.showAppOpenAd(null);
        assertSame(back.get(), shownOn[0]);
    }

    @Test
    public void trackedEventReachesBothStandIns() {
        // The UK locale gives the GB country prefix in the expected event text.
        Locale.setDefault(Locale.UK);
        AppRun.deviceApp("com.example.notes", "Notes");
        // Installs the device app inside the virtual engine so the home grid shows a Notes tile.
        VirtualCore.J().installPackage("com.example.notes");
        MainActivityCic home = Robolectric.buildActivity(MainActivityCic.class).setup().get();
        AppRun.settle();
        EnginePromptsTest.tile(home, "Notes").performClick();
        // FirebaseAnalytics gets an event name with dots turned into underscores, while
        // MobclickAgent keeps the dots; both carry country, package and user 0.
        assertTrue(FirebaseAnalytics.loggedEvents().contains("open_com_example_notes|open_com_example_notes=GB_com.example.notes,userId:0"));
        assertTrue(MobclickAgent.loggedEvents().contains("open_com.example.notes|GB_com.example.notes,userId:0"));
    }

    /** Ad units asked for since the last look, app-open aside. */
    private static List<CicEnumAdUnitId> adLoads() {
        List<CicEnumAdUnitId> loads = new ArrayList<>();
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("MobileAdsStandIn")) {
            // App-open lines are skipped; in a load line the third space-separated word, without
            // its colon, is the ad unit id.
            if (log.msg.contains(" load ") && !log.msg.startsWith("AppOpen")) {
                loads.add(CicEnumAdUnitId.getEnum(log.msg.split(" ")[2].replace(":", "")));
            }
        }
        ShadowLog.clear();
        return loads;
    }

    private static List<CicEnumAdUnitId> preload(Activity activity) {
        ShadowLog.clear();
        // Interstitials and rewarded ads are preloaded from a cleared log, so the result lists
        // only the units these two calls asked for.
        CicAdMobManager.getInstance(activity).preloadInterstitials(activity);
        CicAdMobManager.getInstance(activity).preloadRewardedAds(activity);
        AppRun.settle();
        return adLoads();
    }

    /** The stand-in never shows an ad: clicks and closes go through its listener. */
    private static AdListener listener(InterstitialAd ad) throws Exception {
        // InterstitialAd keeps its listener in a private field, read here by reflection.
        Field field = InterstitialAd.class.getDeclaredField("adListener");
        field.setAccessible(true);
        return (AdListener) field.get(ad);
    }
}
