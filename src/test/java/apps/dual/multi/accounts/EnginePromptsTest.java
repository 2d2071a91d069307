/*
 * Robolectric tests for the prompts the home screen raises about the engine's companion packages.
 * They cover the cic_install_gms dialog, which appears once the add-on is on the device. They
 * cover the add-on store dialog shown while the add-on is absent. They also cover the settings
 * screen opened after an app installed in the engine cannot be launched. Each test starts from
 * AppRun.freshStart and builds MainActivityCic, then reads the latest dialog or toast and checks
 * started intents through started.
 */
package apps.dual.multi.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lody.virtual.client.core.VirtualCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import apps.dual.multi.accounts.cic_home.cic_custom.MainActivityCic;
import io.bluewhale.R;

/** Job 11: the engine prompts of the home screen. */
@RunWith(RobolectricTestRunner.class)
public class EnginePromptsTest {

    @Before
    public void setUp() throws Exception {
        AppRun.freshStart();
        // Every test begins with the Google Play services package on the device; the services
        // dialog also needs the add-on package, which each test adds at its own point.
        AppRun.deviceApp("com.google.android.gms", "Google Play services");
    }

    @Test
    public void gmsDialogInstallsServicesAndFailedLaunchOpensPermissionSettings() {
        AppRun.deviceApp("io.bluewhale.addon.arm32", "Addon");
        AppRun.deviceApp("com.example.notes", "Notes");
        VirtualCore.J().installPackage("com.example.notes");
        // Removing the intent filter of the notes Main activity makes launching the notes app from
        // the grid fail, which is what leads to the settings prompt later in this test.
        shadowOf(AppRun.app().getPackageManager()).clearIntentFilterForActivity(new ComponentName("com.example.notes", "com.example.notes.Main"));
        MainActivityCic home = Robolectric.buildActivity(MainActivityCic.class).setup().get();
        AppRun.settle();
        AlertDialog gms = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.cic_install_gms), ((TextView) gms.findViewById(android.R.id.message)).getText().toString());
        // The positive button is expected to add the services app to the grid; the wait polls the
        // decor view's texts for its label for up to 5000 ms before the toast is read.
        gms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idleUntil(() -> AppRun.texts(home.getWindow().getDecorView()).contains("Google Play services"), 5000);
        // The dialog message and the toast use two resources whose names differ only in case,
        // cic_install_gms and cic_install_GMS.
        assertEquals(home.getString(R.string.cic_install_GMS), ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());

        // Tapping the failing tile raises a dialog whose negative button is expected to open the
        // app details address package:io.bluewhale; idleMainLooper runs posted work before the
        // check.
        tile(home, "Notes").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(started("package:io.bluewhale"));
    }

    @Test
    public void withoutAddonPluginDialogSendsToStoreAndGmsOfferComesOnceAddonIsThere() {
        // With no add-on on the device, the first home screen's latest dialog holds
        // cic_install_btn, which must open the store page for the add-on.
        Robolectric.buildActivity(MainActivityCic.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.cic_install_btn).performClick();
        assertTrue(started("market://details?id=io.bluewhale.addon.arm32"));
        AppRun.deviceApp("io.bluewhale.addon.arm32", "Addon");
        // A second home screen, built after the add-on is present, is expected to show the
        // services dialog instead.
        MainActivityCic home = Robolectric.buildActivity(MainActivityCic.class).setup().get();
        AppRun.settle();
        assertEquals(home.getString(R.string.cic_install_gms), ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    /** Whether an activity was started on that data address. */
    static boolean started(String data) {
        // Drains the recorded start queue up to the first match: every intent passed over, and the
        // match itself, is consumed, so a later call sees only starts recorded after it, while
        // intents after the match stay queued.
        for (Intent intent; (intent = shadowOf(AppRun.app()).getNextStartedActivity()) != null; ) {
            if (data.equals(intent.getDataString())) {
                return true;
            }
        }
        return false;
    }

    /** The grid tile showing that label. */
    static View tile(MainActivityCic home, String label) {
        // Only children currently laid out in the grid are searched, so a tile scrolled out of
        // view is not found; a miss fails the test with the label in the message.
        RecyclerView grid = home.findViewById(R.id.cic_home_launcher);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (AppRun.texts(grid.getChildAt(i)).contains(label)) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no tile " + label);
    }
}
