// Stand-in for Once (jonathanfinerty.once.Once): remembers that a tagged action was done, and
// when. Each tag keeps the wall-clock time of its latest markDone in SharedPreferences of the
// application context; initialise(Context) must run first (from the Application's onCreate).
package jonathanfinerty.once;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

public class Once {
    /** Scope for beenDone: marked at any time since the app was installed. */
    public static final int THIS_APP_INSTALL = 0;

    private static final String PREFS_NAME = "once_marks";
    private static SharedPreferences prefs;

    private Once() {
    }

    public static synchronized void initialise(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static synchronized SharedPreferences prefs() {
        if (prefs == null) {
            throw new IllegalStateException("Once.initialise(Context) has not been called");
        }
        return prefs;
    }

    /** True when tag was marked within the scope; only THIS_APP_INSTALL is known. */
    public static boolean beenDone(int scope, String tag) {
        if (scope != THIS_APP_INSTALL) {
            throw new IllegalArgumentException("unknown scope " + scope);
        }
        return prefs().contains(tag);
    }

    /** True when tag was last marked no longer than amount units ago. */
    public static boolean beenDone(TimeUnit unit, long amount, String tag) {
        SharedPreferences p = prefs();
        if (!p.contains(tag)) {
            return false;
        }
        long markedAt = p.getLong(tag, 0L);
        return System.currentTimeMillis() - markedAt <= unit.toMillis(amount);
    }

    public static void markDone(String tag) {
        prefs().edit().putLong(tag, System.currentTimeMillis()).apply();
    }

    public static void clearDone(String tag) {
        prefs().edit().remove(tag).apply();
    }
}
