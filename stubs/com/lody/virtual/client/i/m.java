// Stand-in for the virtual-app engine (com.lody.virtual): per-user, per-package location mode and
// location, kept in the engine's SharedPreferences (shared with j).
package com.lody.virtual.client.i;

import com.lody.virtual.client.core.EngineStore;
import com.lody.virtual.remote.vloc.VLocation;

public class m {
    private static final m INSTANCE = new m();

    public static m e() {
        return INSTANCE;
    }

    public int d(int userId, String packageName) {
        return EngineStore.prefs().getInt(EngineStore.key("mode", userId, packageName), 0);
    }

    public void a(int userId, String packageName, int mode) {
        EngineStore.prefs().edit().putInt(EngineStore.key("mode", userId, packageName), mode).apply();
    }

    /** Stores the location; null clears it. */
    public void a(int userId, String packageName, VLocation location) {
        String key = EngineStore.key("loc", userId, packageName);
        if (location == null) {
            EngineStore.prefs().edit().remove(key).apply();
        } else {
            EngineStore.prefs().edit().putString(key, location.latitude + "," + location.longitude).apply();
        }
    }

    VLocation location(int userId, String packageName) {
        String value = EngineStore.prefs().getString(EngineStore.key("loc", userId, packageName), null);
        if (value == null) {
            return null;
        }
        int comma = value.indexOf(',');
        return new VLocation(Double.parseDouble(value.substring(0, comma)),
                Double.parseDouble(value.substring(comma + 1)));
    }
}
