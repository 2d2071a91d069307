/*
 * Robolectric tests for small helpers used around the app. They cover the intro pager's dot
 * indicator, duration text from ShortcutUtils, the TaskDescriptionHook labels, the add-on APK
 * installer's fallback intent, and the drag-select range of CicDragSelectRecyclerViewAdapter. Each
 * test stands alone after AppRun.freshStart. Only the installer test reads the started-activity
 * queue.
 */
package apps.dual.multi.accounts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.game.multi.cic_dialog.AddonApkInstaller;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import apps.dual.multi.accounts.callbacks.TaskDescriptionHook;
import apps.dual.multi.accounts.cic_home.cic_custom.IntroductionActivityCic;
import apps.dual.multi.accounts.cic_widgets.CicDragSelectRecyclerViewAdapter;
import apps.dual.multi.accounts.ui.ShortcutUtils;
import io.bluewhale.R;

/** Job 15: the rules of the helpers. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Before
    public void setUp() throws Exception {
        AppRun.freshStart();
    }

    @Test
    public void pageIndicatorKeepsOneActiveDot() {
        IntroductionActivityCic intro = Robolectric.buildActivity(IntroductionActivityCic.class).setup().get();
        LinearLayout dots = intro.findViewById(R.id.cic_indicator);
        ((ViewPager) intro.findViewById(R.id.cic_viewpager)).setCurrentItem(2);
        // With page 2 current, dot 0 is inactive, so its drawable serves as the inactive one; the
        // loop expects every other dot to hold that same drawable instance, compared by identity,
        // except dot 2.
        Object off = ((ImageView) dots.getChildAt(0)).getDrawable();
        assertEquals(4, dots.getChildCount());
        for (int i = 1; i < 4; i++) {
            assertEquals(i != 2, ((ImageView) dots.getChildAt(i)).getDrawable() == off);
        }
    }

    @Test
    public void durationAndCloneLabelTexts() {
        // Durations are milliseconds rounded to the nearest second: 125400 is 125.4 s, giving
        // 02:05, and 59600 rounds up to 60 s, giving 01:00. 3600000 shows 60:00, so minutes never
        // roll over into hours.
        assertEquals("02:05", ShortcutUtils.formatDuration(125400));
        assertEquals("01:00", ShortcutUtils.formatDuration(59600));
        assertEquals("60:00", ShortcutUtils.formatDuration(3600000));

        TaskDescriptionHook hook = new TaskDescriptionHook();
        ActivityManager.TaskDescription labelled = hook.a(new ActivityManager.TaskDescription("Notes"));
        assertEquals("Notes (1)", labelled.getLabel());
        assertSame(labelled, hook.a(labelled));
        assertEquals(" (1)", hook.a(new ActivityManager.TaskDescription()).getLabel());
        assertNull(hook.a(null));
    }

    @Test
    public void addonInstallerOpensAnApkFileWhenTheExternalCopyFails() {
        // Both the install and the reinstall path must start an activity with the package-archive
        // MIME type on a file whose path ends in .addon.arm64.apk. A null from
        // getNextStartedActivity, when nothing was started, fails the test, and the full data URI
        // is the assertion message.
        for (Runnable install : new Runnable[]{() -> AddonApkInstaller.installAddonApk(AppRun.app()),
                () -> AddonApkInstaller.reinstallAddonApk(AppRun.app())}) {
            install.run();
            Intent intent = shadowOf(AppRun.app()).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", intent.getType());
            assertTrue(intent.getData().toString(), intent.getData().getPath().endsWith(".addon.arm64.apk"));
        }
    }

    @Test
    public void dragSelectRangeFollowsTheFinger() {
        // The adapter only needs an item count of 12 to bound the ranges; the test never creates a
        // holder.
        CicDragSelectRecyclerViewAdapter<RecyclerView.ViewHolder> adapter = new CicDragSelectRecyclerViewAdapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return null;
            }

            @Override
            public int getItemCount() {
                return 12;
            }
        };
        // Each call passes the previous call's range as its last two arguments, with -1 for none.
        // Range 5 to 10 shrinks to 5 to 8, then the finger crosses the anchor at 5 to give 2 to 5,
        // then returns to the anchor, leaving only 5.
        adapter.selectRange(5, 10, -1, -1);
        adapter.selectRange(5, 8, 5, 10);
        assertArrayEquals(new Integer[]{5, 6, 7, 8}, sorted(adapter.getSelectedItems()));
        adapter.selectRange(5, 2, 5, 8);
        assertArrayEquals(new Integer[]{2, 3, 4, 5}, sorted(adapter.getSelectedItems()));
        adapter.selectRange(5, 5, 2, 5);
        // A single selected item needs no sorting before the comparison.
        assertArrayEquals(new Integer[]{5}, adapter.getSelectedItems());
    }

    /**
     * The order of getSelectedItems is not relied on, so the array is sorted in place and returned
     * for comparison.
     */
    private static Integer[] sorted(Integer[] items) {
        Arrays.sort(items);
        return items;
    }
}
