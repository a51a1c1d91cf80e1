package app.tita;

import android.text.TextUtils;

import so.tita.data.bean.VersionParcel;

/**
 * App-wide constants and state: the config server's addresses, the config it last served, the
 * current VIP parse API, the shared ad-block filter store and the default user agent.
 */
public final class C {
    /**
     * The config servers that conf_url_type chooses from; the setting conf_url, when set, is used
     * instead (for a server of one's own).
     */
    public static final String[] CONF_HOSTS = {"https://conf.tita.example/", "https://conf2.tita.example/"};

    public static final String DEFAULT_USER_AGENT = "Mozilla/5.0 (Linux; Android 10; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/83.0.4103.106 Mobile Safari/537.36";

    /**
     * The version/config JSON (VersionParcel) and the four rule configs of the config server.
     */
    public static String CONFIG_BASE_URL;
    public static String seasonUrl;
    public static String searchUrl;
    public static String prevueUrl;
    public static String douListUrl;

    /**
     * The config that the server last served; null until one arrived. ruleVersion is the same.
     */
    public static VersionParcel versionParcel;
    public static VersionParcel ruleVersion;
    /**
     * Set while the app runs on the config it has because the server could not be read.
     */
    public static boolean useLocalConfig;

    public static String currentVipApi = "";
    public static FilterStore filterStore;
    /**
     * Opening another player stops the float player.
     */
    public static boolean stopFloatOnPlay = true;

    /**
     * Derives the addresses from the settings; with next true it first moves conf_url_type on to
     * the next config server and stores it.
     */
    public static void switchConfUrlType(boolean next) {
        int type = PrefsHelper.getInt("conf_url_type");
        if (type < 0 || type >= CONF_HOSTS.length) {
            type = 0;
        }
        if (next) {
            type = (type + 1) % CONF_HOSTS.length;
            PrefsHelper.putValue("conf_url_type", type);
        }
        String root = PrefsHelper.getString("conf_url");
        if (TextUtils.isEmpty(root)) {
            root = CONF_HOSTS[type];
        } else if (!root.endsWith("/")) {
            root = root + "/";
        }
        CONFIG_BASE_URL = root + "version.json";
        seasonUrl = root + "rule_season.json";
        searchUrl = root + "rule_search.json";
        prevueUrl = root + "rule_prevue.json";
        douListUrl = root + "rule_doulist.json";
    }

    public static void setUseLocalConfig(boolean use) {
        useLocalConfig = use;
    }
}
