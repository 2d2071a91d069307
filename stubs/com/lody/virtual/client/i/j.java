// Stand-in for the virtual-app engine (com.lody.virtual): the clones' location manager (reads m's store).
package com.lody.virtual.client.i;

import com.lody.virtual.remote.vloc.VLocation;

public class j {
    private static final j INSTANCE = new j();

    public static j d() {
        return INSTANCE;
    }

    /** The stored location of that clone, or null. */
    public VLocation a(String packageName, int userId) {
        return m.e().location(userId, packageName);
    }
}
