/*
 * Draws one dot per pager page and highlights the dot for the selected page. The constructor adds
 * count dots to the given layout, marking activePosition, and onPageSelected later swaps drawables
 * so the selected dot is active and the rest are inactive. Only page selection matters; the scroll
 * callbacks do nothing.
 */
package apps.dual.multi.accounts.cic_home.cic_custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ConvertUtils;

import io.bluewhale.R;

import java.util.ArrayList;
import java.util.List;

public class PageIndicatorCic implements ViewPager.OnPageChangeListener {
    private List<ImageView> dotViews = new ArrayList<>();
    private Drawable activeDrawable;
    private Drawable inactiveDrawable;

    public PageIndicatorCic(Context context, LinearLayout indicatorLayout, int count, int activePosition) {
        // Each dot is 12 dp square with 4 dp on each side, so neighbouring dots sit 8 dp apart.
        int size = dpToPx(12);
        activeDrawable = ContextCompat.getDrawable(context, R.drawable.cic_shape_indicator);
        inactiveDrawable = ContextCompat.getDrawable(context, R.drawable.cic_shape_indicator_disable);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = dpToPx(4);
        params.leftMargin = margin;
        params.rightMargin = margin;
        params.width = size;
        params.height = size;

        // One params object is reused for every dot. An activePosition outside 0..count-1 leaves
        // every dot inactive.
        for (int i = 0; i < count; i++) {
            ImageView indicatorImageView = new ImageView(context);
            if (i == activePosition) {
                indicatorImageView.setImageDrawable(activeDrawable);
            } else {
                indicatorImageView.setImageDrawable(inactiveDrawable);
            }
            indicatorLayout.addView(indicatorImageView, params);
            dotViews.add(indicatorImageView);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Every dot is reset on each selection, so the previously active dot turns inactive.
        for (int i = 0, size = dotViews.size(); i < size; i++) {
            if (position == i) {
                dotViews.get(position).setImageDrawable(activeDrawable);
            } else {
                dotViews.get(i).setImageDrawable(inactiveDrawable);
            }
        }
    }

    private int dpToPx(float dp) {
        return ConvertUtils.dp2px(dp);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
