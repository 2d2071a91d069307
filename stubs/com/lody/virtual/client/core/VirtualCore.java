// Stand-in for the virtual-app engine (com.lody.virtual): the engine itself. It keeps which device
// packages are cloned for which users in the host's SharedPreferences (see EngineStore).
package com.lody.virtual.client.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lody.virtual.helper.InstalledInfoCache;
import com.lody.virtual.remote.InstallResult;
import com.lody.virtual.remote.InstalledAppInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

public class VirtualCore {
    private static final VirtualCore INSTANCE = new VirtualCore();
    private static final String PACKAGES = "packages";

    private boolean started;

    public static VirtualCore J() {
        return INSTANCE;
    }

    /** Binds the host's context and drops the in-memory state (running clones, started flag, cache). */
    public void startup(Context context) {
        EngineStore.bind(context);
        started = false;
    }

    public boolean u() {
        return started;
    }

    public void F() {
        EngineStore.context();
        started = true;
    }

    /** The host app's targetSdkVersion. */
    public int n() {
        return EngineStore.context().getApplicationInfo().targetSdkVersion;
    }

    /** Every package installed in the engine, in install order. */
    public List<InstalledAppInfo> a(int flags) {
        List<InstalledAppInfo> list = new ArrayList<>();
        for (String packageName : packages()) {
            InstalledAppInfo info = b(packageName, flags);
            if (info != null) {
                list.add(info);
            }
        }
        return list;
    }

    public InstalledAppInfo b(String packageName, int flags) {
        TreeSet<Integer> users = users(packageName);
        if (users.isEmpty()) {
            return null;
        }
        int[] ids = new int[users.size()];
        int i = 0;
        for (int id : users) {
            ids[i++] = id;
        }
        return new InstalledAppInfo(packageName, ids);
    }

    /** Kills the clone of that package for that user. */
    public void d(String packageName, int userId) {
        EngineStore.RUNNING.remove(EngineStore.key("run", userId, packageName));
    }

    /** Whether the device gives a launch intent for the package. */
    public boolean h(String packageName) {
        return packageName != null
                && EngineStore.context().getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }

    /** Whether the engine add-on that the app installs (package "<host>.addon.arm32") is on the device. */
    public boolean r() {
        return EngineStore.onDevice(EngineStore.context().getPackageName() + ".addon.arm32");
    }

    /** Clones a device package into the engine for user 0. */
    public InstallResult installPackage(String packageName) {
        InstallResult result = new InstallResult();
        result.packageName = packageName;
        if (!EngineStore.onDevice(packageName)) {
            result.error = "Package " + packageName + " is not installed on the device";
            return result;
        }
        List<String> packages = packages();
        result.isUpdate = packages.contains(packageName);
        if (!result.isUpdate) {
            packages.add(packageName);
        }
        TreeSet<Integer> users = users(packageName);
        users.add(0);
        write(packages, packageName, users);
        EngineStore.CACHE.remove(packageName);
        InstalledInfoCache.a(packageName);
        result.isSuccess = true;
        return result;
    }

    /** Adds a user to a package already in the engine. */
    public boolean installPackageAsUser(int userId, String packageName) {
        TreeSet<Integer> users = users(packageName);
        if (users.isEmpty() || userId < 0) {
            return false;
        }
        users.add(userId);
        write(packages(), packageName, users);
        return true;
    }

    /** Removes a user's clone with its launched flag and location; the last user takes the package. */
    public boolean uninstallPackageAsUser(String packageName, int userId) {
        TreeSet<Integer> users = users(packageName);
        if (!users.remove(userId)) {
            return false;
        }
        d(packageName, userId);
        EngineStore.prefs().edit()
                .remove(EngineStore.key("launched", userId, packageName))
                .remove(EngineStore.key("mode", userId, packageName))
                .remove(EngineStore.key("loc", userId, packageName))
                .apply();
        List<String> packages = packages();
        if (users.isEmpty()) {
            packages.remove(packageName);
            EngineStore.CACHE.remove(packageName);
        }
        write(packages, packageName, users);
        return true;
    }

    public boolean isAppRunning(String packageName, int userId) {
        return EngineStore.RUNNING.contains(EngineStore.key("run", userId, packageName));
    }

    private static List<String> packages() {
        String value = EngineStore.prefs().getString(PACKAGES, "");
        List<String> list = new ArrayList<>();
        if (!value.isEmpty()) {
            list.addAll(Arrays.asList(value.split(",")));
        }
        return list;
    }

    private static TreeSet<Integer> users(String packageName) {
        TreeSet<Integer> users = new TreeSet<>();
        String value = packageName == null ? "" : EngineStore.prefs().getString("users/" + packageName, "");
        for (String id : value.split(",")) {
            if (!id.isEmpty()) {
                users.add(Integer.parseInt(id));
            }
        }
        return users;
    }

    private static void write(List<String> packages, String packageName, TreeSet<Integer> users) {
        SharedPreferences.Editor editor = EngineStore.prefs().edit().putString(PACKAGES, TextUtils.join(",", packages));
        if (users.isEmpty()) {
            editor.remove("users/" + packageName);
        } else {
            editor.putString("users/" + packageName, TextUtils.join(",", users));
        }
        editor.apply();
    }
}
