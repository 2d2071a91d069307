// Stand-in for the virtual-app engine (com.lody.virtual): the current process's clone identity.
package com.lody.virtual.os;

public class d_2 {
    private static final d_2 INSTANCE = new d_2();

    /** Clone index of this process; the host process runs as clone 0. */
    private final int cloneIndex = 0;

    public static d_2 g() {
        return INSTANCE;
    }

    public int b() {
        return cloneIndex;
    }
}
