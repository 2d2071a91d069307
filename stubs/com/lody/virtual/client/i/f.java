// Stand-in for the virtual-app engine (com.lody.virtual): the clones' activity manager (launch, kill all).
package com.lody.virtual.client.i;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.lody.virtual.client.core.EngineStore;
import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.remote.InstalledAppInfo;

import java.util.Arrays;

public class f {
    private static final f INSTANCE = new f();

    public static f h() {
        return INSTANCE;
    }

    /**
     * Launches the clone of the package for that user: false when that user has no clone or the
     * device gives no launch intent. Otherwise marks it launched and running.
     */
    public boolean a(int userId, String packageName) {
        InstalledAppInfo info = VirtualCore.J().b(packageName, 0);
        if (info == null || Arrays.binarySearch(info.b(), userId) < 0) {
            return false;
        }
        Context context = EngineStore.context();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        EngineStore.prefs().edit().putBoolean(EngineStore.key("launched", userId, packageName), true).apply();
        EngineStore.RUNNING.add(EngineStore.key("run", userId, packageName));
        return true;
    }

    /** Kills every clone. */
    public void g() {
        EngineStore.RUNNING.clear();
    }
}
