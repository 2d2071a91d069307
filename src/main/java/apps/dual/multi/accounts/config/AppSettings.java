/*
 * One place for the app's flags and the lists the config server sends. Boolean flags and the
 * reward counter live in Preferences and are read fresh on every call; the ad list and shield
 * countries live in memory on the instance, the ad list also loaded lazily from a saved JSON
 * string. getInstance builds a new instance when CicApp.getInstance() returns a different object,
 * so the in-memory lists reset with the application object.
 */
package apps.dual.multi.accounts.config;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import apps.dual.multi.accounts.CicApp;
import apps.dual.multi.accounts.cic_home.cic_models.AdListBeanCic;
import apps.dual.multi.accounts.cic_home.cic_models.AdShieldCountryCic;
import apps.dual.multi.accounts.ui.ShortcutUtils;
import common.storage.prefs.Preferences;

/**
 * The app's settings: purchase flags kept in Preferences, and what the config server sent.
 * VIP is a purchased VIP or a live subscription.
 */
public class AppSettings {

    /**
     * Public keys for entries kept through Preferences; the test moves the ADS_TIMESTAMP_KEY entry
     * back in time to pass the one-day mark.
     */
    public static final String CLICKED_COUNT_KEY = "ads_clicked_count";
    public static final String ADS_TIMESTAMP_KEY = "ads_timestamp";

    /**
     * Only read and replaced inside the synchronized getInstance.
     */
    private static AppSettings instance;

    /**
     * Default store link; it is a public mutable field, and the test expects the first googleUrl
     * of the ad list to end up here.
     */
    public String playStoreUrl = "https://play.google.com/store/apps/details?id=com.example.dualspace";
    private List<AdListBeanCic.Data> adList;
    private List<AdShieldCountryCic.Data> shieldCountries;
    /**
     * Captured when the instance is built; getInstance compares it with the current application to
     * detect a new one, such as the one each test gets.
     */
    private final CicApp app = CicApp.getInstance();

    /** One instance for each run of the application. */
    public static synchronized AppSettings getInstance() {
        if (instance == null || instance.app != CicApp.getInstance()) {
            instance = new AppSettings();
        }
        return instance;
    }

    public boolean loadVirtualVip() {
        // Any one of the three flags grants VIP, so setVirtualVip(false) leaves VIP on while a
        // subscription flag is still set.
        return Preferences.get("virtual_vip", false) || Preferences.get("vip_subscribed", false)
                || Preferences.get("monthly_now_subscribed", false);
    }

    public void setVirtualVip(boolean vip) {
        Preferences.put("virtual_vip", vip);
    }

    public void saveVipSubscribed(boolean subscribed) {
        Preferences.put("vip_subscribed", subscribed);
    }

    public void saveMonthlyNowSubscribed(boolean subscribed) {
        Preferences.put("monthly_now_subscribed", subscribed);
    }

    public boolean loadAccountProtection() {
        return Preferences.get("account_protection", false);
    }

    public void setAccountProtection(boolean protection) {
        Preferences.put("account_protection", protection);
    }

    public boolean loadOpenSeZone() {
        return Preferences.get("open_secret_zone", false);
    }

    public void setOpenSeZone(boolean open) {
        Preferences.put("open_secret_zone", open);
    }

    public boolean loadOpenVirtualGps() {
        return Preferences.get("open_virtual_gps", false);
    }

    public void setOpenVirtualGps(boolean open) {
        Preferences.put("open_virtual_gps", open);
    }

    /** Ads are off in a country that the config server lists as a no-ads country. */
    public boolean loadNoAds() {
        return ShortcutUtils.isNoAdsCountry();
    }

    public boolean isVerifyValid() {
        return Preferences.get("verify_valid", false);
    }

    public int getCounts() {
        return Preferences.get("reward_counts", 0);
    }

    public void addCounts(int count) {
        // Adds to the stored total, starting from 0 when nothing is saved; a negative count lowers
        // it, and no bound is kept.
        Preferences.put("reward_counts", getCounts() + count);
    }

    public List<AdListBeanCic.Data> getAdList() {
        // Loads only while adList is null: once set, the saved JSON is never read again, and a
        // missing key keeps it null so the next call tries again.
        if (adList == null) {
            String json = Preferences.getString("AdListBean", null);
            if (json != null) {
                // The saved text must be a JSON array of Data objects; malformed text makes Gson
                // throw here.
                adList = new Gson().fromJson(json, new TypeToken<List<AdListBeanCic.Data>>() {}.getType());
            }
        }
        return adList;
    }

    public void setAdList(List<AdListBeanCic.Data> adList) {
        // Kept only in memory: the AdListBean key is not written, so a new instance reads back
        // whatever was saved there before.
        this.adList = adList;
    }

    public List<AdShieldCountryCic.Data> getShieldCountries() {
        return shieldCountries;
    }

    public void setShieldCountries(List<AdShieldCountryCic.Data> shieldCountries) {
        this.shieldCountries = shieldCountries;
    }

    public void setDisplayName(String displayName) {
        Preferences.put("display_name", displayName);
    }

    public void setExtraInfo(String extraInfo) {
        Preferences.put("extra_info", extraInfo);
    }
}
