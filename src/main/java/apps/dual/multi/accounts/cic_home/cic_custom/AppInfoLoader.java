package apps.dual.multi.accounts.cic_home.cic_custom;

import apps.dual.multi.accounts.cic_home.cic_models.AppInfoLiteCic;

/**
 * Delays controller.handleAppInfo for one app and passes the callback through, so the result
 * reaches the caller when this runs.
 */
public final class AppInfoLoader implements Runnable {
    private final AppActionHelper controller;
    private final AppInfoLiteCic appInfo;
    private final AppTaskCallback callback;

    public AppInfoLoader(AppActionHelper controller, AppInfoLiteCic appInfo, AppTaskCallback callback) {
        this.controller = controller;
        this.appInfo = appInfo;
        this.callback = callback;
    }

    @Override
    public final void run() {
        controller.handleAppInfo(appInfo, callback);
    }
}
