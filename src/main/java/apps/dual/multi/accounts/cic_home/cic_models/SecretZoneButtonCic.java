/*
 * Fixed tile on the home grid that leads into the secret zone. Label and icon are loaded from
 * resources once, in the constructor, and returned unchanged by the getters.
 */
package apps.dual.multi.accounts.cic_home.cic_models;

import android.content.Context;
import android.graphics.drawable.Drawable;

import io.bluewhale.R;

/**
 * Fixed tile that leads to the secret zone. It has no package and reports user id -1.
 */
public class SecretZoneButtonCic extends AppDataCic {
    private String name;
    private Drawable icon;

    public SecretZoneButtonCic(Context context) {
        name = context.getResources().getString(R.string.cic_pay_feature3_title);
        // Read only at construction, so an existing tile keeps the label and icon of the resources
        // current at that moment.
        icon = context.getResources().getDrawable(R.drawable.cic_secret_zone);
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
