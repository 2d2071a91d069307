/*
 * Shows a centered popup asking whether to leave the app, with exit and cancel views from its
 * layout both routed to one onClick handler. Exit tells the optional listener and then calls
 * MainActivityCic.exitApp. Cancel tells the listener and schedules DialogDelayHelper.afterCancel
 * 300 ms later. Both paths then dismiss the popup.
 */
package com.game.multi.cic_dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

import apps.dual.multi.accounts.cic_home.cic_custom.MainActivityCic;

import com.lxj.xpopup.core.CenterPopupView;

import app.core.helper.dialog.DialogDelayHelper;

import io.bluewhale.R;

public class CicExitCallDialog extends CenterPopupView implements View.OnClickListener {

    public static final String TAG = "ExitCallDialog";
    private final Activity activity;
    /**
     * Stays null when the two-argument constructor is used, so each call on it is null-checked.
     */
    private ExitCallListener listener;
    /**
     * Bound to the looper of the thread that builds the dialog, so the delayed cancel callback
     * runs on that thread.
     */
    private Handler handler = new Handler(Looper.myLooper());

    public CicExitCallDialog(@NonNull Context context, Activity activity) {
        super(context);
        this.activity = activity;
    }

    public CicExitCallDialog(@NonNull Context context, Activity activity, ExitCallListener listener) {
        super(context);
        this.activity = activity;
        this.listener = listener;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.cic_dialog_exitapp;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvExit:
                if (listener != null) {
                    listener.onExit();
                }
                MainActivityCic.exitApp();
                break;
            case R.id.tvCancel:
                if (listener != null) {
                    listener.onCancel();
                }
                // afterCancel runs about 300 ms later, after dismiss below has already been
                // called.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DialogDelayHelper.afterCancel();
                    }
                }, 300);
                break;
        }
        // Reached after either branch, so every click closes the popup.
        dismiss();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Only these two views are wired to onClick here.
        findViewById(R.id.tvExit).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);

    }

    public void setListener(ExitCallListener listener) {
        this.listener = listener;
    }


    @Deprecated
    public interface ExitCallListener {
        void onCancel();

        void onExit();
    }


}
