/*
 * Runs the home screen of a launcher that shows cloned apps and feature tiles in a three-column
 * grid. onCreate binds views and builds the grid, billing, menu and popups. It then constructs a
 * HomeController and expects a presenter to be handed back through setPresenter. The presenter
 * drives the screen through loadFinish, addAppToLauncher, removeAppToLauncher and the loading and
 * bottom-bar methods. Taps go through onItemClick, which picks a feature screen, a payment screen
 * or a clone launch by item type. Dragging an item onto the bottom bar opens its settings or asks
 * to delete it. VIP and no-ads flags in AppSettings, partly written by onSetupSuccess, decide
 * which ad and payment elements appear.
 */
package apps.dual.multi.accounts.cic_home.cic_custom;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import apps.dual.multi.accounts.analytics.AdsStarter;
import apps.dual.multi.accounts.ui.AnalyticsTracker;
import apps.dual.multi.accounts.cic_about.CicAboutActivityCic;
import apps.dual.multi.accounts.cic_ads.CicUi.UiUtils;
import apps.dual.multi.accounts.cic_ads.CicUi.CicVActivity;
import apps.dual.multi.accounts.cic_appstart.CicStartPay;
import apps.dual.multi.accounts.cic_appstart.CicStartTrial;
import apps.dual.multi.accounts.cic_billing.CicGoogleBillingUtil;
import apps.dual.multi.accounts.cic_dialog.CicPlugin64DialogView;
import apps.dual.multi.accounts.cic_dialog.CicVipTipDialog;
import apps.dual.multi.accounts.cic_home.HomeController;
import apps.dual.multi.accounts.cic_home.ListAppActivityCic;
import apps.dual.multi.accounts.cic_home.cic_adapters.cic_decorations.ItemOffsetDecorationCic;
import apps.dual.multi.accounts.cic_home.cic_location.LocationSettingsActivityCic;
import apps.dual.multi.accounts.cic_home.cic_models.AdListBeanCic;
import apps.dual.multi.accounts.cic_home.cic_models.AddAppButtonCic;
import apps.dual.multi.accounts.cic_home.cic_models.AppDataCic;
import apps.dual.multi.accounts.cic_home.cic_models.AppInfoLiteCic;
import apps.dual.multi.accounts.cic_home.cic_models.EmptyAppDataCic;
import apps.dual.multi.accounts.cic_home.cic_models.GiftsDayCic;
import apps.dual.multi.accounts.cic_home.cic_models.ModifyLocationButtonCic;
import apps.dual.multi.accounts.cic_home.cic_models.MultiplePackageAppDataCic;
import apps.dual.multi.accounts.cic_home.cic_models.PackageAppDataCic;
import apps.dual.multi.accounts.cic_home.cic_models.PreloadAppButtonCic;
import apps.dual.multi.accounts.cic_home.cic_models.RemoveAdsCic;
import apps.dual.multi.accounts.cic_home.cic_models.SecretZoneButtonCic;
import apps.dual.multi.accounts.cic_home.contract.CicLoadCallback;
import apps.dual.multi.accounts.cic_home.contract.HomePresenter;
import apps.dual.multi.accounts.cic_widgets.CicTwoGearsViewCic;
import apps.dual.multi.accounts.billing.BillingProducts;
import apps.dual.multi.accounts.config.AppSettings;
import cn.pedant.SweetAlert.SweetAlertDialog;
import common.market.link.util.PurchaseLauncher;
import common.storage.prefs.Preferences;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.game.multi.cic_controller.cic_ads.CicAdMobManager;
import com.game.multi.cic_controller.cic_ads.CicEnumAdUnitId;
import com.game.multi.cic_dialog.CicAppReturnDialog;
import com.game.multi.cic_dialog.CicExitCallDialog;
import com.game.multi.cic_dialog.CicRatingDialog;
import com.game.multi.cic_dialog.IsAndroidRDialog;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.lody.virtual.client.core.VirtualCore;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import io.bluewhale.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jonathanfinerty.once.Once;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as the view for the home presenter and as the billing callback. A subclass can return true
 * from isSecretZone to reuse this screen for the secret zone grid without replacing the static
 * instance.
 */
public class MainActivityCic extends CicVActivity implements CicLoadCallback, CicGoogleBillingListener.BillingCallback {

    private static final String TAG = MainActivityCic.class.getSimpleName();
    /**
     * Set in onCreate only when isSecretZone() is false. finishHome and initAds dereference it, so
     * they must not run before a normal home screen has been created.
     */
    private static MainActivityCic instance;
    /**
     * isMainPackage compares against this same literal, so it stays true while this field keeps
     * its initial value. The local packageName in onActivityResult shadows it.
     */
    private static String packageName = "com.polar.apps.dual.multi.accounts";
    protected PopupMenu popupMenu;
    /**
     * Its app data list excludes header views, so adapter positions must have
     * getHeaderLayoutCount() subtracted before indexing it, as DragCallback does.
     */
    protected MainAdapterCic adapter;
    /**
     * Bound to the main looper so the refresher posted after a drop runs on the UI thread.
     */
    private Handler handler;
    /**
     * Null until setPresenter is called; onCreate uses it immediately after constructing
     * HomeController.
     */
    private HomePresenter presenter;
    private AnalyticsTracker eventLogger;
    private BasePopupView ratingPopup;
    private BasePopupView exitPopup;
    private BasePopupView returnPopup;
    private BasePopupView androidRPopup;
    /**
     * onStart reads this flag once and clears it, showing an app-open ad at most once per time it
     * is set.
     */
    private boolean adsPending = false;

    // 记录非VIP模式下广告list
    private RemoveAdsCic removeAdsItem;
    //秘密空间主button
    private SecretZoneButtonCic secretZoneButton;

    private CicTwoGearsViewCic loadingView;
    private RecyclerView recyclerView;
    private View menuButton;
    private View removeAdsButton;
    private View updateButton;

