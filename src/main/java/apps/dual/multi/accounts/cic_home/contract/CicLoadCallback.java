/*
 * View side of the home grid contract: the presenter calls these to show or hide loading, hand
 * over the loaded list or an error, and add, remove or redraw single launcher tiles.
 */
package apps.dual.multi.accounts.cic_home.contract;

import java.util.List;

import apps.dual.multi.accounts.cic_home.cic_models.AppDataCic;

/**
 * The home grid's view, as the presenter drives it.
 */
public interface CicLoadCallback {

    void setPresenter(HomePresenter presenter);

    void showLoading();

    void hideLoading();

    void loadFinish(List<AppDataCic> appList);

    void loadError(Throwable error);

    void showGuide();

    void showBottomAction();

    void hideBottomAction();

    void addAppToLauncher(AppDataCic ad);

    void removeAppToLauncher(AppDataCic ad);

    void refreshLauncherItem(AppDataCic ad);

    void askInstallGms();

    void showPermissionDialog();
}
