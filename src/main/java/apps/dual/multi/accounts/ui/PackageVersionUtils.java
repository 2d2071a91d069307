/*
 * Reads the version code of an APK file on disk without installing it, by having PackageManager
 * parse the archive. Both version-code methods go through getApkPackageInfo, which turns any parse
 * failure or thrown error into null, and they return -1 for that case.
 */
package apps.dual.multi.accounts.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageVersionUtils {

    public static int getApkVersionCode(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = getApkPackageInfo(pm, apkPath, 0);
        return packageInfo == null ? -1 : packageInfo.versionCode;
    }

    public static int getApkVersionCodeFromManager(PackageManager pm, String apkPath) {
        PackageInfo packageInfo = getApkPackageInfo(pm, apkPath, 0);
        return packageInfo == null ? -1 : packageInfo.versionCode;
    }

    public static PackageInfo getApkPackageInfo(PackageManager pm, String apkPath, int flags) {
        try {
            return pm.getPackageArchiveInfo(apkPath, flags);
        } catch (Throwable e) {
            return null;
        }
    }
}
