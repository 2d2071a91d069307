/*
 * Lists device entries in reusable rows: createView inflates the location-row layout and stores a
 * DeviceViewHolder in the view's tag, and bindView reads that tag back to fill the icon, name and
 * status text for each model. bindView casts the tag without a check, so it only works on views
 * that came from createView.
 */
package apps.dual.multi.accounts.cic_home.cic_adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import apps.dual.multi.accounts.cic_ads.CicUi.CicItemAdapter;
import apps.dual.multi.accounts.cic_home.cic_models.DeviceDataCic;

import io.bluewhale.R;

public class DeviceItemAdapter extends CicItemAdapter<DeviceDataCic> {

    public DeviceItemAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createView(int viewType, ViewGroup parent) {
        View itemView = inflate(R.layout.cic_item_location_app, parent, false);
        itemView.setTag(new DeviceViewHolder(itemView));
        return itemView;
    }

    @Override
    protected void bindView(View view, DeviceDataCic model, int position) {
        DeviceViewHolder holder = (DeviceViewHolder) view.getTag();
        // A model without an icon falls back to a fixed drawable; a model with one has its icon
        // view made visible before the drawable is set.
        if (model.icon == null) {
            holder.iconView.setImageResource(R.drawable.cic_about_us);
        } else {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setImageDrawable(model.icon);
        }

        holder.nameView.setText(model.name);
        // The third text is one of two fixed strings, chosen only by isMockingCic() and not by any
        // location value.
        if (model.isMockingCic()) {
            holder.locationView.setText(R.string.cic_mock_device);
        } else {
            holder.locationView.setText(R.string.cic_mock_none);
        }
    }

    /**
     * Looks up the three row views once per inflated row, so later binds reuse them instead of
     * searching the view tree again.
     */
    static class DeviceViewHolder extends CicItemViewHolder {
        final ImageView iconView;
        final TextView nameView;
        final TextView locationView;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            iconView = findViewById(R.id.cic_app_icon);
            nameView = findViewById(R.id.cic_app_name);
            locationView = findViewById(R.id.cic_location);
        }
    }
}
