/*
 * Placeholder entry with no name, icon or package, a user id of -1 and every action disabled.
 * isLoadingCic and isFirstOpenCic ignore the inherited fields, so it never reports loading or
 * first open.
 */
package apps.dual.multi.accounts.cic_home.cic_models;

import android.graphics.drawable.Drawable;

public class EmptyAppDataCic extends AppDataCic {

    @Override
    public String getNameCic() {
        return null;
    }

    @Override
    public Drawable getIconCic() {
        return null;
    }

    @Override
    public String getPackageNameCic() {
        return null;
    }

    @Override
    public int getUserIdCic() {
        // -1 here, instead of the base class default of 0.
        return -1;
    }

    @Override
    public boolean isLoadingCic() {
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
