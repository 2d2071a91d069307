// Stand-in for the virtual-app engine (com.lody.virtual): its shared state. The bound host context,
// its SharedPreferences "va_engine" (kept state) and the in-memory parts (running clones, info cache).
package com.lody.virtual.client.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.lody.virtual.helper.InstalledInfoCache;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class EngineStore {
    /** Keys "run/<userId>/<package>" of the clones started and not killed since. */
    public static final Set<String> RUNNING = new HashSet<>();
    public static final Map<String, InstalledInfoCache.CacheItem> CACHE = new HashMap<>();

    private static Context context;

    private EngineStore() {
    }

    static void bind(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        RUNNING.clear();
        CACHE.clear();
    }

    public static Context context() {
        if (context == null) {
            throw new IllegalStateException("VirtualCore.startup(Context) has not been called");
        }
        return context;
    }

    public static SharedPreferences prefs() {
        return context().getSharedPreferences("va_engine", Context.MODE_PRIVATE);
    }

    /** Key of a per-user, per-package value, e.g. key("mode", 0, "a.b"). */
    public static String key(String kind, int userId, String packageName) {
        return kind + "/" + userId + "/" + packageName;
    }

    /** Whether the device itself (not the engine) has the package. */
    public static boolean onDevice(String packageName) {
        if (packageName == null) {
            return false;
        }
        try {
            context().getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
