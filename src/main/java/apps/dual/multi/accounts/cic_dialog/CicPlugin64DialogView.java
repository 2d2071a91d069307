/*
 * Shows a centered popup that offers to install an add-on APK, fills a native ad slot in its
 * layout, and logs analytics events when it is shown and when install is tapped. onCreate binds
 * the ad and attaches an InstallClickListener to the install button, which calls onInstallClick.
 * That passes a DismissRunnable to dismissWith, so tracking and the install attempt run from the
 * dismiss callback through onDismissed rather than directly from the click.
 */
package apps.dual.multi.accounts.cic_dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import apps.dual.multi.accounts.addon.AddonApkHelper;
import apps.dual.multi.accounts.ui.AnalyticsTracker;

import com.blankj.utilcode.util.ToastUtils;
import com.game.multi.cic_controller.cic_ads.CicAdMobManager;
import com.game.multi.cic_controller.cic_ads.CicEnumAdUnitId;
import com.google.android.ads.nativetemplates.TemplateView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;

import io.bluewhale.R;

public class CicPlugin64DialogView extends CenterPopupView {
    private final Activity activity;
    private final AnalyticsTracker tracker;

    public CicPlugin64DialogView(@NonNull Context context, Activity activity) {
        super(context);
        this.activity = activity;
        this.tracker = AnalyticsTracker.getInstance(context);
        // Runs on every construction, before the popup is shown, so any add-on APK handled by
        // AddonApkHelper is deleted each time this dialog is built.
        AddonApkHelper.deleteAddonApk(context);
    }

    private void bindAdTemplate() {
        TemplateView templateView = findViewById(R.id.plugin_app_template);
        // Uses the activity passed to the constructor, not the popup's own context, both to get
        // the ad manager and to show the native ad.
        CicAdMobManager.getInstance(activity)
                .showNativeAd(activity, templateView, CicEnumAdUnitId.PLUGIN_NATIVE);
    }

    public void onInstallClick(View view) {
        dismissWith(new DismissRunnable(this));
    }

    /**
     * The event is recorded before the install attempt, so it counts even when installAddon
     * throws. Any exception from it is caught here and told to the user as a failed install.
     */
    public void onDismissed() {
        tracker.trackEvent(AnalyticsTracker.bit32Install, "");
        try {
            AddonApkHelper.installAddon();
        } catch (Exception e) {
            ToastUtils.showLong(R.string.cic_install_fial);
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.cic_dialog_plugin_64bit;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        bindAdTemplate();
        TextView installButton = findViewById(R.id.cic_install_btn);
        installButton.setOnClickListener(new InstallClickListener(this));
    }

    @Override
    public BasePopupView show() {
        // Logs the dialog-shown event on every call to show, before the superclass displays the
        // popup.
        tracker.trackEvent(AnalyticsTracker.bit32Dialog, "");
        return super.show();
    }
}
