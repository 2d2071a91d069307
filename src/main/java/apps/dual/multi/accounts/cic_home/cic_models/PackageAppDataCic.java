/*
 * Entry for an installed app under user id 0. isFirstOpen comes from info.c(0). The name and icon
 * come from InstalledInfoCache when it has an item for the package, and otherwise from the
 * ApplicationInfo through the PackageManager. Every action is enabled, and an isCusFeature flag is
 * added with a getter and setter.
 */
package apps.dual.multi.accounts.cic_home.cic_models;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.lody.virtual.helper.InstalledInfoCache;
import com.lody.virtual.remote.InstalledAppInfo;

public class PackageAppDataCic extends AppDataCic {
    public String packageName;
    public String name;
    public Drawable icon;
    public boolean isCusFeature;

    public PackageAppDataCic(Context context, InstalledAppInfo info) {
        this.packageName = info.a;
        this.isFirstOpen = !info.c(0);
        // The ApplicationInfo is the one info.a returns for the first element of info.b(), so that
        // array must not be empty.
        loadDataCic(context, info.a(info.b()[0]));
    }

    private void loadDataCic(Context context, ApplicationInfo applicationInfo) {
        if (applicationInfo == null) {
            return;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            // A cached item supplies the label and icon without loading them from the
            // PackageManager; a null item falls back to those loads.
            InstalledInfoCache.CacheItem item = InstalledInfoCache.a(applicationInfo.packageName);
            if (item == null) {
                // loadLabel's result is used without a null check. Any exception is caught below,
                // leaving any fields not yet set as null.
                this.name = applicationInfo.loadLabel(packageManager).toString();
                this.icon = applicationInfo.loadIcon(packageManager);
            } else {
                this.name = item.getLabel();
                this.icon = item.getIcon();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getNameCic() {
        return name;
    }

    @Override
    public Drawable getIconCic() {
        return icon;
    }

    @Override
    public String getPackageNameCic() {
        return packageName;
    }

    @Override
    public int getUserIdCic() {
        // Always 0, matching the c(0) check in the constructor; MultiplePackageAppDataCic carries
        // other user ids.
        return 0;
    }

    @Override
    public boolean isLoadingCic() {
        return isLoading;
    }

    @Override
    public boolean isFirstOpenCic() {
        return isFirstOpen;
    }

    @Override
    public boolean canLaunchCic() {
        return true;
    }

    @Override
    public boolean canDeleteCic() {
        return true;
    }

    @Override
    public boolean canReorderCic() {
        return true;
    }

    @Override
    public boolean canCreateShortcutCic() {
        return true;
    }

    public void setCusFeature(boolean isCusFeature) {
        this.isCusFeature = isCusFeature;
    }

    public boolean isCusFeature() {
        return isCusFeature;
    }
}
