/*
 * Covers the secret zone: the unlock screen reached from home, and the pattern lock. The lock
 * first records a pattern twice and on later visits checks input against the stored PatternLock
 * preference. It also covers the zone's own grid, whose clones stay off the home grid. The helpers
 * find views by their text rather than by position. item scans the first RecyclerView under a
 * screen's decor for a row showing a label, draw turns dot numbers into touch events on the lock
 * pad, and dragToDelete replays a long-press drag onto the bottom bar.
 */
package apps.dual.multi.accounts.cic_home.cic_custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;

import com.andrognito.patternlockview.PatternLockView;
import com.android.billingclient.api.BillingClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lody.virtual.client.core.VirtualCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import apps.dual.multi.accounts.AppRun;
import apps.dual.multi.accounts.cic_home.ListAppActivityCic;
import apps.dual.multi.accounts.config.AppSettings;
import cn.pedant.SweetAlert.SweetAlertDialog;
import common.storage.prefs.Preferences;
import io.bluewhale.R;

/** Job 9: the secret zone's unlock page, its pattern lock and its own grid of clones. */
@RunWith(RobolectricTestRunner.class)
public class SecretZoneTest {

    @Before
    public void setUp() throws Exception {
        // Only a fresh start here; device apps are added by the one test that needs them.
        AppRun.freshStart();
    }

    @Test
    public void unlockBuyEndsUnpaidAndOnlyAPurchaseOpensTheZone() {
        MainActivityCic home = home();
        // The zone entry is found on home by its text.
        item(home, "Secret zone").performClick();
        SecretZoneCic unlock = AppRun.next(home, SecretZoneCic.class).get();
        unlock.findViewById(R.id.cic_btnUpgrade).performClick();
        // A secret_pay_failed event ending in PayErrorCode 1 marks the flow as ended unpaid: the
        // flag stays off and the screen stays open.
        AppRun.idleUntil(() -> FirebaseAnalytics.loggedEvents().stream()
                .anyMatch(e -> e.startsWith("secret_pay_failed|") && e.endsWith("PayErrorCode: 1")), 5000);
        assertFalse(AppSettings.getInstance().loadOpenSeZone());
        assertFalse(unlock.isFinishing());

        // This time an in-app product, not a subscription. The zone opens only after the purchase
        // is acknowledged.
        BillingClient.addTestPurchase("pay_secret_zone", BillingClient.INAPP, false);
        AppRun.settle();
        BillingClient.acknowledgeTestPurchase("pay_secret_zone");
        AppRun.settle();
        assertTrue(AppSettings.getInstance().loadOpenSeZone());
        assertTrue(unlock.isFinishing());
    }

    @Test
    public void firstVisitTakesTheSamePatternTwiceThenOpensTheZone() {
        AppSettings.getInstance().setOpenSeZone(true);
        MainActivityCic home = home();
        item(home, "Secret zone").performClick();
        SecretZonePatternActivityCic lock = AppRun.next(home, SecretZonePatternActivityCic.class).get();
        // The text in profile_name tracks each step of setting a pattern.
        assertEquals(lock.getString(R.string.cic_draw_pattern), message(lock));

        // Dots 0, 1, 2 and 5: the top row, then the middle of the right column.
        draw(lock, 0, 1, 2, 5);
        assertEquals(lock.getString(R.string.cic_draw_again), message(lock));
        // A different second drawing stores nothing and starts over.
        draw(lock, 0, 3, 6, 7);
        assertEquals(lock.getString(R.string.cic_draw_error), message(lock));
        // After the error, the next drawing counts as a new first one, so the same pattern now
        // asks for a repeat and nothing is stored yet.
        draw(lock, 0, 3, 6, 7);
        assertEquals(lock.getString(R.string.cic_draw_again), message(lock));
        assertEquals("", Preferences.getString("PatternLock", ""));
        assertFalse(lock.isFinishing());

        draw(lock, 0, 3, 6, 7);
        // The pattern is stored as its dot numbers joined without a separator.
        assertEquals("0367", Preferences.getString("PatternLock", ""));
        assertTrue(lock.isFinishing());
        AppRun.next(lock, SecretZoneMainActivityCic.class);
    }

    @Test
    public void laterVisitRejectsAWrongPatternAndOpensWithTheStoredOne() {
        AppSettings.getInstance().setOpenSeZone(true);
        // With a stored pattern, the screen checks input instead of recording it.
        Preferences.putString("PatternLock", "0125");
        SecretZonePatternActivityCic lock = Robolectric.buildActivity(SecretZonePatternActivityCic.class).setup().get();
        assertEquals(lock.getString(R.string.cic_draw_enter), message(lock));

        // A prefix of the stored pattern is also wrong: the screen does not finish and starts no
        // activity.
        draw(lock, 0, 1, 2);
        assertEquals(lock.getString(R.string.cic_draw_wrong), message(lock));
        assertFalse(lock.isFinishing());
        assertNull(shadowOf(lock).getNextStartedActivity());

        draw(lock, 0, 1, 2, 5);
        assertTrue(lock.isFinishing());
        AppRun.next(lock, SecretZoneMainActivityCic.class);
    }

