/*
 * Imports and exports the app's backup data in four kinds, and restores collections from one JSON
 * file. Each export first asks WebDataManager to write the data to a file. Its onSaved callback
 * then shows the path, starts an UploadTask with a kind code, or, after a confirm dialog, uses
 * BroadcastSearchTask to find a LAN peer and BackupSendTask to send the file, deleting it
 * afterwards. Download and LAN-receive methods hand control to callback and click-listener classes
 * built with this presenter and the activity. Restores parse JSON with fastjson and pass the
 * result to WebDataManager or LitePal, reporting through toasts, the view's loading state and
 * EventBus events.
 */
package app.tita;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;
import org.litepal.crud.callback.SaveCallback;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

import so.tita.data.bean.BackupCollectionParcel;
import so.tita.data.bean.WebSourceFangYuan;
import so.tita.data.event.AddCustomWebEvent;
import so.tita.data.event.RefreshVipDataEvent;
import so.tita.data.sql.SiteParcel;
import so.tita.data.sql.VipApiData;
import so.tita.data.sql.WebSourceData;
import so.tita.utils.SKUtils;

/**
 * Drives backup and restore of four data kinds: site parcels, web sources, VIP APIs and web
 * histories. It also restores collections. Each kind can go through a local file, an upload or
 * download task, or a LAN transfer. The numeric kind codes used below are those of UploadTask,
 * BackupTask and the rows of DialogOperateBackup: 0 for web sources, 1 for site parcels, 2 for
 * web histories (the collections) and 3 for VIP APIs.
 */
public class SourceBackupPresenter extends BasePresenter<SearchListener> implements ActivityHooks {

    /**
     * Opens the file picker and passes the chosen file's text to importSourceList. The file name
     * the callback also receives is not used.
     */
    @Override
    public void restoreSiteParcelsFromFile(Activity activity) {
        FileUtils.showFileDialog(activity, view, new FileUtils.FileCallback() {
            @Override
            public void onResult(String fileName, String jsonStr) {
                importSourceList(activity, jsonStr);
            }
        });
    }

