/*
 * Holds static helpers for launcher shortcuts, bitmaps and small checks, which share no state
 * except two things: the AppSettings shield list that RemoteConfig fills and isNoAdsCountry reads,
 * and the cicAddShortcut preference. addCicShortcut, the only instance method, returns early once
 * that preference is true and sets it itself, so its body runs at most once while the preference
 * stays set. The pinning helper does nothing on launchers that cannot pin shortcuts.
 */
package apps.dual.multi.accounts.ui;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import apps.dual.multi.accounts.config.AppSettings;
import apps.dual.multi.accounts.cic_home.cic_models.AdShieldCountryCic;
import apps.dual.multi.accounts.cic_splash.SplashActivityCic;

import io.bluewhale.R;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import common.storage.prefs.Preferences;

public class ShortcutUtils {
    /**
     * Nothing in this class reassigns this private field, so it keeps the literal it starts with.
     */
    private static String packageName = "com.polar.apps.dual.multi.accounts";

    /**
     * On API levels above 21 the resource is drawn onto a canvas at its intrinsic size, which also
     * handles non-bitmap drawables such as vectors that BitmapFactory cannot decode. A drawable
     * with no intrinsic size reports -1, which makes createBitmap throw.
     */
    private static Bitmap drawableToBitmap(Context context, int resId) {
        Bitmap bitmap;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            //drawable转换成bitmap
            Drawable drawable = context.getDrawable(resId);
            bitmap = Bitmap.createBitmap(
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } else {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        }
        return bitmap;
    }

    public static IconCompat createIconFromBitmap(Bitmap bitmap) {
        return IconCompat.createWithBitmap(bitmap);
    }

    /**
     * Rounds to whole seconds, then zero-pads minutes and seconds to two digits; minutes are not
     * wrapped into hours. Example: 125400 ms rounds to 125 s, giving 2 min 5 s and "02:05";
     * 3600000 ms gives "60:00".
     */
    public static String formatDuration(long duration) {
        long seconds = Math.round(duration / 1000.0);
        long minute = seconds / 60;
        long sec = seconds % 60;
        String text = "";
        if (minute < 10) {
            text += "0";
        }
        text += minute + ":";
        if (sec < 10) {
            text += "0";
        }
        text += sec;
        return text;
    }


    /**
     * The caller's intent is changed in place, since its action is overwritten before use.
     */
    public static void addPinnedShortcut(Context context, String shortcutId, String labelName, IconCompat icon, Intent intent) {
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            // A shortcut intent must carry an action, otherwise ShortcutInfoCompat rejects it, so
            // ACTION_VIEW is set before building.
            intent.setAction(Intent.ACTION_VIEW);
            ShortcutInfoCompat pinShortcutInfo =
                    new ShortcutInfoCompat.Builder(context, shortcutId).setShortLabel(labelName)
                            .setIntent(intent)
                            .setIcon(icon)
                            .build();
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot for every
            // call, replacing its extras each time; the system fires it once the user accepts the
            // pin.
            PendingIntent successCallback =
                    PendingIntent.getBroadcast(context, /* request code */
                            0,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
            ShortcutManagerCompat.requestPinShortcut(context, pinShortcutInfo,
                    successCallback.getIntentSender());
        }

    }

    /**
     * Returns true when any entry, uppercased, contains the default locale's country code, so an
     * entry "US,GB" matches "GB". A null or empty list, or a locale with no country, gives false.
     */
    public static boolean isNoAdsCountry() {
        String country = Locale.getDefault().getCountry();
        List<AdShieldCountryCic.Data> noAdsCountryList = AppSettings.getInstance().getShieldCountries();
        if ((noAdsCountryList != null)&&(noAdsCountryList.size()>0)) {
            for (int i = 0; i < noAdsCountryList.size(); i++) {
                String countries = noAdsCountryList.get(i).getNoAdsCountry();
                if (countries != null && !country.isEmpty() && countries.toUpperCase().contains(country)) {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean isNumeric(String str) {
        // The whole string must consist of ASCII digits 0 to 9 only; signs, decimal points and
        // spaces fail the match.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    public static boolean isCurrentPackage() {
        // Compares the packageName field with the same literal it is initialized with.
        return "com.polar.apps.dual.multi.accounts".equals(packageName);
    }

    public void addCicShortcut(Context context) {
        // The flag is written before the work below, so a failure in the try block still counts as
        // done and the body is not retried.
        if (Preferences.get("cicAddShortcut", false)) return;
        Intent intent = new Intent(context,
                SplashActivityCic.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Preferences.put("cicAddShortcut", true);

        try {
            drawableToBitmap(context, R.mipmap.ic_launcher);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
