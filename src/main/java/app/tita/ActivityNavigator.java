/*
 * Starts the screens, services and outside apps the program opens, through static helpers that
 * each build one Intent and hand it to the given Context. Screens get their inputs as extras under
 * shared string keys such as key_string, key_string_one or key_boolean_3, so a helper and the
 * screen it opens must agree on which key holds which value. Many later helpers only forward to
 * earlier ones under other names. The outside-app helpers check that a named package is installed,
 * turn a path or address into a Uri and catch launch failures with a toast. Several player helpers
 * first stop the floating-player service when C.stopFloatOnPlay is set.
 */
package app.tita;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.os.StrictMode;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.arialyy.aria.core.download.DownloadEntity;
import com.lzf.easyfloat.interfaces.OnPermissionResult;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.tencent.smtt.sdk.TbsVideo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import so.tita.data.sql.DouListData;
import so.tita.data.sql.WebSourceData;
import so.tita.data.sql.WebVersionData;
import so.tita.utils.service.ADownService;
import so.tita.utils.service.FloatPlayService;
import so.tita.view.activity.AboutActivity;
import so.tita.view.activity.AllDownChildActivity;
import so.tita.view.activity.AllDownParentActivity;
import so.tita.view.activity.BackupActivity;
import so.tita.view.activity.CollectActivity;
import so.tita.view.activity.DataActivity;
import so.tita.view.activity.DetailActivity;
import so.tita.view.activity.DouListDetailActivity;
import so.tita.view.activity.DowningActivity;
import so.tita.view.activity.EditWebActivity;
import so.tita.view.activity.EpisodeActivity;
import so.tita.view.activity.HistoryActivity;
import so.tita.view.activity.HomeActivity;
import so.tita.view.activity.KSYPlayerActivity;
import so.tita.view.activity.LocalPlayerActivity;
import so.tita.view.activity.PrevueActivity;
import so.tita.view.activity.PrevueDetailActivity;
import so.tita.view.activity.SearchActivity;
import so.tita.view.activity.SettingActivity;
import so.tita.view.activity.SitListActivity;
import so.tita.view.activity.VipApiEditActivity;
import so.tita.view.activity.WebDavActivity;
import so.tita.view.activity.WebHisCollActivity;
import so.tita.view.activity.WebSnifferActivity;
import so.tita.view.activity.WebTestActivity;
import so.tita.view.activity.WebTestEpisodeActivity;
import so.tita.view.activity.WebVersionActivity;
import so.tita.view.activity.WebviewAgentActivity;
import so.tita.view.activity.WebviewX5Activity;
import so.tita.view.activity.X5PlayerActivity;

/**
 * Holds no state and every member is static, so callers never create an instance.
 */
public class ActivityNavigator implements DialogContract {

    /**
     * The platform expects FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
     * context, so helpers like this one, which add no flags, should be given an Activity as their
     * context.
     */
    public static void openHome(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        context.startActivity(intent);
    }

    public static void openHistory(Context context) {
        Intent intent = new Intent(context, HistoryActivity.class);
        context.startActivity(intent);
    }

    public static void openCollect(Context context) {
        Intent intent = new Intent(context, CollectActivity.class);
        context.startActivity(intent);
    }

    public static void openWebHisColl(Context context) {
        context.startActivity(new Intent(context, WebHisCollActivity.class));
    }

