/*
 * Each action shows a progress dialog and runs its engine work through the deferred manager. On
 * success it updates the view and, through the HomeController, the zone's install list. Adding
 * takes two stages: handleAppInfo installs and fills an AppTaskResult, then onTaskDone shows a
 * loading tile while a second background step marks the fresh install before onAppDataDone
 * refreshes the tile. An exception from any background step reaches a fail callback, which
 * dismisses the dialog and shows the message.
 */
package apps.dual.multi.accounts.cic_home.cic_custom;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.ToastUtils;
import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.remote.InstallResult;
import com.lody.virtual.remote.InstalledAppInfo;

import apps.dual.multi.accounts.cic_ads.CicUi.UiUtils;
import apps.dual.multi.accounts.cic_home.HomeController;
import apps.dual.multi.accounts.cic_home.cic_models.AppDataCic;
import apps.dual.multi.accounts.cic_home.cic_models.AppInfoLiteCic;
import apps.dual.multi.accounts.cic_home.cic_models.MultiplePackageAppDataCic;
import apps.dual.multi.accounts.cic_home.cic_models.PackageAppDataCic;
import apps.dual.multi.accounts.cic_home.contract.CicLoadCallback;
import jonathanfinerty.once.Once;

/**
 * The home grid's worker: installs, prepares, launches and deletes clones in the engine, off the
 * main thread, and reports each result to the view.
 */
public class AppActionHelper {

    /** Set while a clone is starting; a second launch within a second is ignored. */
    private static boolean launching;

    private final Activity activity;
    private final CicLoadCallback view;
    private final HomeController controller;

    public AppActionHelper(Activity activity, CicLoadCallback view, HomeController controller) {
        this.activity = activity;
        this.view = view;
        this.controller = controller;
    }

    public static void reset() {
        // Called from HomeController.start, so each screen begins with the guard clear.
        launching = false;
    }

    /** The lowest user id that the package does not have yet; users are in ascending order. */
    static int nextUserId(int[] userIds) {
        // Walks the ids while they equal 0, 1, 2 and so on, and returns the first gap: [0, 1, 3]
        // gives 2, [1, 2] gives 0, [0, 1, 2] gives 3 and an empty array gives 0.
        int next = 0;
        for (int userId : userIds) {
            if (userId != next) {
                break;
            }
            next++;
        }
        return next;
    }

    public void addApp(AppInfoLiteCic info) {
        ProgressDialog dialog = ProgressDialog.show(activity, null, "Installing " + info.label);
        AppTaskResult task = new AppTaskResult();
        UiUtils.getDeferredManager().when(new AppInfoLoader(this, info, task))
                .done(new DeferredProgressDialogCallback(this, task, dialog))
                .fail(new ProgressErrorCallback(this, dialog));
    }

    /** Background: clones the app, as user 0 the first time and as the next free user after. */
    void handleAppInfo(AppInfoLiteCic info, AppTaskResult task) {
        InstalledAppInfo installed = VirtualCore.J().b(info.packageName, 0);
        // No entry for user 0 means this is the package's first clone.
        if (installed == null) {
            InstallResult result = VirtualCore.J().installPackage(info.packageName);
            if (!result.isSuccess) {
                // The message becomes the toast text in dismissWithError.
                throw new IllegalStateException(result.error);
            }
            task.userId = 0;
        } else {
            // Otherwise the clone takes the first gap among the existing users; with users 0 and
            // 1, it goes to user 2.
            task.userId = nextUserId(installed.b());
            if (!VirtualCore.J().installPackageAsUser(task.userId, info.packageName)) {
                throw new IllegalStateException("Cannot add " + info.packageName);
            }
        }
        // The tile data is built for user 0 in both branches; onTaskDone wraps it when the user is
        // not 0.
        task.appData = new PackageAppDataCic(activity, VirtualCore.J().b(info.packageName, 0));
    }

    void onTaskDone(AppTaskResult task, ProgressDialog dialog, Void result) {
        dialog.dismiss();
        AppDataCic data = task.userId == 0 ? task.appData : new MultiplePackageAppDataCic(task.appData, task.userId);
        controller.recordInstall(data.getPackageNameCic(), task.userId);
        // The tile shows at once in its loading state and is refreshed when the second background
        // step ends.
        data.isLoading = true;
        view.addAppToLauncher(data);
        UiUtils.getDeferredManager().when(new AppDataSaver(this, data))
                .done(new DeferredAppDataCallback(this, data));
    }

    void onTaskFailed(ProgressDialog dialog, Throwable error) {
        dismissWithError(dialog, error);
    }

    /** Background: marks the fresh install, which the first launch asks about. */
    void handleAppData(AppDataCic appData) {
        // launch clears this mark again.
        Once.markDone(appData.getPackageNameCic());
        MainAdapterCic.pause();
    }

    void onAppDataDone(AppDataCic appData, Void result) {
        appData.isLoading = false;
        appData.isFirstOpen = true;
        view.refreshLauncherItem(appData);
    }

    /** Starts the clone in the engine; false when it cannot be started. */
    public boolean launch(AppDataCic data) {
        if (launching) {
            // A tap while the guard is set starts nothing but still reports success, so no
            // permission dialog follows it.
            return true;
        }
        launching = true;
        // The guard is cleared a second later on the main thread by ResetRunnable.INSTANCE, or
        // earlier by reset.
        new Handler(Looper.getMainLooper()).postDelayed(ResetRunnable.INSTANCE, 1000);
        // Only the first open after adding is treated as first, because the mark and the flag are
        // cleared here.
        Once.clearDone(data.getPackageNameCic());
        data.isFirstOpen = false;
        return com.lody.virtual.client.i.f.h().a(data.getUserIdCic(), data.getPackageNameCic());
    }

    public void deleteApp(AppDataCic data) {
        ProgressDialog dialog = ProgressDialog.show(activity, null, "Deleting " + data.getNameCic());
        UiUtils.getDeferredManager()
                .when(() -> {
                    VirtualCore.J().uninstallPackageAsUser(data.getPackageNameCic(), data.getUserIdCic());
                })
                .done(new ProgressDoneCallback(dialog))
                .done(removed -> {
                    controller.forgetInstall(data.getPackageNameCic(), data.getUserIdCic());
                    view.removeAppToLauncher(data);
                })
                .fail(new DialogFailCallback(dialog));
    }

    static void onDeleteDone(ProgressDialog dialog, Void result) {
        dialog.dismiss();
    }

    static void dismissWithError(ProgressDialog dialog, Throwable error) {
        dialog.dismiss();
        // String.valueOf shows a null message as the text null instead of throwing.
        ToastUtils.showLong(String.valueOf(error.getMessage()));
    }
}
