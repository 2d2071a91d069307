/*
 * Row for one clone in settings, built from an InstalledAppInfo record and a user id. The package
 * and user come straight from the arguments; label and icon are loaded through the host
 * PackageManager. The empty constructor leaves every field null or zero for the caller to fill.
 */
package apps.dual.multi.accounts.cic_home.cic_models;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.lody.virtual.remote.InstalledAppInfo;

/**
 * A settings row for one clone: package, user, and the label and icon of the app.
 */
public class SettingsDataCic {
    public String packageName;
    public int userId;
    public String name;
    public Drawable icon;

    public SettingsDataCic() {
    }

    public SettingsDataCic(Context context, InstalledAppInfo info, int userId) {
        this.packageName = info.a;
        this.userId = userId;
        ApplicationInfo applicationInfo = info.a(userId);
        // When the lookup returns null, name and icon stay null, so users of this row must handle
        // a missing label and icon.
        if (applicationInfo != null) {
            PackageManager packageManager = context.getPackageManager();
            this.name = applicationInfo.loadLabel(packageManager).toString();
            this.icon = applicationInfo.loadIcon(packageManager);
        }
    }
}
