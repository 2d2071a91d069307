// Stand-in for the virtual-app engine (com.lody.virtual): a package installed in the engine, with
// the user ids that have a clone of it (a snapshot taken when the engine handed it out).
package com.lody.virtual.remote;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.lody.virtual.client.core.EngineStore;

import java.util.Arrays;

public class InstalledAppInfo {
    public String a;
    private final int[] userIds;

    public InstalledAppInfo(String packageName, int[] userIds) {
        this.a = packageName;
        this.userIds = userIds.clone();
        Arrays.sort(this.userIds);
    }

    /** User ids that have the clone, ascending. */
    public int[] b() {
        return userIds.clone();
    }

    /** The package's ApplicationInfo from the device, or null (also for a user without the clone). */
    public ApplicationInfo a(int userId) {
        if (Arrays.binarySearch(userIds, userId) < 0) {
            return null;
        }
        try {
            return EngineStore.context().getPackageManager().getApplicationInfo(a, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Whether the clone has been launched for that user. */
    public boolean c(int userId) {
        return EngineStore.prefs().getBoolean(EngineStore.key("launched", userId, a), false);
    }

    @Override
    public String toString() {
        return "InstalledAppInfo{" + a + ", users=" + Arrays.toString(userIds) + '}';
    }
}
