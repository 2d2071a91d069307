/*
 * Centered dialog with one exit button that calls MainActivityCic.finishHome to finish the home
 * screen. The click handler never calls dismiss, so the button itself does not close the popup.
 */
package com.game.multi.cic_dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import apps.dual.multi.accounts.cic_home.cic_custom.MainActivityCic;

import com.lxj.xpopup.core.CenterPopupView;

import io.bluewhale.R;

public class IsAndroidRDialog extends CenterPopupView implements View.OnClickListener {

    public IsAndroidRDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.cic_dialog_android_r;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.android_exit) {
            MainActivityCic.finishHome();
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.android_exit).setOnClickListener(this);
    }
}