    /**
     * Same extras as openSearchSimple, except that this one also sets key_integer to 1;
     * openSearchSimple leaves that key absent, so SearchActivity reads its own default there.
     */
    public static void openSearch(Context context, String key, boolean load) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("key_string", key);
        intent.putExtra("key_boolean", load);
        intent.putExtra("key_integer", 1);
        context.startActivity(intent);
    }

    public static void openSearchSimple(Context context, String key, boolean load) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("key_string", key);
        intent.putExtra("key_boolean", load);
        context.startActivity(intent);
    }

    public static void searchDouban(Context context, String title) {
        String str = "https://m.douban.com/search/?query=" + title + "&type=movie";
        Intent intent = new Intent(context, WebviewAgentActivity.class);
        intent.putExtra("key_string", str);
        intent.putExtra("key_boolean", true);
        intent.putExtra("key_boolean_one", false);
        intent.putExtra("key_boolean_two", true);
        intent.putExtra("key_boolean_3", false);
        context.startActivity(intent);
    }

    /**
     * All four boolean extras are true here; searchDouban, openWebAgentOptions and
     * openWebAgentWithFlag set the same four keys to other fixed or passed values, so each helper
     * is one combination of them.
     */
    public static void openWebAgent(Context context, String url) {
        Intent intent = new Intent(context, WebviewAgentActivity.class);
        intent.putExtra("key_string", url);
        intent.putExtra("key_boolean", true);
        intent.putExtra("key_boolean_one", true);
        intent.putExtra("key_boolean_two", true);
        intent.putExtra("key_boolean_3", true);
        context.startActivity(intent);
    }

    /**
     * copyFlag lands in key_boolean and hideFlag in key_boolean_3, while key_boolean_one is fixed
     * false and key_boolean_two fixed true.
     */
    public static void openWebAgentOptions(Context context, String url, boolean copyFlag, boolean hideFlag) {
        Intent intent = new Intent(context, WebviewAgentActivity.class);
        intent.putExtra("key_string", url);
        intent.putExtra("key_boolean", copyFlag);
        intent.putExtra("key_boolean_one", false);
        intent.putExtra("key_boolean_two", true);
        intent.putExtra("key_boolean_3", hideFlag);
        context.startActivity(intent);
    }

    /**
     * Every boolean except key_boolean is false, and text goes unchanged into key_string.
     */
    public static void openWebAgentWithFlag(Context context, String text, boolean flag) {
        Intent intent = new Intent(context, WebviewAgentActivity.class);
        intent.putExtra("key_string", text);
        intent.putExtra("key_boolean", flag);
        intent.putExtra("key_boolean_one", false);
        intent.putExtra("key_boolean_two", false);
        intent.putExtra("key_boolean_3", false);
        context.startActivity(intent);
    }

    public static void openXunleiMovie(Context context) {
        Intent intent = new Intent(context, WebviewAgentActivity.class);
        intent.putExtra("key_string", "http://m.movie.xunlei.com/");
        intent.putExtra("key_boolean", true);
        intent.putExtra("key_boolean_one", false);
        intent.putExtra("key_boolean_two", false);
        intent.putExtra("key_boolean_3", false);
        // The only helper that sets key_boolean_4; everywhere else that key is absent, so the
        // screen falls back to its own default.
        intent.putExtra("key_boolean_4", false);
        context.startActivity(intent);
    }

    /**
     * Targets WebviewX5Activity rather than WebviewAgentActivity; only copyFlag varies, and it
     * lands in key_boolean.
     */
    public static void openWebX5(Context context, String url, boolean copyFlag) {
        Intent intent = new Intent(context, WebviewX5Activity.class);
        intent.putExtra("key_string", url);
        intent.putExtra("key_boolean", copyFlag);
        intent.putExtra("key_boolean_one", false);
        intent.putExtra("key_boolean_two", false);
        intent.putExtra("key_boolean_3", false);
        context.startActivity(intent);
    }

    /**
     * autoSniffFlag goes to key_boolean and detailFlag to key_boolean_two, with key_boolean_one
     * fixed true and key_boolean_3 fixed false.
     */
    public static void openWebX5Options(Context context, String url, boolean autoSniffFlag, boolean detailFlag) {
        Intent intent = new Intent(context, WebviewX5Activity.class);
        intent.putExtra("key_string", url);
        intent.putExtra("key_boolean", autoSniffFlag);
        intent.putExtra("key_boolean_one", true);
        intent.putExtra("key_boolean_two", detailFlag);
        intent.putExtra("key_boolean_3", false);
        context.startActivity(intent);
    }

    /**
     * Here detailFlag goes to key_boolean and autoSniffFlag to key_boolean_two, the reverse of
     * openWebX5Options. key_boolean_3 is true, and key_boolean_one is not set at all, so the
     * screen reads its default for it.
     */
    public static void openWebX5Flagged(Context context, String url, boolean detailFlag, boolean autoSniffFlag) {
        Intent intent = new Intent(context, WebviewX5Activity.class);
        intent.putExtra("key_string", url);
        intent.putExtra("key_boolean", detailFlag);
        intent.putExtra("key_boolean_two", autoSniffFlag);
        intent.putExtra("key_boolean_3", true);
        context.startActivity(intent);
    }

    /**
     * flag travels as key_boolean next to the url in key_string.
     */
    public static void openWebSniffer(Context context, String url, boolean flag) {
        Intent intent = new Intent(context, WebSnifferActivity.class);
        intent.putExtra("key_string", url);
        intent.putExtra("key_boolean", flag);
        context.startActivity(intent);
    }

    public static void openDowning(Context context) {
        Intent intent = new Intent(context, DowningActivity.class);
        context.startActivity(intent);
    }

    public static void openSettings(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    public static void openAbout(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    /**
     * url may be null; key_string is then stored as a null String and the screen reads null from
     * it.
     */
    public static void openWebVersion(Context context, String url) {
        Intent intent = new Intent(context, WebVersionActivity.class);
        intent.putExtra("key_string", url);
        context.startActivity(intent);

    }

    /**
     * The cast needs list to be an ArrayList at run time; any other List implementation throws
     * ClassCastException here, before anything starts. The elements travel as Parcelables under
     * key_parcel_list.
     */
    public static void openWebVersionList(Context context, List<WebVersionData> list) {
        Intent intent = new Intent(context, WebVersionActivity.class);
        intent.putParcelableArrayListExtra("key_parcel_list", (ArrayList<WebVersionData>) list);
        context.startActivity(intent);
    }

    /**
     * key goes to key_string and str to key_string_one; setClass gives the same explicit target as
     * the Intent constructor used elsewhere.
     */
    public static void openSitList(Context context, String key, String str) {
        Intent intent = new Intent();
        intent.setClass(context, SitListActivity.class);
        intent.putExtra("key_string", key);
        intent.putExtra("key_string_one", str);
        context.startActivity(intent);
    }

    /**
     * Hands the values over through the ObjectCache singleton's cache map rather than the Intent,
     * so the download entities are never parcelled. Both are wrapped in WeakReference, so once
     * nothing else holds them strongly the collector may clear them; the caller has to keep its
     * own references until AllDownChildActivity has read them.
     */
    public static void openAllDownChild(Context context, String key, List<DownloadEntity> list) {
        // The keys key_string and key_parcel_list are shared entries in the map, so each call
        // replaces what an earlier call stored and only the latest pair can be read.
        ObjectCache.getInstance().cache.put("key_string", new WeakReference<>(key));
        ObjectCache.getInstance().cache.put("key_parcel_list", new WeakReference<>(list));
        Intent intent = new Intent(context, AllDownChildActivity.class);
        context.startActivity(intent);
    }

    public static void openAllDownParent(Context context) {
        Intent intent = new Intent(context, AllDownParentActivity.class);
        context.startActivity(intent);
    }

    /**
     * Takes an Activity rather than a Context, so the new screen starts in the caller's task
     * without extra flags.
     */
    public static void openBackup(Activity activity) {
        Intent intent = new Intent(activity, BackupActivity.class);
        activity.startActivity(intent);
    }

    /**
     * flag is the request code, and the result comes back to activity.onActivityResult with that
     * same code. A negative code makes the platform treat this as a plain start that returns no
     * result. flag2 travels as key_boolean.
     */
    public static void openWebDavForResult(Activity activity, int flag, boolean flag2) {
        Intent intent = new Intent(activity, WebDavActivity.class);
        intent.putExtra("key_boolean", flag2);
        activity.startActivityForResult(intent,flag);
    }

    public static void openVipApiEdit(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, VipApiEditActivity.class);
        context.startActivity(intent);
    }

    /**
     * The cast selects the Parcelable overload of putExtra; a null douListData passes the cast and
     * is stored as null under key_parcel.
     */
    public static void openDouListDetail(Context context, DouListData douListData) {
        Intent intent = new Intent(context, DouListDetailActivity.class);
        intent.putExtra("key_parcel", (Parcelable) douListData);
        context.startActivity(intent);
    }

    public static void openPrevue(Context context) {
        Intent intent = new Intent(context, PrevueActivity.class);
        context.startActivity(intent);
    }

    /**
     * The four strings go in order to key_string, key_string_one, key_string_two and
     * key_string_three; openPrevueDetail uses the same layout for PrevueDetailActivity.
     */
    public static void openDetail(Context context, String str1, String str2, String str3, String str4) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("key_string", str1);
        intent.putExtra("key_string_one", str2);
        intent.putExtra("key_string_two", str3);
        intent.putExtra("key_string_three", str4);
        context.startActivity(intent);
    }

    /**
     * str1 goes to key_string, str2 to key_string_one and str3 to key_string_two; openVideoDetail
     * fills these with title, url and source in that order.
     */
    public static void openEpisode(Context context, String str1, String str2, String str3) {
        Intent intent = new Intent(context, EpisodeActivity.class);
        intent.putExtra("key_string", str1);
        intent.putExtra("key_string_one", str2);
        intent.putExtra("key_string_two", str3);
        context.startActivity(intent);
    }

    public static void openPrevueDetail(Context context, String str1, String str2, String str3, String str4) {
        Intent intent = new Intent(context, PrevueDetailActivity.class);
        intent.putExtra("key_string", str1);
        intent.putExtra("key_string_one", str2);
        intent.putExtra("key_string_two", str3);
        intent.putExtra("key_string_three", str4);
        context.startActivity(intent);
    }

    /**
     * str becomes key_string and sourceBean is parcelled under key_parcel; openWebSource is a
     * plain alias of this.
     */
    public static void openWebTest(Context context, String str, WebSourceData sourceBean) {
        Intent intent = new Intent(context, WebTestActivity.class);
        intent.putExtra("key_string", str);
        intent.putExtra("key_parcel", (Parcelable) sourceBean);
        context.startActivity(intent);
    }

    /**
     * Same as openWebTest plus str2 under key_string_one.
     */
    public static void openWebTestEpisode(Context context, String str, String str2, WebSourceData webSourceData) {
        Intent intent = new Intent(context, WebTestEpisodeActivity.class);
        intent.putExtra("key_string", str);
        intent.putExtra("key_string_one", str2);
        intent.putExtra("key_parcel", (Parcelable) webSourceData);
        context.startActivity(intent);
    }

    /**
     * Builds the player Intent but does not start it, so openPlayerWithFlags can overwrite extras
     * first and showPlayNotification can wrap it in a PendingIntent. Keys follow a different order
     * from the parameters: urlPlay to key_string, episodeTitle to key_string_one, playerTitle to
     * key_string_two, title to key_string_three, episodeKey to key_string_4, foot to key_string_5.
     */
    public static Intent buildKsyPlayerIntent(Context context,String urlPlay, String title, String episodeKey, String episodeTitle, String playerTitle, String foot) {
        // Stopping the floating player happens as a side effect of building, even if the returned
        // Intent is never started.
        if (C.stopFloatOnPlay) {
            context.stopService(new Intent(context, FloatPlayService.class));
        }
        Intent intent = new Intent(context, KSYPlayerActivity.class);
        intent.putExtra("key_string", urlPlay);
        intent.putExtra("key_string_one", episodeTitle);
        intent.putExtra("key_string_two", playerTitle);
        intent.putExtra("key_string_three", title);
        intent.putExtra("key_string_4", episodeKey);
        intent.putExtra("key_string_5", foot);
        // All four flags default to false; a later putExtra on the same key replaces the value.
        intent.putExtra("key_boolean", false);
        intent.putExtra("key_boolean_one", false);
        intent.putExtra("key_boolean_two", false);
        intent.putExtra("key_boolean_3", false);
        return intent;
    }

    /**
     * Each putExtra below overwrites one of the false defaults from buildKsyPlayerIntent, flag1
     * into key_boolean through flag4 into key_boolean_3.
     */
    public static void openPlayerWithFlags(Context context, String urlPlay, String title, String episodeKey, String episodeTitle, String playerTitle, String foot, boolean flag1, boolean flag2, boolean flag3, boolean flag4) {
        Intent intent = buildKsyPlayerIntent(context,  urlPlay,  title,  episodeKey,  episodeTitle,  playerTitle,  foot);
        intent.putExtra("key_boolean", flag1);
        intent.putExtra("key_boolean_one", flag2);
        intent.putExtra("key_boolean_two", flag3);
        intent.putExtra("key_boolean_3", flag4);
        context.startActivity(intent);
    }

    /**
     * Uses the same ten keys as the KSY player but fills them in parameter order and does not stop
     * the floating player: str1 to key_string, episodeTitle to key_string_one, then str3 to str6
     * into key_string_two, key_string_three, key_string_4 and key_string_5.
     */
    public static void openX5Player(Context context, String str1, String episodeTitle, String str3, String str4, String str5, String str6, boolean flag, boolean flag1, boolean flag2, boolean flag3) {
        Intent intent = new Intent(context, X5PlayerActivity.class);
        intent.putExtra("key_string", str1);
        intent.putExtra("key_string_one", episodeTitle);
        intent.putExtra("key_string_two", str3);
        intent.putExtra("key_string_three", str4);
        intent.putExtra("key_string_4", str5);
        intent.putExtra("key_string_5", str6);
        intent.putExtra("key_boolean", flag);
        intent.putExtra("key_boolean_one", flag1);
        intent.putExtra("key_boolean_two", flag2);
        intent.putExtra("key_boolean_3", flag3);
        context.startActivity(intent);
    }

    /**
     * Sends text as EXTRA_TEXT with type text/plain to whichever app the user picks.
     */
    public static void shareText(Context context, String text) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");
        // createChooser makes the system show the share sheet, titled 分享, on every call, even if
        // the user set a default app earlier.
        context.startActivity(Intent.createChooser(intent, "分享"));
    }

    /**
     * No target class is set, so the system picks any app that handles the address's scheme.
     * Failures, such as no app for that scheme, are caught and end in a short error toast instead
     * of a crash.
     */
    public static void viewUri(Context context, String uri) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(uri);
            intent.setData(content_url);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "错误异常", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A null or empty par does nothing and shows no message. The launch targets one explicit
     * activity inside the UC package, so only that app can receive the Uri. The same flow, with
     * other packages and classes, repeats in playInQqBrowser and the four download or edit helpers
     * below.
     */
    public static void playInUcMobile(Context context, String par) {
        if (!TextUtils.isEmpty(par)){
            String pkg = "com.UCMobile";
            if (AppUtil.isPackageInstalled(context, pkg)) {
                try {
                    String cls = pkg + ".video";
                    Uri mediaUri;
                    // startsWith is case-sensitive and also matches https, so https addresses stay
                    // web addresses while anything else, including HTTP in capitals, is taken as a
                    // local file path.
                    if (par.startsWith("http")) {
                        mediaUri = Uri.parse(par);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                            StrictMode.setVmPolicy(builder.build());
                        }
                        mediaUri = Uri.fromFile(new File(par));
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(mediaUri, "video/*");
                    // setClassName takes the package and the full class name separately; if the
                    // package is installed but lacks that activity, startActivity throws and the
                    // catch below shows the failure toast.
                    intent.setClassName(pkg, cls);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "调用失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                // The package is missing, so nothing is launched and a long toast asks the user to
                // install the app.
                Toast.makeText(context, R.string.please_install_apk_uc_mobile, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Unlike the neighbouring launchers there is no package check and no component, so the system
     * lets any video player take the Uri. The path-or-address split and the StrictMode reset match
     * playInUcMobile.
     */
    public static void playInThirdPartyPlayer(Context context, String par) {
        if (!TextUtils.isEmpty(par)){
            try {
                Uri mediaUri;
                if (par.startsWith("http")) {
                    mediaUri = Uri.parse(par);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                        StrictMode.setVmPolicy(builder.build());
                    }
                    mediaUri = Uri.fromFile(new File(par));
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(mediaUri, "video/*");
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                // On any launch failure the raw link is copied to the clipboard so the user can
                // paste it into another player, and the toast says so.
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(par);
                Toast.makeText(context, "调用第三方播放器失败，播放链接已复制到剪切板", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same flow as playInUcMobile, aimed at an explicit video activity inside the QQ browser
     * package.
     */
    public static void playInQqBrowser(Context context, String par) {
        if (!TextUtils.isEmpty(par)){
            String pkg = "com.tencent.mtt";
            if (AppUtil.isPackageInstalled(context, pkg)) {
                try {
                    String cls = pkg + ".browser.video.H5VideoThrdcallActivity";
                    Uri mediaUri;
                    if (par.startsWith("http")) {
                        mediaUri = Uri.parse(par);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                            StrictMode.setVmPolicy(builder.build());
                        }
                        mediaUri = Uri.fromFile(new File(par));
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(mediaUri, "video/*");
                    intent.setClassName(pkg, cls);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "调用失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, R.string.please_install_apk_qq_browser, Toast.LENGTH_LONG).show();
            }
        }
    }

    public static void downloadWithM3u8Loader(Context context, String par) {
        if (!TextUtils.isEmpty(par)){
            String pkg = "com.wuxianlin.m3u8loader";
            if (AppUtil.isPackageInstalled(context, pkg)) {
                try {
                    String cls = pkg + ".AddLoaderActivity";
                    Uri mediaUri;
                    if (par.startsWith("http")) {
                        mediaUri = Uri.parse(par);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                            StrictMode.setVmPolicy(builder.build());
                        }
                        mediaUri = Uri.fromFile(new File(par));
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The wildcard type lets any kind of link match the target activity, not only
                    // video.
                    intent.setDataAndType(mediaUri, "*/*");
                    intent.setClassName(pkg, cls);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "调用失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, R.string.please_install_apk_m3u8loader_im, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Same flow as downloadWithM3u8Loader against another package; both show the same install
     * message when their app is missing.
     */
    public static void downloadWithYourokM3u8(Context context, String par) {
        if (!TextUtils.isEmpty(par)){
            String pkg = "ru.yourok.m3u8loader";
            if (AppUtil.isPackageInstalled(context, pkg)) {
                try {
                    String cls = pkg + ".activitys.AddListActivity";
                    Uri mediaUri;
                    if (par.startsWith("http")) {
                        mediaUri = Uri.parse(par);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                            StrictMode.setVmPolicy(builder.build());
                        }
                        mediaUri = Uri.fromFile(new File(par));
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(mediaUri, "*/*");
                    intent.setClassName(pkg, cls);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "调用失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, R.string.please_install_apk_m3u8loader_im, Toast.LENGTH_LONG).show();
            }
        }
    }

    public static void downloadWithIdm(Context context, String par) {
        if (!TextUtils.isEmpty(par)){
            String pkg = "idm.internet.download.manager.plus";
            if (AppUtil.isPackageInstalled(context, pkg)) {
                try {
                    // The class name does not start with the package name; because setClassName
                    // takes the two separately, this is still a valid explicit target.
                    String cls = "idm.internet.download.manager.Downloader";
                    Uri mediaUri;
                    if (par.startsWith("http")) {
                        mediaUri = Uri.parse(par);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                            StrictMode.setVmPolicy(builder.build());
                        }
                        mediaUri = Uri.fromFile(new File(par));
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(mediaUri, "*/*");
                    intent.setClassName(pkg, cls);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "调用失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, R.string.please_install_apk_idm_plus, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Same flow as downloadWithIdm; here too the class lies outside the package's name prefix.
     */
    public static void editWithAdm(Context context, String par) {
        if (!TextUtils.isEmpty(par)){
            String pkg = "com.dv.adm";
            if (AppUtil.isPackageInstalled(context, pkg)) {
                try {
                    String cls = "com.dv.get.AEditor";
                    Uri mediaUri;
                    if (par.startsWith("http")) {
                        mediaUri = Uri.parse(par);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                            StrictMode.setVmPolicy(builder.build());
                        }
                        mediaUri = Uri.fromFile(new File(par));
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(mediaUri, "*/*");
                    intent.setClassName(pkg, cls);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "调用失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, R.string.please_install_apk_adm, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Same flow as editWithAdm against the paid package, whose editor class does sit under its own
     * package name.
     */
    public static void editWithAdmPay(Context context, String par) {
        if (!TextUtils.isEmpty(par)){
            String pkg = "com.dv.adm.pay";
            if (AppUtil.isPackageInstalled(context, pkg)) {
                try {
                    String cls = pkg + ".AEditor";
                    Uri mediaUri;
                    if (par.startsWith("http")) {
                        mediaUri = Uri.parse(par);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                            StrictMode.setVmPolicy(builder.build());
                        }
                        mediaUri = Uri.fromFile(new File(par));
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(mediaUri, "*/*");
                    intent.setClassName(pkg, cls);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "调用失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, R.string.please_install_apk_adm_pay, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Pushes DataActivity onto the current back stack; openData below replaces the whole task
     * instead.
     */
    public static void openDataDirect(Context context) {
        context.startActivity(new Intent(context, DataActivity.class));
    }

    public static void openData(Context context) {
        Intent intent = new Intent(context, DataActivity.class);
        // NEW_TASK together with CLEAR_TASK finishes every activity already in the target task
        // before DataActivity starts, so it becomes the only screen there; NEW_TASK also lets a
        // non-Activity context make the call.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Single entry point for the download-service commands: flag selects the command under
     * key_integer and duration rides under key_long, where deleteDownload puts an id instead.
     */
    public static void startDownService(Context context, String urlPlay, String webNameSpace, long duration, int flag) {
        Intent intent = new Intent(context, ADownService.class);
        intent.putExtra("key_string", urlPlay);
        intent.putExtra("key_string_one", webNameSpace);
        intent.putExtra("key_integer", flag);
        intent.putExtra("key_long", duration);
        // From Android O a foreground start is used for the service; the service must then call
        // startForeground within a few seconds or the system stops it with an error.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Called once the floating-player service has been started.
     */
    public interface Callback2 {
        void onComplete();
    }

    /**
     * The floating service needs the overlay permission that PermissionUtils checks. With it, the
     * service starts at once and callback2 runs; without it, a request is made and the rest
     * happens in the asynchronous result. Both branches build the same four extras, so a change to
     * one must be copied to the other.
     */
    public static void startFloatService(Activity activity, String url, String title, String key, String str, Callback2 callback2) {
        if (PermissionUtils.checkPermission(activity)) {
            Intent intent = new Intent(activity, FloatPlayService.class);
            intent.putExtra("key_string", url);
            intent.putExtra("key_string_one", title);
            intent.putExtra("key_string_two", key);
            intent.putExtra("key_string_three", str);
            activity.startService(intent);
            if (callback2 != null) {
                callback2.onComplete();
            }
        } else {
            // The answer arrives later, after this method has returned.
            PermissionUtils.requestPermission(activity, new OnPermissionResult() {
                public void permissionResult(boolean z) {
                    // On refusal (z false) nothing starts and callback2 is never called, so
                    // callers must not wait on it.
                    if (z) {
                        Intent intent2 = new Intent(activity, FloatPlayService.class);
                        intent2.putExtra("key_string", url);
                        intent2.putExtra("key_string_one", title);
                        intent2.putExtra("key_string_two", key);
                        intent2.putExtra("key_string_three", str);
                        activity.startService(intent2);
                        if (callback2 != null) {
                            callback2.onComplete();
                        }
                    }
                }
            });
        }
    }

    public static void playLocal(Activity activity, String url, String title,long duration) {
        // Reads the chosen local player from the saved preference go_play_local_type, falling back
        // to 4 when none is stored.
        int playerType = PrefsHelper.getIntOrDefault("go_play_local_type",4);
        // Values 0, 2, 5, 6 and 10 hand off to another player and return at once; every other
        // value, including the default 4, falls through to LocalPlayerActivity, the only path that
        // uses duration.
        switch (playerType){
            case 0:
                TbsVideo.openVideo(activity, url);
                return;
            case 5:
                ActivityNavigator.playInQqBrowser(activity,url);
                return;
            case 6:
                ActivityNavigator.playInUcMobile(activity,url);
                return;
            case 10:
                // url fills both key_string and key_string_one, title goes to key_string_two and
                // an empty string to key_string_three, with no callback.
                ActivityNavigator.startFloatService(activity,url,url,title,"",null);
                return;
            case 2:
                ActivityNavigator.playInThirdPartyPlayer(activity,url);
                return;
        }
        // Only the in-app local player path stops the floating player first; the cases above have
        // already returned.
        if (C.stopFloatOnPlay) {
            activity.stopService(new Intent(activity, FloatPlayService.class));
        }
        Intent intent = new Intent(activity, LocalPlayerActivity.class);
        intent.putExtra("key_string", url);
        intent.putExtra("key_string_one", title);
        intent.putExtra("key_long", duration);
        activity.startActivity(intent);
    }

    public static void openEditWeb(Context context,WebSourceData bean,int time) {
        // A null context returns silently; otherwise bean is parcelled under key_parcel and time
        // is sent as key_integer.
        if (context==null){return;}
        Intent intent = new Intent(context, EditWebActivity.class);
        intent.putExtra("key_parcel", (Parcelable) bean);
        intent.putExtra("key_integer", time);
        context.startActivity(intent);
    }

    /**
     * Removes every notification this app has posted, then on Android O and later posts one
     * full-screen notification whose tap opens the KSY player. Below O no notification is posted
     * and only the closing toast appears.
     */
    public static void showPlayNotification(Context context,String urlPlay,String webNameSpace,String title,String episodeKey,String episodeTitle, String playerTitle) {
        if (C.stopFloatOnPlay) {
            context.stopService(new Intent(context, FloatPlayService.class));
        }
        // The manager field of NotificationContext is filled lazily from getSystemService at each
        // point where it may still be null.
        NotificationContext notifyContext = new NotificationContext(context);
        ((NotificationManager) notifyContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels are needed from Android O; creating channel_1 again on later
            // calls does not change the importance of the existing channel.
            NotificationChannel notificationChannel = new NotificationChannel("channel_1", "notification", NotificationManager.IMPORTANCE_MAX);
            if (notifyContext.notificationManager == null) {
                notifyContext.notificationManager = (NotificationManager) notifyContext.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            notifyContext.notificationManager.createNotificationChannel(notificationChannel);
            // Arguments are passed to buildKsyPlayerIntent by position, and that call stops the
            // floating player again when the flag is set; stopping a service that is not running
            // has no effect.
            Intent notifyIntent = ActivityNavigator.buildKsyPlayerIntent(notifyContext.context,  urlPlay,  webNameSpace,  title,  episodeKey,  episodeTitle,  playerTitle);
            // A PendingIntent starts its activity outside any caller task, so NEW_TASK is needed
            // for the player to open.
            notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls and
            // replaces its extras with this call's values.
            PendingIntent pendingIntent = PendingIntent.getActivity(notifyContext, 0, notifyIntent,PendingIntent.FLAG_UPDATE_CURRENT);
            String name;
            // With an episode title the text is episodeKey, a dash and episodeTitle joined by
            // TextBuilder.join; without one it is episodeKey alone, and either way it is shown
            // inside 《》.
            if (!TextUtils.isEmpty(episodeTitle)) {
                name = TextBuilder.join(episodeKey, "-", episodeTitle);
            } else {
                name = episodeKey;
            }
            // The full-screen intent, maximum priority and CATEGORY_CALL let the system open the
            // player or show the alert prominently; setAutoCancel removes the notification once
            // tapped.
            Notification notification = new NotificationCompat.Builder(notifyContext, "channel_1")
                    .setSmallIcon(R.drawable.icon_out_logo)
                    .setContentTitle("点我返回常规界面播放")
                    .setTicker("点我返回常规界面播放")
                    .setContentText("《" + name + "》")
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL)//这里DEFAULT_ALL是指同时播放声音，震动，呼吸灯
                    .setPriority(Notification.PRIORITY_MAX)
                    .setCategory(Notification.CATEGORY_CALL)
                    .setFullScreenIntent(pendingIntent, true)
                    .build();
            if (notifyContext.notificationManager == null) {
                notifyContext.notificationManager = (NotificationManager) notifyContext.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            // The fixed id 1 makes a newer play notification replace the earlier one instead of
            // stacking.
            notifyContext.notificationManager.notify(1, notification);
        }
        // Shown on every Android version, including below O where no notification was posted.
        MessageUtils.showToast(context, "若无反应请下拉通知栏后点击提示通知");
    }

    /**
     * The sites of one Find-page type (tvLive, magnet, ...), titled with the button's label.
     */
    public static void openWebWithType(Context context, String title, String type) {
        openSitList(context, title, type);
    }

    /**
     * The editor of a custom web source at its list position (a new one for null and -1).
     */
    public static void openSourceEdit(Context context, WebSourceData source, int position) {
        openEditWeb(context, source, position);
    }

    /**
     * Plain alias of openWebTest: keyword goes to key_string and source is parcelled under
     * key_parcel.
     */
    public static void openWebSource(Context context, String keyword, WebSourceData source) {
        openWebTest(context, keyword, source);
    }

    /**
     * The episode test of a result of a web source's search test.
     */
    public static void openWebSourceDetail(Context context, String link, String title, WebSourceData source) {
        openWebTestEpisode(context, link, title, source);
    }

    /**
     * The web-source lists (recommended and custom), for the Me row and the search's "configure"
     * hint; url is an address to import from, or null.
     */
    public static void openEditSource(Context context, String url) {
        openWebVersion(context, url);
    }

    /**
     * Same target and key as openEditSource: WebVersionActivity with url under key_string.
     */
    public static void openRuleConfig(Context context, String url) {
        openWebVersion(context, url);
    }

    /**
     * Plain alias of openDouListDetail.
     */
    public static void openDouList(Context context, DouListData douListData) {
        openDouListDetail(context, douListData);
    }

    /**
     * An address outside the app, in whatever app the system picks.
     */
    public static void openExternalUrl(Context context, String url) {
        viewUri(context, url);
    }

    /**
     * Keeps the argument order of openWebX5Options: autoSniffFlag goes to key_boolean and
     * detailFlag to key_boolean_two.
     */
    public static void openWebX5Page(Context context, String url, boolean autoSniffFlag, boolean detailFlag) {
        openWebX5Options(context, url, autoSniffFlag, detailFlag);
    }

    /**
     * The page in the browser over the system web view, for when X5 cannot show it.
     */
    public static void openSystemWebPage(Context context, String url, boolean copyFlag, boolean hideFlag) {
        openWebAgentOptions(context, url, copyFlag, hideFlag);
    }

    /**
     * A page of the web history in the sniff browser, with the video address found on it
     * (key_string_one).
     */
    public static void openWebAgentSuper(Context context, String url, String videoUrl) {
        // Sets all four flags true as openWebAgent(Context, String) does; the only addition is
        // videoUrl under key_string_one.
        Intent intent = new Intent(context, WebviewAgentActivity.class);
        intent.putExtra("key_string", url);
        intent.putExtra("key_string_one", videoUrl);
        intent.putExtra("key_boolean", true);
        intent.putExtra("key_boolean_one", true);
        intent.putExtra("key_boolean_two", true);
        intent.putExtra("key_boolean_3", true);
        context.startActivity(intent);
    }

    /**
     * The sniff browser with a list of addresses (key_string_list), the first one opened.
     */
    public static void openWebAgent(Context context, ArrayList<String> urls) {
        Intent intent = new Intent(context, WebviewAgentActivity.class);
        // An empty list sends a null key_string; a null list throws NullPointerException here,
        // before anything starts.
        intent.putExtra("key_string", urls.isEmpty() ? null : urls.get(0));
        intent.putStringArrayListExtra("key_string_list", urls);
        intent.putExtra("key_boolean", true);
        intent.putExtra("key_boolean_one", true);
        intent.putExtra("key_boolean_two", true);
        intent.putExtra("key_boolean_3", true);
        context.startActivity(intent);
    }

    /**
     * A watched video's episode page: its address, the code of its source, the cover and title,
     * handed on as EpisodeActivity reads them (title, address, code).
     */
    public static void openVideoDetail(Context context, String url, String source, String cover, String title) {
        openEpisode(context, title, url, source);
    }

    /**
     * Passes every argument through to openPlayerWithFlags in the same order.
     */
    public static void openPlayer(Context context, String urlPlay, String title, String episodeKey, String episodeTitle, String playerTitle, String foot, boolean flag1, boolean flag2, boolean flag3, boolean flag4) {
        openPlayerWithFlags(context, urlPlay, title, episodeKey, episodeTitle, playerTitle, foot, flag1, flag2, flag3, flag4);
    }

    /**
     * Commands of the download service: 0 add (downloadFile), 3 delete, 4 start, 5 open.
     */
    public static void downloadFile(Context context, String url, String path, long duration, int flag) {
        startDownService(context, url, path, duration, flag);
    }

    /**
     * The id is sent under key_long, the slot the other commands use for duration.
     */
    public static void deleteDownload(Context context, String url, String path, long id, int flag) {
        startDownService(context, url, path, id, flag);
    }

    /**
     * Plain alias of startDownService; flag alone selects the command.
     */
    public static void startTask(Context context, String url, String path, long duration, int flag) {
        startDownService(context, url, path, duration, flag);
    }

    /**
     * Plain alias of startDownService, like the three helpers above.
     */
    public static void openDownloadTask(Context context, String url, String path, long duration, int flag) {
        startDownService(context, url, path, duration, flag);
    }

    /**
     * Relaunches the app from the Settings screen, where the config server was switched.
     */
    public static void restartApp(Context context) {
        // The cast requires context to be a SettingActivity; from any other screen it throws
        // ClassCastException. The 1000 is passed unchanged to SettingActivity.restartApp.
        SettingActivity.restartApp((SettingActivity) context, 1000);
    }

    /**
     * Shares the page that the browser screen shows (its key_string, which it keeps current).
     */
    public static void openShare(Activity activity) {
        // Reads key_string from the activity's current Intent; if that extra is absent, the text
        // handed to shareText is null.
        shareText(activity, activity.getIntent().getStringExtra("key_string"));
    }

    /**
     * Asks the launcher to pin a shortcut that reopens the browser screen at the page it shows,
     * labelled with the screen's title.
     */
    public static void addShortcut(Activity activity) {
        String url = activity.getIntent().getStringExtra("key_string");
        // Without an address there is nothing for the shortcut to reopen, so the method stops with
        // a toast.
        if (TextUtils.isEmpty(url)) {
            MessageUtils.showToast(activity, "无法添加快捷方式");
            return;
        }
        // Copies the screen's own Intent, so the shortcut keeps its component and all extras,
        // key_string included; a shortcut intent must carry an action, hence ACTION_VIEW.
        Intent intent = new Intent(activity.getIntent()).setAction(Intent.ACTION_VIEW);
        // Falls back to the url as label when the screen has no title.
        CharSequence label = TextUtils.isEmpty(activity.getTitle()) ? url : activity.getTitle();
        // The url is also the shortcut id, so pinning the same address again reuses that id.
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(activity, url)
                .setShortLabel(label)
                .setIcon(IconCompat.createWithResource(activity, R.mipmap.ic_launcher))
                .setIntent(intent)
                .build();
        // requestPinShortcut returns false when the launcher cannot pin shortcuts; true only means
        // the request was sent, and the user may still decline it.
        if (ShortcutManagerCompat.requestPinShortcut(activity, shortcut, null)) {
            MessageUtils.showToast(activity, "已添加到桌面");
        } else {
            MessageUtils.showToast(activity, "当前桌面不支持添加快捷方式");
        }
    }
}
