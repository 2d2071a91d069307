package apps.dual.multi.accounts.ui;

import android.app.Activity;
import android.content.Context;

import com.game.multi.cic_dialog.CicFreeTrialDialog;
import com.lxj.xpopup.XPopup;

/**
 * Helper class to show the free trial dialog
 */
public class FreeTrialDialogHelper {
    
    private static FreeTrialDialogHelper instance;
    
    public static FreeTrialDialogHelper getInstance() {
        if (instance == null) {
            synchronized (FreeTrialDialogHelper.class) {
                if (instance == null) {
                    instance = new FreeTrialDialogHelper();
                }
            }
        }
        return instance;
    }
    
    /**
     * Show free trial dialog
     * @param context Context for the dialog
     * @param activity Current activity
     */
    public void showFreeTrial(Context context, Activity activity) {
        CicFreeTrialDialog customPopup = new CicFreeTrialDialog(context,activity);
        // Back presses, outside touches and auto-dismiss are all disabled, so closing the dialog
        // is left to CicFreeTrialDialog itself.
        new XPopup.Builder(activity).hasShadowBg(true)
                .autoDismiss(false)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(customPopup)
                .show();
    }
}
