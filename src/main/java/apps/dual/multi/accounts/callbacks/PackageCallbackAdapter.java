/*
 * Implements all three a_2 callbacks with empty bodies, so a subclass overrides only the ones it
 * needs and the rest do nothing.
 */
package apps.dual.multi.accounts.callbacks;

import android.app.Application;
import android.content.Context;

import com.lody.virtual.client.core.a_2;

public class PackageCallbackAdapter implements a_2 {
    @Override
    public void a(String packageName, String processName, Application application) {
    }

    @Override
    public void a(String packageName, String processName, Context context) {
    }

    @Override
    public void b(String packageName, String processName, Application application) {
    }
}
