/*
 * Reports app events to both Umeng and Firebase Analytics through a lazily created singleton. The
 * public static strings are event names, and those ending in Prefix are only the leading part of a
 * name. None of them are final, so any code can reassign them. trackEvent sends each event to both
 * backends with the value prefixed by the default locale's country code, and Firebase receives a
 * sanitized copy of the name.
 */
package apps.dual.multi.accounts.ui;

import android.content.Context;
import android.os.Bundle;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

public class AnalyticsTracker {

    /**
     * Fields ending in Prefix hold only the start of an event name, not a whole one. trackEvent
     * sends whatever name it is given as is.
     */
    public static String rewardPaySkip="reward_pay_skip";

    public static String rewardPayBack="reward_pay_back";

    public static String upgradePayYBtn="upgrade_pay_y_btn";

    public static String upgradePayMBtn="upgrade_pay_m_btn";

    public static String upgradePaySuccessPrefix="upgrade_pay_success_";

    public static String upgradePayFailedPrefix="upgrade_pay_failed_";

    public static String virtualPayBtn="virtual_pay_btn";

    public static String virtualPaySuccess="virtual_pay_success";

    public static String virtualPayFailed="virtual_pay_failed";

    public static String secretPayBtn="secret_pay_btn";

    public static String secretPaySuccess="secret_pay_success";

    public static String secretPayFailed="secret_pay_failed";

    public static String removeAdBtn="remove_ad_btn";

    public static String addAppBtn="add_app_btn";

    public static String removeAdsBtn="remove_ads_btn";

    public static String appProBtn="app_pro_btn";

    public static String appMenuBtn="app_menu_btn";


    public static String aboutUsBtn="about_us_btn";

    public static String appRatingBtn="app_rating_btn";

    public static String speedUpBtn="speed_up_btn";

    public static String installPrefix="install_";
    public static String esAppPrefix="es_app_";
    public static String openPrefix="open_";
    public static String shortcutPrefix="shortcut_";
    public static String delPrefix="del_";

    public static String introduction="introduction";
    public static String virtualGpsCic="VirtualGPSCic";
    public static String payPage="pay_page";
    public static String launchPackageNameKey="launchPackageName";
    public static String updateBtn="update_btn";
    public static String installPackageNameKey="installPackageName";
    public static String cicPaySuccess="cic_pay_success";
    public static String noStartUpInterstitialKey="NO_START_UP_INTERSTITIAL";
    public static String cicPayFailed="cic_pay_failed";
    public static boolean startUpInterstitialEnabled=true;

    public static String multiInsVipPrefix = "multi_ins_vip_";
    public static String startPayNowBtn = "start_paynow_btn";
    public static String vipDialog = "vip_dialog";
    public static String startPayFreeBtn = "start_payfree_btn";
    public static String vipDialogConfirm = "vip_dialog_confirm";
    public static String startPaySuccess = "start_pay_success";
    public static String vipDialogCancel = "vip_dialog_cancel";
    public static String startPayFailed = "start_pay_failed";
    public static String bit32Dialog = "bit_32_dialog";
    public static String startPayClose = "start_pay_close";
    public static String bit32Install = "bit_32_install";
    public static String vipPayBtn = "vip_pay_btn";
    public static String vipPaySuccess = "vip_pay_success";
    public static String vipPayFailed = "vip_pay_failed";
    public static String vipPaySkip = "vip_pay_skip";
    public static String vipPayBack = "vip_pay_back";
    public static String trialPayBtn = "trial_pay_btn";
    public static String trialPaySuccess = "trial_pay_success";
    public static String trialPayFailed = "trial_pay_failed";
    public static String trialPaySkip = "trial_pay_skip";
    public static String trialPayBack = "trial_pay_back";
    public static String trialDialogPaySuccess = "trial_dialog_pay_success";
    public static String trialDialogPayFailed = "trial_dialog_pay_failed";
    public static String rewardPayBtn="reward_pay_btn";
    public static String rewardPaySuccess="reward_pay_success";
    public static String rewardPayFailed="reward_pay_failed";
    public static String secretZoneBtn="secret_zone_btn";
    /**
     * When true, per-app events carry the package name after their prefix.
     */
    public static boolean APPEND_PACKAGE=true;

    /**
     * Set once by getInstance. From then on every caller shares the same Firebase handle and the
     * context passed on the first call.
     */
    private static AnalyticsTracker instance;
    private final FirebaseAnalytics analytics;
    private final Context context;

    private AnalyticsTracker(Context context) {
        // Firebase is bound to the application context. The context as passed is stored separately
        // and used only for the Umeng call in trackEvent.
        this.analytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
        // The FLAVOR user property is set once here, so events logged through this instance carry
        // it.
        analytics.setUserProperty("FLAVOR", "Google_CloneSpace");
        this.context = context;
    }

    /**
     * Double-checked creation: only the first call's context is used, and any later context
     * argument is ignored.
     */
    public static AnalyticsTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (AnalyticsTracker.class) {
                if (instance == null) {
                    instance = new AnalyticsTracker(context);
                }
            }
        }
        return instance;
    }

    /**
     * Replaces each character outside letters, digits and underscore with one underscore, so
     * "open_com.foo-bar" becomes "open_com_foo_bar". The length and the leading character are left
     * as they are.
     */
    private String sanitizeEventName(String eventName) {
        return RegexUtils.getReplaceAll(eventName, "[^a-zA-Z0-9_]", "_");
    }

    public void setUserId(String userId) {
        analytics.setUserId(userId);
    }

    /**
     * Umeng gets the raw event name, and Firebase gets the sanitized one, which also serves as the
     * only bundle key. With a US default locale, trackEvent("del_a.b", "7") sends value "US7" to
     * Umeng. It also logs Firebase event "del_a_b" with bundle {"del_a_b": "US7"}.
     */
    public void trackEvent(String eventName, String value) {
        MobclickAgent.onEvent(context, eventName, Locale.getDefault().getCountry() + value);
        Bundle bundle = new Bundle();
        String key = sanitizeEventName(eventName);
        bundle.putString(key, Locale.getDefault().getCountry() + value);
        analytics.logEvent(key, bundle);
        // The log line records the raw name and the country, not the value.
        LogUtils.wTag("firebaseUtils", eventName, Locale.getDefault().getCountry());
    }

}
