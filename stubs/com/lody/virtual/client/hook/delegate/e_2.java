// Stand-in for the virtual-app engine (com.lody.virtual): rewrites a clone's task description.
package com.lody.virtual.client.hook.delegate;

import android.app.ActivityManager;

public interface e_2 {
    ActivityManager.TaskDescription a(ActivityManager.TaskDescription taskDescription);
}
