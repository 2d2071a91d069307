/*
 * Presents four feature pages in a pager with a dot indicator and a single upgrade button.
 * onCreate builds the page list, reads the start page from the intent and then wires the pager;
 * that order matters because initViews needs both. The upgrade handler opens
 * FeatureUpgradeActivityCic and finishes this screen, so the introduction does not stay behind it.
 */
package apps.dual.multi.accounts.cic_home.cic_custom;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import apps.dual.multi.accounts.ui.AnalyticsTracker;
import apps.dual.multi.accounts.cic_ads.CicBaseFragment;
import apps.dual.multi.accounts.cic_ads.CicUi.CicVActivity;
import apps.dual.multi.accounts.cic_home.cic_custom.cic_fragment.AdsFreeFragmentCic;
import apps.dual.multi.accounts.cic_home.cic_custom.cic_fragment.MoreProfessionalFragmentCic;
import apps.dual.multi.accounts.cic_home.cic_custom.cic_fragment.MultiFragmentCic;
import apps.dual.multi.accounts.cic_home.cic_custom.cic_fragment.SecurityLockFragmentCic;

import com.blankj.utilcode.util.ActivityUtils;

import io.bluewhale.R;

import java.util.ArrayList;
import java.util.List;

public class IntroductionActivityCic extends CicVActivity {
    /**
     * Same key name that FeatureUpgradeActivityCic uses: values 0 through 3 open that page and 4
     * opens the third.
     */
    public static String INTRODUCTION_INDEX_EXTRA = "INTRODUCTION_INDEX";
    private List<CicBaseFragment> fragments;
    private AnalyticsTracker tracker;
    private int introductionIndex = 0;

    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(new MultiFragmentCic());
        fragments.add(new AdsFreeFragmentCic());
        fragments.add(new SecurityLockFragmentCic());
        fragments.add(new MoreProfessionalFragmentCic());
    }

    private void initViews() {
        ViewPager viewPager = findViewById(R.id.cic_viewpager);
        findViewById(R.id.cic_btnUpgrade).setOnClickListener(new IntroductionClickListener(this));
        LinearLayout indicatorLayout = findViewById(R.id.cic_indicator);

        IntroPagerAdapter pagerAdapter = new IntroPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // index 4 has no page of its own and opens the third page
        if (introductionIndex == 4) {
            viewPager.setCurrentItem(2);
        } else {
            viewPager.setCurrentItem(introductionIndex);
        }

        // ViewPager clamps an out-of-range index, so reading getCurrentItem rather than
        // introductionIndex keeps the starting dot on a real page; for example, index 7 starts on
        // the fourth page.
        viewPager.addOnPageChangeListener(new PageIndicatorCic(this, indicatorLayout, fragments.size(), viewPager.getCurrentItem()));
    }

    public void onUpgradeClick(View view) {
        // Starts the upgrade screen without an index extra, so it opens on its first page.
        ActivityUtils.startActivity(FeatureUpgradeActivityCic.class);
        tracker.trackEvent(AnalyticsTracker.updateBtn, "");
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cic_activity_introduction);

        tracker = AnalyticsTracker.getInstance(this);
        initFragments();
        introductionIndex = getIntent().getIntExtra(INTRODUCTION_INDEX_EXTRA, 0);
        initViews();
        tracker.trackEvent(AnalyticsTracker.introduction, "");
    }

    /**
     * Serves the prebuilt fragments by position, so the page count is fragments.size().
     */
    class IntroPagerAdapter extends FragmentStatePagerAdapter {

        IntroPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        @NonNull
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
