/*
 * Actions the home grid asks of its presenter: loading and refreshing the list, launching, adding
 * and deleting clones, opening a clone's settings by user id and package, and a flag it sets and
 * reads back.
 */
package apps.dual.multi.accounts.cic_home.contract;

import apps.dual.multi.accounts.cic_home.cic_models.AppDataCic;
import apps.dual.multi.accounts.cic_home.cic_models.AppInfoLiteCic;

/**
 * What the home grid asks of its presenter.
 */
public interface HomePresenter {

    void start();

    void stop();

    void loadAppList();

    void refreshData();

    void launchApp(AppDataCic data);

    void addApp(AppInfoLiteCic info);

    void deleteApp(AppDataCic data);

    void processPackageApp(AppDataCic data);

    void enterAppSetting(int userId, String packageName);

    boolean isReturnedFromApp();

    void setReturnedFromApp(boolean returned);
}
