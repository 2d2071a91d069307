/*
 * Builds the about screen in code, with no layout resource: a vertical, centred, white column
 * holding the launcher icon, the app name and a version line. The column is set as the content
 * view only after all three children are added.
 */
package apps.dual.multi.accounts.cic_about;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;

import apps.dual.multi.accounts.cic_ads.CicUi.UiUtils;
import apps.dual.multi.accounts.cic_ads.CicUi.CicVActivity;
import io.bluewhale.R;

/**
 * About screen: the app's icon, name and version.
 */
public class CicAboutActivityCic extends CicVActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.cic_about_us);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.WHITE);
        ImageView icon = new ImageView(this);
        icon.setImageResource(R.mipmap.ic_launcher);
        // The icon is 72 dp square; dpToPx scales by density, e.g. 72 × 2.625 = 189 px on a 2.625
        // density screen.
        int size = UiUtils.dpToPx(this, 72);
        root.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(this);
        name.setText(R.string.app_name);
        name.setTextSize(22);
        name.setTextColor(Color.BLACK);
        name.setGravity(Gravity.CENTER);
        root.addView(name);
        TextView version = new TextView(this);
        // The version comes from the installed package's version name at runtime, with a fixed
        // English prefix rather than a string resource.
        version.setText("Version " + AppUtils.getAppVersionName());
        version.setTextColor(Color.DKGRAY);
        version.setGravity(Gravity.CENTER);
        root.addView(version);
        // The order of the addView calls sets the top-to-bottom order: icon, name, version.
        setContentView(root);
    }
}
