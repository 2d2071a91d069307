package apps.dual.multi.accounts.cic_home.cic_custom;

import apps.dual.multi.accounts.cic_home.cic_models.AppInfoLiteCic;

/**
 * Delays controller.handleAppInfo for one app and passes the task through, so the result
 * reaches the caller when this runs.
 */
public final class AppInfoLoader implements Runnable {
    private final AppActionHelper controller;
    private final AppInfoLiteCic appInfo;
    private final AppTaskResult task;

    public AppInfoLoader(AppActionHelper controller, AppInfoLiteCic appInfo, AppTaskResult task) {
        this.controller = controller;
        this.appInfo = appInfo;
        this.task = task;
    }

    @Override
    public final void run() {
        controller.handleAppInfo(appInfo, task);
    }
}
