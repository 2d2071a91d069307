/*
 * Robolectric tests for the home grid's contents and order, the ad badge on a recycled row, and
 * how VIP status is derived. setUp puts three apps on the device and installs the notes app twice
 * and the katana package once into the engine. It also stores three ad entries in AppSettings.
 * tiles then turns the adapter's loaded data list into Type:name strings, which the tests compare
 * against fixed orders.
 */
package apps.dual.multi.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lody.virtual.client.core.VirtualCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import apps.dual.multi.accounts.cic_appstart.CicStartPay;
import apps.dual.multi.accounts.cic_home.cic_custom.MainActivityCic;
import apps.dual.multi.accounts.cic_home.cic_custom.MainAdapterCic;
import apps.dual.multi.accounts.cic_home.cic_models.AdListBeanCic;
import apps.dual.multi.accounts.cic_home.cic_models.AppDataCic;
import apps.dual.multi.accounts.config.AppSettings;
import io.bluewhale.R;

@RunWith(RobolectricTestRunner.class)
public class HomeGridTest {

    @Before
    public void setUp() throws Exception {
        AppRun.freshStart();
        AppRun.deviceApp("com.whatsapp", "WhatsApp");
        AppRun.deviceApp("com.facebook.katana", "Facebook");
        AppRun.deviceApp("com.example.notes", "Notes");
        VirtualCore.J().installPackage("com.example.notes");
        // Installing notes for user 1 as well is what yields the MultiplePackageAppData tile right
        // after the PackageAppData one.
        VirtualCore.J().installPackageAsUser(1, "com.example.notes");
        VirtualCore.J().installPackage("com.facebook.katana");
        // Only Gift A has an icon URL, which the badge test relies on; the first entry never
        // appears among the expected tiles.
        List<AdListBeanCic.Data> ads = new Gson().fromJson("[{apkName:'Own'},{apkName:'Gift A',iconUrl:'file:///gift-a.png'},{apkName:'Gift B'}]",
                new TypeToken<List<AdListBeanCic.Data>>() {}.getType());
        AppSettings.getInstance().setAdList(ads);
    }

    private static List<String> tiles(MainActivityCic home) {
        RecyclerView grid = home.findViewById(R.id.cic_home_launcher);
        // The data list stays null until loading finishes, so this polls for up to 5000 ms; the
        // Cic suffix is stripped from class names to keep the expected strings short.
        AppRun.idleUntil(() -> ((MainAdapterCic) grid.getAdapter()).getAppDataList() != null, 5000);
        List<String> tiles = new ArrayList<>();
        for (AppDataCic data : ((MainAdapterCic) grid.getAdapter()).getAppDataList()) {
            tiles.add(data.getClass().getSimpleName().replace("Cic", "") + ":" + data.getNameCic());
        }
        return tiles;
    }

    @Test
    public void firstStartOfNonVipShowsTilesInOrderAndOpensPayScreen() {
        MainActivityCic home = Robolectric.buildActivity(MainActivityCic.class).setup().get();
        // Expected order for a non-VIP first start: secret zone, remove ads and both gifts lead,
        // then the engine apps with the second-user notes copy beside the first. After them comes
        // the device app not yet in the engine as a preload tile, and the add button last.
        assertEquals("[SecretZoneButton:Secret zone, RemoveAds:No ads, GiftsDay:Gift A, GiftsDay:Gift B, "
                + "ModifyLocationButton:Virtual location, PackageAppData:Notes, MultiplePackageAppData:Notes, "
                + "PackageAppData:Facebook, PreloadAppButton:Preload WhatsApp, AddAppButton:Add app]", tiles(home).toString());
        // Once loaded, the loading view is hidden, and a non-VIP first start goes on to the pay
        // screen.
        assertEquals(View.GONE, home.findViewById(R.id.cic_loading_app).getVisibility());
        AppRun.next(home, CicStartPay.class);
    }

    @Test
    public void adLabelStaysOffAnAppInARowThatShowedAGiftWithARemoteIcon() {
        MainActivityCic home = Robolectric.buildActivity(MainActivityCic.class).setup().get();
        List<String> tiles = tiles(home);
        RecyclerView grid = home.findViewById(R.id.cic_home_launcher);
        MainAdapterCic adapter = (MainAdapterCic) grid.getAdapter();
        // One holder is bound twice, as when a row is recycled: first with Gift A, which shows the
        // cic_app_ad badge, then with an app, which must hide it again. The header count turns a
        // data index into an adapter position.
        BaseViewHolder row = adapter.createViewHolder(grid, 0);
        adapter.bindViewHolder(row, adapter.getHeaderLayoutCount() + tiles.indexOf("GiftsDay:Gift A"));
        assertEquals(View.VISIBLE, row.getView(R.id.cic_app_ad).getVisibility());
        adapter.bindViewHolder(row, adapter.getHeaderLayoutCount() + tiles.indexOf("PackageAppData:Notes"));
        assertEquals(View.GONE, row.getView(R.id.cic_app_ad).getVisibility());
    }

    @Test
    public void vipGridHasNoRemoveAdsTileAndFirstGiftFollowsSecretZone() {
        // VIP is set before the home screen is built, so the grid has no RemoveAds tile, the first
        // gift moves up to second place, and no paywall starts.
        AppSettings.getInstance().setVirtualVip(true);
        MainActivityCic home = Robolectric.buildActivity(MainActivityCic.class).setup().get();
        List<String> tiles = tiles(home);
        assertEquals("[SecretZoneButton:Secret zone, GiftsDay:Gift A, GiftsDay:Gift B]", tiles.subList(0, 3).toString());
        assertEquals(View.GONE, home.findViewById(R.id.cic_home_remove_ads).getVisibility());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void vipComesFromPurchaseOrLiveSubscription() {
        // Each source is switched on alone, and the previous one off, before the next check, so
        // each is shown to make loadVirtualVip true by itself; a false result with all off comes
        // first.
        AppSettings settings = AppSettings.getInstance();
        assertTrue(!settings.loadVirtualVip());
        settings.saveMonthlyNowSubscribed(true);
        assertTrue(settings.loadVirtualVip());
        settings.saveMonthlyNowSubscribed(false);
        settings.saveVipSubscribed(true);
        assertTrue(settings.loadVirtualVip());
        settings.saveVipSubscribed(false);
        settings.setVirtualVip(true);
        assertTrue(settings.loadVirtualVip());
    }
}
