// Stand-in for the virtual-app engine (com.lody.virtual): callbacks on a clone's process and app.
package com.lody.virtual.client.core;

import android.app.Application;
import android.content.Context;

public interface a_2 {
    void a(String packageName, String processName, Application application);

    void a(String packageName, String processName, Context context);

    void b(String packageName, String processName, Application application);
}
