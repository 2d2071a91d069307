/*
 * Copies an addon APK bundled in the app's assets into a cache directory and opens the system
 * package installer on it. installAddonApk and reinstallAddonApk run the same steps. They build
 * the external-cache path and copy the asset there only when no file exists yet, switching to the
 * internal cache if that copy fails. They then wrap the file in a URI and start an ACTION_VIEW
 * intent. getAddonApkPath returns only the external-cache path, without copying, so the file it
 * names may not exist yet.
 */
package com.game.multi.cic_dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ResourceUtils;

import java.io.File;

public class AddonApkInstaller {
    /**
     * The asset is looked up as package name plus this suffix, while the cache copy is named
     * package name plus "21.addon.arm64.apk", so the asset and its copy carry different names.
     */
    private static final String ADDON_APK_SUFFIX = ".addon.arm64.apk";

    /**
     * Returns the first path the install methods try; it neither checks that the file exists nor
     * reflects the internal-cache fallback.
     */
    public static String getAddonApkPath(Context context) {
        return PathUtils.getExternalAppCachePath() + File.separator + context.getApplicationContext().getPackageName() + "21.addon.arm64.apk";
    }

    public static void installAddonApk(Context context) {
        String apk = PathUtils.getExternalAppCachePath() + File.separator + context.getApplicationContext().getPackageName() + "21.addon.arm64.apk";
        // Copy the bundled addon APK out of the assets, falling back to the internal cache
        if (!FileUtils.isFileExists(apk)) {
            boolean isOk = ResourceUtils.copyFileFromAssets(context.getApplicationContext().getPackageName() + ADDON_APK_SUFFIX, apk);
            if (!isOk) {
                // The fallback keeps the file name and only changes the directory; apk now points
                // into the internal cache whatever the second copy returns.
                apk = PathUtils.getInternalAppCachePath() + File.separator + new File(apk).getName();
                ResourceUtils.copyFileFromAssets(context.getApplicationContext().getPackageName() + ADDON_APK_SUFFIX, apk);
            }
        }

        File apkFile = new File(apk);
        Uri apkUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apkFile);
        } else {
            apkUri = Uri.fromFile(apkFile);
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // NEW_TASK is set because context may not be an Activity, and starting an activity
            // from a non-Activity context requires it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Lets the installer read the content URI; without this grant it could not open the
            // file.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Repeats installAddonApk step for step, including skipping the copy when a file already
     * exists, so an existing cached APK is reused rather than overwritten.
     */
    public static void reinstallAddonApk(Context context) {
        String apk = PathUtils.getExternalAppCachePath() + File.separator + context.getApplicationContext().getPackageName() + "21.addon.arm64.apk";
        // Copy the bundled addon APK out of the assets, falling back to the internal cache
        if (!FileUtils.isFileExists(apk)) {
            boolean isOk = ResourceUtils.copyFileFromAssets(context.getApplicationContext().getPackageName() + ADDON_APK_SUFFIX, apk);
            if (!isOk) {
                apk = PathUtils.getInternalAppCachePath() + File.separator + new File(apk).getName();
                ResourceUtils.copyFileFromAssets(context.getApplicationContext().getPackageName() + ADDON_APK_SUFFIX, apk);
            }
        }

        File apkFile = new File(apk);
        Uri apkUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apkFile);
        } else {
            apkUri = Uri.fromFile(apkFile);
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
