/*
 * Thin wrappers over AppStoreUtils: launch opens one fixed package's store page, open passes any
 * URL to a view intent.
 */
package common.market.link.util;

import apps.dual.multi.accounts.ui.AppStoreUtils;

/**
 * Store links: the full app's page, where its purchases are made, or any link.
 */
public class PurchaseLauncher {

    public static void launch() {
        AppStoreUtils.openPlayStore("com.polar.apps.dual.multi.accounts");
    }

    public static void open(String url) {
        AppStoreUtils.openUrl(url);
    }
}
