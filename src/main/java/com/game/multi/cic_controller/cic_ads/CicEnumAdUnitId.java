/*
 * Lists every ad placement with its AdMob unit ID, the key under which it is cached and looked up,
 * and its format code from CicAdMobManager. Keys ending in _1 or _2 are fallback units:
 * CicAdMobManager builds these keys by editing a key's characters and finds them with
 * getEnumForKey, so key spelling and single-digit suffixes matter. Both lookups scan all constants
 * in order and return null when nothing matches.
 */
package com.game.multi.cic_controller.cic_ads;

import static com.game.multi.cic_controller.cic_ads.CicAdMobManager.TYPE_APP_OPEN;
import static com.game.multi.cic_controller.cic_ads.CicAdMobManager.TYPE_INTERSTITIAL;
import static com.game.multi.cic_controller.cic_ads.CicAdMobManager.TYPE_NATIVE;
import static com.game.multi.cic_controller.cic_ads.CicAdMobManager.TYPE_REWARDED;

public enum CicEnumAdUnitId {

    //原生廣告
    MAIN_NATIVE("ca-app-pub-0000000000000000/0000000001", "MAIN_NATIVE", TYPE_NATIVE),
    CLONE_NATIVE("ca-app-pub-0000000000000000/0000000002", "CLONE_NATIVE", TYPE_NATIVE),
    PLUGIN_NATIVE("ca-app-pub-0000000000000000/0000000003", "PLUGIN_NATIVE", TYPE_NATIVE),
    RATING_NATIVE("ca-app-pub-0000000000000000/0000000004", "RATING_NATIVE", TYPE_NATIVE),

    //插屏廣告
    APPRETURN_INTERSTITIAL("ca-app-pub-0000000000000000/0000000005", "APPRETURN_INTERSTITIAL", TYPE_INTERSTITIAL),
    /**
     * Fallback units for the placement above: retryLoadAd steps to _1 and then to _2 after failed
     * loads, and retryWithBaseKey goes back to the unsuffixed key.
     */
    APPRETURN_INTERSTITIAL_1("ca-app-pub-0000000000000000/0000000006", "APPRETURN_INTERSTITIAL_1", TYPE_INTERSTITIAL),
    APPRETURN_INTERSTITIAL_2("ca-app-pub-0000000000000000/0000000007", "APPRETURN_INTERSTITIAL_2", TYPE_INTERSTITIAL),
    APP_START_INTERSTITIAL("ca-app-pub-0000000000000000/0000000008", "APP_START_INTERSTITIAL", TYPE_INTERSTITIAL),
    APP_START_INTERSTITIAL_1("ca-app-pub-0000000000000000/0000000009", "APP_START_INTERSTITIAL_1", TYPE_INTERSTITIAL),
    APP_START_INTERSTITIAL_2("ca-app-pub-0000000000000000/0000000010", "APP_START_INTERSTITIAL_2", TYPE_INTERSTITIAL),
    SUB_RETURN_INTERSTITIAL("ca-app-pub-0000000000000000/0000000011", "SUB_RETURN_INTERSTITIAL", TYPE_INTERSTITIAL),
    SUB_RETURN_INTERSTITIAL_1("ca-app-pub-0000000000000000/0000000012", "SUB_RETURN_INTERSTITIAL_1", TYPE_INTERSTITIAL),
    SUB_RETURN_INTERSTITIAL_2("ca-app-pub-0000000000000000/0000000013", "SUB_RETURN_INTERSTITIAL_2", TYPE_INTERSTITIAL),

    //appopen
    APPOPEN_UNIT_ID("ca-app-pub-0000000000000000/0000000014", "APPOPEN_UNIT_ID", TYPE_APP_OPEN),

    //RewardedAd
    APP_RETURN_REWARDEDAD("ca-app-pub-0000000000000000/0000000015", "APP_RETURN_REWARDEDAD", TYPE_REWARDED);

    private String adUnitId;
    private String key;
    private int type;


    CicEnumAdUnitId(String adUnitId, String key, int type) {
        this.adUnitId = adUnitId;
        this.key = key;
        this.type = type;
    }

    /**
     * Matches by ad unit ID; a null argument matches nothing and gives null.
     */
    public static CicEnumAdUnitId getEnum(String id) {
        for (CicEnumAdUnitId e : CicEnumAdUnitId.values()) {
            if (e.adUnitId.equals(id)) {
                return e;
            }
        }
        return null;
    }

    /**
     * Matches the key exactly and case-sensitively; CicAdMobManager relies on the null result to
     * end a retry chain.
     */
    public static CicEnumAdUnitId getEnumForKey(String key) {
        for (CicEnumAdUnitId e : CicEnumAdUnitId.values()) {
            if (e.key.equals(key)) {
                return e;
            }
        }
        return null;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getKey() {
        return key;
    }

    public int getType() {
        return type;
    }

    /**
     * Enum constants are shared across the process, so these setters change the value for every
     * user of the constant; a changed key no longer matches the suffixed keys that retryLoadAd
     * builds.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
