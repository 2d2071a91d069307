/*
 * Robolectric tests for every paywall screen and the billing flow behind them. Each paywall is
 * opened from the home screen and shows a price, and its buy button goes through buyFails, which
 * waits for the logged failure event and checks that VIP stayed off. Close, skip and back must
 * finish the screen. The later tests feed test purchases and products to BillingClient to check
 * acknowledgement, the mapping of owned SKUs to preference flags, and that queried prices replace
 * the built-in ones.
 */
package apps.dual.multi.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import apps.dual.multi.accounts.cic_appstart.CicStartPay;
import apps.dual.multi.accounts.cic_appstart.CicStartReward;
import apps.dual.multi.accounts.cic_appstart.CicStartTrial;
import apps.dual.multi.accounts.cic_appstart.CicStartVip;
import apps.dual.multi.accounts.cic_billing.CicGoogleBillingUtil;
import apps.dual.multi.accounts.cic_home.cic_custom.FeatureUpgradeActivityCic;
import apps.dual.multi.accounts.cic_home.cic_custom.IntroductionActivityCic;
import apps.dual.multi.accounts.cic_home.cic_custom.MainActivityCic;
import apps.dual.multi.accounts.cic_home.cic_custom.MainAdapterCic;
import apps.dual.multi.accounts.cic_home.cic_models.RemoveAdsCic;
import apps.dual.multi.accounts.config.AppSettings;
import apps.dual.multi.accounts.ui.FreeTrialDialogHelper;
import common.storage.prefs.Preferences;
import io.bluewhale.R;

