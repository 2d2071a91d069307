package apps.dual.multi.accounts.cic_home.cic_custom;

import apps.dual.multi.accounts.cic_home.contract.CicLoadCallback;

import org.jdeferred.DoneCallback;

import java.util.List;

/**
 * Delivers the deferred result to loadFinish as a raw List; element types are not checked here.
 */
public final class CicListCallback implements DoneCallback {
    private final CicLoadCallback callback;

    public CicListCallback(CicLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onDone(Object result) {
        callback.loadFinish((List) result);
    }
}
