/*
 * Holds one shared instance that cannot be constructed elsewhere, and passes each InstallResult
 * unchanged to the static AppInstallHelper.access$3000.
 */
package apps.dual.multi.accounts.callbacks;

import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.remote.InstallResult;

public final class InstallResultCallback implements VirtualCore.f {
    public static final InstallResultCallback instance = new InstallResultCallback();

    private InstallResultCallback() {
    }

    @Override
    public final void a(InstallResult result) {
        AppInstallHelper.access$3000(result);
    }
}
