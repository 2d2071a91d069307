/*
 * Copies a bundled add-on APK out of the app's assets and starts its installation. The copy lives
 * in the app's external cache, named with the package name plus "100" and a fixed suffix. The
 * asset it comes from has the same name without "100". Both asset-based routes copy only when the
 * file is absent, so an existing copy is reused until deleteAddonApk removes it.
 * openAddonInstaller adds an internal-cache fallback and starts the installer itself with an
 * intent.
 */
package apps.dual.multi.accounts.addon;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import apps.dual.multi.accounts.ui.PackageHelper;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ResourceUtils;

import java.io.File;

public class AddonApkHelper {
    private static final String addonApkSuffix = ".addon.arm32.apk";

    public static void installAddon() {
        PackageHelper.installPackage(AppUtils.getAppPackageName() + ".addon.arm32");
    }

    public static void deleteAddonApk(Context context) {
        try {
            // Any exception from the delete is dropped, so a missing file or a failed delete gives
            // the caller no signal.
            FileUtils.delete(getAddonApkPath(context));
        } catch (Exception e) {
        }
    }

    /**
     * For package "a.b" this gives <external cache>/a.b100.addon.arm32.apk. openAddonInstaller
     * builds the same string inline, so a change here has to be made there as well.
     */
    public static String getAddonApkPath(Context context) {
        return PathUtils.getExternalAppCachePath() + File.separator + context.getApplicationContext().getPackageName() + "100" + addonApkSuffix;
    }

    @Deprecated
    public static void installAddonFromAssets(Context context) {
        String addonFile = getAddonApkPath(context);
        if (!FileUtils.isFileExists(addonFile)) {
            boolean copy = ResourceUtils.copyFileFromAssets(context.getApplicationContext().getPackageName() + addonApkSuffix, addonFile);
            LogUtils.w("copy success?:" + copy);
        }
        AppUtils.installApp(addonFile);
    }

    public static void openAddonInstaller(Context context) {
        // Same path as getAddonApkPath. Package "a.b" copies asset "a.b.addon.arm32.apk" to file
        // "a.b100.addon.arm32.apk".
        String addonFile = PathUtils.getExternalAppCachePath() + File.separator + context.getApplicationContext().getPackageName() + "100" + addonApkSuffix;
        if (!FileUtils.isFileExists(addonFile)) {
            if (!ResourceUtils.copyFileFromAssets(context.getApplicationContext().getPackageName() + addonApkSuffix, addonFile)) {
                // If the copy fails, the same file in the internal cache becomes the copy target.
                addonFile = PathUtils.getInternalAppCachePath() + File.separator + new File(addonFile).getName();
                ResourceUtils.copyFileFromAssets(context.getApplicationContext().getPackageName() + addonApkSuffix, addonFile);
            }
        }
        File file = new File(addonFile);
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        try {
            // 通过Intent安装APK文件
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Needed because context may not be an Activity, and such a context cannot start an
            // activity outside a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");

            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
