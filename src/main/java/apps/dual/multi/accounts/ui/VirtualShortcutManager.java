/*
 * Creates home-screen shortcuts that launch an app inside the VirtualCore environment for a given
 * user id. createPinnedShortcut looks up the installed app, loads its label and icon, lets an
 * optional callback rewrite them, then wraps the app's launch intent in a proxy intent aimed at
 * CicVShortcutHandlerActivity. On API 26 and later the proxy goes into a ShortcutManager pin
 * request; on older releases it is sent in the legacy INSTALL_SHORTCUT broadcast. The single
 * instance holds no state, and the handler activity reads the three extras back by their keys.
 */
package apps.dual.multi.accounts.ui;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.text.TextUtils;

import com.lody.polar.CicVShortcutHandlerActivity;
import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.client.env.a_2;
import com.lody.virtual.helper.utils.d_2;
import com.lody.virtual.remote.InstalledAppInfo;

public class VirtualShortcutManager {
    /**
     * These three keys must match the names the shortcut handler reads, or a launched shortcut
     * loses its target.
     */
    private static final String EXTRA_USER_ID = "_VA_|_user_id_";
    private static final String EXTRA_URI = "_VA_|_uri_";
    private static final String EXTRA_PKG = "_VA_|_pkg_";
    private static VirtualShortcutManager instance;

    private VirtualShortcutManager() {
    }

    /**
     * The target intent travels as a URI string from toUri(0) and is rebuilt from it later.
     * setClass is called after setPackage, and the explicit component it sets decides which
     * activity receives the intent.
     */
    private Intent createProxyIntent(Context context, Intent data, String pkg, int userId) {
        Intent proxyIntent = new Intent();
        proxyIntent.addCategory(Intent.CATEGORY_DEFAULT);
        proxyIntent.setAction(a_2.r);
        proxyIntent.setPackage(VirtualCore.J().g());
        proxyIntent.putExtra(EXTRA_PKG, pkg);
        proxyIntent.putExtra(EXTRA_URI, data.toUri(0));
        proxyIntent.putExtra(EXTRA_USER_ID, userId);
        proxyIntent.setClass(context, CicVShortcutHandlerActivity.class);
        return proxyIntent;
    }

    public static VirtualShortcutManager getInstance() {
        if (instance == null) {
            synchronized (VirtualShortcutManager.class) {
                if (instance == null) {
                    instance = new VirtualShortcutManager();
                }
            }
        }
        return instance;
    }

    private Context getHostContext() {
        return VirtualCore.J().c();
    }

    public void initVirtualCore() {
        VirtualCore.J().a(0);
    }

    public boolean createShortcut(final int userId, final String packageName) {
        // The label callback appends userId + 1, so "Chat" becomes "Chat1" for user 0 and "Chat2"
        // for user 1; the icon is passed through unchanged.
        return VirtualCore.J().b(userId, packageName, null, new VirtualCore.g() {
            @Override
            public String a(String oldName) {
                return oldName + (userId + 1);
            }

            @Override
            public Bitmap a(Bitmap oldBitmap) {
                return oldBitmap;
            }
        });
    }

    public boolean createPinnedShortcut(Context context, int userId, String packageName, VirtualCore.g shortcutMutator) {
        // A package unknown to VirtualCore ends the method with false before anything is loaded.
        InstalledAppInfo installedAppInfo = VirtualCore.J().b(packageName, 0);
        if (installedAppInfo == null) {
            return false;
        }
        ApplicationInfo info = installedAppInfo.a(userId);
        PackageManager packageManager = VirtualCore.J().c().getPackageManager();
        Bitmap icon;
        String name;
        try {
            // Any error while loading the label or icon returns false instead of creating a
            // shortcut with missing data.
            name = info.loadLabel(packageManager).toString();
            Drawable originDrawable = info.loadIcon(packageManager);
            icon = d_2.a(originDrawable);
        } catch (Throwable e) {
            return false;
        }
        // Callback results are optional: an empty label or a null bitmap keeps the loaded value,
        // so the callback can override one and not the other.
        if (shortcutMutator != null) {
            String label = shortcutMutator.a(name);
            if (!TextUtils.isEmpty(label)) {
                name = label;
            }
            Bitmap newIcon = shortcutMutator.a(icon);
            if (newIcon != null) {
                icon = newIcon;
            }
        }
        Intent intent = VirtualCore.J().c(packageName, userId);
        if (intent == null) {
            return false;
        }
        // Without a launch intent for this package and user there is nothing to wrap, hence the
        // false above.
        Intent shortcutIntent = createProxyIntent(context, intent, packageName, userId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The id packageName@userId gives each package and user pair its own shortcut, so
            // pinning the same pair again reuses that id.
            ShortcutInfo si = new ShortcutInfo.Builder(getHostContext(), packageName + "@" + userId)
                    .setLongLabel(name)
                    .setShortLabel(name)
                    .setIcon(Icon.createWithBitmap(icon))
                    .setIntent(shortcutIntent)
                    .build();
            ShortcutManager sm = getHostContext().getSystemService(ShortcutManager.class);
            if (sm != null) {
                try {
                    // Adding userId to the package hash gives each user of one package its own
                    // request code, so their callback PendingIntents stay apart.
                    sm.requestPinShortcut(si, PendingIntent.getActivity(getHostContext(), packageName.hashCode() + userId, shortcutIntent, PendingIntent.FLAG_UPDATE_CURRENT).getIntentSender());
                } catch (Throwable e) {
                    return false;
                }
            }
        } else {
            // Before API 26 the shortcut is requested by broadcast, with the icon passed through
            // d_2.a with 256 and 256 as arguments.
            Intent shortcutAddIntent = new Intent();
            shortcutAddIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            shortcutAddIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
            shortcutAddIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, d_2.a(icon, 256, 256));
            shortcutAddIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            try {
                context.sendBroadcast(shortcutAddIntent);
            } catch (Throwable e) {
                return false;
            }
        }
        // True means no step failed; the pin request only asks the launcher, and the user may
        // still decline.
        return true;
    }
}
