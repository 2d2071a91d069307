/*
 * Non-app list entry whose label and icon are read from resources once in the constructor; the
 * label uses the same string as the location settings screen title. It has no package and a user
 * id of -1, never reports loading or first open, and allows no launch, delete, reorder or
 * shortcut.
 */
package apps.dual.multi.accounts.cic_home.cic_models;

import android.content.Context;
import android.graphics.drawable.Drawable;

import io.bluewhale.R;

public class ModifyLocationButtonCic extends AppDataCic {
    private String name;
    private Drawable icon;

    public ModifyLocationButtonCic(Context context) {
        name = context.getResources().getString(R.string.cic_virtual_gps);
        icon = context.getResources().getDrawable(R.drawable.cic_modify_location);
    }

    @Override
    public String getNameCic() {
        return name;
    }

    @Override
    public Drawable getIconCic() {
        return icon;
    }

    @Override
    public String getPackageNameCic() {
        return null;
    }

    @Override
    public int getUserIdCic() {
        return -1;
    }

    @Override
    public boolean isLoadingCic() {
        // Ignores the inherited isLoading field, so setting it has no effect on this entry.
        return false;
    }

    @Override
    public boolean isFirstOpenCic() {
        return false;
    }

    @Override
    public boolean canLaunchCic() {
        return false;
    }

    @Override
    public boolean canDeleteCic() {
        return false;
    }

    @Override
    public boolean canReorderCic() {
        return false;
    }

    @Override
    public boolean canCreateShortcutCic() {
        return false;
    }
}
