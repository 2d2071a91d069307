/*
 * Base for the feature pages: it returns the shared cic_fragment_feature layout from
 * getLayoutResId, and onViewCreated fills that layout's title, subtitle and icon from the three
 * abstract getters each subclass supplies.
 */
package apps.dual.multi.accounts.cic_home.cic_custom.cic_fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import apps.dual.multi.accounts.cic_ads.CicBaseFragment;

import io.bluewhale.R;

public abstract class AbsFeatureFragmentCic extends CicBaseFragment {

    protected abstract String getDescription();

    protected abstract int getIconResId();

    @Override
    protected int getLayoutResId() {
        return R.layout.cic_fragment_feature;
    }

    protected abstract String getTitle();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are looked up by id, so a layout lacking cic_title, cic_subtitle or
        // cic_image_ico yields null here and the setters below throw.
        TextView titleView = view.findViewById(R.id.cic_title);
        TextView subtitleView = view.findViewById(R.id.cic_subtitle);
        ImageView iconView = view.findViewById(R.id.cic_image_ico);
        titleView.setText(getTitle());
        subtitleView.setText(getDescription());
        iconView.setImageResource(getIconResId());
    }
}
