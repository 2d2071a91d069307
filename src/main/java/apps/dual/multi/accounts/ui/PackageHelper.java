/*
 * Sends the user to the package's store page; nothing is installed directly.
 */
package apps.dual.multi.accounts.ui;

/**
 * Installs a package by name: through its store page.
 */
public class PackageHelper {

    public static void installPackage(String packageName) {
        AppStoreUtils.openPlayStore(packageName);
    }
}
