/*
 * Entry that holds details about an app on the device, all set after construction through setters;
 * the constructor ignores its Context. setAppInfoCic converts an AppUtils.AppInfo from the
 * utilcode library into an AppInfoCic, adds the target SDK and requested permissions from the
 * PackageManager, then wraps it in an AppInfoLiteCic marked isPreload and stores that. Until the
 * setters run, name, icon, the package fields and appInfoLite are null and versionCode is 0.
 */
package apps.dual.multi.accounts.cic_home.cic_models;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;

/**
 * getPackageNameCic always returns null and the user id is -1, with no app actions. The actual
 * package name is kept in packageName and read through getPgNameCic.
 */
public class PreloadAppButtonCic extends AppDataCic {
    private String name;
    private Drawable icon;
    private String packageName;
    private int versionCode;
    private String versionName;
    private String packagePath;
    private AppInfoLiteCic appInfoLite;

    public PreloadAppButtonCic(Context context) {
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
        return null;
    }

    @Override
    public int getUserIdCic() {
        return -1;
    }

    @Override
    public boolean isLoadingCic() {
        return false;
    }

    @Override
    public boolean isFirstOpenCic() {
        return false;
    }

    @Override
    public boolean canLaunchCic() {
        return false;
    }

    @Override
    public boolean canDeleteCic() {
        return false;
    }

    @Override
    public boolean canReorderCic() {
        return false;
    }

    @Override
    public boolean canCreateShortcutCic() {
        return false;
    }

    public void setNameCic(String name) {
        this.name = name;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getPgNameCic() {
        return packageName;
    }

    public void setPgNameCic(String packageName) {
        this.packageName = packageName;
    }

    public int getVersionCodeCic() {
        return versionCode;
    }

    public void setVersionCodeCic(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionNameCic() {
        return versionName;
    }

    public void setVersionNameCic(String versionName) {
        this.versionName = versionName;
    }

    public String getPackagePathCic() {
        return packagePath;
    }

    public void setPackagePathCic(String packagePath) {
        this.packagePath = packagePath;
    }

    public AppInfoLiteCic getAppInfoLiteCic() {
        return appInfoLite;
    }

    public void setAppInfoCic(AppUtils.AppInfo appInfo) {
        // A new AppInfoCic is built on every call, so calling again replaces the stored
        // AppInfoLiteCic rather than updating it.
        AppInfoCic app = new AppInfoCic();
        app.packageName = appInfo.getPackageName();
        // cloneMode is the inverse of isSystem, so system apps get false and other apps get true.
        app.cloneMode = !appInfo.isSystem();
        app.path = appInfo.getPackagePath();
        app.icon = appInfo.getIcon();
        app.name = appInfo.getName();
        try {
            // getPackageInfo is called once for each of the two fields. If the package is not
            // found, the first call throws, targetSdkVersion stays 0 and requestedPermissions
            // stays null, and the entry is still built. requestedPermissions is also null when the
            // app declares no permissions.
            app.targetSdkVersion = Utils.getApp().getPackageManager().getPackageInfo(appInfo.getPackageName(), PackageManager.GET_PERMISSIONS).applicationInfo.targetSdkVersion;

            app.requestedPermissions = Utils.getApp().getPackageManager().getPackageInfo(appInfo.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The AppInfoLiteCic is built from the finished AppInfoCic, so the fields above must be
        // set first; isPreload is set on it afterwards.
        AppInfoLiteCic liteInfo = new AppInfoLiteCic(app);
        liteInfo.isPreload = true;
        setAppInfoLiteCic(liteInfo);
    }

    /**
     * Replaces any earlier value; setAppInfoCic stores its result through here.
     */
    public void setAppInfoLiteCic(AppInfoLiteCic appInfoLite) {
        this.appInfoLite = appInfoLite;
    }
}
