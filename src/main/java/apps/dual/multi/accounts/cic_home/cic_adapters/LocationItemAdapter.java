/*
 * Fills list rows that show apps with their locations: createView inflates a row and tags it with
 * a LocationViewHolder, and bindView pulls that holder back out to show each model's icon, name
 * and coordinates. The view tag is the only link between the two calls.
 */
package apps.dual.multi.accounts.cic_home.cic_adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import apps.dual.multi.accounts.cic_ads.CicUi.CicItemAdapter;
import apps.dual.multi.accounts.cic_home.cic_models.LocationDataCic;

import io.bluewhale.R;

public class LocationItemAdapter extends CicItemAdapter<LocationDataCic> {

    public LocationItemAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createView(int viewType, ViewGroup parent) {
        View itemView = inflate(R.layout.cic_item_location_app, parent, false);
        itemView.setTag(new LocationViewHolder(itemView));
        return itemView;
    }

    @Override
    protected void bindView(View view, LocationDataCic model, int position) {
        LocationViewHolder holder = (LocationViewHolder) view.getTag();
        holder.iconView.setImageDrawable(model.icon);
        // Users above 0 get a one-based suffix, so userId 1 shows as "Name (2)"; user 0 shows the
        // bare name.
        if (model.userId > 0) {
            holder.nameView.setText(model.name + " (" + (model.userId + 1) + ")");
        } else {
            holder.nameView.setText(model.name);
        }
        // A missing location and mode 0 both show the real-location string. Otherwise the raw
        // latitude and longitude are joined with a comma, e.g. "40.7,-74.0".
        if (model.location == null || model.mode == 0) {
            holder.locationView.setText(R.string.cic_real_location);
        } else {
            holder.locationView.setText(model.location.latitude + "," + model.location.longitude);
        }
    }

    static class LocationViewHolder extends CicItemViewHolder {
        final ImageView iconView;
        final TextView nameView;
        final TextView locationView;

        public LocationViewHolder(View itemView) {
            super(itemView);
            iconView = findViewById(R.id.cic_app_icon);
            nameView = findViewById(R.id.cic_app_name);
            locationView = findViewById(R.id.cic_location);
        }
    }
}
