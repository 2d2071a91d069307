/*
 * Fixed tile on the home grid for the remove-ads offer. Its label and icon come from resources
 * once, in the constructor, and the getters return those same objects.
 */
package apps.dual.multi.accounts.cic_home.cic_models;

import android.content.Context;
import android.graphics.drawable.Drawable;

import io.bluewhale.R;

/**
 * Fixed tile that leads to removing the ads. It has no package and reports user id -1.
 */
public class RemoveAdsCic extends AppDataCic {
    private String name;
    private Drawable icon;

    public RemoveAdsCic(Context context) {
        name = context.getResources().getString(R.string.cic_pay_feature1_title);
        // Both values are read only here, so a later resource change such as a new locale does not
        // reach an existing tile.
        icon = context.getResources().getDrawable(R.drawable.cic_ad_free);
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
    public int getUserIdCic() {
        return -1;
    }
}
