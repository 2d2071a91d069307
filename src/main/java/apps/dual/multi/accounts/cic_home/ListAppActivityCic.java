/*
 * Shows every app the device can launch except this one, lets the user select rows, and returns
 * the selection to the caller that used start. The rows are loaded once in onCreate into apps,
 * which the adapter indexes directly. Selection is kept by position in that list, and
 * returnSelection turns the selected positions back into AppInfoLiteCic items. The Add button's
 * enabled state and label follow the adapter's selection count.
 */
package apps.dual.multi.accounts.cic_home;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import apps.dual.multi.accounts.cic_ads.CicUi.UiUtils;
import apps.dual.multi.accounts.cic_ads.CicUi.CicVActivity;
import apps.dual.multi.accounts.cic_home.cic_models.AppInfoCic;
import apps.dual.multi.accounts.cic_home.cic_models.AppInfoLiteCic;
import apps.dual.multi.accounts.cic_widgets.CicDragSelectRecyclerViewAdapter;
import io.bluewhale.R;

/**
 * Lists the device's launchable apps; the apps picked are returned to the caller (request 5) as
 * va.extra.APP_INFO_LIST.
 */
public class ListAppActivityCic extends CicVActivity {

    public static final String EXTRA_APP_INFO_LIST = "va.extra.APP_INFO_LIST";
    private final List<AppInfoCic> apps = new ArrayList<>();
    private AppAdapter adapter;
    private Button addButton;

    public static void start(Activity activity) {
        // The caller's onActivityResult must match request code 5 to read the picked apps.
        activity.startActivityForResult(new Intent(activity, ListAppActivityCic.class), 5);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AppAdapter();
        list.setAdapter(adapter);
        // Zero height with weight 1 lets the list take all the space the button leaves.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        addButton = new Button(this);
        // Disabled until the selection listener reports at least one pick.
        addButton.setEnabled(false);
        addButton.setText(R.string.cic_add_app);
        addButton.setOnClickListener(v -> returnSelection());
        root.addView(addButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        // Set after the button exists, because the listener writes to it. With three rows picked,
        // the label is the add text followed by " (3)"; with none, it is the plain text and the
        // button is disabled again.
        adapter.setSelectionListener(count -> {
            addButton.setEnabled(count > 0);
            addButton.setText(getString(R.string.cic_add_app) + (count > 0 ? " (" + count + ")" : ""));
        });
        loadApps();
    }

    private void loadApps() {
        PackageManager pm = getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // One package can have several launcher activities, so each package is kept only once.
        for (ResolveInfo resolveInfo : pm.queryIntentActivities(launcher, 0)) {
            ApplicationInfo info = resolveInfo.activityInfo.applicationInfo;
            // Skips this app itself and any package already listed through another launcher
            // activity.
            if (info.packageName.equals(getPackageName()) || contains(info.packageName)) {
                continue;
            }
            AppInfoCic app = new AppInfoCic();
            app.packageName = info.packageName;
            app.name = info.loadLabel(pm);
            app.icon = info.loadIcon(pm);
            app.path = info.sourceDir;
            // True exactly for apps without the system flag.
            app.cloneMode = (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
            app.targetSdkVersion = info.targetSdkVersion;
            apps.add(app);
        }
        // Case-insensitive by label; String.valueOf keeps a null label from throwing. The sort
        // must finish before the adapter is told, since positions are the selection keys.
        Collections.sort(apps, (a, b) -> String.valueOf(a.name).compareToIgnoreCase(String.valueOf(b.name)));
        adapter.notifyDataSetChanged();
    }

    private boolean contains(String packageName) {
        for (AppInfoCic app : apps) {
            if (app.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    private void returnSelection() {
        ArrayList<AppInfoLiteCic> picked = new ArrayList<>();
        // Each selected position indexes apps, which is not changed after loadApps.
        for (Integer index : adapter.getSelectedItems()) {
            picked.add(new AppInfoLiteCic(apps.get(index)));
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_APP_INFO_LIST, picked));
        finish();
    }

    /**
     * Rows are built in code, with the icon as child 0 and the label as child 1; onBindViewHolder
     * reads them back by those indexes, so that order must stay.
     */
    private class AppAdapter extends CicDragSelectRecyclerViewAdapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            int padding = UiUtils.dpToPx(parent.getContext(), 8);
            row.setPadding(padding, padding, padding, padding);
            int size = UiUtils.dpToPx(parent.getContext(), 40);
            row.addView(new ImageView(parent.getContext()), new LinearLayout.LayoutParams(size, size));
            TextView label = new TextView(parent.getContext());
            label.setPadding(padding, 0, 0, 0);
            label.setTextSize(16);
            label.setTextColor(Color.BLACK);
            row.addView(label);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // An anonymous subclass, because RecyclerView.ViewHolder is abstract; no fields are
            // needed, since the row's children are found by index.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
            super.onBindViewHolder(holder, index);
            LinearLayout row = (LinearLayout) holder.itemView;
            AppInfoCic app = apps.get(index);
            ((ImageView) row.getChildAt(0)).setImageDrawable(app.icon);
            ((TextView) row.getChildAt(1)).setText(app.name);
            // Selected rows get a light blue background; the others are reset to white, which
            // recycled rows need.
            row.setBackgroundColor(isItemSelected(index) ? 0xFFBBDEFB : Color.WHITE);
            // Reads the position at click time rather than the bound index, which can be stale
            // once the row has moved.
            row.setOnClickListener(v -> toggleSelection(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }
    }
}
