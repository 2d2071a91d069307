/*
 * Loads a grid's tiles in the background and hands them to the view. Launch, add and delete
 * requests go to an AppActionHelper, which calls back into recordInstall and forgetInstall. Which
 * grid a clone belongs to is stored as a JSON list of package and user pairs under one preference
 * key. That list is read fresh on every load, record and forget, so the home and secret-zone
 * presenters always see the same list. The launched and returnedFromApp flags track a round trip:
 * launchApp sets the first, stop turns it into the second, and the view reads and clears it.
 */
package apps.dual.multi.accounts.cic_home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lody.virtual.c_2;
import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.remote.InstalledAppInfo;

import java.util.ArrayList;
import java.util.List;

import apps.dual.multi.accounts.cic_ads.CicUi.UiUtils;
import apps.dual.multi.accounts.cic_home.cic_custom.AppActionHelper;
import apps.dual.multi.accounts.cic_home.cic_custom.CicFailCallback;
import apps.dual.multi.accounts.cic_home.cic_custom.CicListCallback;
import apps.dual.multi.accounts.cic_home.cic_models.AppDataCic;
import apps.dual.multi.accounts.cic_home.cic_models.AppInfoLiteCic;
import apps.dual.multi.accounts.cic_home.cic_models.ModifyLocationButtonCic;
import apps.dual.multi.accounts.cic_home.cic_models.MultiplePackageAppDataCic;
import apps.dual.multi.accounts.cic_home.cic_models.PackageAppDataCic;
import apps.dual.multi.accounts.cic_home.cic_models.PrvInstallInfoCic;
import apps.dual.multi.accounts.cic_home.contract.CicLoadCallback;
import apps.dual.multi.accounts.cic_home.contract.HomePresenter;
import common.storage.prefs.Preferences;
import jonathanfinerty.once.Once;

/**
 * Presenter of a grid of clones: the home grid, or the secret zone's grid. The clones installed
 * from the secret zone are recorded, and each grid shows only its own.
 */
public class HomeController implements HomePresenter {

    /**
     * Preference key of the zone's install list; both grids read it, but only the secret zone's
     * presenter adds to it.
     */
    private static final String SECRET_ZONE_INSTALLS = "secret_zone_installs";

    private final Activity activity;
    private final CicLoadCallback view;
    private final boolean secretZone;
    private final AppActionHelper helper;
    private boolean launched;
    private boolean returnedFromApp;

    public HomeController(CicLoadCallback view) {
        this(view, false);
    }

    public HomeController(CicLoadCallback view, boolean secretZone) {
        this.view = view;
        // The view must also be an Activity; any other implementation fails here with a
        // ClassCastException.
        this.activity = (Activity) view;
        this.secretZone = secretZone;
        this.helper = new AppActionHelper(activity, view, this);
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // Clears the launch guard, which all helpers share, so a guard still set from an earlier
        // screen cannot swallow the first tap here.
        AppActionHelper.reset();
        view.showLoading();
        // Google services on the device but not yet in the engine: offered once the engine's add-on is there
        // (until then askInstallGms offers the add-on).
        if (c_2.c() && !c_2.b() && !Once.beenDone(Once.THIS_APP_INSTALL, "askInstallGms")) {
            // The prompt is marked done only when this check passes, so until then it is shown
            // again on every start.
            if (VirtualCore.J().r()) {
                Once.markDone("askInstallGms");
            }
            view.askInstallGms();
        }
    }

    @Override
    public void stop() {
        // The grid stops because a clone came to the front.
        if (launched) {
            // Only a stop that follows an accepted launch counts; any other stop leaves
            // returnedFromApp as it is.
            launched = false;
            returnedFromApp = true;
        }
    }

    @Override
    public void loadAppList() {
        // The list from readAppList goes to CicListCallback; an exception thrown while reading
        // goes to CicFailCallback instead.
        UiUtils.getDeferredManager().when(this::readAppList)
                .done(new CicListCallback(view))
                .fail(new CicFailCallback(view));
    }

