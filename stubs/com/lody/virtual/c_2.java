// Stand-in for the virtual-app engine (com.lody.virtual): Google-services support.
package com.lody.virtual;

import com.lody.virtual.client.core.EngineStore;
import com.lody.virtual.client.core.VirtualCore;

public class c_2 {
    private static final String GMS = "com.google.android.gms";
    private static final String[] GOOGLE_PACKAGES = {GMS, "com.google.android.gsf", "com.android.vending"};

    /** Whether the device has Google services. */
    public static boolean c() {
        return EngineStore.onDevice(GMS);
    }

    /** Whether Google services are installed in the engine. */
    public static boolean b() {
        return VirtualCore.J().b(GMS, 0) != null;
    }

    /** Installs into the engine, for that user, the Google packages the device has. */
    public static void a(int userId) {
        VirtualCore core = VirtualCore.J();
        for (String packageName : GOOGLE_PACKAGES) {
            if (!EngineStore.onDevice(packageName)) {
                continue;
            }
            if (core.b(packageName, 0) != null) {
                core.installPackageAsUser(userId, packageName);
            } else if (core.installPackage(packageName).isSuccess && userId != 0) {
                // A fresh install lands on user 0: move it to the asked user.
                core.installPackageAsUser(userId, packageName);
                core.uninstallPackageAsUser(packageName, 0);
            }
        }
    }
}
