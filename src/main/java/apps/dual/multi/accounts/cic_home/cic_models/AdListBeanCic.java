/*
 * Holds a config server reply for the ad list; AppSettings parses lists of its Data entries from
 * JSON with Gson. Only data has a getter here.
 */
package apps.dual.multi.accounts.cic_home.cic_models;

import java.util.List;

/**
 * The config server's ad list: apps to promote, each with its name, icon and store address.
 */
public class AdListBeanCic {
    private int code;
    private String msg;
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * One promoted app; a field the reply leaves out stays null, as the test replies do with
     * iconUrl.
     */
    public static class Data {
        private String apkName;
        private String iconUrl;
        private String googleUrl;

        public String getApkName() {
            return apkName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getGoogleUrl() {
            return googleUrl;
        }
    }
}
