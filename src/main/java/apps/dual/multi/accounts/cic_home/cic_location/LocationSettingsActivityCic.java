/*
 * Screen listing every app that VirtualCore reports, once per user id, with its virtual location
 * mode and value. onCreate binds a ListView to a LocationItemAdapter, then either requests
 * location permissions or loads the list at once. loadApps shows a progress dialog and runs
 * loadAppList through defer(): the done path fills the adapter through onAppsLoaded, and the fail
 * path only closes the dialog. onActivityResult writes an incoming location to the model held in
 * pendingCic through applyLocation, then reloads the list.
 */
package apps.dual.multi.accounts.cic_home.cic_location;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import apps.dual.multi.accounts.cic_ads.CicUi.CicVActivity;
import apps.dual.multi.accounts.cic_home.cic_adapters.LocationItemAdapter;
import apps.dual.multi.accounts.cic_home.cic_models.LocationDataCic;

import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.client.i.j;
import com.lody.virtual.client.i.m;
import com.lody.virtual.remote.InstalledAppInfo;
import com.lody.virtual.remote.vloc.VLocation;

import io.bluewhale.R;

import java.util.ArrayList;
import java.util.List;

public class LocationSettingsActivityCic extends CicVActivity implements AdapterView.OnItemClickListener {

    /**
     * Only results with this request code are handled in onActivityResult; every result is still
     * passed on to super.
     */
    private static final int REQUEST_CODE_VIRTUAL_LOCATION = 1001;
    private LocationItemAdapter adapter;
    /**
     * Model that an incoming virtual_location result is written to. When it is null, the result is
     * ignored; it is cleared once applied so that the same result is not applied twice.
     */
    private LocationDataCic pendingCic;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cic_activity_location_settings);
        Toolbar toolbar = bindView(R.id.cic_top_toolbar);
        toolbar.setTitle(R.string.cic_virtual_gps);
        setSupportActionBar(toolbar);
        setupActionBar();
        ListView listView = findViewById(R.id.cic_appdata_list);
        adapter = new LocationItemAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Permissions are requested only when both the device and the value returned by
        // VirtualCore.J().n() are at API 23 or higher. Below 23 there are no runtime permission
        // prompts, so the list loads at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && VirtualCore.J().n() >= Build.VERSION_CODES.M) {
            String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            // Loading then continues in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, permissions, 0);
        } else {
            loadApps();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // If any permission is denied, nothing loads and the list stays empty. An empty
        // grantResults array, which Android delivers when the request is interrupted, passes the
        // loop and loads.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        loadApps();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    private void loadApps() {
        // The same dialog goes to both callbacks, so whichever path runs closes it.
        ProgressDialog dialog = ProgressDialog.show(this, null, "loading");
        defer()
                .when(new AppListLoader(this))
                .done(new AppsDoneCallback(this, dialog))
                .fail(new DismissOnFailCallback(dialog));
    }

    /**
     * Called by AppsDoneCallback with the loader's list. The dialog is closed before the adapter
     * is given the new items and told to redraw.
     */
    public void onAppsLoaded(ProgressDialog dialog, List list) {
        dialog.dismiss();
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds one LocationDataCic per package and user id pair; for example, a package whose
     * info.b() holds user ids 0 and 2 gives two rows. Packages for which VirtualCore.J().h(...)
     * returns false are skipped, as is the one package named below. Each model's mode and location
     * are read before it is added.
     */
    public List loadAppList() throws Exception {
        List<InstalledAppInfo> installedApps = VirtualCore.J().a(0);
        List modelList = new ArrayList<>();
        for (InstalledAppInfo info : installedApps) {
            if (!VirtualCore.J().h(info.a)) {
                continue;
            }
            // This package is left out even when the previous check passes.
            if ("com.alibaba.android.rimet".equals(info.a)) {
                continue;
            }
            for (int userId : info.b()) {
                LocationDataCic model = new LocationDataCic(this, info, userId);
                loadLocation(model);
                modelList.add(model);
            }
        }
        return modelList;
    }

    private void loadLocation(LocationDataCic model) {
        // Both values are looked up by user id and package name. applyLocation later compares the
        // mode read here against 2 so that mode 2 is not written again.
        model.mode = m.e().d(model.userId, model.packageName);
        model.location = j.d().a(model.packageName, model.userId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for REQUEST_CODE_VIRTUAL_LOCATION is handled, and data is read without
        // a null check, so such a result must carry an Intent.
        if (requestCode == REQUEST_CODE_VIRTUAL_LOCATION && resultCode == Activity.RESULT_OK) {
            // getParcelableExtra returns null when the extra is absent; applyLocation handles a
            // null location by writing mode 0.
            VLocation location = data.getParcelableExtra("virtual_location");
            if (pendingCic != null) {
                pendingCic.location = location;
                applyLocation(pendingCic);
                pendingCic = null;
                // Reloading rebuilds every model through loadLocation, so the list shows the
                // values just written.
                loadApps();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Calls VirtualCore.J().d for the app first, then writes the mode. The mode is 0 when there is
     * no location or location.c() is true; otherwise it is 2, written only if the model does not
     * already hold 2. The location itself is written in every case, including null.
     */
    private void applyLocation(LocationDataCic model) {
        VirtualCore.J().d(model.packageName, model.userId);
        if (model.location == null || model.location.c()) {
            m.e().a(model.userId, model.packageName, 0);
        } else {
            if (model.mode != 2) {
                m.e().a(model.userId, model.packageName, 2);
            }
        }
        m.e().a(model.userId, model.packageName, model.location);
    }
}
