/*
 * Settings entry for an installed app and user id that adds isMockingCic, which returns
 * h.b().b(...) for this entry's user id.
 */
package apps.dual.multi.accounts.cic_home.cic_models;

import android.content.Context;

import com.lody.virtual.client.i.h;
import com.lody.virtual.remote.InstalledAppInfo;

public class DeviceDataCic extends SettingsDataCic {
    public DeviceDataCic(Context context, InstalledAppInfo installedAppInfo, int userId) {
        super(context, installedAppInfo, userId);
    }

    public boolean isMockingCic() {
        return h.b().b(userId);
    }
}
