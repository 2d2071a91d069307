/*
 * Passes process lifecycle events to CicAdMobManager. Only ON_START is handled, by calling
 * onStart, and the any-event pass returns at once. When a MethodCallsLogger is given, onStart runs
 * only if the logger approves it, so it is not called twice for one event.
 */
package com.game.multi.cic_controller.cic_ads;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class CicAdMobManager_LifecycleAdapter implements GeneratedAdapter {

    final CicAdMobManager manager;

    CicAdMobManager_LifecycleAdapter(CicAdMobManager manager) {
        this.manager = manager;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                manager.onStart();
            }
        }
    }
}
