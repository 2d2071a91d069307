/*
 * Exercises the home grid of MainActivityCic through its views: cloning from the app list, preload
 * and launch tiles, drag-and-drop onto the bottom bar, the overflow menu, back handling and
 * returning from a launched clone. Each test opens home with openHome, which sets controller and
 * home. The helpers identify a tile by its name and user id in home.adapter's app data list, using
 * -1 for tiles such as Add app, Preload or No ads. tile then turns that index into a bound view,
 * and tap, add, drag and menu drive the screen through it.
 */
package apps.dual.multi.accounts.cic_home.cic_custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.client.i.f;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import apps.dual.multi.accounts.AppRun;
import apps.dual.multi.accounts.cic_about.CicAboutActivityCic;
import apps.dual.multi.accounts.cic_home.ListAppActivityCic;
import apps.dual.multi.accounts.cic_home.cic_models.AppDataCic;
import apps.dual.multi.accounts.cic_home.cic_models.EmptyAppDataCic;
import apps.dual.multi.accounts.config.AppSettings;
import cn.pedant.SweetAlert.SweetAlertDialog;
import io.bluewhale.R;
import jonathanfinerty.once.Once;

/** Jobs 3-7 on the home grid: clone, launch, drag, menu, back and return. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    private static final String NOTES = "com.example.notes";
    /**
     * Kept so tests can pause, stop, restart and resume home; it is replaced on every openHome.
     */
    private ActivityController<MainActivityCic> controller;
    private MainActivityCic home;

    @Before
    public void setUp() throws Exception {
        AppRun.freshStart();
        AppRun.deviceApp(NOTES, "Notes");
        AppRun.deviceApp("org.telegram.messenger", "Telegram");
        AppRun.deviceApp("com.whatsapp", "WhatsApp");
    }

    @Test
    public void addTileAndPreloadTileCloneApps() {
        // User 0 gets both apps, then user 1 gets a second clone of Notes; add waits each time for
        // the last label's tile to finish loading.
        openHome();
        add(0, "Notes", "Telegram");
        add(1, "Notes");
        assertEquals(2, VirtualCore.J().b(NOTES, 0).b().length);
        // The user-1 tile carries a "2" among its texts.
        assertTrue(AppRun.texts(tile("Notes", 1)).contains("2"));
        // Preload: asks for storage first; once granted, a tap clones the app and the tile goes.
        tap(tile("Preload WhatsApp", -1));
        // The first tap only requests storage permission; granting it through the shadow
        // application lets the second tap clone.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(tile("Preload WhatsApp", -1));
        // Waits up to 8 s for both the loaded user-0 clone and the removal of the preload tile.
        AppRun.idleUntil(() -> loaded("WhatsApp", 0) && index("Preload WhatsApp", -1) < 0, 8000);
        // Not offered again, even once that clone is gone.
        VirtualCore.J().uninstallPackageAsUser("com.whatsapp", 0);
        // Reopened so the grid is rebuilt from the current state.
        openHome();
        assertEquals(-1, index("Preload WhatsApp", -1));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // measures the real button texts
    public void tapLaunchesCloneAfterProtectionPromptOrShowsVipTip() {
        openHome();
        add(0, "Notes");
        add(1, "Notes");
        tap(tile("Notes", 0));
        // The protection prompt comes before the launch; the clone does not run until its confirm
        // button is clicked.
        SweetAlertDialog prompt = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(VirtualCore.J().isAppRunning(NOTES, 0));
        // At 320dp each of its three buttons shows its whole text on one line.
        idle(0);
        for (int id : new int[]{cn.pedant.SweetAlert.R.id.cancel_button, cn.pedant.SweetAlert.R.id.neutral_button, cn.pedant.SweetAlert.R.id.confirm_button}) {
            TextView button = prompt.findViewById(id);
            assertEquals(button.getText().length(), button.getLayout().getLineEnd(0));
        }
        prompt.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(VirtualCore.J().isAppRunning(NOTES, 0));
        // Launching also starts an activity with the clone's package.
        assertEquals(NOTES, shadowOf(home.getApplication()).getNextStartedActivity().getPackage());
        // Without VIP, a tap on user 1's clone shows the VIP tip and leaves the clone stopped.
        tap(tile("Notes", 1));
        assertTrue(dialogTexts().contains("VIP feature"));
        assertFalse(VirtualCore.J().isAppRunning(NOTES, 1));
    }

    @Test
    public void dragOntoDeleteRemovesCloneAndOntoSettingsOpensIt() {
        // Clones are installed before home opens, so the first load of openHome finds them.
        VirtualCore.J().installPackage(NOTES);
        VirtualCore.J().installPackageAsUser(1, NOTES);
        VirtualCore.J().installPackage("org.telegram.messenger");
        openHome();
        // Dropping a tile on the delete text asks for confirmation. The positive button removes
        // the clone, and afterwards the bottom bar is hidden again.
        drag(tile("Telegram", 0), R.id.cic_delete_app_text);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idleUntil(() -> index("Telegram", 0) < 0, 5000);
        assertNull(VirtualCore.J().b("org.telegram.messenger", 0));
        assertEquals(View.GONE, home.findViewById(R.id.cic_bottom_area).getVisibility());
        // Dropping the user-0 clone on the settings text opens the system app details page for its
        // package.
        drag(tile("Notes", 0), R.id.cic_enter_app_setting_text);
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + NOTES, settings.getDataString());
        // The second clone's settings need VIP.
        drag(tile("Notes", 1), R.id.cic_enter_app_setting_text);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(dialogTexts().contains("VIP feature"));
    }

    @Test
    public void menuSpeedsUpRatesAndOpensAbout() {
        VirtualCore.J().installPackage(NOTES);
        VirtualCore.J().installPackageAsUser(1, NOTES);
        openHome();
        // The rating prompt that back brings up leaves the app on exit.
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.Exit).performClick();
        assertTrue(home.isFinishing());
        openHome();
        f.h().a(0, NOTES);
        f.h().a(1, NOTES);
        // Item 0 is speed-up: both clones end up stopped and the speed-up toast is shown.
        menu(0);
        assertFalse(VirtualCore.J().isAppRunning(NOTES, 0) || VirtualCore.J().isAppRunning(NOTES, 1));
        assertEquals(home.getString(R.string.cic_speed_up), ShadowToast.getTextOfLatestToast());
        // Item 1 opens the rating dialog. Like opens the store page; NoLike leads to a contact
        // button that sends mail to the contact address string.
        menu(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.Like).performClick();
        assertEquals("market://details?id=com.example.dualspace", shadowOf(home.getApplication()).getNextStartedActivity().getDataString());
        menu(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.NoLike).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_contact).performClick();
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(home.getString(R.string.cic_contact_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // Item 2 opens the about screen.
        menu(2);
        AppRun.next(home, CicAboutActivityCic.class);
        // From the menu, exit only closes the rating dialog.
        menu(1);
        Dialog rating = ShadowDialog.getLatestDialog();
        rating.findViewById(R.id.Exit).performClick();
        assertFalse(rating.isShowing() || home.isFinishing());
    }

    @Test
    public void backAsksRatingThenExitAndReturnShowsNoAdDialog() {
        VirtualCore.J().installPackage(NOTES);
        openHome();
        // The first back brings up the rating dialog. After Like, back brings up the exit dialog,
        // whose cancel button closes it within the 400 ms idle without finishing home.
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.Like).performClick();
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.tvCancel).performClick();
        idle(400);
        assertFalse(exit.isShowing() || home.isFinishing());
        // Back from a launched clone: the rewarded ad never loads, so no return dialog.
        tap(tile("Notes", 0));
        assertTrue(VirtualCore.J().isAppRunning(NOTES, 0));
        int shown = ShadowDialog.getShownDialogs().size();
        // A round trip through the controller; comparing the shown-dialog count before and after
        // proves that no return dialog appeared.
        controller.pause().stop().restart().resume();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        // Bought VIP meanwhile: the remove-ads tile, the ad header and the upgrade button go.
        AppSettings.getInstance().setVirtualVip(true);
        controller.pause().stop().restart().resume();
        assertEquals(-1, index("No ads", -1));
        assertEquals(0, home.adapter.getHeaderLayoutCount());
        assertEquals(View.GONE, home.findViewById(R.id.cic_home_update).getVisibility());
        // This back goes to the exit dialog, whose exit button finishes home.
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvExit).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void rulesVipGateEmptySlotAndDoubleTap() {
        VirtualCore.J().installPackage(NOTES);
        VirtualCore.J().installPackageAsUser(1, NOTES);
        // With VIP set, the user-1 clone launches on a tap.
        AppSettings.getInstance().setVirtualVip(true);
        openHome();
        tap(tile("Notes", 1));
        assertTrue(VirtualCore.J().isAppRunning(NOTES, 1));
        // A new clone fills an empty slot instead of going before the Add tile.
        int slot = index("Add app", -1) - 1;
        home.adapter.addData(slot, new EmptyAppDataCic());
        int size = home.adapter.getAppDataList().size();
        add(0, "Telegram");
        assertEquals(slot, index("Telegram", 0));
        assertEquals(size, home.adapter.getAppDataList().size());
        // A double tap on Add opens the list once.
        drain();
        Once.clearDone("installPreload");
        View add = tile("Add app", -1);
        add.performClick();
        // Two clicks back to back start exactly one list activity, so the second
        // getNextStartedActivity is null.
        add.performClick();
        assertEquals(ListAppActivityCic.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** Starts home as the splash does and waits for its grid. */
    private void openHome() {
        // start goes through the application like the splash does; its recorded intent then builds
        // the controller, so home receives the same intent.
        MainActivityCic.start(AppRun.app());
        controller = Robolectric.buildActivity(MainActivityCic.class, shadowOf(AppRun.app()).getNextStartedActivity()).setup();
        home = controller.get();
        // The app data list stays null until the grid's first load.
        AppRun.idleUntil(() -> home.adapter.getAppDataList() != null, 5000);
        drain();
    }

    /** Forgets the screens started so far (the pay screen of a first start, launched clones). */
    private void drain() {
        // Each call pops one recorded intent, so the loop runs until the queue is empty.
        while (shadowOf(home).getNextStartedActivity() != null) {
            continue;
        }
    }

    /** Add tile → app list: picks the apps, returns them to home and waits for the last tile. */
    private void add(int userId, String... labels) {
        tap(tile("Add app", -1));
        ListAppActivityCic list = AppRun.next(home, ListAppActivityCic.class).get();
        // The list screen's root holds the app rows as its first child and the confirm button as
        // its second.
        ViewGroup root = (ViewGroup) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        RecyclerView rows = (RecyclerView) root.getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // A row is clicked when all of its texts are among the labels, so a row showing
            // anything besides its label is skipped.
            if (List.of(labels).containsAll(AppRun.texts(rows.getChildAt(i)))) {
                rows.getChildAt(i).performClick();
            }
        }
        root.getChildAt(1).performClick();
        assertTrue(list.isFinishing());
        // The finished list's result is handed to home by hand through the shadow.
        shadowOf(home).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        AppRun.idleUntil(() -> loaded(labels[labels.length - 1], userId), 8000);
    }

    private static List<String> dialogTexts() {
        return AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** A tap more than 1.3 s after the last one. */
    private static void tap(View tile) {
        Once.clearDone("installPreload");
        tile.performClick();
    }

    private void menu(int item) {
        home.findViewById(R.id.cic_home_menu).performClick();
        // The menu is a popup window whose content is a ListView; performItemClick with a position
        // picks that item.
        ListView list = (ListView) shadowOf(home.getApplication()).getLatestPopupWindow().getContentView();
        list.performItemClick(null, item, 0);
    }

    /** Long-presses the tile, moves it onto the target view of the bottom bar and drops it. */
    private void drag(View tile, int target) {
        View decor = home.getWindow().getDecorView();
        View to = home.findViewById(target);
        // The drag is: touch down, wait 1.2 s for the long-press, make a 10 px move to start
        // dragging, then move onto the target's centre.
        touch(decor, MotionEvent.ACTION_DOWN, tile, 0);
        idle(1200);
        touch(decor, MotionEvent.ACTION_MOVE, tile, 10);
        touch(decor, MotionEvent.ACTION_MOVE, to, 0);
        // Drawing the decor once lets the grid work out the drop target before the finger lifts.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        touch(decor, MotionEvent.ACTION_UP, to, 0);
        idle(1000);
    }

    /** A touch at the middle of the view, dy lower. */
    private static void touch(View decor, int action, View at, int dy) {
        int[] xy = new int[2];
        at.getLocationInWindow(xy);
        long now = SystemClock.uptimeMillis();
        // Uses window coordinates, which are also the decor's coordinates. For example, a 200 x
        // 300 view at (40, 100) is touched at (140, 250 + dy).
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, action, xy[0] + at.getWidth() / 2f, xy[1] + at.getHeight() / 2f + dy, 0));
    }

    private static void idle(long millis) {
        // Advances the main looper's clock and runs whatever was posted to fall due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * A linear search on both name and user id. It returns -1 when absent, which callers use to
     * assert that a tile is gone.
     */
    private int index(String name, int userId) {
        List<AppDataCic> list = home.adapter.getAppDataList();
        for (int i = 0; i < list.size(); i++) {
            if (name.equals(list.get(i).getNameCic()) && list.get(i).getUserIdCic() == userId) {
                return i;
            }
        }
        return -1;
    }

    private boolean loaded(String name, int userId) {
        int i = index(name, userId);
        // A tile counts as loaded only when it is present and no longer marked as loading.
        return i >= 0 && !home.adapter.getAppDataList().get(i).isLoadingCic();
    }

    /** The tile's view, scrolled into the grid. */
    private View tile(String name, int userId) {
        // The data index plus the header count gives the adapter position. Scrolling there and
        // idling 50 ms make the grid bind that holder.
        int position = index(name, userId) + home.adapter.getHeaderLayoutCount();
        RecyclerView grid = home.findViewById(R.id.cic_home_launcher);
        grid.scrollToPosition(position);
        idle(50);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }
}
