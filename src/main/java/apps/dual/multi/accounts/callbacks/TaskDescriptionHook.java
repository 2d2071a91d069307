/*
 * Rewrites a task description so its label ends in a numbered suffix, keeping the icon and primary
 * color. A null description comes back as null.
 */
package apps.dual.multi.accounts.callbacks;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.os.Build;

import com.lody.virtual.client.hook.delegate.e_2;
import com.lody.virtual.os.d_2;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class TaskDescriptionHook implements e_2 {

    @Override
    public ActivityManager.TaskDescription a(ActivityManager.TaskDescription taskDescription) {
        if (taskDescription == null) {
            return null;
        }
        int cloneIndex = d_2.g().b();
        // A value of 0 from d_2.g().b() gives " (1)", so the label "Mail" becomes "Mail (1)".
        String suffix = " (" + (cloneIndex + 1) + ")";
        String label = "";
        if (taskDescription.getLabel() != null) {
            label = taskDescription.getLabel();
        }
        // Skipping labels that already end in the suffix stops repeated passes from stacking it,
        // as in "Mail (1) (1)".
        if (!label.endsWith(suffix)) {
            return new ActivityManager.TaskDescription(label + suffix, taskDescription.getIcon(),
                    taskDescription.getPrimaryColor());
        }
        return taskDescription;
    }
}