/** Job 8: the paywalls buy through the billing util; the stand-in answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PaywallsTest {

    @Before
    public void setUp() throws Exception {
        AppRun.freshStart();
    }

    /**
     * Settling after setup lets the home screen finish its startup work before a test reads views,
     * prices or dialogs.
     */
    private static MainActivityCic home() {
        MainActivityCic home = Robolectric.buildActivity(MainActivityCic.class).setup().get();
        AppRun.settle();
        return home;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks buy and waits for the tracked cancel (code 1 comes only for a SKU the store knows of). */
    private static void buyFails(View buy, String event) {
        buy.performClick();
        // Events are matched as text: the given name followed by a bar at the start and pay error
        // code 1 at the end, with up to 3000 ms allowed.
        AppRun.idleUntil(() -> FirebaseAnalytics.loggedEvents().stream()
                .anyMatch(e -> e.startsWith(event + "|") && e.endsWith("_PayErrorCode: 1")), 3000);
        assertFalse(AppSettings.getInstance().loadVirtualVip());
    }

    @Test
    public void payFromRemoveAdsButton() {
        MainActivityCic home = home();
        home.findViewById(R.id.cic_home_remove_ads).performClick();
        CicStartPay pay = AppRun.next(home, CicStartPay.class).get();
        // With no products added to BillingClient, each paywall shows a built-in price: 69.99
        // here, 5.99 monthly on the trial screen, 59.99 yearly on the VIP, reward and upgrade
        // screens, and 49.99 in the trial dialog.
        assertTrue(text(pay, R.id.tvYearContent).startsWith("$69.99"));
        buyFails(pay.findViewById(R.id.btn_free), "start_pay_failed");
        pay.findViewById(R.id.btn_close).performClick();
        assertTrue(pay.isFinishing());
    }

    @Test
    public void trialFromUpgradeButton() {
        MainActivityCic home = home();
        home.findViewById(R.id.cic_home_update).performClick();
        CicStartTrial trial = AppRun.next(home, CicStartTrial.class).get();
        assertTrue(text(trial, R.id.tvMonthContent).startsWith("$5.99"));
        buyFails(trial.findViewById(R.id.btn_next), "trial_pay_failed");
        trial.findViewById(R.id.btn_skip).performClick();
        assertTrue(trial.isFinishing());
    }

    @Test
    public void vipSkipAndBackLeadToTrial() {
        MainActivityCic home = home();
        // Both ways out of the VIP screen, the skip button and back, must finish it and start
        // CicStartTrial next; a fresh VIP screen is opened for the second path.
        CicStartVip.start(home);
        CicStartVip vip = AppRun.next(home, CicStartVip.class).get();
        assertTrue(text(vip, R.id.tvYearSub).startsWith("$59.99"));
        buyFails(vip.findViewById(R.id.btn_next), "vip_pay_failed");
        vip.findViewById(R.id.btn_skip).performClick();
        assertTrue(vip.isFinishing());
        AppRun.next(vip, CicStartTrial.class);
        CicStartVip.start(home);
        CicStartVip vip2 = AppRun.next(home, CicStartVip.class).get();
        vip2.onBackPressed();
        assertTrue(vip2.isFinishing());
        AppRun.next(vip2, CicStartTrial.class);
    }

    @Test
    public void rewardBuysYearlyPlan() {
        MainActivityCic home = home();
        CicStartReward.start(home);
        CicStartReward reward = AppRun.next(home, CicStartReward.class).get();
        assertTrue(text(reward, R.id.tvYearContent).startsWith("$59.99"));
        buyFails(reward.findViewById(R.id.btn_confirm), "reward_pay_failed");
        reward.findViewById(R.id.cic_close).performClick();
        assertTrue(reward.isFinishing());
    }

    @Test
    public void introductionLeadsToUpgradePlans() {
        MainActivityCic home = home();
        // An index extra of 4 opens a four-page pager on page 2; the upgrade button finishes the
        // intro and starts FeatureUpgradeActivityCic.
        Intent intent = new Intent(home, IntroductionActivityCic.class).putExtra(IntroductionActivityCic.INTRODUCTION_INDEX_EXTRA, 4);
        IntroductionActivityCic intro = Robolectric.buildActivity(IntroductionActivityCic.class, intent).setup().get();
        ViewPager pager = intro.findViewById(R.id.cic_viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        intro.findViewById(R.id.cic_btnUpgrade).performClick();
        assertTrue(intro.isFinishing());
        FeatureUpgradeActivityCic upgrade = AppRun.next(intro, FeatureUpgradeActivityCic.class).get();
        assertTrue(text(upgrade, R.id.cic_YearContent).startsWith("$59.99"));
        assertTrue(text(upgrade, R.id.cic_MonthContent).startsWith("$5.99"));
        // The yearly and monthly buttons log separate failure events, so each buy is checked on
        // its own.
        buyFails(upgrade.findViewById(R.id.cic_btnUpgrade), "upgrade_pay_failed_year");
        buyFails(upgrade.findViewById(R.id.cic_monthUpgrade), "upgrade_pay_failed_month");
        upgrade.findViewById(R.id.cic_close).performClick();
        assertTrue(upgrade.isFinishing());
    }

    @Test
    public void freeTrialDialogBuysYearlyPlan() {
        MainActivityCic home = home();
        FreeTrialDialogHelper.getInstance().showFreeTrial(home, home);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(((TextView) dialog.findViewById(R.id.tvYearContent)).getText().toString().startsWith("$49.99"));
        buyFails(dialog.findViewById(R.id.btnTrial), "trial_dialog_pay_failed");
        // A failed purchase leaves the trial dialog showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void freeTrialCountdownKeepsTimeLeftAndResets() {
        MainActivityCic host = home();
        // With 20000 ms seeded, 5 s of idling leaves about 15 s, and the label is expected to read
        // 00:14; closing stores what is left, between 14000 and 15000 ms.
        Preferences.put("millisFinished", 20000L); // left by an earlier show
        FreeTrialDialogHelper.getInstance().showFreeTrial(host, host);
        assertTrue(countDownAfter(5).startsWith("00:14"));
        ShadowDialog.getLatestDialog().findViewById(R.id.trial_close).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        long left = Preferences.get("millisFinished", 0L);
        assertTrue(left > 14000 && left <= 15000);

        // Showing again resumes from the stored time. After 10 more seconds about 4 s remain, and
        // 5 s later the countdown has ended, the dialog is dismissed, and the stored time is reset
        // to 300000 ms.
        FreeTrialDialogHelper.getInstance().showFreeTrial(host, host);
        assertTrue(countDownAfter(10).startsWith("00:04"));
        countDownAfter(5);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(300000L, (long) Preferences.get("millisFinished", 0L));
    }

    private static String countDownAfter(int seconds) {
        // idleFor advances the main looper's clock, so the countdown ticks without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_countDownTimer)).getText().toString();
    }

    @Test
    public void acknowledgedPurchaseSetsVipAndDropsRemoveAdsTile() {
        ActivityController<MainActivityCic> homeController = Robolectric.buildActivity(MainActivityCic.class).setup();
        MainActivityCic home = homeController.get();
        AppRun.settle();
        home.findViewById(R.id.cic_home_remove_ads).performClick();
        CicStartPay pay = AppRun.next(home, CicStartPay.class).get();
        // Home is paused and stopped while the pay screen is in front, so a later restart and
        // resume show the grid after VIP is set.
        homeController.pause().stop();
        // A purchase added with false must not grant VIP; only after acknowledgeTestPurchase does
        // the pay screen finish and loadVirtualVip turn true.
        BillingClient.addTestPurchase("sub_annual_now", BillingClient.SUBS, false);
        AppRun.settle();
        assertFalse(AppSettings.getInstance().loadVirtualVip());
        BillingClient.acknowledgeTestPurchase("sub_annual_now");
        AppRun.idleUntil(pay::isFinishing, 3000);
        assertTrue(AppSettings.getInstance().loadVirtualVip());
        // After restart and resume, the grid's data list must no longer hold a RemoveAdsCic tile.
        homeController.restart().resume();
        MainAdapterCic adapter = (MainAdapterCic) ((RecyclerView) home.findViewById(R.id.cic_home_launcher)).getAdapter();
        assertFalse(adapter.getAppDataList().stream().anyMatch(d -> d instanceof RemoveAdsCic));
    }

    @Test
    public void setupSuccessMapsOwnedSkusToFlags() {
        // Both flags start true, yet with no owned purchase the VIP check is false once home has
        // settled.
        Preferences.put("vip_subscribed", true);
        Preferences.put("monthly_now_subscribed", true);
        MainActivityCic home = home();
        assertFalse(AppSettings.getInstance().loadVirtualVip());
        // sku, type, VIP subscribed, monthly-now subscribed
        String[][] cases = {{"sub_annual", BillingClient.SUBS, "true", "false"}, {"sub_monthly", BillingClient.SUBS, "true", "false"},
                {"sub_annual_now", BillingClient.SUBS, "true", "false"}, {"sub_monthly_now", BillingClient.SUBS, "false", "true"},
                {"pay_virtual_gps", BillingClient.INAPP, "false", "false"}, {"pay_secret_zone", BillingClient.INAPP, "false", "false"}};
        // Each case clears BillingClient, adds one purchase with true, builds the billing util
        // again and settles, so the flags reflect that single SKU. The three VIP plans set
        // vip_subscribed, sub_monthly_now sets only monthly_now_subscribed, and the in-app items
        // set neither. The SKU is the assertion message.
        for (String[] c : cases) {
            BillingClient.clearTestState();
            BillingClient.addTestPurchase(c[0], c[1], true);
            CicGoogleBillingUtil.getInstance().build(home);
            AppRun.settle();
            assertEquals(c[0], Boolean.valueOf(c[2]), Preferences.get("vip_subscribed", false));
            assertEquals(c[0], Boolean.valueOf(c[3]), Preferences.get("monthly_now_subscribed", false));
        }
    }

    @Test
    public void queriedPricesShowOnEachPaywall() {
        // A distinct price for each SKU shows which SKU each paywall reads.
        BillingClient.addTestProduct("sub_annual", BillingClient.SUBS, "$1.11");
        BillingClient.addTestProduct("sub_monthly", BillingClient.SUBS, "$2.22");
        BillingClient.addTestProduct("sub_annual_now", BillingClient.SUBS, "$3.33");
        BillingClient.addTestProduct("sub_monthly_now", BillingClient.SUBS, "$4.44");
        MainActivityCic home = home();
        // The first start's paywall joins the ready connection and queries the prices.
        AppRun.next(home, CicStartPay.class);
        // Queried prices are stored under price_ plus the SKU; the test waits for the
        // sub_monthly_now entry before opening the other paywalls.
        AppRun.idleUntil(() -> Preferences.get("price_sub_monthly_now", "").equals("$4.44"), 3000);
        home.findViewById(R.id.cic_home_remove_ads).performClick();
        // The remove-ads pay screen reads sub_annual_now, VIP and reward read sub_annual, the
        // trial reads sub_monthly, the upgrade screen reads sub_annual and sub_monthly, and the
        // trial dialog reads sub_annual.
        assertTrue(text(AppRun.next(home, CicStartPay.class).get(), R.id.tvYearContent).startsWith("$3.33"));
        CicStartVip.start(home);
        assertTrue(text(AppRun.next(home, CicStartVip.class).get(), R.id.tvYearSub).startsWith("$1.11"));
        CicStartReward.start(home);
        assertTrue(text(AppRun.next(home, CicStartReward.class).get(), R.id.tvYearContent).startsWith("$1.11"));
        home.findViewById(R.id.cic_home_update).performClick();
        assertTrue(text(AppRun.next(home, CicStartTrial.class).get(), R.id.tvMonthContent).startsWith("$2.22"));
        // The upgrade screen is built without an intent, since only its two prices are checked
        // here.
        FeatureUpgradeActivityCic upgrade = Robolectric.buildActivity(FeatureUpgradeActivityCic.class).setup().get();
        assertTrue(text(upgrade, R.id.cic_YearContent).startsWith("$1.11"));
        assertTrue(text(upgrade, R.id.cic_MonthContent).startsWith("$2.22"));
        FreeTrialDialogHelper.getInstance().showFreeTrial(home, home);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(((TextView) dialog.findViewById(R.id.tvYearContent)).getText().toString().startsWith("$1.11"));
    }
}
