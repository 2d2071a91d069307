/*
 * Non-app list entry with a name and icon but no package, a user id of -1 and every action
 * disabled. The one-argument constructor takes both the name and the icon from resources. The
 * four-argument constructor takes the name from the caller, keeps the same resource icon, and
 * stores iconUrl and googleUrl for the base-class getters.
 */
package apps.dual.multi.accounts.cic_home.cic_models;

import android.content.Context;
import android.graphics.drawable.Drawable;

import io.bluewhale.R;

public class GiftsDayCic extends AppDataCic {

    private String name;
    private Drawable icon;

    public GiftsDayCic(Context context) {
        name = context.getResources().getString(R.string.cic_google);
        icon = context.getResources().getDrawable(R.drawable.cic_google);
    }

    public GiftsDayCic(Context context, String name, String iconUrl, String googleUrl) {
        this.name = name;
        // The icon is always the bundled drawable even when iconUrl is given. iconUrl is only
        // stored here, not loaded, and is read back through getIconUrlCic.
        icon = context.getResources().getDrawable(R.drawable.cic_google);
        this.iconUrl = iconUrl;
        this.googleUrl = googleUrl;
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
