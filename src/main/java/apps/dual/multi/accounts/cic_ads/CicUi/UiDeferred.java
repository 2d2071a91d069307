package apps.dual.multi.accounts.cic_ads.CicUi;

import org.jdeferred.android.AndroidDeferredManager;

/**
 * The UI's deferred manager: the one of AdLoader2.
 */
public class UiDeferred {

    public static AndroidDeferredManager defer() {
        return AdLoader2.getDeferredManager();
    }
}
