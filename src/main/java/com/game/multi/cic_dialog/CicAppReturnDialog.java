/*
 * Centered XPopup dialog that offers a rewarded ad when the user returns to the app. Confirm asks
 * for the APP_RETURN rewarded ad and Cancel does nothing more; the dialog dismisses after either
 * button.
 */
package com.game.multi.cic_dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

import com.game.multi.cic_controller.cic_ads.CicAdMobManager;
import com.game.multi.cic_controller.cic_ads.CicEnumAdUnitId;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.lxj.xpopup.core.CenterPopupView;

import io.bluewhale.R;

import apps.dual.multi.accounts.config.AppSettings;

public class CicAppReturnDialog extends CenterPopupView implements View.OnClickListener {
    public final static String TAG = "AppReturnDialog";

    @Deprecated
    public interface DialogCallback {
        void onConfirm();

        void onCancel();
    }

    private final Activity activity;
    private DialogCallback callback;
    private Handler handler = new Handler(Looper.myLooper());

    public CicAppReturnDialog(@NonNull Context context, Activity activity, DialogCallback callback) {
        super(context);
        this.activity = activity;
        this.callback = callback;
    }

    public CicAppReturnDialog(@NonNull Context context, Activity activity) {
        super(context);
        this.activity = activity;
    }

    /**
     * Gets the ad from the shared CicAdMobManager singleton and shows it only when the manager
     * reports it loaded and AppSettings.isVerifyValid is false; otherwise it returns without
     * retrying.
     */
    public void showRewardedAd() {
        RewardedAd rewardedAd = CicAdMobManager.getInstance(activity).getRewardedAd(activity, CicEnumAdUnitId.APP_RETURN_REWARDEDAD);
        if (CicAdMobManager.getInstance(activity).isRewardedLoaded(rewardedAd)
                && !AppSettings.getInstance().isVerifyValid()) {
            CicAdMobManager.getInstance(activity).showRewardedAd(activity, rewardedAd, CicEnumAdUnitId.APP_RETURN_REWARDEDAD);
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.cic_dialog_app_return;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            showRewardedAd();
        }
        // Runs for both buttons, so Cancel just closes the dialog and Confirm closes it after the
        // ad request.
        dismiss();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Listeners are attached here because the layout named by getImplLayoutId has been
        // inflated by the time onCreate runs.
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    public void setListener(DialogCallback callback) {
        this.callback = callback;
    }
}
