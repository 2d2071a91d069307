/*
 * Entry for an app under a given user id, built from that app's PackageAppDataCic. It copies the
 * name and package name, and clones the icon through its ConstantState so that the two entries do
 * not share one Drawable instance. isFirstOpen comes from the InstalledAppInfo fetched for the
 * package, and all four actions are enabled.
 */
package apps.dual.multi.accounts.cic_home.cic_models;

import android.graphics.drawable.Drawable;

import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.remote.InstalledAppInfo;

public class MultiplePackageAppDataCic extends AppDataCic {

    public int userId;
    public String packageName;
    public String name;
    public Drawable icon;
    public InstalledAppInfo appInfo;

    public MultiplePackageAppDataCic(PackageAppDataCic data, int userId) {
        super();
        this.userId = userId;
        // appInfo comes from VirtualCore.J().b(packageName, 0) and is dereferenced on the next
        // line, so a null result throws here.
        this.appInfo = VirtualCore.J().b(data.packageName, 0);
        this.isFirstOpen = !appInfo.c(userId);
        if (data.icon != null) {
            // A source icon that is null or has no ConstantState leaves this icon null rather than
            // shared.
            Drawable.ConstantState constantState = data.icon.getConstantState();
            if (constantState != null) {
                this.icon = constantState.newDrawable();
            }
        }
        this.name = data.name;
        this.packageName = data.packageName;
    }

    @Override
    public boolean canCreateShortcutCic() {
        return true;
    }

    @Override
    public boolean canDeleteCic() {
        return true;
    }

    @Override
    public boolean canLaunchCic() {
        return true;
    }

    @Override
    public boolean canReorderCic() {
        return true;
    }

    @Override
    public Drawable getIconCic() {
        return icon;
    }

    @Override
    public String getNameCic() {
        return this.name;
    }

    @Override
    public String getPackageNameCic() {
        return packageName;
    }

    @Override
    public int getUserIdCic() {
        return userId;
    }

    @Override
    public boolean isLoadingCic() {
        return isLoading;
    }

    @Override
    public boolean isFirstOpenCic() {
        return isFirstOpen;
    }
}
