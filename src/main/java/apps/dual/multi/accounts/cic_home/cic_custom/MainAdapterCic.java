/*
 * Drives the main grid of apps on top of a draggable list adapter. convert binds each AppDataCic's
 * icon, name, badges, clone index and loading progress. The mutation methods move, insert, replace
 * and remove entries through the base adapter's data calls, while appList holds the list reference
 * that was handed in and is used for lookups. Loading entries start with partial progress;
 * finishIconLoading fills it through IconCompleteCallback.
 */
package apps.dual.multi.accounts.cic_home.cic_custom;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import apps.dual.multi.accounts.CicApp;
import apps.dual.multi.accounts.cic_ads.CicUi.UiUtils;
import apps.dual.multi.accounts.cic_home.cic_models.AppDataCic;
import apps.dual.multi.accounts.cic_home.cic_models.MultiplePackageAppDataCic;
import apps.dual.multi.accounts.cic_widgets.CicLabelView;
import apps.dual.multi.accounts.cic_home.cic_adapters.IconCompleteCallback;
import apps.dual.multi.accounts.cic_widgets.CicLauncherIconViewCic;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.bluewhale.R;

import java.util.List;

public class MainAdapterCic extends BaseItemDraggableAdapter<AppDataCic, BaseViewHolder> {

    /**
     * The same list that is passed to the base adapter; setAppDataList replaces both together.
     */
    private List<AppDataCic> appList;

    public MainAdapterCic(int layoutResId, @Nullable List<AppDataCic> data) {
        super(layoutResId, data);
        appList = data;
    }

    private void startIconLoading(CicLauncherIconViewCic launcherIcon) {
        // 100 * 2 / 5 is 40, so a loading icon shows 40 percent before the deferred work runs.
        launcherIcon.setProgress(100 * 2 / 5, true);
        UiUtils.getDeferredManager().when(MainAdapterPauseRunnable.INSTANCE)
                .done(new MainAdapterCallback(launcherIcon));
    }

    /**
     * Blocks the calling thread for 300 ms; an interrupt is printed and the method returns early.
     */
    static void pause() {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * result is not used; the icon is simply set to full progress.
     */
    static void finishIconLoading(CicLauncherIconViewCic launcherIcon, Void result) {
        new IconCompleteCallback(launcherIcon).onDone(result);
    }

    public List<AppDataCic> getAppDataList() {
        return appList;
    }

    public void moveItem(int srcPosition, int targetPosition) {
        // The model is taken before removal so it can be reinserted; targetPosition counts
        // positions in the list after the removal.
        AppDataCic model = appList.get(srcPosition);
        remove(srcPosition);
        addData(targetPosition, model);
    }

    public void replaceAt(int position, AppDataCic model) {
        setData(position, model);
    }

    // inserted before the last entry of the list
    public void addAppData(AppDataCic model) {
        // Keeps the current last entry at the end; with three entries, the new one goes to index
        // 2.
        addData(appList.size() - 1, model);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AppDataCic item) {
        // Skips binding entirely when no list was set.
        if (appList == null) return;

        // A remote icon URL is loaded through Glide and also shows the ad badge; without one, the
        // local drawable is used and the badge is hidden.
        if (item.getIconUrlCic() != null) {
            Glide.with(CicApp.getInstance()).load(item.getIconUrlCic()).into((ImageView) helper.getView(R.id.cic_app_icon));
        } else  helper.setImageDrawable(R.id.cic_app_icon, item.getIconCic());
        helper.getView(R.id.cic_app_ad).setVisibility(item.getIconUrlCic() != null ? View.VISIBLE : View.GONE);

        helper.setText(R.id.cic_app_name, item.getNameCic());

        // The dot shows only for first-open entries that are not currently loading.
        helper.setVisible(R.id.cic_first_open_dot, item.isFirstOpenCic() && !item.isLoadingCic());
        CicLabelView virtualVip = helper.getView(R.id.cic_app_clone_vip);
        if (item.isVipCic) {
            virtualVip.setTextCic("VIP");
        }
        virtualVip.setVisibility(item.isVipCic() ? View.VISIBLE : View.GONE);

        // Clone entries show a one-based space number, so userId 0 reads "1".
        if (item instanceof MultiplePackageAppDataCic) {
            MultiplePackageAppDataCic clone = (MultiplePackageAppDataCic) item;
            helper.setVisible(R.id.cic_app_space_idx, true);
            ((CicLabelView) helper.getView(R.id.cic_app_space_idx)).setTextCic(String.valueOf(clone.userId + 1));
        } else {
            helper.setVisible(R.id.cic_app_space_idx, false);
        }

        CicLauncherIconViewCic launcherIcon = helper.getView(R.id.cic_app_icon);
        // Loading entries start at 40 percent; all others jump straight to 100 with the flag
        // false.
        if (item.isLoadingCic()) {
            startIconLoading(launcherIcon);
        } else {
            launcherIcon.setProgress(100, false);
        }
    }

    public void setAppDataList(List<AppDataCic> appList) {
        this.appList = appList;
        setNewData(appList);
    }

    public void refreshAppData(AppDataCic updateAppCic) {
        // indexOf matches by equals, and an item that is not in the list is ignored.
        int pos = appList.indexOf(updateAppCic);
        if (pos >= 0) {
            refreshNotifyItemChanged(pos);
        }
    }

    public void removeAppData(AppDataCic appDataCic) {
        // The data is reset only when something was actually removed.
        if (appList.remove(appDataCic)) {
            setNewData(appList);
        }
    }
}