    /**
     * The drop target shown while dragging: its left part opens the app settings and its right
     * part, from deleteArea's left edge onward, deletes the app. clearView acts on a drop only
     * while this is VISIBLE.
     */
    private View bottomArea;
    private TextView enterSettingText;
    private View deleteArea;
    private TextView deleteText;

    /**
     * Needs bindViews to have run first, because menuButton, updateButton and removeAdsButton are
     * used here. Each listener object receives this activity.
     */
    private void setupMenu() {
        // The light AppCompat theme wrapper styles the popup independently of this activity's
        // theme.
        popupMenu = new PopupMenu(new ContextThemeWrapper(this, R.style.Theme_AppCompat_Light), menuButton);
        Menu menu = popupMenu.getMenu();
        // PopupMenu does not draw item icons by default. The reflective call enables them before
        // the three icon items are added.
        setMenuIconsVisible(menu, true);
        menu.add(R.string.cic_kill_app)
                .setIcon(R.drawable.cic_speed_up)
                .setOnMenuItemClickListener(new MainActivitySpeedUpMenuListener(this));
        menu.add(getString(R.string.cic_rating))
                .setIcon(R.drawable.cic_rating)
                .setOnMenuItemClickListener(new MainActivityRatingMenuListener(this));
        menu.add(getString(R.string.cic_about_us))
                .setIcon(R.drawable.cic_about_us)
                .setOnMenuItemClickListener(new MainActivityAboutMenuListener(this));
        menuButton.setOnClickListener(new MainActivityMenuButtonListener(this));
        updateButton.setOnClickListener(new MainActivityTrialClickListener(this));
        removeAdsButton.setOnClickListener(new MainActivityPayClickListener(this));
    }

    /**
     * Built once and shown by onBackPressed. autoDismiss(false) leaves closing to the dialog
     * itself, so the same popup can be shown again.
     */
    private void setupRatingDialog() {
        CicRatingDialog ratingDialog = new CicRatingDialog(this, this, true);
        ratingPopup = new XPopup.Builder(this)
                .hasShadowBg(true)
                .autoDismiss(false)
                .asCustom(ratingDialog);
    }


    public static boolean isMainPackage() {
        return "com.polar.apps.dual.multi.accounts".equals(packageName);
    }


    private void openAppList() {
        ListAppActivityCic.start(this);
    }

    private void setupItemClick() throws Exception {
        adapter.setOnItemClickListener(new MainActivityItemClickListener(this));
    }

    private void onListChanged() {
    }

    /**
     * Passes the static instance twice, so this only works after a non-secret-zone onCreate has
     * set it.
     */
    public static void initAds() {
        AdsStarter.getInstance().start(instance, instance);
    }

    /**
     * Updates the tapped row unless it is at position 0, then stops if isVipAllowed refuses.
     * Otherwise it launches the clone, refreshes its tile and logs an event. Example: package p
     * with user id 1 gives the action "_p,userId:1". The category gets the package appended only
     * when APPEND_PACKAGE is set.
     */
    private void onAppChanged(int position, AppDataCic appData) {
        if (position != 0) {
            adapter.notifyItemChanged(position);
        }
        if (!isVipAllowed(appData)) {
            return;
        }
        presenter.launchApp(appData);
        adapter.refreshAppData(appData);
        String category = AnalyticsTracker.APPEND_PACKAGE ? AnalyticsTracker.openPrefix + appData.getPackageNameCic() : AnalyticsTracker.openPrefix;
        String action = "_" + appData.getPackageNameCic() + ",userId:" + appData.getUserIdCic();
        eventLogger.trackEvent(category, action);
    }

