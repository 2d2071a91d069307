/*
 * Adapter item-click listener that relays the adapter, view and position unchanged to
 * SecretZoneMainActivityCic.onItemClick, mirroring the main screen's listener for the secret zone
 * list.
 */
package apps.dual.multi.accounts.cic_home.cic_custom;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public final class SecretZoneItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final SecretZoneMainActivityCic activity;

    public SecretZoneItemClickListener(SecretZoneMainActivityCic activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        activity.onItemClick(adapter, view, position);
    }
}
