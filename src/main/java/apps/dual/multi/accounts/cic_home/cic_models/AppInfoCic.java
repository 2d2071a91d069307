/*
 * Mutable record of one app's package details, filled field by field as in
 * PreloadAppButtonCic.setAppInfoCic. It has no behavior.
 */
package apps.dual.multi.accounts.cic_home.cic_models;

import android.graphics.drawable.Drawable;

public class AppInfoCic {

    public String packageName;
    public CharSequence name;
    public Drawable icon;
    public String path;
    public boolean cloneMode;
    public int targetSdkVersion;
    public String[] requestedPermissions;
    public int cloneCount;
}
