/*
 * Declares the actions an activity hands off for backing up and restoring web sources, site
 * parcels, VIP APIs, web histories and collections, plus importing web-source JSON. Each action is
 * given the calling Activity. Because the interface extends TaskListener, one implementing object
 * can take both these calls and task events.
 */
package app.tita;

import android.app.Activity;

/**
 * The backup and restore actions of BackupActivity, four data kinds each by local file, WebDAV and
 * LAN, and the JSON import of WebVersionActivity.
 */
public interface ActivityHooks extends TaskListener {
    void restoreSiteParcelsFromFile(Activity activity);
    void sendWebSourcesOnLan(Activity activity);
    void uploadWebHistories(Activity activity);
    void sendSiteParcelsOnLan(Activity activity);
    void downloadWebSources(Activity activity);
    void backupWebHistoriesLocally(Activity activity);
    void receiveCollectionsOnLan(Activity activity);
    void uploadWebSources(Activity activity);
    void backupVipApisLocally(Activity activity);
    void downloadWebHistories(Activity activity);
    void downloadVipApis(Activity activity);
    void restoreWebSourcesFromFile(Activity activity);
    void receiveVipApisOnLan(Activity activity);
    void receiveWebSourcesOnLan(Activity activity);
    void sendVipApisOnLan(Activity activity);
    void sendWebHistoriesOnLan(Activity activity);
    void restoreVipApisFromFile(Activity activity);
    void backupSiteParcelsLocally(Activity activity);
    void backupWebSourcesLocally(Activity activity);
    void downloadSiteParcels(Activity activity);
    void uploadSiteParcels(Activity activity);
    void receiveSiteParcelsOnLan(Activity activity);
    void uploadVipApis(Activity activity);
    /**
     * Collections have only a file restore and a LAN receive here, with no local backup, upload,
     * download or LAN send.
     */
    void restoreCollectionsFromFile(Activity activity);
    void importWebSourceJson(Activity activity, String jsonStr);
}
