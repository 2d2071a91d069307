/*
 * Fetches two remote settings over HTTP through a lazily created singleton and stores the parsed
 * results in AppSettings, where other code reads them; ShortcutUtils.isNoAdsCountry, for one,
 * reads the shield-country list. Each fetch is asynchronous: the call returns at once and the
 * callback parses the JSON body with Gson later. Errors, empty bodies and parse failures are all
 * dropped silently, so values stored earlier stay in place.
 */
package apps.dual.multi.accounts.ui;

import android.text.TextUtils;

import apps.dual.multi.accounts.config.AppSettings;
import apps.dual.multi.accounts.cic_home.cic_models.AdListBeanCic;
import apps.dual.multi.accounts.cic_home.cic_models.AdShieldCountryCic;

import lib.net.http.api.HttpApi;
import common.storage.prefs.Preferences;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class RemoteConfig {

    private static RemoteConfig instance;
    private final String tag = "RemoteUtilsCic";


    /**
     * The unlocked check skips the lock once the instance exists; the second check inside the lock
     * stops two threads that both passed the first check from each creating an instance.
     */
    public static RemoteConfig getInstance() {
        if (instance == null) {
            synchronized (RemoteConfig.class) {
                if (instance == null) {
                    instance = new RemoteConfig();
                }
            }
        }
        return instance;
    }


    public void fetchAdList() {
        // The package name and channel sent are fixed literals, not read from the running app, and
        // onError does nothing, so a failed request leaves the stored ad list as it was.
        HttpApi.requestAdList(RemoteConfig.class.getSimpleName(), "com.polar.apps.dual.multi.accounts", "Google_CloneSpace", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {

                if(TextUtils.isEmpty(response)) return;

                try {
                    Gson gson = new Gson();
                    AdListBeanCic adListBeanCic = gson.fromJson(response, AdListBeanCic.class);
                    // A body that parses to null, such as the text "null", throws on getData and
                    // is swallowed by the catch below; only a non-empty data list replaces what
                    // AppSettings holds.
                    List<AdListBeanCic.Data> adListBeanData = adListBeanCic.getData();
                    if ((adListBeanData != null) && (adListBeanData.size() > 0)) {
                        AppSettings.getInstance().setAdList(adListBeanData);
                        // Only the first entry's URLs and APK name are copied into separate
                        // settings, each only when non-empty, so an empty field keeps the value
                        // set by an earlier fetch.
                        String playStore = adListBeanData.get(0).getGoogleUrl();
                        String playIconUrl = adListBeanData.get(0).getIconUrl();
                        String googleApkName = adListBeanData.get(0).getApkName();
                        if(!TextUtils.isEmpty(playStore)){
                            AppSettings.getInstance().playStoreUrl = playStore;
                        }
                        if(!TextUtils.isEmpty(playIconUrl)){
                            AppSettings.getInstance().setDisplayName(playIconUrl);
                        }
                        if(!TextUtils.isEmpty(googleApkName)){
                            AppSettings.getInstance().setExtraInfo(googleApkName);
                        }
                        // The whole list, not just the first entry, is also saved under the key
                        // AdListBean.
                        Preferences.put("AdListBean", adListBeanData);
                    }
                } catch (Exception ignored) {

                }
            }
        });


    }

    public void fetchAdShieldCountries() {
        HttpApi.requestShieldCountries("com.polar.apps.dual.multi.accounts", "Google_CloneSpace", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {

                if(TextUtils.isEmpty(response)) return;

                try {
                    Gson gson = new Gson();
                    AdShieldCountryCic adShieldCountryCic = gson.fromJson(response, AdShieldCountryCic.class);
                    // Unlike fetchAdList there is no size check, so the data is passed to
                    // setShieldCountries even when it is null or empty.
                    if (adShieldCountryCic != null) AppSettings.getInstance().setShieldCountries(adShieldCountryCic.getData());
                } catch (Exception ignored) {

                }
            }
        });

    }


}
