/*
 * Adapts a jdeferred failure to CicLoadCallback by casting the rejection reason to Throwable and
 * passing it to loadError. A reason that is not a Throwable throws ClassCastException here.
 */
package apps.dual.multi.accounts.cic_home.cic_custom;

import apps.dual.multi.accounts.cic_home.contract.CicLoadCallback;

import org.jdeferred.FailCallback;

public final class CicFailCallback implements FailCallback {
    private final CicLoadCallback callback;

    public CicFailCallback(CicLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFail(Object reason) {
        callback.loadError((Throwable) reason);
    }
}
