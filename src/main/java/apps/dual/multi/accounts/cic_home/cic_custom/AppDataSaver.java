/*
 * Wraps one AppDataCic so that running it, on whatever thread or handler it is posted to, hands
 * that data to controller.handleAppData.
 */
package apps.dual.multi.accounts.cic_home.cic_custom;

import apps.dual.multi.accounts.cic_home.cic_models.AppDataCic;

public final class AppDataSaver implements Runnable {
    private final AppActionHelper controller;
    private final AppDataCic appData;

    public AppDataSaver(AppActionHelper controller, AppDataCic appData) {
        this.controller = controller;
        this.appData = appData;
    }

    @Override
    public final void run() {
        controller.handleAppData(appData);
    }
}
