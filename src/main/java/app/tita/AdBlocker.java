package app.tita;

import android.net.Uri;

import so.tita.data.bean.VersionParcel;
import so.tita.data.bean.VideoInfoParcel;

/**
 * Shared state of the web and player screens: the ad blocker that web views ask about each
 * request, the versions the config server last reported, and the episode list of the video that a
 * player shows.
 */
public class AdBlocker {
    public static final AdBlocker instance = new AdBlocker();

    public static VersionParcel latestVersion;
    public static VersionParcel versionParcel;
    /**
     * Episodes are listed one per row instead of in a grid.
     */
    public static boolean listMode;
    public static VideoInfoParcel videoInfo = new VideoInfoParcel();

    /**
     * True when ad blocking is on and url matches one of the rules of C.filterStore, which is
     * made on first use unless the web menu has turned blocking off (and dropped it). The page
     * itself (mainFrameUrl) is never blocked, only what it loads.
     */
    public synchronized boolean shouldBlock(Uri url, String mainFrameUrl) {
        FilterStore store = C.filterStore;
        if (store == null && PrefsHelper.getBoolean("usd_adb", true)) {
            store = C.filterStore = new FilterStore(AppUtil.context.getExternalFilesDir("filters"));
        }
        return store != null && !url.toString().equals(mainFrameUrl) && store.matches(url);
    }
}
