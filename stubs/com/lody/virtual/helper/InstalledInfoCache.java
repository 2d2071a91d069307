// Stand-in for the virtual-app engine (com.lody.virtual): label and icon of the engine's packages,
// read from the device's PackageManager when the engine installs a package (or on first lookup).
package com.lody.virtual.helper;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.lody.virtual.client.core.EngineStore;
import com.lody.virtual.client.core.VirtualCore;

public class InstalledInfoCache {

    /** The cached item, or null when the package is not in the engine or not on the device. */
    public static CacheItem a(String packageName) {
        CacheItem item = EngineStore.CACHE.get(packageName);
        if (item != null || packageName == null || VirtualCore.J().b(packageName, 0) == null) {
            return item;
        }
        PackageManager pm = EngineStore.context().getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            item = new CacheItem(String.valueOf(info.loadLabel(pm)), info.loadIcon(pm));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        EngineStore.CACHE.put(packageName, item);
        return item;
    }

    public static class CacheItem {
        private final String label;
        private final Drawable icon;

        CacheItem(String label, Drawable icon) {
            this.label = label;
            this.icon = icon;
        }

        public String getLabel() {
            return label;
        }

        public Drawable getIcon() {
            return icon;
        }
    }
}
