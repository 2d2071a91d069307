/*
 * A Robolectric test of the splash screen: it shows the app name, finishes only after at least
 * three seconds of wall-clock time, opens MainActivityCic, and stores installTime in Preferences
 * only on the first completion.
 */
package apps.dual.multi.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lody.virtual.client.core.VirtualCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apps.dual.multi.accounts.cic_home.cic_custom.MainActivityCic;
import apps.dual.multi.accounts.cic_splash.SplashActivityCic;
import common.storage.prefs.Preferences;
import io.bluewhale.R;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        AppRun.freshStart();
    }

    @Test
    public void splashStartsEngineAndOpensHomeAfterItsWaitStoringInstallTimeOnce() {
        long started = System.currentTimeMillis();
        SplashActivityCic splash = Robolectric.buildActivity(SplashActivityCic.class).setup().get();
        assertEquals("Multi Accounts", ((TextView) splash.findViewById(R.id.tvSplashText)).getText().toString());

        // Polls for up to 10000 ms; the elapsed check uses the wall clock, so the splash wait must
        // really pass rather than be skipped by idling.
        AppRun.idleUntil(splash::isFinishing, 10000);
        assertTrue(System.currentTimeMillis() - started >= 3000);
        assertTrue(VirtualCore.J().u());
        AppRun.next(splash, MainActivityCic.class);
        long installTime = Preferences.get("installTime", 0L);
        assertTrue(installTime >= started);

        // Completing the splash a second time must leave the first stored installTime unchanged.
        splash.onSplashDone(null);
        assertEquals(installTime, (long) Preferences.get("installTime", 0L));
    }
}
