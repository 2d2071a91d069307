/*
 * Shows a centered VIP tip popup whose message and confirm action both depend on
 * ShortcutUtils.isCurrentPackage(). Both buttons share onClick, which dismisses the popup with a
 * VipTipClickRunnable. That runnable later calls handleButtonClick with the clicked view. Confirm
 * then opens CicStartTrial or launches a purchase, and each button records its own analytics
 * event.
 */
package apps.dual.multi.accounts.cic_dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import apps.dual.multi.accounts.cic_appstart.CicStartTrial;
import apps.dual.multi.accounts.ui.AnalyticsTracker;
import apps.dual.multi.accounts.ui.ShortcutUtils;

import common.market.link.util.PurchaseLauncher;

import com.blankj.utilcode.util.ActivityUtils;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;

import io.bluewhale.R;

public class CicVipTipDialog extends CenterPopupView implements View.OnClickListener {
    private final AnalyticsTracker tracker;
    private TextView tipText;

    public CicVipTipDialog(@NonNull Context context) {
        super(context);
        this.tracker = AnalyticsTracker.getInstance(context);
    }

    /**
     * Views with any other id do nothing. On confirm, the navigation call runs before the confirm
     * event is tracked.
     */
    public void handleButtonClick(View view) {
        if (view.getId() == R.id.cic_confirm) {
            if (ShortcutUtils.isCurrentPackage()) {
                ActivityUtils.startActivity(CicStartTrial.class);
            } else {
                PurchaseLauncher.launch();
            }
            tracker.trackEvent(AnalyticsTracker.vipDialogConfirm, "");
        } else if (view.getId() == R.id.cic_cancel) {
            tracker.trackEvent(AnalyticsTracker.vipDialogCancel, "");
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.cic_dialog_vip_tips;
    }

    @Override
    public void onClick(View view) {
        dismissWith(new VipTipClickRunnable(this, view));
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.cic_cancel).setOnClickListener(this);
        findViewById(R.id.cic_confirm).setOnClickListener(this);
        // The same isCurrentPackage check used in handleButtonClick picks the message here, so the
        // text and the confirm action are chosen by one condition.
        tipText = findViewById(R.id.tv_contact);
        if (ShortcutUtils.isCurrentPackage()) {
            tipText.setText(R.string.cic_multi_app_dialog);
        } else {
            tipText.setText(R.string.cic_multi_app_dialog1);
        }
    }

    @Override
    public BasePopupView show() {
        // Logs the shown event on each call, before the superclass displays the popup.
        tracker.trackEvent(AnalyticsTracker.vipDialog, "");
        return super.show();
    }
}