    @Test
    public void zoneKeepsItsOwnClonesAndLaunchesAndDeletesThem() throws Exception {
        AppRun.deviceApp("org.telegram.messenger", "Telegram");
        AppRun.deviceApp("com.example.notes", "Notes");
        VirtualCore.J().installPackage("com.example.notes");
        // Built directly; its grid must not list the clone installed above for home.
        SecretZoneMainActivityCic zone = Robolectric.buildActivity(SecretZoneMainActivityCic.class).setup().get();
        AppRun.settle();
        assertFalse(AppRun.texts(zone.getWindow().getDecorView()).contains("Notes"));

        item(zone, "Add app").performClick();
        ListAppActivityCic list = AppRun.next(zone, ListAppActivityCic.class).get();
        item(list, "Telegram").performClick();
        ((ViewGroup) item(list, "Telegram").getParent().getParent()).getChildAt(1).performClick(); // its Add button
        shadowOf(zone).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // Waits for the new tile and for its first-open dot to be shown.
        AppRun.idleUntil(() -> AppRun.texts(zone.getWindow().getDecorView()).contains("Telegram")
                && item(zone, "Telegram").findViewById(R.id.cic_first_open_dot).isShown(), 5000);
        // A fresh home lists its own clone but not the zone's, so the two grids keep separate
        // lists.
        List<String> onHome = AppRun.texts(home().getWindow().getDecorView());
        assertTrue(onHome.contains("Notes"));
        assertFalse(onHome.contains("Telegram"));

        Thread.sleep(1300); // the grid ignores a second tap within 1.3 s
        item(zone, "Telegram").performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        AppRun.settle();
        assertTrue(VirtualCore.J().isAppRunning("org.telegram.messenger", 0));
        zone.findViewById(R.id.cic_home_menu).performClick();
        ((MenuBuilder) zone.popupMenu.getMenu()).performItemAction(zone.popupMenu.getMenu().getItem(0), 0);
        assertEquals(zone.getString(R.string.cic_speed_up), ShadowToast.getTextOfLatestToast());
        assertFalse(VirtualCore.J().isAppRunning("org.telegram.messenger", 0));

        // After delete is confirmed, the clone is uninstalled and the bottom bar hides again.
        dragToDelete(zone, item(zone, "Telegram"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        assertFalse(AppRun.texts(zone.getWindow().getDecorView()).contains("Telegram"));
        assertNull(VirtualCore.J().b("org.telegram.messenger", 0));
        assertEquals(View.GONE, zone.findViewById(R.id.cic_bottom_area).getVisibility());
    }

    private static MainActivityCic home() {
        MainActivityCic home = Robolectric.buildActivity(MainActivityCic.class).setup().get();
        // Lets the grid finish loading before callers read its texts.
        AppRun.settle();
        return home;
    }

    private static String message(Activity lock) {
        return ((TextView) lock.findViewById(R.id.profile_name)).getText().toString();
    }

    /** The row of the screen's list (or grid) that shows label. */
    private static View item(Activity activity, String label) {
        // Only rows that are currently bound are searched; a label on a row scrolled out of view
        // is not found and fails the test.
        RecyclerView list = find(activity.getWindow().getDecorView());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.texts(list.getChildAt(i)).contains(label)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no " + label + " in " + AppRun.texts(list));
    }

    /**
     * A depth-first search that returns the first RecyclerView in child order, or null when the
     * subtree has none.
     */
    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Draws through the dots (id = row * 3 + column) with the finger, then lets the pad reset. */
    private static void draw(Activity lock, int... dots) {
        PatternLockView pad = lock.findViewById(R.id.pattern_lock_view);
        // The pad is split into 3 x 3 cells, and dot d is touched at the centre of column d % 3,
        // row d / 3. For example, dot 5 on a 900 px pad is touched at (750, 450).
        float w = pad.getWidth() / 3f;
        float h = pad.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        // Sends dots.length + 1 events, 20 ms apart: DOWN on the first dot, a MOVE on each later
        // dot, then UP repeated on the last dot.
        for (int i = 0; i <= dots.length; i++) {
            int dot = dots[Math.min(i, dots.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, (dot % 3 + 0.5f) * w, (dot / 3 + 0.5f) * h, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Long-presses the tile and drags it onto the delete half of the bottom bar. */
    private static void dragToDelete(Activity activity, View tile) {
        RecyclerView grid = activity.findViewById(R.id.cic_home_launcher);
        // The tile's centre in grid coordinates, since getLeft and getTop are relative to the
        // grid.
        float x = tile.getLeft() + tile.getWidth() / 2f;
        float y = tile.getTop() + tile.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Starts the drag at once instead of waiting for the long-press timeout.
        tile.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        int[] bar = new int[2];
        int[] origin = new int[2];
        activity.findViewById(R.id.cic_bottom_area).getLocationInWindow(bar);
        grid.getLocationInWindow(origin);
        // The end point lies 20 px in from the grid's right edge and 10 px below the bar's top, in
        // grid coordinates. For example, a bar at window y 1800 and a grid at 200 give y 1610.
        float endX = grid.getWidth() - 20;
        float endY = bar[1] - origin[1] + 10;
        // The grid takes over the touch on the first move and follows it from the second on.
        for (int i = 1; i <= 2; i++) {
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, MotionEvent.ACTION_MOVE, endX, endY, 0));
        }
        // The drop target is worked out while the grid draws the dragged tile.
        grid.draw(new Canvas(Bitmap.createBitmap(grid.getWidth(), grid.getHeight(), Bitmap.Config.ARGB_8888)));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, endX, endY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }
}
