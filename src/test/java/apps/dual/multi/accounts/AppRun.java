/*
 * Robolectric helpers shared by the tests. freshStart runs first in each test: it resets static
 * singletons and counters by reflection, clears logged analytics and billing state, and rebuilds
 * ProcessLifecycleOwner's state before registering its initializer again. idleUntil and settle
 * pump the main looper in real time because background work posts its results there. next,
 * screenshot and texts then inspect what a screen started or shows.
 */
package apps.dual.multi.accounts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.android.billingclient.api.BillingClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.umeng.analytics.MobclickAgent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: device apps, waiting for background work, the next screen, screenshots and the
 * texts a screen shows.
 */
public final class AppRun {

    private AppRun() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts a test like a fresh process: the singletons of an earlier test are dropped, and
     * ProcessLifecycleOwner gets its provider, which Robolectric does not start by itself.
     */
    public static void freshStart() throws Exception {
        // Classes and fields are named as strings and reached by reflection; a renamed class or
        // field fails here with ClassNotFoundException or NoSuchFieldException.
        clearStatic("com.game.multi.cic_controller.cic_ads.CicAdMobManager", "instance");
        clearStatic("com.game.multi.cic_controller.cic_ads.CicAdMobManager", "adClickCount");
        clearStatic("com.game.multi.cic_controller.cic_ads.CicAdMobManager", "openAdShowing");
        clearStatic("apps.dual.multi.accounts.ui.AnalyticsTracker", "instance");
        clearStatic("apps.dual.multi.accounts.cic_billing.CicGoogleBillingUtil", "instance");
        FirebaseAnalytics.clearLoggedEvents();
        MobclickAgent.clearLoggedEvents();
        BillingClient.clearTestState();
        resetProcessLifecycle();
        // Runs after the reset, so the initializer hooks into a lifecycle with fresh counters.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "io.bluewhale.lifecycle-process");
    }

    /** ProcessLifecycleOwner outlives a test: it gets a new lifecycle and counters, as in a new process. */
    private static void resetProcessLifecycle() throws Exception {
        // Zero counters and both sent flags true describe a process where no activity has started
        // yet, so the next activity start moves the process lifecycle forward again.
        Object[][] fields = {{"mRegistry", new LifecycleRegistry(ProcessLifecycleOwner.get())}, {"mStartedCounter", 0},
                {"mResumedCounter", 0}, {"mPauseSent", true}, {"mStopSent", true}};
        for (Object[] value : fields) {
            Field field = ProcessLifecycleOwner.class.getDeclaredField((String) value[0]);
            field.setAccessible(true);
            // ProcessLifecycleOwner.get() returns the same object across tests, so its fields are
            // edited in place.
            field.set(ProcessLifecycleOwner.get(), value[1]);
        }
    }

    private static void clearStatic(String className, String fieldName) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        // int fields get 0 and boolean fields false, because setting null on a primitive field
        // throws; any other field gets null. Other primitive types are not handled.
        field.set(null, field.getType() == int.class ? (Object) 0 : field.getType() == boolean.class ? (Object) false : null);
    }

    /** Installs a launchable app on the device. */
    public static void deviceApp(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = "/data/app/" + packageName + "/base.apk";
        // Registers the package with the shadow PackageManager so package lookups find it.
        shadowOf(app().getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        // The MAIN and LAUNCHER filter lets queries for launchable activities return this package.
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /** Runs the main looper until the condition holds (background work posts back to it). */
    public static void idleUntil(BooleanSupplier condition, long timeoutMillis) {
        // The timeout is wall-clock time, not Robolectric's clock.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Idling and then sleeping 20 ms gives real background threads, such as HTTP
            // callbacks, time to post back between passes.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last pass runs whatever was posted along with the change that met the condition.
        ShadowLooper.idleMainLooper();
    }

    /** Lets pending background work of a few hundred milliseconds finish. */
    public static void settle() {
        long end = System.currentTimeMillis() + 600;
        // Pumps for 600 ms of wall time; the 2000 ms timeout leaves room and is not meant to trip.
        idleUntil(() -> System.currentTimeMillis() > end, 2000);
    }

    /** Starts the activity that the given one started last, as the system would. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Skips intents without a component or for another class; each getNextStartedActivity call
        // consumes one intent, so skipped intents are lost to later calls.
        while (intent != null && (intent.getComponent() == null || !intent.getComponent().getClassName().equals(type.getName()))) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        if (intent == null) {
            throw new AssertionError("not started: " + type.getSimpleName());
        }
        // setup drives the activity through create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(type, intent).setup();
    }

    public static File screenshot(View root, String name) throws Exception {
        // Width and height are at least 1 because createBitmap rejects zero, as with a view not
        // yet laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, so files land under the working directory of the test run.
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The texts of the visible TextViews (buttons included) under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is hidden, so the whole hidden subtree is
        // skipped.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out, so the list counts only filled labels and buttons.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
