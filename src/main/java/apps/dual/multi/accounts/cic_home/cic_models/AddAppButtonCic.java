/*
 * List entry with a label and icon read from resources once in the constructor, and no package
 * behind it. Its package name is null, its user id is -1, and it cannot be launched, deleted,
 * reordered or turned into a shortcut.
 */
package apps.dual.multi.accounts.cic_home.cic_models;

import android.content.Context;
import android.graphics.drawable.Drawable;

import io.bluewhale.R;

public class AddAppButtonCic extends AppDataCic {
    private String name;
    private Drawable icon;

    public AddAppButtonCic(Context context) {
        name = context.getResources().getString(R.string.cic_add_app);
        icon = context.getResources().getDrawable(R.drawable.cic_add_circle);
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
        // -1 here, whereas the base class default is 0.
        return -1;
    }

    @Override
    public boolean isLoadingCic() {
        // Ignores the inherited isLoading field, so this entry never shows as loading, even if the
        // field is set.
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
    public boolean canCreateShortcutCic() {
        return false;
    }

    @Override
    public boolean canReorderCic() {
        return false;
    }
}
