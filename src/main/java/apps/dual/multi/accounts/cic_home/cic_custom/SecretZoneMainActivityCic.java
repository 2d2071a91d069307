/*
 * Reuses the home screen's activity with the zone flag on, then swaps in zone listeners for the
 * grid, the buttons, the popup menu and the dialogs, so their events reach this class. The grid it
 * shows ends with an Add tile. Google services installs run through the deferred manager, and Back
 * simply closes the zone.
 */
package apps.dual.multi.accounts.cic_home.cic_custom;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.List;

import apps.dual.multi.accounts.cic_home.cic_models.AddAppButtonCic;
import apps.dual.multi.accounts.cic_home.cic_models.AppDataCic;
import io.bluewhale.R;

/**
 * The secret zone's own grid of clones. It runs on the home screen's code; its presenter keeps
 * the zone's clones apart from the home grid, and its views and dialogs use the zone's listeners.
 */
public class SecretZoneMainActivityCic extends MainActivityCic {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SecretZoneMainActivityCic.class));
    }

    /** Background: installs Google services into the engine and says how it went. */
    public static void installGmsInBackground() {
        com.lody.virtual.c_2.a(0);
        // The outcome is checked after the call, so the toast reports the state the call left.
        ToastUtils.showLong(StringUtils.getString(com.lody.virtual.c_2.b() ? R.string.cic_install_GMS : R.string.cic_install_fial));
    }

    @Override
    protected boolean isSecretZone() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has already set up the adapter, the views and popupMenu; these calls
        // replace the parent's listeners on them.
        adapter.setOnItemClickListener(new SecretZoneItemClickListener(this));
        findViewById(R.id.cic_home_menu).setOnClickListener(new SecretZoneMenuButtonListener(this));
        findViewById(R.id.cic_home_remove_ads).setOnClickListener(new SecretZonePayClickListener(this));
        findViewById(R.id.cic_home_update).setOnClickListener(new SecretZoneTrialClickListener(this));
        // Items are matched by position (0 speed up, 1 rating, 2 about), so the menu's order must
        // not change.
        Menu menu = popupMenu.getMenu();
        menu.getItem(0).setOnMenuItemClickListener(new SecretZoneSpeedUpMenuListener(this));
        menu.getItem(1).setOnMenuItemClickListener(new SecretZoneRatingMenuListener(this));
        menu.getItem(2).setOnMenuItemClickListener(new SecretZoneAboutMenuListener(this));
    }

    /** The zone opens no paywall on start. */
    @Override
    public void checkFirstLaunch() {
    }

    /** The zone's grid: its clones and the Add tile. */
    @Override
    public void loadFinish(List<AppDataCic> appList) {
        // The Add tile is appended last, so it always ends the grid; appList must therefore be
        // mutable.
        appList.add(new AddAppButtonCic(this));
        adapter.setAppDataList(appList);
        hideLoading();
    }

    @Override
    public void onInstallGmsClick(DialogInterface dialog, int which) {
        // Any button starts the install; when it ends, SecretZoneMainDeferredCallback is called
        // with this activity.
        defer().when(SecretZoneGmsInstallRunnable.INSTANCE).done(new SecretZoneMainDeferredCallback(this));
    }

    @Override
    protected DialogInterface.OnClickListener deleteListener(AppDataCic appData) {
        // Each factory returns the zone's own listener in place of the parent's.
        return new SecretZoneDeleteDialogListener(this, appData);
    }

    @Override
    protected DialogInterface.OnClickListener gmsInstallListener() {
        return new SecretZoneGmsDialogListener(this);
    }

    @Override
    protected DialogInterface.OnClickListener intentListener(Intent intent) {
        return new SecretZoneMainIntentDialogListener(this, intent);
    }

    @Override
    protected Runnable refresher() {
        return new SecretZoneRefreshRunnable(this);
    }

    /** Back leaves the zone. */
    @Override
    public void onBackPressed() {
        // Finishes directly instead of going through the parent's Back handling.
        finish();
    }
}
