// Stand-in for XPopup (com.lxj.xpopup.core.BasePopupView): a popup is a FrameLayout that, on its
// first show(), inflates getImplLayoutId() into itself and calls onCreate() once; it is then shown
// as the content of an android.app.Dialog with a transparent window.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    private Context dialogContext;
    private boolean hasShadowBg = true;
    private boolean dismissOnBackPressed = true;
    private boolean dismissOnTouchOutside = true;
    private boolean created;
    private Dialog dialog;
    private Runnable afterDismiss;

    public BasePopupView(Context context) {
        super(context);
    }

    /** The layout inflated into the popup on its first show(). */
    protected abstract int getImplLayoutId();

    /** Called once, right after the layout has been inflated. */
    protected void onCreate() {
    }

    /** Called by XPopup.Builder.asCustom. */
    public void applyOptions(Context context, boolean shadowBg, boolean backPressed, boolean touchOutside) {
        this.dialogContext = context;
        this.hasShadowBg = shadowBg;
        this.dismissOnBackPressed = backPressed;
        this.dismissOnTouchOutside = touchOutside;
    }

    public BasePopupView show() {
        if (isShow()) {
            return this;
        }
        if (!created) {
            created = true;
            int layoutId = getImplLayoutId();
            if (layoutId != 0) {
                LayoutInflater.from(getContext()).inflate(layoutId, this, true);
            }
            onCreate();
        }
        if (dialog == null) {
            dialog = new PopupDialog(dialogContext != null ? dialogContext : getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            dialog.setContentView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            if (hasShadowBg) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(0.5f);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
        // Back presses go through PopupDialog.onBackPressed, so the dialog may stay cancelable for
        // outside touches while back is refused.
        dialog.setCancelable(dismissOnBackPressed || dismissOnTouchOutside);
        dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
        // Shows the popup at once with no animation, unlike XPopup, which plays the popup's show
        // animation.
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        Runnable r = afterDismiss;
        afterDismiss = null;
        if (r != null) {
            r.run();
        }
    }

    /** Dismisses the popup, then runs the given task. */
    public void dismissWith(Runnable runnable) {
        // Runs the task as soon as the dialog is closed, unlike XPopup, which runs it only after
        // the dismiss animation has ended.
        afterDismiss = runnable;
        dismiss();
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public boolean isDismiss() {
        return !isShow();
    }

    private class PopupDialog extends Dialog {
        PopupDialog(Context context) {
            super(context);
        }

        @Override
        public void onBackPressed() {
            if (dismissOnBackPressed) {
                BasePopupView.this.dismiss();
            }
        }

        @Override
        public void cancel() {
            // Outside touches end here; route them through the popup so overrides of dismiss() run.
            BasePopupView.this.dismiss();
        }
    }
}