    /**
     * Background: the location tile on the home grid, then one tile for each clone (user 0 and
     * further users) that belongs to this grid.
     */
    private List<AppDataCic> readAppList() {
        List<PrvInstallInfoCic> zoneInstalls = loadZoneInstalls();
        List<AppDataCic> list = new ArrayList<>();
        // Only the home grid gets the location tile, and it always comes first.
        if (!secretZone) {
            list.add(new ModifyLocationButtonCic(activity));
        }
        for (InstalledAppInfo info : VirtualCore.J().a(0)) {
            PackageAppDataCic base = new PackageAppDataCic(activity, info);
            for (int userId : info.b()) {
                // The >= binds tighter than ==, so a clone is kept when its being recorded matches
                // the grid. Recorded (true) == secretZone (true) keeps it in the zone, and
                // unrecorded (false) == false keeps it on home, so each pair shows in exactly one
                // grid.
                if (indexOf(zoneInstalls, info.a, userId) >= 0 == secretZone) {
                    // User 0 gets the base tile itself; other users get a wrapper around that same
                    // base.
                    list.add(userId == 0 ? base : new MultiplePackageAppDataCic(base, userId));
                }
            }
        }
        return list;
    }

    @Override
    public void refreshData() {
        loadAppList();
    }

    @Override
    public void launchApp(AppDataCic data) {
        // launch also returns true when its guard is set and it starts nothing, so a quick second
        // tap still counts as launched.
        if (helper.launch(data)) {
            launched = true;
        } else {
            view.showPermissionDialog();
        }
    }

    @Override
    public void addApp(AppInfoLiteCic info) {
        helper.addApp(info);
    }

    @Override
    public void deleteApp(AppDataCic data) {
        helper.deleteApp(data);
    }

    @Override
    public void processPackageApp(AppDataCic data) {
        deleteApp(data);
    }

    /** Opens the system's settings page of the cloned app. */
    @Override
    public void enterAppSetting(int userId, String packageName) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)));
    }

    @Override
    public boolean isReturnedFromApp() {
        return returnedFromApp;
    }

    @Override
    public void setReturnedFromApp(boolean returned) {
        returnedFromApp = returned;
    }

    /** Records a clone installed from the secret zone. */
    public void recordInstall(String packageName, int userId) {
        // Home installs are never recorded, which is what keeps them on the home grid.
        if (secretZone) {
            List<PrvInstallInfoCic> installs = loadZoneInstalls();
            // Recording the same pair twice stores two entries, and forgetInstall removes only the
            // first of them.
            installs.add(new PrvInstallInfoCic(packageName, userId));
            Preferences.put(SECRET_ZONE_INSTALLS, installs);
        }
    }

    public void forgetInstall(String packageName, int userId) {
        // Runs on either grid; for a pair that was never recorded, such as a home clone, the index
        // is -1 and nothing is written.
        List<PrvInstallInfoCic> installs = loadZoneInstalls();
        int index = indexOf(installs, packageName, userId);
        if (index >= 0) {
            installs.remove(index);
            Preferences.put(SECRET_ZONE_INSTALLS, installs);
        }
    }

    private static List<PrvInstallInfoCic> loadZoneInstalls() {
        // With nothing stored yet, the default "[]" parses to an empty list that callers can add
        // to.
        String json = Preferences.getString(SECRET_ZONE_INSTALLS, "[]");
        return new Gson().fromJson(json, new TypeToken<List<PrvInstallInfoCic>>() {}.getType());
    }

    private static int indexOf(List<PrvInstallInfoCic> installs, String packageName, int userId) {
        for (int i = 0; i < installs.size(); i++) {
            // Both must match: the same package as user 1 is a different entry from user 0.
            if (installs.get(i).getPagName().equals(packageName) && installs.get(i).getUserId() == userId) {
                return i;
            }
        }
        return -1;
    }
}
