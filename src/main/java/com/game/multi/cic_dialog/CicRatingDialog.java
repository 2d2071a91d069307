/*
 * Centered rating prompt with a native ad and three choices. Like sets the firstRating Once tag
 * and opens the Play Store page for a fixed package id. NoLike shows a CicContactDialog popup
 * built in onCreate. Exit finishes the home screen only when fromMainActivity is true. Any choice
 * then dismisses this dialog.
 */
package com.game.multi.cic_dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import apps.dual.multi.accounts.config.AppSettings;
import apps.dual.multi.accounts.cic_home.cic_custom.MainActivityCic;
import apps.dual.multi.accounts.ui.AppStoreUtils;

import com.game.multi.cic_controller.cic_ads.CicAdMobManager;
import com.game.multi.cic_controller.cic_ads.CicEnumAdUnitId;
import com.google.android.ads.nativetemplates.TemplateView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;

import io.bluewhale.R;

import jonathanfinerty.once.Once;

public class CicRatingDialog extends CenterPopupView implements View.OnClickListener {
    public final static String TAG = "CicRatingDialog";
    private final Activity activity;
    private BasePopupView popup;
    private boolean fromMainActivity;

    public CicRatingDialog(@NonNull Context context, Activity activity, boolean fromMainActivity) {
        super(context);
        this.activity = activity;
        this.fromMainActivity = fromMainActivity;
    }

    private void setupNativeAd() {
        TemplateView fluidTemplate = findViewById(R.id.rating_app_template);
        CicAdMobManager.getInstance(activity).showNativeAd(activity, fluidTemplate, CicEnumAdUnitId.RATING_NATIVE);

        // The ad is requested in every case and then only hidden, so it stays visible only when
        // neither the virtual VIP nor the verify flag is set.
        if (AppSettings.getInstance().loadVirtualVip() || AppSettings.getInstance().isVerifyValid()) {
            fluidTemplate.setVisibility(View.GONE);
        } else {
            fluidTemplate.setVisibility(View.VISIBLE);
        }
    }

    private void createContactPopup() {
        CicContactDialog contactDialog = new CicContactDialog(activity, activity);
        // Built once during onCreate and kept in popup so the NoLike click can show it without
        // rebuilding.
        popup = new XPopup.Builder(activity)
                .hasShadowBg(true)
                .autoDismiss(false)
                .asCustom(contactDialog);
    }

    /**
     * Returns false only when playStoreUrl equals one fixed default URL; any other value counts as
     * custom.
     */
    private boolean hasCustomStoreUrl() {
        boolean custom = true;
        if (AppSettings.getInstance().playStoreUrl.equals("https://play.google.com/store/apps/details?id=com.example.dualspace")) {
            custom = false;
        }
        return custom;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.cic_dialog_rating;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.Like) {
            Once.markDone("firstRating");
            AppStoreUtils.openPlayStore("com.example.dualspace");
        } else if (id == R.id.NoLike) {
            // popup is set in onCreate, the same step that attaches this listener, so it is
            // non-null whenever this click arrives.
            popup.show();
        } else if (id == R.id.Exit) {
            if (fromMainActivity) {
                MainActivityCic.finishHome();
            }
        }
        dismiss();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        setupNativeAd();
        findViewById(R.id.Like).setOnClickListener(this);
        findViewById(R.id.NoLike).setOnClickListener(this);
        findViewById(R.id.Exit).setOnClickListener(this);
        createContactPopup();

        // The rating_ad view is shown only when a custom store URL is configured.
        if (hasCustomStoreUrl())
            findViewById(R.id.rating_ad).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.rating_ad).setVisibility(View.GONE);
    }
}
