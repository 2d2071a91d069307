/*
 * Opens store pages and other links with a view intent started from the application context,
 * trying the store app first and falling back to the web page.
 */
package apps.dual.multi.accounts.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.Utils;

/**
 * Opens an app's store page: in the store app when there is one, else in the browser.
 */
public class AppStoreUtils {

    public static void openPlayStore(String packageName) {
        try {
            // Without an app that handles market links, startActivity throws
            // ActivityNotFoundException and the web address is opened instead.
            openUrl("market://details?id=" + packageName);
        } catch (ActivityNotFoundException e) {
            openUrl("https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    public static void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Required because the application context, not an activity, starts the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }
}
