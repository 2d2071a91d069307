/*
 * Row model for the virtual location screen. packageName, userId, name and icon are inherited
 * fields set in the constructor, while location and mode are filled in afterwards by the
 * activity's loadLocation. The label and icon come from the ApplicationInfo that info.a returns
 * for the first element of info.b().
 */
package apps.dual.multi.accounts.cic_home.cic_models;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.lody.virtual.remote.InstalledAppInfo;
import com.lody.virtual.remote.vloc.VLocation;

public class LocationDataCic extends SettingsDataCic {

    public VLocation location;

    public int mode;

    public LocationDataCic() {
    }

    public LocationDataCic(Context context, InstalledAppInfo info, int userId) {
        super();
        this.packageName = info.a;
        this.userId = userId;
        // info.b() must have at least one element, or the [0] index throws.
        loadDataCic(context, info.a(info.b()[0]));
    }

    private void loadDataCic(Context context, ApplicationInfo applicationInfo) {
        // A null ApplicationInfo leaves name and icon unset.
        if (applicationInfo == null) {
            return;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            CharSequence name = applicationInfo.loadLabel(packageManager);
            if (name != null) {
                this.name = name.toString();
            }
            this.icon = applicationInfo.loadIcon(packageManager);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return "LocationDataCic{" +
                "packageName='" + packageName + '\'' +
                ", userId=" + userId +
                ", location=" + location +
                '}';
    }
}
