// Stand-in for the virtual-app engine (com.lody.virtual): the clones' device-info manager.
package com.lody.virtual.client.i;

import com.lody.virtual.client.core.EngineStore;

public class h {
    private static final h INSTANCE = new h();

    public static h b() {
        return INSTANCE;
    }

    /** Whether the device info is mocked for that user (kept per user, default false). */
    public boolean b(int userId) {
        return EngineStore.prefs().getBoolean("mock/" + userId, false);
    }
}
