/*
 * Base type for app-list entries. The default getters return null or 0 and each capability check
 * returns false, so subclasses override only what applies to them. isLoading and isFirstOpen are
 * public fields, read back through isLoadingCic and isFirstOpenCic; iconUrl and googleUrl have
 * getters here.
 */
package apps.dual.multi.accounts.cic_home.cic_models;

import android.graphics.drawable.Drawable;

public abstract class AppDataCic {
    public boolean isLoading;
    public boolean isFirstOpen;
    protected String iconUrl;
    protected String googleUrl;
    /**
     * The public field shares its name with the isVipCic() getter; setVip writes this field.
     */
    public boolean isVipCic = false;

    public String getNameCic() {
        return null;
    }

    public Drawable getIconCic() {
        return null;
    }

    public String getPackageNameCic() {
        return null;
    }

    /**
     * Default user id 0; the button-style subclasses return -1 instead.
     */
    public int getUserIdCic() {
        return 0;
    }

    public boolean isLoadingCic() {
        return isLoading;
    }

    public boolean isFirstOpenCic() {
        return isFirstOpen;
    }

    public boolean canLaunchCic() {
        return false;
    }

    public boolean canDeleteCic() {
        return false;
    }

    public boolean canReorderCic() {
        return false;
    }

    public boolean canCreateShortcutCic() {
        return false;
    }

    public String getIconUrlCic() {
        return iconUrl;
    }

    public void setGoogleUrlCic(String googleUrl) {
        this.googleUrl = googleUrl;
    }

    public String getGoogleUrlCic() {
        return googleUrl;
    }

    public boolean isVipCic() {
        return isVipCic;
    }

    public void setVip(boolean vip) {
        isVipCic = vip;
    }
}