    /**
     * REORDER_TO_FRONT brings an existing instance forward instead of stacking a new one. NEW_TASK
     * allows a non-activity context to start it.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivityCic.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // 通过反射让 PopupMenu 显示图标
    private static void setMenuIconsVisible(Menu menu, boolean visible) {
        // A failure is only logged; the menu still works, just without icons.
        try {
            Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
            m.setAccessible(true);
            m.invoke(menu, visible);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the app at once when the SDK is below M or when VirtualCore.J().n() is below 23.
     * Otherwise it needs read-storage permission. If that permission is missing, it requests read
     * and write with request code 0 and adds nothing. onRequestPermissionsResult does not resume
     * the add, so the user taps the tile again after granting.
     */
    private void startPreloadInstall(PreloadAppButtonCic appData) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || VirtualCore.J().n() < 23) {
            presenter.addApp(appData.getAppInfoLiteCic());
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        0);
            } else {
                presenter.addApp(appData.getAppInfoLiteCic());
            }
        }
    }

    private void showProtectDialog(int position, AppDataCic appData) {
        // The stored price string is used as-is in the clause. It falls back to "$9.99" when
        // nothing is stored under PRICE_PROTECT.
        String price = Preferences.get(BillingProducts.PRICE_PROTECT, "$9.99");
        String clause = String.format(getContext().getString(R.string.dialog_protect_clause), price);

        CicGoogleBillingUtil billingTool = CicGoogleBillingUtil.getInstance();
        // Confirm gets a listener holding the position and app so the launch can continue. Cancel
        // gets a listener holding the billing tool. The neutral clause text has no listener
        // attached here.
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getResources().getString(R.string.dialog_protect_title))
                .setContentText(getResources().getString(R.string.dialog_protect_content))
                .setCancelText(getResources().getString(R.string.dialog_protect_no))
                .setConfirmText(getResources().getString(R.string.dialog_protect_yes))
                .setNeutralText(clause)
                .showCancelButton(true)
                .setConfirmClickListener(new MainActivityProtectConfirmListener(this, position, appData))
                .setCancelClickListener(new MainBillingDialogListener(this, billingTool))
                .show();
    }

    private void onPreloadClick(PreloadAppButtonCic preloadAppButton) {
        startPreloadInstall(preloadAppButton);
    }

    /**
     * position indexes the adapter's data list directly, without any header offset. Choosing "no"
     * only closes the dialog.
     */
    private void confirmDeleteApp(int position) {
        AppDataCic appData = adapter.getAppDataList().get(position);
        new AlertDialog.Builder(this)
                .setTitle(R.string.cic_delete_app)
                .setMessage(getString(R.string.cic_delete_tips, appData.getNameCic()))
                .setPositiveButton(android.R.string.yes, deleteListener(appData))
                .setNegativeButton(android.R.string.no, null)
                .show();
    }

    //增加预装推荐包
    private void addPreloadApps(List<AppDataCic> dataList) {
        // Each flag becomes true once markPreloadedApp stores it after that package has been
        // cloned. The defaults are false, so a failed read leaves all six candidates eligible.
        Boolean whatsApp = false;
        Boolean facebook = false;
        Boolean instagram = false;
        Boolean line = false;
        Boolean kakao = false;
        Boolean yallagame = false;
        try {
            whatsApp = Preferences.get("com.whatsapp", false);
            facebook = Preferences.get("com.facebook.katana", false);
            instagram = Preferences.get("com.instagram.android", false);
            line = Preferences.get("jp.naver.line.android", false);
            kakao = Preferences.get("com.kakao.talk", false);
            yallagame = Preferences.get("com.yalla.yallagames", false);

        } catch (Exception e) {
            e.printStackTrace();
        }


        List<String> packages = new ArrayList<>();
        if (!whatsApp) {
            packages.add("com.whatsapp");
        }
        if (!facebook) {
            packages.add("com.facebook.katana");
        }
        if (!instagram) {
            packages.add("com.instagram.android");
        }
        if (!line) {
            packages.add("jp.naver.line.android");
        }
        if (!kakao) {
            packages.add("com.kakao.talk");
        }
        if (!yallagame) {
            packages.add("com.yalla.yallagames");
        }
        // A candidate becomes a tile only when AppUtils finds it installed on the device and
        // VirtualCore.J().b(pkg, 0) returns null. Tiles are appended in the fixed order above,
        // after whatever the list already holds.
        for (int i = 0; i < packages.size(); ++i) {
            AppUtils.AppInfo pkgInfo = AppUtils.getAppInfo(packages.get(i));
            int userId = 0;
            if (VirtualCore.J().b(packages.get(i), userId) == null && pkgInfo != null) {
                PreloadAppButtonCic preloadAppButton = new PreloadAppButtonCic(this);
                preloadAppButton.setNameCic(getString(R.string.cic_proload) + " " + pkgInfo.getName());
                preloadAppButton.setPgNameCic(pkgInfo.getPackageName());
                preloadAppButton.setPackagePathCic(pkgInfo.getPackagePath());
                preloadAppButton.setVersionNameCic(pkgInfo.getVersionName());
                preloadAppButton.setVersionCodeCic(pkgInfo.getVersionCode());
                preloadAppButton.setIcon(pkgInfo.getIcon());
                preloadAppButton.setAppInfoCic(pkgInfo);
                dataList.add(preloadAppButton);
            }
        }
    }

    /**
     * Blocks only when all three conditions hold: the main package is running, the entry's user id
     * is above 0, and the user is not VIP. Example: user id 0 is always allowed; user id 1 without
     * VIP shows the tip popup and returns false.
     */
    private boolean isVipAllowed(AppDataCic ad) {
        if (isMainPackage() && ad.getUserIdCic() > 0 && !AppSettings.getInstance().loadVirtualVip()) {
            CicVipTipDialog vipTipDialog = new CicVipTipDialog(getContext());
            new XPopup.Builder(getContext())
                    .hasShadowBg(true)
                    .autoDismiss(true)
                    .asCustom(vipTipDialog)
                    .show();
            return false;
        } else {
            return true;
        }
    }


    private void removePackageApp(int position) {
        AppDataCic appData = adapter.getAppDataList().get(position);
        if (appData instanceof PackageAppDataCic || appData instanceof MultiplePackageAppDataCic) {
            presenter.processPackageApp(appData);
        }
    }

    /**
     * Applies only to the same six package names that addPreloadApps suggests. Storing true under
     * the package name stops that package from being offered as a preload tile again. refreshData
     * is asked to reload the list.
     */
    private void markPreloadedApp(AppDataCic appData) {
        if (appData.getPackageNameCic().equals("com.whatsapp") || appData.getPackageNameCic().equals("com.facebook.katana") || appData.getPackageNameCic().equals("com.instagram.android")
                || appData.getPackageNameCic().equals("jp.naver.line.android") || appData.getPackageNameCic().equals("com.kakao.talk")
                || appData.getPackageNameCic().equals("com.yalla.yallagames")) {
            presenter.refreshData();
            Preferences.put(appData.getPackageNameCic(), true);
        }
    }

    /**
     * The shared "startVirtualAct" tag ignores a second call within 1500 ms, so a double tap opens
     * one screen. Feature 2 is location, feature 3 is the secret zone, and any other value, such
     * as 1 from the remove-ads tile, opens the pay screen. Each AppSettings flag picks which of
     * two screens to start.
     */
    private void openFeature(int feature) {
        if (Once.beenDone(TimeUnit.MILLISECONDS, 1500, "startVirtualAct")) {
            return;
        }
        Once.markDone("startVirtualAct");
        if (feature == 2) {
            if (AppSettings.getInstance().loadOpenVirtualGps()) {
                startActivity(new Intent(this, LocationSettingsActivityCic.class));
            } else {
                startActivity(new Intent(this, VirtualGPSCic.class));
            }
        } else if (feature == 3) {
            if (AppSettings.getInstance().loadOpenSeZone()) {
                startActivity(new Intent(this, SecretZonePatternActivityCic.class));
            } else {
                startActivity(new Intent(this, SecretZoneCic.class));
            }
        } else {
            CicStartPay.start(this);
        }
    }

    public static void finishHome() {
        instance.finish();
    }

    /** The secret zone's grid runs on this screen's code, with its own clones and listeners. */
    protected boolean isSecretZone() {
        // Returning false makes onCreate register this screen as the static instance and build
        // HomeController in normal mode.
        return false;
    }

    /**
     * These four factories are protected so a subclass can supply its own dialog listeners and
     * refresher while reusing the flows that call them.
     */
    protected DialogInterface.OnClickListener gmsInstallListener() {
        return new MainActivityGmsDialogListener(this);
    }

    protected DialogInterface.OnClickListener deleteListener(AppDataCic appData) {
        return new MainActivityDeleteDialogListener(this, appData);
    }

    protected DialogInterface.OnClickListener intentListener(Intent intent) {
        return new MainActivityIntentDialogListener(this, intent);
    }

    protected Runnable refresher() {
        return new MainActivityRefresher(this);
    }

    public static void exitApp() {
        finishHome();
    }

    /** After a drop on the bottom bar: the bar goes away again. */
    public void refresh() {
        hideBottomAction();
    }

    /**
     * Must run before every other setup step, since they all read these fields. For VIP users the
     * remove-ads and update buttons are hidden from the start.
     */
    private void bindViews() {
        loadingView = findViewById(R.id.cic_loading_app);
        recyclerView = findViewById(R.id.cic_home_launcher);

        menuButton = findViewById(R.id.cic_home_menu);
        removeAdsButton = findViewById(R.id.cic_home_remove_ads);
        updateButton = findViewById(R.id.cic_home_update);

        if (AppSettings.getInstance().loadVirtualVip()) {
            removeAdsButton.setVisibility(View.GONE);
            updateButton.setVisibility(View.GONE);
        }

        bottomArea = findViewById(R.id.cic_bottom_area);
        enterSettingText = findViewById(R.id.cic_enter_app_setting_text);
        deleteArea = findViewById(R.id.cic_delete_app_area);
        deleteText = findViewById(R.id.cic_delete_app_text);
    }


    private void addCrashButton() {
        Button button = new Button(this);
        button.setText("Crash!");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                throw new RuntimeException("Test Crash");
            }
        });
        addContentView(button, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Adds the native ad as a header view, which shifts every adapter position by one. onRestart
     * drops it with removeAllHeaderView once the user is VIP or ad-free. Rewarded ads are
     * preloaded here so onRestart can check for a loaded one.
     */
    private void addAdTemplate() {
        View templateView = View.inflate(this, R.layout.cic_my_template, null);
        TemplateView template = templateView.findViewById(R.id.my_template);
        adapter.addHeaderView(templateView);
        CicAdMobManager.getInstance(this).showNativeAd(this, template, CicEnumAdUnitId.MAIN_NATIVE);
        CicAdMobManager.getInstance(this).preloadRewardedAds(this);
    }


    /**
     * Shown by onRestart after returning from a cloned app when a rewarded ad is loaded.
     */
    private void setupReturnDialog() {
        CicAppReturnDialog appReturnDialog = new CicAppReturnDialog(this, this);
        returnPopup = new XPopup.Builder(this)
                .hasShadowBg(true)
                .autoDismiss(false)
                .asCustom(appReturnDialog);
    }

    /**
     * Both popups use autoDismiss(false). The Android R popup also ignores back presses and
     * outside touches, so only its own controls close it.
     */
    private void setupExitDialogs() {
        CicExitCallDialog exitCallDialog = new CicExitCallDialog(this, this);
        exitPopup = new XPopup.Builder(this)
                .hasShadowBg(true)
                .autoDismiss(false)
                .asCustom(exitCallDialog);

        IsAndroidRDialog androidRDialog = new IsAndroidRDialog(this);
        androidRPopup = new XPopup.Builder(this)
                .hasShadowBg(true)
                .autoDismiss(false)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(androidRDialog);
    }

    /*
      * 初始化内购
      * */
    private void setupBilling() {
        // The two pay_ ids and the four sub_ ids registered here are the same six ids
        // onSetupSuccess maps to purchase types. Auto-consume and auto-acknowledge are enabled
        // before build(this), with this activity added as a listener.
        CicGoogleBillingUtil.setDebug(false);
        CicGoogleBillingUtil.setAutoConsume(true);
        CicGoogleBillingUtil.setAutoAcknowledge(true);
        CicGoogleBillingUtil.setSkus(new String[]{"pay_virtual_gps", "pay_secret_zone"}, new String[]{"sub_annual", "sub_monthly", "sub_annual_now", "sub_monthly_now"});
        CicGoogleBillingUtil.getInstance().addListener(this, new CicGoogleBillingListener(CicGoogleBillingUtil.getInstance(), this)).build(this);
    }

    private void setupRecycler() {
        // The adapter starts with null data and stays empty until loadFinish fills it. It is
        // attached before the footer spacer (10 dp) and the ad header are added.
        recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new MainAdapterCic(R.layout.cic_item_launcher_app, null);
        View footerView = new View(this);
        footerView.setLayoutParams(new GridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(this, 10)));
        recyclerView.setAdapter(adapter);
        adapter.setFooterView(footerView);
        addAdTemplate();

        // DragCallback adds scaling, the bottom drop bar and the settings and delete actions on
        // top of the library's reorder behaviour.
        ItemDragAndSwipeCallback dragCallback = new DragCallback(adapter);
        new ItemDragAndSwipeCallback(adapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(dragCallback);
        touchHelper.attachToRecyclerView(recyclerView);
        // enableDragItem hands the attached touch helper to the adapter so long presses start
        // drags that DragCallback filters with getMovementFlags.
        adapter.enableDragItem(touchHelper);

        recyclerView.addItemDecoration(new ItemOffsetDecorationCic(this, R.dimen.desktop_divider));

        try {
            // setupItemClick declares Exception; a failure is only logged and leaves the grid
            // without tap handling.
            setupItemClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ********** BEGIN OF VIEW EVENTS

    public void onProtectConfirm(int position, AppDataCic appInfo, SweetAlertDialog sweetAlertDialog) {
        // Cancels the protection offer before going through the normal launch path, including the
        // VIP check in onAppChanged.
        sweetAlertDialog.cancel();
        onAppChanged(position, appInfo);
    }

    public void onInstallGmsClick(DialogInterface dialog, int which) {

        // The GMS install runnable and its done callback are handed to the base class's defer()
        // chain. onGmsInstallDone reloads the list and matches the done-callback signature.
        defer().when(new MainActivityGmsInstallRunnable(this)).done(new MainDeferredCallback(this));

    }

    public void onOpenIntentClick(Intent intent, DialogInterface dialog, int which) {
        // Throwable is caught so an intent that no activity can handle only logs instead of
        // crashing.
        try {
            startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void onMenuClick(View v) {
        popupMenu.show();
        eventLogger.trackEvent(AnalyticsTracker.appMenuBtn, "");
    }

    // ********** END OF VIEW EVENTS


    @Override
    public void onAcknowledged() {

    }

    @Override
    public void onFailure(int type) {

    }

    public void onBillingDismiss(CicGoogleBillingUtil billingTool, SweetAlertDialog sweetAlertDialog) {
        // Closes the dialog, then starts a subscription purchase for the sub id at index 3 of the
        // billing tool's subscription list.
        sweetAlertDialog.dismiss();
        CicGoogleBillingUtil.getInstance().purchaseSubs(this, billingTool.getSubsSku(3));
    }

    @Override
    public void refreshLauncherItem(AppDataCic data) {
        // Redraws one tile in place when the presenter reports a change to that app's data.
        adapter.refreshAppData(data);
    }

    public void onDeleteConfirm(final AppDataCic appData, DialogInterface dialog, int which) {
        // Deletion goes through the presenter; the tile disappears when it later calls
        // removeAppToLauncher.
        presenter.deleteApp(appData);
    }

    @Override
    public void setPresenter(HomePresenter presenter) {
        this.presenter = presenter;
    }


    public void onItemClick(BaseQuickAdapter adapter, final View view, final int position) {
        // The "installPreload" tag debounces taps for 1300 ms. It is marked only by the add
        // button, preload tiles and the protected-launch branch, so other tile types do not start
        // the window. Tiles still loading ignore taps.
        if (Once.beenDone(TimeUnit.MILLISECONDS, 1300, "installPreload")) {
            return;
        }
        AppDataCic data = this.adapter.getAppDataList().get(position);
        if (data.isLoadingCic()) {
            return;
        }
        if (data instanceof AddAppButtonCic) {
            openAppList();
            Once.markDone("installPreload");
            eventLogger.trackEvent(AnalyticsTracker.addAppBtn, "");
        } else if (data instanceof ModifyLocationButtonCic) {
            openFeature(2);
            eventLogger.trackEvent(AnalyticsTracker.virtualGpsCic, "");
        } else if (data instanceof SecretZoneButtonCic) {
            openFeature(3);
            eventLogger.trackEvent(AnalyticsTracker.secretZoneBtn, "");
        } else if (data instanceof GiftsDayCic) {
            // Gift tiles without a URL do nothing on tap.
            if (data.getGoogleUrlCic() != null) {
                PurchaseLauncher.open(data.getGoogleUrlCic());
            }
        } else if (data instanceof RemoveAdsCic) {
            openFeature(1);
            eventLogger.trackEvent(AnalyticsTracker.removeAdsBtn, "");

        } else if (data instanceof PreloadAppButtonCic) {
            Once.markDone("installPreload");
            onPreloadClick((PreloadAppButtonCic) data);
        } else if (Once.beenDone(Once.THIS_APP_INSTALL, data.getPackageNameCic())) {
            Once.markDone("installPreload");
            if (isMainPackage()) {
                if (!AppSettings.getInstance().loadAccountProtection()) {
                    showProtectDialog(position, data);
                } else {
                    ToastUtils.showLong(getResources().getText(R.string.dialog_protect_already, ""));
                    onAppChanged(position, data);
                }
            } else {
                onAppChanged(position, data);
            }
        } else {
            onAppChanged(position, data);
        }
    }

    @Override
    public void loadError(Throwable error) {
        // Any load failure only clears the spinner; the grid keeps whatever it already showed.
        error.printStackTrace();
        hideLoading();
    }

    public void onGmsInstallDone(Void v) {
        // Reloads the app list after the GMS install finishes so newly available entries appear.
        presenter.refreshData();
    }

    @Override
    public void loadFinish(List<AppDataCic> appList) {

        AppSettings.getInstance().loadVirtualVip();
        boolean isMainPackage = isMainPackage();
        int start = 0;
        if (isMainPackage) {
            secretZoneButton = new SecretZoneButtonCic(this);
            appList.add(0, secretZoneButton);
            if (!AppSettings.getInstance().loadVirtualVip()) {
                removeAdsItem = new RemoveAdsCic(this);
                appList.add(1, removeAdsItem);
                start = 1;
            }
        }
        List<AdListBeanCic.Data> adList = AppSettings.getInstance().getAdList();
        if (adList != null && adList.size() > 1) {
            for (int i = 1; i < adList.size(); ++i) {
                // An empty list keeps start at 0 for the first gift, so that gift lands at index 0
                // and each later gift follows it.
                if (!appList.isEmpty()) {
                    start++;
                }
                AdListBeanCic.Data ad = adList.get(i);
                GiftsDayCic giftsDayCic = new GiftsDayCic(this, ad.getApkName(), ad.getIconUrl(), ad.getGoogleUrl());
                appList.add(start, giftsDayCic);
            }
        }
        addPreloadApps(appList);
        // The add button is appended last, so it always closes the grid and sits after any preload
        // tiles.
        appList.add(new AddAppButtonCic(this));
        adapter.setAppDataList(appList);
        hideLoading();
        onListChanged();
    }


    /**
     * Calls com.lody.virtual.client.i.f.h().g(), shows a toast and logs the tap. Returning true
     * marks the menu click as handled.
     */
    public boolean onSpeedUpClick(MenuItem item) {
        //clean
        com.lody.virtual.client.i.f.h().g();
        Toast.makeText(this, R.string.cic_speed_up, Toast.LENGTH_SHORT).show();
        //统计点击
        eventLogger.trackEvent(AnalyticsTracker.speedUpBtn, "");
        return true;
    }


    @Override
    public void onSetupSuccess() {
        if (isMainPackage()) {
            int subsSupported = CicGoogleBillingUtil.getInstance().getSubsSupportedCode(this);
            List<com.android.billingclient.api.n> listPurchases = CicGoogleBillingUtil.getInstance().queryPurchases(this);
            AppSettings.getInstance().saveVipSubscribed(false);
            AppSettings.getInstance().saveMonthlyNowSubscribed(false);
            if (subsSupported == 0) {
                AppSettings.getInstance().saveVipSubscribed(false);
            }
            if (updateButton != null) {
                updateButton.setVisibility(subsSupported == 0 ? View.VISIBLE : View.GONE);
            }
            if (listPurchases == null) {
                return;
            }
            // Each purchase's id is mapped to a type: annual, monthly and annual-now set the VIP
            // flag; monthly-now sets its own flag; the two pay_ ids set neither here. Example: one
            // "sub_monthly" purchase gives type 3 and saveVipSubscribed(true).
            for (int i = 0; i < listPurchases.size(); ++i) {
                String sku = listPurchases.get(i).i();
                int type = -1;

                switch (sku) {
                    case "sub_annual":
                        type = 2;
                        break;
                    case "pay_secret_zone":
                        type = 1;
                        break;
                    case "sub_monthly_now":
                        type = 5;
                        break;
                    case "sub_monthly":
                        type = 3;
                        break;
                    case "pay_virtual_gps":
                        type = 0;
                        break;
                    case "sub_annual_now":
                        type = 4;
                        break;
                    default:
                        break;
                }
                switch (type) {
                    case 0:
                    case 1:
                        break;
                    case 2:
                    case 3:
                    case 4:
                        AppSettings.getInstance().saveVipSubscribed(true);
                        break;
                    case 5:
                        AppSettings.getInstance().saveMonthlyNowSubscribed(true);
                        break;
                }
            }
        } else {
            removeAdsButton.setVisibility(View.GONE);
            updateButton.setVisibility(View.GONE);
        }

    }

    /**
     * Logs the tap, then opens the trial screen.
     */
    public void onTrialClick(View view) {
        eventLogger.trackEvent(AnalyticsTracker.updateBtn, "");
        ActivityUtils.startActivity(CicStartTrial.class);
    }

    @Override
    public void addAppToLauncher(AppDataCic appData) {
        List<AppDataCic> data = adapter.getAppDataList();
        boolean replaced = false;
        for (int i = 0; i < data.size(); ++i) {
            if (data.get(i) instanceof EmptyAppDataCic) {
                adapter.replaceAt(i, appData);
                replaced = true;
                break;
            }
        }
        if (!replaced) {
            adapter.addAppData(appData);//执行安装后，app recycleView刷新
            recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
        }
        markPreloadedApp(appData);
        onListChanged();
    }

    // 进行评分
    public boolean onRatingClick(MenuItem item) {
        // Builds a new dialog on every tap, with false as the third argument, unlike the reusable
        // back-press popup built with true.
        eventLogger.trackEvent(AnalyticsTracker.appRatingBtn, "");
        CicRatingDialog dialog = new CicRatingDialog(this, this, false);
        new XPopup.Builder(this)
                .hasShadowBg(true)
                .autoDismiss(false)
                .asCustom(dialog)
                .show();
        return true;
    }

    @Override
    public void showGuide() {

    }

    public void onPayClick(View view) {
        // Logs the tap, then opens the pay screen.
        eventLogger.trackEvent(AnalyticsTracker.removeAdBtn, "");

        ActivityUtils.startActivity(CicStartPay.class);
    }

    @Override
    public void removeAppToLauncher(AppDataCic appData) {
        // Removes the tile for an app the presenter has deleted.
        adapter.removeAppData(appData);
        onListChanged();
    }

    public boolean onAboutClick(MenuItem item) {
        // Logs the tap, then opens the about screen; returning true marks the menu click as
        // handled.
        eventLogger.trackEvent(AnalyticsTracker.aboutUsBtn, "");
        ActivityUtils.startActivity(CicAboutActivityCic.class);
        return true;
    }

    @Override
    public void askInstallGms() {
        if (!VirtualCore.J().r()) {
            CicPlugin64DialogView x64Dialog = new CicPlugin64DialogView(this, this);
            new XPopup.Builder(this).hasShadowBg(true).autoDismiss(true).asCustom(x64Dialog).show();
            return;
        }

        if (!com.lody.virtual.c_2.c())
            return;

        new AlertDialog.Builder(this)
                .setTitle(R.string.cic_google)
                .setMessage(R.string.cic_install_gms)
                .setPositiveButton(android.R.string.ok, gmsInstallListener())
                .setNegativeButton(android.R.string.cancel, null)
                .setCancelable(false)
                .show();
    }

    @Override
    public void hideBottomAction() {
        // Resets translation to 0 first so the slide always starts from the shown position. The
        // bar moves down by its own height over 500 ms.
        bottomArea.setTranslationY(0);
        ObjectAnimator animator = ObjectAnimator.ofFloat(bottomArea, "translationY", 0, bottomArea.getHeight());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE is set on both end and cancel, so an interrupted slide cannot leave an
                // invisible bar that still reads as VISIBLE to clearView and onSelectedChanged.
                bottomArea.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                bottomArea.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(500);
        animator.start();
    }

    @Override
    public void showBottomAction() {
        // Starts the bar one height below its place, makes it visible, then slides it up over 500
        // ms.
        bottomArea.setTranslationY(bottomArea.getHeight());
        bottomArea.setVisibility(View.VISIBLE);
        bottomArea.animate().translationY(0).setDuration(500).start();
    }

    @Override
    public void showPermissionDialog() {
        // The intent comes from com.lody.virtual.e.a_2.a(this). The dialog cannot be cancelled,
        // and its only button opens that intent through intentListener.
        Intent intent = com.lody.virtual.e.a_2.a(this);
        new AlertDialog.Builder(this)
                .setTitle(R.string.cic_engine_notice_title)
                .setMessage(R.string.cic_engine_notice_content)
                .setCancelable(false)
                .setNegativeButton(R.string.cic_engine_notice_btn, intentListener(intent))
                .show();

    }

    @Override
    public void hideLoading() {
        // Hides the spinner and stops its animation; called after both a finished and a failed
        // load.
        loadingView.setVisibility(View.GONE);
        loadingView.stopAnimation();
    }

    @Override
    public void showLoading() {
        // Shows the spinner and starts its animation.
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startAnimation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5 returns the apps picked in the app list screen, and each one is passed to
        // presenter.addApp. A cancelled result or missing data does nothing.
        if (requestCode == 5) {
            if (resultCode != Activity.RESULT_OK || data == null) {
                return;
            }
            try {
                List<AppInfoLiteCic> list = data.getParcelableArrayListExtra(ListAppActivityCic.EXTRA_APP_INFO_LIST);
                if (list != null) {
                    for (AppInfoLiteCic info : list) {
                        presenter.addApp(info);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Request code 6 with RESULT_OK carries "pkg" and "user_id", the user id
                // defaulting to -1. They go to com.lody.virtual.client.i.f.h().a and are logged
                // like a launch. A missing data intent throws inside the try and is only logged.
                if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
                    String packageName = data.getStringExtra("pkg");
                    int userId = data.getIntExtra("user_id", -1);
                    com.lody.virtual.client.i.f.h().a(userId, packageName);
                    String category = AnalyticsTracker.APPEND_PACKAGE ? AnalyticsTracker.openPrefix + packageName : AnalyticsTracker.openPrefix;
                    String action = "_" + packageName + ",userId:" + userId;
                    eventLogger.trackEvent(category, action);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //监听返回键事件
    @Override
    public void onBackPressed() {
        // The rating popup takes priority while the "firstRating" tag has not been marked within
        // the last day; nothing here marks it. Otherwise the exit popup opens unless already
        // showing. super is never called, so back never closes the screen directly.
        if (!Once.beenDone(TimeUnit.DAYS, 1, "firstRating")) {
            ratingPopup.show();
        } else if (!exitPopup.isShow() || exitPopup.isDismiss()) {
            exitPopup.show();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //增加过渡动画去除
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);

        // Only the normal home screen becomes the static instance, so a secret zone screen opened
        // on top never replaces it.
        if (!isSecretZone()) {
            instance = this;
        }
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorBar));
        setContentView(R.layout.cic_activity_home);
        eventLogger = AnalyticsTracker.getInstance(this);
        handler = new Handler(Looper.getMainLooper());

        // The order matters: views first, then the grid, billing and menu, then the popups, all
        // before the presenter exists.
        bindViews();
        setupRecycler();
        setupBilling();
        setupMenu();
        setupExitDialogs();
        setupRatingDialog();
        setupReturnDialog();
        // The controller object is not kept here. presenter.start() runs right after, which relies
        // on setPresenter having been called by then.
        new HomeController(this, isSecretZone());
        presenter.start();
        presenter.loadAppList();
        // On the main package every creation goes through checkFirstLaunch; other packages just
        // hide both payment buttons.
        if (isMainPackage()) {
            checkFirstLaunch();
        } else {
            removeAdsButton.setVisibility(View.GONE);
            updateButton.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {

            } else {
                break;
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Non-VIP users coming back from a cloned app get the return popup once per return. This
        // happens only when a rewarded ad is already loaded and no-ads is off. VIP users instead
        // lose the remove-ads tile, the native ad header and the update button.
        if (!AppSettings.getInstance().loadVirtualVip()) {
            if (presenter.isReturnedFromApp()) {
                presenter.setReturnedFromApp(false);
                RewardedAd ad = CicAdMobManager.getInstance(this).getRewardedAd(this, CicEnumAdUnitId.APP_RETURN_REWARDEDAD);
                if (CicAdMobManager.getInstance(this).isRewardedLoaded(ad)) {
                    if (!AppSettings.getInstance().loadNoAds()) {
                        returnPopup.show();
                    }
                }
            }
        } else {
            if (AppSettings.getInstance().loadVirtualVip() || AppSettings.getInstance().loadNoAds()) {
                if (removeAdsItem != null) {
                    adapter.removeAppData(removeAdsItem);
                }
                adapter.removeAllHeaderView();
                updateButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Shows an app-open ad only when neither no-ads nor VIP is active; the flag is cleared
        // either way.
        if (adsPending) {
            adsPending = false;
            if (!AppSettings.getInstance().loadNoAds() && !AppSettings.getInstance().loadVirtualVip()) {
                CicAdMobManager.getInstance(this).showAppOpenAd(null);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.stop();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }


    public void checkVirtualEnv() {

        if (!com.lody.virtual.c_2.c()) {
            return;
        } else if (!com.lody.virtual.c_2.b()) {

        } else {

        }
    }

    public void checkFirstLaunch() {

        if (!AppSettings.getInstance().loadVirtualVip()) {

            Preferences.put("cic_first_launch", true);
            CicStartPay.start(this);

            updateButton.setVisibility(View.VISIBLE);
        }
    }

    public void installGms() {
        // Calls com.lody.virtual.c_2.a(0), then picks the success or failure toast from
        // com.lody.virtual.c_2.b().
        com.lody.virtual.c_2.a(0);
        if (com.lody.virtual.c_2.b()) {
            ToastUtils.showLong(getString(R.string.cic_install_GMS));
        } else {
            ToastUtils.showLong(getString(R.string.cic_install_fial));
        }
    }

    /**
     * Adds drop-to-action behaviour to the reorder drag. onSelectedChanged records the dragged
     * holder and shows the bar, onChildDraw tracks which half of the bar the item is over, and
     * clearView acts on that choice.
     */
    private class DragCallback extends ItemDragAndSwipeCallback {

        /**
         * Reused buffer for getLocationInWindow. Each call overwrites it, so values must be copied
         * out before the next call.
         */
        int[] location = new int[2];
        RecyclerView.ViewHolder pendingHolder;
        boolean overSettings;
        boolean overDelete;

        public DragCallback(BaseItemDraggableAdapter adapter) {
            super(adapter);
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            try {
                // Subtracts the header count so the index matches the data list. Headers and
                // footers give an index out of range; that is caught, and they fall through to the
                // default flags.
                int position = viewHolder.getAdapterPosition() - adapter.getHeaderLayoutCount();
                if (adapter.getAppDataList() == null)
                    return super.getMovementFlags(recyclerView, viewHolder);
                AppDataCic data = adapter.getAppDataList().get(position);
                LogUtils.e("datagetName:" + data.getNameCic());
                // Tiles that refuse reordering get no movement flags, so they can never be dragged
                // or dropped on the bar.
                if (!data.canReorderCic()) {
                    return ItemTouchHelper.Callback.makeMovementFlags(0, 0);
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            return super.getMovementFlags(recyclerView, viewHolder);
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && isCurrentlyActive) {
                // Uses the tile's top-left corner plus the drag offset, not the finger position.
                // The result is copied into x and y before location is reused for the bar.
                viewHolder.itemView.getLocationInWindow(location);
                int x = (int) (location[0] + dX);
                int y = (int) (location[1] + dY);
                bottomArea.getLocationInWindow(location);
                // The zone starts one bar height above the bar's top. Example: bar top 1800 and
                // height 150 give a threshold of 1650; a tile at y 1600 dragged down 60 reaches
                // 1660 and is in the zone.
                if (y >= location[1] - bottomArea.getHeight()) {
                    deleteArea.getLocationInWindow(location);
                    // Left of the delete area's left edge counts as settings; anything from that
                    // edge rightward counts as delete. The chosen label is highlighted and the
                    // other greyed.
                    if (x < location[0]) {
                        overSettings = true;
                        overDelete = false;
                        enterSettingText.setTextColor(getResources().getColor(R.color.selected_desktop));
                        deleteText.setTextColor(getResources().getColor(R.color.unselected_color));
                    } else {
                        overDelete = true;
                        overSettings = false;
                        deleteText.setTextColor(getResources().getColor(R.color.selected_delete));
                        enterSettingText.setTextColor(getResources().getColor(R.color.unselected_color));
                    }
                } else {
                    overSettings = false;
                    overDelete = false;
                    deleteText.setTextColor(getResources().getColor(R.color.unselected_color));
                    enterSettingText.setTextColor(getResources().getColor(R.color.unselected_color));
                }
            }
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // Reacts only when a drag starts on a different holder than the one already recorded.
            // It enlarges the tile to 1.2x and shows the bar if hidden, before passing to the
            // default handling.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && pendingHolder != viewHolder) {
                pendingHolder = viewHolder;
                viewHolder.itemView.setScaleX(1.2f);
                viewHolder.itemView.setScaleY(1.2f);
                if (bottomArea.getVisibility() == View.GONE) {
                    showBottomAction();
                }
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(@NotNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // The scale is restored before the library's own cleanup, whether or not the drop
            // lands on the bar.
            viewHolder.itemView.setScaleX(1f);
            viewHolder.itemView.setScaleY(1f);
            super.clearView(recyclerView, viewHolder);

            // Acts only for the recorded dragged holder and only while the bar is visible.
            // refresher() is posted for 200 ms later, and the position is read after the drop, so
            // a reorder during the drag is already reflected.
            if (pendingHolder == viewHolder) {
                if (bottomArea.getVisibility() == View.VISIBLE) {
                    handler.postDelayed(refresher(), 200);
                    List<AppDataCic> data = adapter.getAppDataList();
                    int position = viewHolder.getAdapterPosition() - adapter.getHeaderLayoutCount();
                    AppDataCic appData = data.get(position);
                    if (overSettings) {
                        // Settings for clones with user id above 0 still pass through the VIP
                        // check before the presenter opens them.
                        if (isVipAllowed(appData)) {
                            presenter.enterAppSetting(appData.getUserIdCic(), appData.getPackageNameCic());
                            String category = AnalyticsTracker.APPEND_PACKAGE ? AnalyticsTracker.esAppPrefix + appData.getPackageNameCic() : AnalyticsTracker.esAppPrefix;
                            String action = "_" + appData.getPackageNameCic();
                            eventLogger.trackEvent(category, action);
                        }
                    } else if (overDelete) {
                        // The delete event is logged as soon as the confirmation opens, even if
                        // the user then answers no.
                        confirmDeleteApp(position);

                        String category = AnalyticsTracker.APPEND_PACKAGE ? AnalyticsTracker.delPrefix + appData.getPackageNameCic() : AnalyticsTracker.delPrefix;
                        String action = "_" + appData.getPackageNameCic();
                        eventLogger.trackEvent(category, action);
                    }
                }
                // Cleared so the next drag, even of the same holder, passes the check in
                // onSelectedChanged again.
                pendingHolder = null;
            }
        }

    }
}