    /**
     * Nothing is exported until the user presses the dialog's start button. Then the web sources
     * are written to a file, a broadcast search looks for a receiver on the LAN, and the file is
     * sent to the address that search reports.
     */
    @Override
    public void sendWebSourcesOnLan(Activity activity) {
        MessageUtils.showAlertDialog(activity, "发送", view.getContext().getResources().getString(R.string.backup_on_lan_messgae), "开始发送", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebDataManager.exportWebSources(activity, view, new WebDataManager.BackupCallback() {

                    // The exported data string is not used here. The transfer works only from the
                    // saved file path handed to onSaved.
                    @Override
                    public void onData(String data) {

                    }

                    @Override
                    public void onSaved(String filePath) {
                        new BroadcastSearchTask(activity, new BroadcastSearchTask.ResultListener() {
                            @Override
                            public void onResult(HostAddress address) {
                                // A null address means the search found no receiver. The exported
                                // file is removed and no send task is started.
                                if (address == null) {
                                    FileUtils.deleteFile(filePath);
                                    return;
                                }
                                new BackupSendTask(activity, address, filePath, new BackupSendTask.ResultListener() {
                                    @Override
                                    public void onResult(int code) {
                                        // The file is deleted whatever result code the send
                                        // reports, so a failed send also leaves no export behind.
                                        FileUtils.deleteFile(filePath);
                                    }
                                }).execute();
                            }
                        }).execute();
                    }
                });
            }
        });
    }

    /**
     * Exports the web histories to a file and, once it is saved, uploads it under kind code 2.
     * Progress and outcome are shown through the view and a toast.
     */
    @Override
    public void uploadWebHistories(Activity activity) {
        WebDataManager.exportWebHistories(activity, view, new WebDataManager.BackupCallback() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSaved(String filePath) {
                // Kind code 2 must match the one used by downloadWebHistories. Otherwise an upload
                // and its later download would refer to different data.
                new UploadTask(activity, 2, filePath, new UploadTask.BackupCallback() {
                    @Override
                    public void onFinish(boolean success) {
                        // Stopping the view here covers both outcomes and closes the loading state
                        // that onPre opened before the upload began.
                        view.stop();
                        MessageUtils.showToast(activity, success ? "备份成功" : "备份失败");
                    }

                    @Override
                    public void onPre() {
                        view.showLoading("上传中...");
                    }
                }).execute();
            }
        });
    }

    /**
     * Uses the same confirm, export, search, send and delete sequence as sendWebSourcesOnLan,
     * applied to site parcels.
     */
    @Override
    public void sendSiteParcelsOnLan(Activity activity) {
        MessageUtils.showAlertDialog(activity, "发送", view.getContext().getResources().getString(R.string.backup_on_lan_messgae), "开始发送", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebDataManager.exportSiteParcels(activity, view, new WebDataManager.BackupCallback() {
                    @Override
                    public void onData(String data) {

                    }

                    @Override
                    public void onSaved(String filePath) {
                        new BroadcastSearchTask(activity, new BroadcastSearchTask.ResultListener() {
                            @Override
                            public void onResult(HostAddress address) {
                                // With no receiver found, the export file is removed and the
                                // method ends without sending.
                                if (address == null) {
                                    FileUtils.deleteFile(filePath);
                                    return;
                                }
                                new BackupSendTask(activity, address, filePath, new BackupSendTask.ResultListener() {
                                    @Override
                                    public void onResult(int code) {
                                        FileUtils.deleteFile(filePath);
                                    }
                                }).execute();
                            }
                        }).execute();
                    }
                });
            }
        });
    }

    /**
     * The downloaded result is handled by DownloadCallback, which receives this presenter and the
     * activity.
     */
    @Override
    public void downloadWebSources(Activity activity) {
        // Kind code 0 pairs with uploadWebSources.
        new BackupTask(activity, 0, new DownloadCallback(this, activity)).execute();
    }

    /**
     * Writes the web histories to a file and only reports its path in a toast. Nothing is uploaded
     * or sent.
     */
    @Override
    public void backupWebHistoriesLocally(Activity activity) {
        WebDataManager.exportWebHistories(activity, view, new WebDataManager.BackupCallback() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSaved(String filePath) {
                MessageUtils.showToast(activity, "已备份：" + filePath);
            }
        });
    }

    /**
     * Only shows the receive prompt. CollectionClickListener, given this presenter and the
     * activity, runs when the user presses the start button.
     */
    @Override
    public void receiveCollectionsOnLan(Activity activity) {
        MessageUtils.showAlertDialog(activity, "接收", view.getContext().getResources().getString(R.string.load_backup_on_lan_messgae), "开始接收", new CollectionClickListener(this, activity));
    }

    /**
     * Exports the web sources and uploads the saved file. Loading starts in onPre and ends in
     * onFinish for either outcome.
     */
    @Override
    public void uploadWebSources(Activity activity) {
        WebDataManager.exportWebSources(activity, view, new WebDataManager.BackupCallback() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSaved(String filePath) {
                // Kind code 0 pairs with downloadWebSources.
                new UploadTask(activity, 0, filePath, new UploadTask.BackupCallback() {
                    @Override
                    public void onFinish(boolean success) {
                        view.stop();
                        MessageUtils.showToast(activity, success ? "备份成功" : "备份失败");
                    }

                    @Override
                    public void onPre() {
                        view.showLoading("上传中...");
                    }
                }).execute();
            }
        });
    }

    /**
     * Writes the VIP APIs to a file and shows its path. No transfer follows.
     */
    @Override
    public void backupVipApisLocally(Activity activity) {
        WebDataManager.exportVipApis(activity, view, new WebDataManager.BackupCallback() {

            @Override
            public void onData(String data) {

            }

            @Override
            public void onSaved(String filePath) {
                MessageUtils.showToast(activity, "已备份：" + filePath);
            }
        });
    }

    /**
     * The result goes to ChapterDownloadCallback, built with this presenter and the activity.
     */
    @Override
    public void downloadWebHistories(Activity activity) {
        // Kind code 2 pairs with uploadWebHistories.
        new BackupTask(activity, 2, new ChapterDownloadCallback(this, activity)).execute();
    }

    /**
     * The result goes to BookDownloadCallback, built with this presenter and the activity.
     */
    @Override
    public void downloadVipApis(Activity activity) {
        // Kind code 3 pairs with uploadVipApis.
        new BackupTask(activity, 3, new BookDownloadCallback(this, activity)).execute();
    }

    /**
     * Passes the chosen file's text to importWebSourceJson, which tries several JSON layouts
     * before giving up.
     */
    @Override
    public void restoreWebSourcesFromFile(Activity activity) {
        FileUtils.showFileDialog(activity, view, new FileUtils.FileCallback() {
            @Override
            public void onResult(String fileName, String jsonStr) {
                importWebSourceJson(activity, jsonStr);
            }
        });
    }

    /**
     * Shows the receive prompt. ApiBackupClickListener runs only after the user confirms.
     */
    @Override
    public void receiveVipApisOnLan(Activity activity) {
        MessageUtils.showAlertDialog(activity, "接收", view.getContext().getResources().getString(R.string.load_backup_on_lan_messgae), "开始接收", new ApiBackupClickListener(this, activity));
    }

    /**
     * Shows the receive prompt. WebSourceClickListener runs only after the user confirms.
     */
    @Override
    public void receiveWebSourcesOnLan(Activity activity) {
        MessageUtils.showAlertDialog(activity, "接收", view.getContext().getResources().getString(R.string.load_backup_on_lan_messgae), "开始接收", new WebSourceClickListener(this, activity));
    }

    /**
     * Uses the same confirm, export, search, send and delete sequence as the other LAN send
     * methods, applied to VIP APIs.
     */
    @Override
    public void sendVipApisOnLan(Activity activity) {
        MessageUtils.showAlertDialog(activity, "发送", view.getContext().getResources().getString(R.string.backup_on_lan_messgae), "开始发送", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebDataManager.exportVipApis(activity, view, new WebDataManager.BackupCallback() {
                    @Override
                    public void onData(String data) {

                    }

                    @Override
                    public void onSaved(String filePath) {
                        new BroadcastSearchTask(activity, new BroadcastSearchTask.ResultListener() {
                            @Override
                            public void onResult(HostAddress address) {
                                if (address == null) {
                                    FileUtils.deleteFile(filePath);
                                    return;
                                }
                                new BackupSendTask(activity, address, filePath, new BackupSendTask.ResultListener() {
                                    @Override
                                    public void onResult(int code) {
                                        FileUtils.deleteFile(filePath);
                                    }
                                }).execute();
                            }
                        }).execute();
                    }
                });
            }
        });
    }

    /**
     * Uses the same LAN send sequence, applied to the web histories export.
     */
    @Override
    public void sendWebHistoriesOnLan(Activity activity) {
        MessageUtils.showAlertDialog(activity, "发送", view.getContext().getResources().getString(R.string.backup_on_lan_messgae), "开始发送", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebDataManager.exportWebHistories(activity, view, new WebDataManager.BackupCallback() {

                    @Override
                    public void onData(String data) {

                    }

                    @Override
                    public void onSaved(String filePath) {
                        new BroadcastSearchTask(activity, new BroadcastSearchTask.ResultListener() {
                            @Override
                            public void onResult(HostAddress address) {
                                if (address == null) {
                                    FileUtils.deleteFile(filePath);
                                    return;
                                }
                                new BackupSendTask(activity, address, filePath, new BackupSendTask.ResultListener() {
                                    @Override
                                    public void onResult(int code) {
                                        FileUtils.deleteFile(filePath);
                                    }
                                }).execute();
                            }
                        }).execute();
                    }
                });
            }
        });
    }

    /**
     * Passes the chosen file's text to importVipApi.
     */
    @Override
    public void restoreVipApisFromFile(Activity activity) {
        FileUtils.showFileDialog(activity, view, new FileUtils.FileCallback() {
            @Override
            public void onResult(String fileName, String jsonStr) {
                importVipApi(activity, jsonStr);
            }
        });
    }

    /**
     * Writes the site parcels to a file and reports the path in a toast.
     */
    @Override
    public void backupSiteParcelsLocally(Activity activity) {
        WebDataManager.exportSiteParcels(activity, view, new WebDataManager.BackupCallback() {

            @Override
            public void onData(String data) {

            }

            @Override
            public void onSaved(String filePath) {
                MessageUtils.showToast(activity, "已备份：" + filePath);
            }
        });
    }

    /**
     * Writes the web sources to a file and reports the path in a toast.
     */
    @Override
    public void backupWebSourcesLocally(Activity activity) {
        WebDataManager.exportWebSources(activity, view, new WebDataManager.BackupCallback() {

            @Override
            public void onData(String data) {

            }

            @Override
            public void onSaved(String filePath) {
                MessageUtils.showToast(activity, "已备份：" + filePath);
            }
        });
    }

    public void onCancel() {

    }

    /**
     * The result goes to SourceDownloadCallback, built with this presenter and the activity.
     */
    @Override
    public void downloadSiteParcels(Activity activity) {
        // Kind code 1 pairs with uploadSiteParcels.
        new BackupTask(activity, 1, new SourceDownloadCallback(this, activity)).execute();
    }

    /**
     * Exports the site parcels and uploads the saved file. Loading is shown before the upload and
     * cleared when it finishes.
     */
    @Override
    public void uploadSiteParcels(Activity activity) {
        WebDataManager.exportSiteParcels(activity, view, new WebDataManager.BackupCallback() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSaved(String filePath) {
                // Kind code 1 pairs with downloadSiteParcels.
                new UploadTask(activity, 1, filePath, new UploadTask.BackupCallback() {
                    @Override
                    public void onFinish(boolean success) {
                        view.stop();
                        MessageUtils.showToast(activity, success ? "备份成功" : "备份失败");
                    }

                    @Override
                    public void onPre() {
                        view.showLoading("上传中...");
                    }
                }).execute();
            }
        });
    }

    /**
     * Expects a JSON array of SiteParcel objects. A non-empty array goes to
     * WebDataManager.replaceSiteParcels in one call.
     */
    public void importSourceList(Activity activity, String jsonStr) {
        try {
            List<SiteParcel> siteParcels = JSON.parseArray(jsonStr, SiteParcel.class);
            // A null result or "[]" stops here with a toast, so an empty file never reaches the
            // replace call.
            if (siteParcels == null || siteParcels.isEmpty()) {
                MessageUtils.showToast(activity, "还原内容为空");
                return;
            }
            WebDataManager.replaceSiteParcels(siteParcels, new SaveCallback() {
                @Override
                public void onFinish(boolean success) {
                    // The success flag is not checked, so this message appears whether or not the
                    // save succeeded.
                    MessageUtils.showToast(activity, "自定义发现网站还原完成");
                }
            });
        } catch (Exception e) {
            // Malformed JSON throws from parseArray and ends here. Nothing is handed to
            // WebDataManager in that case.
            MessageUtils.showToast(activity, "还原异常错误");
        }
    }

    @Override
    public void receiveSiteParcelsOnLan(Activity activity) {
        // Shows the receive prompt. FindWebClickListener runs only after the user confirms.
        MessageUtils.showAlertDialog(activity, "接收", view.getContext().getResources().getString(R.string.load_backup_on_lan_messgae), "开始接收", new FindWebClickListener(this, activity));
    }

    /**
     * Restores three collection lists from one BackupCollectionParcel. Each list is handled on its
     * own, so one empty list does not stop the other two from being restored.
     */
    public void importBackupCollection(Activity activity, String jsonStr) {
        try {
            final BackupCollectionParcel parcel = JSON.parseObject(jsonStr, BackupCollectionParcel.class);
            // A JSON "null" or empty input leaves parcel null, and the method returns without any
            // toast.
            if (parcel == null) {
                return;
            }
            if (parcel.getVideoDataList() == null || parcel.getVideoDataList().isEmpty()) {
                MessageUtils.showToast(activity, "还原收藏规则站内容为空");
            } else {
                // Saving starts inside the delete callback, so the new rows are written only after
                // the old ones have been removed and are not deleted along with them.
                WebDataManager.deleteVideoCollectsAll(new UpdateOrDeleteCallback() {
                    @Override
                    public void onFinish(int rowsAffected) {
                        // The save result is not listened to, so a failed save produces no
                        // message.
                        LitePal.saveAllAsync(parcel.getVideoDataList()).listen(null);
                    }
                });
            }

            if (parcel.getWebDataList() == null || parcel.getWebDataList().isEmpty()) {
                MessageUtils.showToast(activity, "还原收藏网页内容为空");
            } else {
                WebDataManager.deleteWebCollects(new UpdateOrDeleteCallback() {
                    @Override
                    public void onFinish(int rowsAffected) {
                        LitePal.saveAllAsync(parcel.getWebDataList()).listen(null);
                    }
                });
            }

            if (parcel.getDouListDataList() == null || parcel.getDouListDataList().isEmpty()) {
                MessageUtils.showToast(activity, "还原收藏豆列内容为空");
            } else {
                WebDataManager.deleteDouLists(new UpdateOrDeleteCallback() {
                    @Override
                    public void onFinish(int rowsAffected) {
                        LitePal.saveAllAsync(parcel.getDouListDataList()).listen(null);
                    }
                });
            }
            // This toast appears as soon as the deletes have been started, without waiting for the
            // asynchronous saves. It also appears when all three lists were empty, after their
            // three empty-content toasts.
            MessageUtils.showToast(activity, "我的收藏还原完成");
        } catch (Exception e) {
            MessageUtils.showToast(activity, "还原异常错误");
        }
    }

    @Override
    public void uploadVipApis(Activity activity) {
        WebDataManager.exportVipApis(activity, view, new WebDataManager.BackupCallback() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onSaved(String filePath) {
                // Kind code 3 pairs with downloadVipApis.
                new UploadTask(activity, 3, filePath, new UploadTask.BackupCallback() {
                    @Override
                    public void onFinish(boolean success) {
                        view.stop();
                        MessageUtils.showToast(activity, success ? "备份成功" : "备份失败");
                    }

                    @Override
                    public void onPre() {
                        view.showLoading("上传中...");
                    }
                }).execute();
            }
        });
    }

    /**
     * Expects a JSON array of VipApiData. A non-empty list is handed to
     * WebDataManager.replaceVipApis.
     */
    public void importVipApi(Activity activity, String jsonStr) {
        try {
            List<VipApiData> vipApiDataList = JSON.parseArray(jsonStr, VipApiData.class);
            if (vipApiDataList == null || vipApiDataList.isEmpty()) {
                MessageUtils.showToast(activity, "还原内容为空");
                return;
            }
            WebDataManager.replaceVipApis(vipApiDataList, new SaveCallback() {
                @Override
                public void onFinish(boolean success) {
                    MessageUtils.showToast(activity, "API接口还原完成");
                    // Posting RefreshVipDataEvent after the replace call finishes lets subscribers
                    // reload the VIP data. It is posted whatever the success flag says.
                    EventBus.getDefault().post(new RefreshVipDataEvent());
                }
            });
        } catch (Exception e) {
            MessageUtils.showToast(activity, "还原异常错误");
        }
    }

    /**
     * Passes the chosen file's text to importBackupCollection.
     */
    @Override
    public void restoreCollectionsFromFile(Activity activity) {
        FileUtils.showFileDialog(activity, view, new FileUtils.FileCallback() {
            @Override
            public void onResult(String fileName, String jsonStr) {
                importBackupCollection(activity, jsonStr);
            }
        });
    }

    /**
     * Tries the input as a native source in up to three layouts: one object, an array of wrapped
     * strings, or an array of objects. Only then does it try the non-native WebSourceFangYuan
     * layout, for which the user must confirm a conversion.
     */
    @Override
    public void importWebSourceJson(Activity activity, String jsonStr) {
        // A null input makes trim throw. The exception is only printed, and the later parses then
        // run on null.
        try {
            jsonStr = jsonStr.trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        WebSourceData rawSource = null;
        List<WebSourceData> sourceList = null;
        try {
            // The text is unwrapped first and then processed, and only the result is parsed. If
            // either step throws, jsonStr keeps the value it held at that moment for the fallbacks
            // below.
            jsonStr = SKUtils.unwrap(jsonStr);
            jsonStr = DensityUtils.process(jsonStr);
            rawSource = JSON.parseObject(jsonStr, WebSourceData.class);
        } catch (Exception e) {
            try {
                // Second layout: a JSON array of strings, where each string goes through the same
                // unwrap and process steps and is parsed into one WebSourceData.
                List<String> temp = JSON.parseObject(jsonStr, new TypeReference<List<String>>() {
                });
                sourceList = new ArrayList<>();
                for (String s : temp) {
                    sourceList.add(JSON.parseObject(DensityUtils.process(SKUtils.unwrap(s)), WebSourceData.class));
                }
            } catch (Exception e2) {
                try {
                    // Third layout: a plain array of WebSourceData objects. If this parse also
                    // fails, sourceList keeps any entries the string loop added before its own
                    // failure.
                    sourceList = JSON.parseObject(jsonStr, new TypeReference<List<WebSourceData>>() {
                    });
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        }
        // A single object counts only if it has a non-empty name. For example, an object with a
        // "title" but no "name" parses without error, fails this test, and falls through to the
        // non-native parse.
        if (rawSource != null && !TextUtils.isEmpty(rawSource.getName())) {
            importWebSource(activity, rawSource);
            return;
        }
        // Only the first element's name is checked. The whole list is then imported starting at
        // index 0.
        if (sourceList != null && !sourceList.isEmpty() && !TextUtils.isEmpty(sourceList.get(0).getName())) {
            importWebSourceList(activity, sourceList, 0);
            return;
        }
        // Reached when no native parse produced a named source. The same jsonStr is tried as a
        // single WebSourceFangYuan and then as an array of them.
        WebSourceFangYuan fyRawSource = null;
        List<WebSourceFangYuan> fySourceList = null;
        try {
            fyRawSource = JSON.parseObject(jsonStr, WebSourceFangYuan.class);
        } catch (Exception e) {
            try {
                fySourceList = JSON.parseObject(jsonStr, new TypeReference<List<WebSourceFangYuan>>() {
                });
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        if (fyRawSource != null && !TextUtils.isEmpty(fyRawSource.getTitle())) {
            // A non-empty title identifies a non-native source. Import waits for the user to press
            // continue, which hands the source to SourceImportClickListener.
            new AlertDialog.Builder(activity)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("继续", new SourceImportClickListener(this, fyRawSource, activity))
                    .setTitle("转译")
                    .setMessage("将要导入的规则为非原生站源规则，将尝试转译后导入，不保证能正确使用，是否继续？").show();
            return;
        } else if (fySourceList != null && !fySourceList.isEmpty() && !TextUtils.isEmpty(fySourceList.get(0).getTitle())) {
            // For a non-native list, continuing hands the whole list to ImportListListener, again
            // judged only by the first element's title.
            new AlertDialog.Builder(activity)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("继续", new ImportListListener(this, activity, fySourceList))
                    .setTitle("转译")
                    .setMessage("将要导入的规则为非原生站源规则，将尝试转译后导入，不保证能正确使用，是否继续？").show();
        } else {
            // Reached when no layout gave a named or titled source.
            MessageUtils.showToast(activity, "格式错误，请升级到最新版本！");
        }
    }

    /**
     * Imports the list one entry at a time. The next index is started only after the current entry
     * is skipped or its save callback fires, so the saves run one after another. The first call
     * must pass index 0 or another valid index.
     */
    public final void importWebSourceList(final Activity activity, final List<WebSourceData> sourceList, final int index) {
        if (sourceList == null || sourceList.isEmpty()) {
            MessageUtils.showToast(activity, "导入为空");
            return;
        } else {
            // The loading message is shown again on each step, because every recursive call passes
            // through here.
            view.showLoading("导入中，请勿退出...");
        }
        if (sourceList.get(index).getBaseUrl().startsWith("tita://") || sourceList.get(index).getResultLinkPrefix().startsWith("tita://")
                || sourceList.get(index).getSearchUrl().startsWith("tita://") || sourceList.get(index).getRuleDetailCoverPrefix().startsWith("tita://")
                || sourceList.get(index).getRuleEpLinkPrefix().startsWith("tita://")) {
            // Entries in the newer tita:// format are skipped
            if (index + 1 >= sourceList.size()) {
                // Completion is reported only if the view is still running. If it was stopped
                // during the import, neither the toast nor AddCustomWebEvent is posted.
                if (!view.isStopped()) {
                    view.stop();
                    MessageUtils.showToast(activity, "批量导入完成");
                    EventBus.getDefault().post(new AddCustomWebEvent());
                }
            } else {
                importWebSourceList(activity, sourceList, index + 1);
            }
        } else {
            // An empty code falls back to the base URL, so every saved entry has a code.
            if (TextUtils.isEmpty(sourceList.get(index).getCode())) {
                sourceList.get(index).setCode(sourceList.get(index).getBaseUrl());
            }
            WebDataManager.replaceWebSource(sourceList.get(index), new SaveCallback() {
                @Override
                public void onFinish(boolean success) {
                    if (index + 1 >= sourceList.size()) {
                        if (!view.isStopped()) {
                            view.stop();
                            MessageUtils.showToast(activity, "批量导入完成");
                            EventBus.getDefault().post(new AddCustomWebEvent());
                        }
                    } else {
                        importWebSourceList(activity, sourceList, index + 1);
                    }
                }
            });
        }
    }

    /**
     * Imports one native source. It saves directly when no custom source has the same base URL,
     * and otherwise asks before overwriting.
     */
    public final void importWebSource(final Activity activity, final WebSourceData rawSource) {
        // Without a base URL there is no code fallback and no duplicate check, so the import is
        // refused.
        if (TextUtils.isEmpty(rawSource.getBaseUrl())) {
            MessageUtils.showToast(activity, "导入失败");
            return;
        }
        if (rawSource.getBaseUrl().startsWith("tita://") || rawSource.getResultLinkPrefix().startsWith("tita://")
                || rawSource.getSearchUrl().startsWith("tita://") || rawSource.getRuleDetailCoverPrefix().startsWith("tita://")
                || rawSource.getRuleEpLinkPrefix().startsWith("tita://")) {
            MessageUtils.showToast(activity, "格式错误，请升级到最新版本！");
            return;
        }
        // An empty code falls back to the base URL before either the duplicate check or the save.
        if (TextUtils.isEmpty(rawSource.getCode())) {
            rawSource.setCode(rawSource.getBaseUrl());
        }
        // Duplicates are detected only by base URL against custom sources. Nothing else is saved
        // until the user confirms the overwrite.
        final WebSourceData source = WebDataManager.findCustomWebSourceByBaseUrl(rawSource.getBaseUrl());
        if (source != null) {
            // Choosing overwrite hands rawSource to ImportClickListener. Cancel leaves the
            // existing source untouched.
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setMessage("存在相同网站URL的站源【 " + source.getName() + " 】，是否覆盖之前的？")
                    .setPositiveButton("覆盖保存", new ImportClickListener(this, rawSource, activity))
                    .setNegativeButton("取消", null)
                    .create();
            // Touching outside the dialog closes it, which has the same effect as cancel.
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } else {
            // Saves the source as a new row. The add event and the success toast follow only if
            // save() did not throw.
            try {
                rawSource.save();
                EventBus.getDefault().post(new AddCustomWebEvent());
                MessageUtils.showToast(activity, "成功导入 " + rawSource.getName());
            } catch (Exception e) {
                e.printStackTrace();
                MessageUtils.showToast(activity, "导入失败");
            }
        }
    }

}
