/*
 * Carries handleAppInfo's outcome from the background step to onTaskDone; one instance per add.
 */
package apps.dual.multi.accounts.cic_home.cic_custom;

import apps.dual.multi.accounts.cic_home.cic_models.PackageAppDataCic;

/**
 * What an add task found out in the background: the user the app went to and its tile data.
 */
public class AppTaskResult {
    public int userId;
    public PackageAppDataCic appData;
}
