/*
 * Checks the home grid's location tile in both states of AppSettings' open-virtual-GPS flag. While
 * the flag is off, the tile leads to VirtualGPSCic, whose upgrade button ends unpaid until a
 * subscription purchase is acknowledged. While it is on, the tile leads to
 * LocationSettingsActivityCic, which requests both location permissions and fills its list only
 * when both are granted. setUp gives every test a fresh start with two device apps and three
 * clones: the first app for users 0 and 1, and the second for user 0.
 */
package apps.dual.multi.accounts.cic_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.client.i.m;
import com.lody.virtual.remote.vloc.VLocation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import apps.dual.multi.accounts.AppRun;
import apps.dual.multi.accounts.cic_home.cic_custom.MainActivityCic;
import apps.dual.multi.accounts.cic_home.cic_custom.VirtualGPSCic;
import apps.dual.multi.accounts.cic_home.cic_location.LocationSettingsActivityCic;
import apps.dual.multi.accounts.cic_home.cic_models.ModifyLocationButtonCic;
import apps.dual.multi.accounts.config.AppSettings;
import io.bluewhale.R;

/** Job 10: the location tile leads to the unlock page or, once open, to the clones' locations. */
@RunWith(RobolectricTestRunner.class)
public class VirtualLocationTest {

    /**
     * The order matters: it is compared element by element with the permissions the screen
     * requested, and the result arrays below follow the same order.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @Before
    public void setUp() throws Exception {
        AppRun.freshStart();
        AppRun.deviceApp("com.whatsapp", "WhatsApp");
        AppRun.deviceApp("com.example.notes", "Notes");
        VirtualCore.J().installPackage("com.whatsapp");
        VirtualCore.J().installPackageAsUser(1, "com.whatsapp");
        VirtualCore.J().installPackage("com.example.notes");
    }

    /** Opens home and taps the location tile on its grid. */
    private static MainActivityCic tapLocationTile() {
        MainActivityCic home = Robolectric.buildActivity(MainActivityCic.class).setup().get();
        RecyclerView grid = home.findViewById(R.id.cic_home_launcher);
        BaseQuickAdapter adapter = (BaseQuickAdapter) grid.getAdapter();
        // The tile reaches the adapter asynchronously, so the scan waits up to 5 s for it to
        // appear.
        AppRun.idleUntil(() -> adapter.getData().stream().anyMatch(d -> d instanceof ModifyLocationButtonCic), 5000);
        // Adapter positions count header views but getData() does not, so the scan starts at the
        // header count and subtracts it on each lookup. With one header and the tile at data index
        // 3, position ends at 4.
        int position = adapter.getHeaderLayoutCount();
        while (!(adapter.getData().get(position - adapter.getHeaderLayoutCount()) instanceof ModifyLocationButtonCic)) {
            position++;
        }
        // Measured and laid out by hand at 1080 x 4000 px so the grid binds view holders; without
        // a layout, findViewHolderForAdapterPosition has nothing to return.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        return home;
    }

    @Test
    public void lockedTileBuysUnpaidThenPurchaseOpens() {
        // With the flag off, the tile opens the unlock screen.
        VirtualGPSCic gps = AppRun.next(tapLocationTile(), VirtualGPSCic.class).get();
        gps.findViewById(R.id.cic_btnUpgrade).performClick();
        // A virtual_pay_failed event ending in PayErrorCode 1 marks the flow as ended unpaid: the
        // flag stays off and the screen stays open.
        AppRun.idleUntil(() -> FirebaseAnalytics.loggedEvents().stream().anyMatch(
                e -> e.startsWith("virtual_pay_failed|") && e.endsWith("_PayErrorCode: 1")), 3000);
        assertFalse(AppSettings.getInstance().loadOpenVirtualGps());
        assertFalse(gps.isFinishing());

        // The purchase is added first and acknowledged afterwards, with a settle after each step.
        // Only after the acknowledgement are the flag and the finish checked.
        BillingClient.addTestPurchase("sub_annual", BillingClient.SUBS, false);
        AppRun.settle();
        BillingClient.acknowledgeTestPurchase("sub_annual");
        AppRun.settle();
        assertTrue(AppSettings.getInstance().loadOpenVirtualGps());
        assertTrue(gps.isFinishing());
    }

    @Test
    public void openTileListsEachCloneAndUserOnceGranted() {
        // Of the settings made here, only the user-1 clone's appears in the list below as
        // coordinates; the other two clones read Real location.
        m.e().a(0, "com.whatsapp", new VLocation(1.5, 2.5));      // mode 0: the stored location is not shown
        m.e().a(1, "com.whatsapp", 2);
        m.e().a(1, "com.whatsapp", new VLocation(48.85, 2.35));
        m.e().a(0, "com.example.notes", 2);                         // mode 2 without a location
        // With the flag on, the same tile leads to the location settings screen instead.
        AppSettings.getInstance().setOpenVirtualGps(true);
        LocationSettingsActivityCic screen = AppRun.next(tapLocationTile(), LocationSettingsActivityCic.class).get();
        assertEquals(Arrays.asList(LOCATION), Arrays.asList(shadowOf(screen).getLastRequestedPermission().requestedPermissions));

        // The permission result is delivered by hand; with both entries granted, the screen loads
        // the clones asynchronously.
        screen.onRequestPermissionsResult(0, LOCATION, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ListView list = screen.findViewById(R.id.cic_appdata_list);
        AppRun.idleUntil(() -> list.getAdapter().getCount() > 0, 5000);
        AppRun.settle();
        // One heading row, then a name line and a location line for each clone. The user-1 clone
        // of an app that also has a user-0 clone carries a "(2)" suffix.
        assertEquals(Arrays.asList("Virtual location", "WhatsApp", "Real location", "WhatsApp (2)", "48.85,2.35", "Notes", "Real location"),
                AppRun.texts(screen.getWindow().getDecorView()));
        // A dialog was shown while loading, and it must be closed once the list is filled.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void deniedPermissionsLeaveListEmpty() {
        // Built directly, without the tile, because only the permission result matters here.
        LocationSettingsActivityCic screen = Robolectric.buildActivity(LocationSettingsActivityCic.class).setup().get();
        // One denied entry out of the two is enough to leave the list empty and show no dialog at
        // all.
        screen.onRequestPermissionsResult(0, LOCATION, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        AppRun.settle();
        assertEquals(0, ((ListView) screen.findViewById(R.id.cic_appdata_list)).getAdapter().getCount());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
