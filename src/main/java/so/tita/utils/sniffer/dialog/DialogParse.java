/*
 * The dialog turns an episode address into a playable one and hands it on. open resolves the
 * address, after show or the short form of show has set the fields. An empty address stops with a
 * status message. A media file, or SNIFF_NONE mode, goes straight to onResolved; otherwise the
 * page is fetched and sniffed, and the Callback ends in onResolved or a failure message.
 * onResolved stores playUrl, then either calls select with clickSource at once or lists the
 * targets. select opens the chosen player, or for casting goes through showDevices, castTo and
 * handleMessage. open must run first, because select, showDevices and castTo all write to the
 * views it creates.
 */
package so.tita.utils.sniffer.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.support.model.MediaInfo;

import app.tita.ActivityNavigator;
import app.tita.AirPlayRefresher;
import app.tita.DensityUtils;
import app.tita.DialogParseHolder;
import app.tita.DialogResponseCallback;
import app.tita.R;
import app.tita.SetTransportUriCallback;
import app.tita.SniffResultHolder;
import app.tita.SnifferWebHelper;
import app.tita.UpnpController;
import app.tita.UpnpManager;
import so.tita.adapter.AirPlayAdapter;
import so.tita.data.bean.VideoInfoParcel;

/**
 * 解析对话框: finds the media address of an episode (as it is when it is one, else sniffed from
 * its page) and plays it in the player that the click asked for (clickSource: 7 the calling
 * player, 2 a third-party player, -1 a DLNA renderer); a full request lets the user choose among
 * the players first.
 */
public class DialogParse implements Handler.Callback {
    /**
     * These codes are the target passed to select and to SelectCallback.onItemSelected;
     * clickSource takes the same values.
     */
    public static final int TARGET_CAST = -1;
    public static final int TARGET_THIRD = 2;
    public static final int TARGET_PLAY = 7;
    public static final int TARGET_NATIVE = 8;
    public static final int TARGET_WEB = 9;
    public static final int TARGET_FLOAT = 10;
    public static final int TARGET_COPY = 11;

    /**
     * TARGET_NAMES and TARGETS run in parallel: a tap at list position p selects TARGETS[p], so
     * position 5, "投屏", casts. The two arrays must keep the same length and order.
     */
    private static final String[] TARGET_NAMES = {"当前播放器", "本地播放器", "网页播放器", "悬浮窗播放", "其他播放器", "投屏", "复制地址"};
    private static final int[] TARGETS = {TARGET_PLAY, TARGET_NATIVE, TARGET_WEB, TARGET_FLOAT, TARGET_THIRD, TARGET_CAST, TARGET_COPY};
    /**
     * Compared by isMedia against the lower-cased path. ".m3u" needs its own entry because a path
     * ending in ".m3u8" does not end with ".m3u".
     */
    private static final String[] MEDIA_TYPES = {".m3u8", ".m3u", ".mp4", ".flv", ".mkv", ".webm", ".mov"};

    /**
     * onConfirm fires when a list item is tapped, before select runs; onCancel fires from cancel.
     */
    public interface ActionCallback {
        void onConfirm();

        void onCancel();
    }

    /**
     * After a select, onFinished gets (1, 1). On cancel it gets 1 and then 0 or 1, depending on
     * whether an address was resolved.
     */
    public interface SelectCallback {
        void onItemSelected(int target, int clickNum, String select, boolean isByUser);

        void onFinished(int targetNum, int finishedNum, DialogParse parse);
    }

    /**
     * What SnifferWebHelper reports: the media address (or a page that plays it), or a failure.
     */
    public interface Callback {
        void onResult(int type, String result);

        void onFailed(int type);
    }

    public ActionCallback actionCallback;
    public SelectCallback selectCallback;
    public boolean cancelable = true;
    public boolean cancelableOutside;
    /**
     * castTo refuses every device while this is null.
     */
    public ControlPoint controlPoint;
    public AirPlayAdapter airPlayAdapter;
    /**
     * Created on the first showDevices and released and cleared by dismiss.
     */
    public UpnpManager upnpHolder;

    public final Activity activity;
    /**
     * The one-argument constructor keeps these defaults, so show() sniffs key as a page unless it
     * names a media file.
     */
    public int mode = VideoInfoParcel.SNIFF_PAGE;
    public String baseUrl = "";
    public String videoUrl = "";
    public String key = "";
    public String videoTitle = "";
    public String title = "";
    public int clickSource = TARGET_PLAY;
    public boolean recordHistory;
    /**
     * False when the user chooses the player; the short form (show with an address) always plays
     * at once.
     */
    public boolean autoPlay = true;
    /**
     * The media address once it is known.
     */
    public String playUrl;
    /**
     * Set only when a page is sniffed; dismiss releases its WebView.
     */
    public SnifferWebHelper snifferHelper;
    public AlertDialog dialog;
    public TextView tvStatus;
    public ListView lvTargets;
    public RecyclerView rvDevices;

    public DialogParse(Activity activity) {
        this.activity = activity;
    }

    public DialogParse(Activity activity, int mode, String baseUrl, String videoUrl, String key, String videoTitle,
                       String title, int clickSource, boolean recordHistory, boolean autoPlay) {
        this.activity = activity;
        this.mode = mode;
        this.baseUrl = baseUrl;
        this.videoUrl = videoUrl;
        this.key = key;
        this.videoTitle = videoTitle;
        this.title = title;
        this.clickSource = clickSource;
        this.recordHistory = recordHistory;
        this.autoPlay = autoPlay;
    }

    /**
     * Short form: the address of key is known already (or taken as the key itself).
     */
    public void show(String baseUrl, String playUrl, String videoTitle, String key, String videoUrl, String title, int clickSource) {
        this.baseUrl = baseUrl;
        this.videoTitle = videoTitle;
        this.key = key;
        this.videoUrl = videoUrl;
        this.title = title;
        this.clickSource = clickSource;
        // The short form overrides the mode and autoPlay given to the constructor, and it opens
        // the playUrl argument rather than key.
        this.autoPlay = true;
        this.mode = VideoInfoParcel.SNIFF_PAGE;
        open(playUrl);
    }

    public void show() {
        // Resolves key itself, with the constructor's mode and autoPlay.
        open(key);
    }

    /**
     * Shows the dialog and resolves address: a media file plays as it is, a page is sniffed.
     */
    public void open(String address) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_parse, null);
        tvStatus = view.findViewById(R.id.tv_parse_status);
        lvTargets = view.findViewById(R.id.lv_parse_targets);
        rvDevices = view.findViewById(R.id.rv_parse_devices);
        dialog = new AlertDialog.Builder(activity)
                .setTitle(videoTitle + " " + title)
                .setView(view)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        cancel();
                    }
                })
                .create();
        // cancelable defaults to true and cancelableOutside to false; either must be set before
        // open to take effect.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelableOutside);
        // The negative button dismisses the dialog without firing this listener, so both paths
        // call cancel themselves, and each exit path reports once.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                cancel();
            }
        });
        // The dialog is shown before resolving, so an empty address or a failed sniff leaves it
        // open with the message in tvStatus.
        dialog.show();
        if (TextUtils.isEmpty(address)) {
            tvStatus.setText("解析失败：地址为空");
            return;
        }
        if (mode == VideoInfoParcel.SNIFF_NONE || isMedia(address)) {
            onResolved(address);
            return;
        }
        tvStatus.setText("正在解析...");
        snifferHelper = new SnifferWebHelper(activity, address, videoUrl, videoUrl, videoTitle, title, clickSource, autoPlay);
        // The callback is attached before the request below is enqueued, so no result can arrive
        // without it.
        snifferHelper.callback = new Callback() {
            @Override
            public void onResult(int type, String result) {
                onResolved(result);
            }

            @Override
            public void onFailed(int type) {
                if (tvStatus != null) {
                    tvStatus.setText("解析失败，请换个播放器或去源网观看");
                }
            }
        };
        // The page is requested with the service that DensityUtils.createService builds for this
        // address; the response goes to DialogResponseCallback, which holds snifferHelper.
        DensityUtils.createService(address, true).get(address).enqueue(new DialogResponseCallback(snifferHelper));
    }

    public static boolean isMedia(String address) {
        String path = address.split("\\?")[0].toLowerCase();
        for (String type : MEDIA_TYPES) {
            if (path.endsWith(type)) {
                return true;
            }
        }
        return false;
    }

    public void onResolved(String address) {
        // Stored before either branch, so cancel reports the address as resolved from this point
        // on.
        playUrl = address;
        if (autoPlay) {
            select(clickSource, false);
            return;
        }
        // A result that does not start with "http" is not shown; the status gives a generic text
        // instead.
        tvStatus.setText(address.startsWith("http") ? address : "已解析到播放页面");
        lvTargets.setVisibility(View.VISIBLE);
        lvTargets.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, TARGET_NAMES));
        lvTargets.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (actionCallback != null) {
                    actionCallback.onConfirm();
                }
                select(TARGETS[position], true);
            }
        });
    }

    /**
     * Hands the address to the chosen target: the caller plays TARGET_PLAY itself; the dialog
     * opens the other players, and stays open for casting until a renderer is chosen.
     */
    public void select(int target, boolean isByUser) {
        String name = name();
        // Only SNIFF_PAGE mode gives true; the native and web players receive this flag.
        boolean needSniff = mode == VideoInfoParcel.SNIFF_PAGE;
        switch (target) {
            case TARGET_CAST:
                // Returns before selectCallback is told. For casting, onItemSelected comes later
                // from handleMessage, once the renderer plays.
                showDevices();
                return;
            case TARGET_THIRD:
                ActivityNavigator.playInThirdPartyPlayer(activity, playUrl);
                break;
            case TARGET_NATIVE:
                ActivityNavigator.openPlayerWithFlags(activity, playUrl, baseUrl, videoUrl, videoTitle, title, key, recordHistory, false, false, needSniff);
                break;
            case TARGET_WEB:
                ActivityNavigator.openX5Player(activity, playUrl, videoTitle, title, baseUrl, videoUrl, key, recordHistory, false, false, needSniff);
                break;
            case TARGET_FLOAT:
                ActivityNavigator.startFloatService(activity, playUrl, name, key, "", null);
                break;
            case TARGET_COPY:
                ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(name, playUrl));
                break;
            // TARGET_PLAY lands here: nothing is opened, and the callback below is what lets the
            // caller play the address itself.
            default:
                break;
        }
        if (selectCallback != null) {
            selectCallback.onItemSelected(target, 0, playUrl, isByUser);
            // One target was chosen and one finished, hence (1, 1).
            selectCallback.onFinished(1, 1, this);
        }
    }

    /**
     * Lists the renderers of the bound UPnP service; AirPlayRefresher fills the list once it is
     * bound.
     */
    public void showDevices() {
        tvStatus.setText("请选择投屏设备");
        // The target list gives way to the device list in the same dialog.
        lvTargets.setVisibility(View.GONE);
        rvDevices.setVisibility(View.VISIBLE);
        airPlayAdapter = new AirPlayAdapter(activity, new SniffResultHolder(this, name()));
        rvDevices.setLayoutManager(new LinearLayoutManager(activity));
        rvDevices.setAdapter(airPlayAdapter);
        // Only the first call binds UPnP through a new UpnpManager; later calls reuse it and just
        // refresh the list, until dismiss releases it.
        if (upnpHolder == null) {
            upnpHolder = new UpnpManager(activity, new AirPlayRefresher(this));
        } else {
            new AirPlayRefresher(this).refreshDevices();
        }
    }

    public String name() {
        // videoTitle "Show" and title "EP1" give "Show - EP1", the name used for float play,
        // copying and casting.
        return videoTitle + " - " + title;
    }

    /**
     * Sets the address on the renderer; SetTransportUriCallback then plays it and asks for its
     * media info, each step reported to handleMessage.
     */
    public void castTo(Device device, String name) {
        // Setting the address needs the renderer's AVTransport service; a device without it cannot
        // be cast to.
        Service service = device.findService(new UDAServiceType("AVTransport"));
        if (controlPoint == null || service == null) {
            tvStatus.setText("该设备无法投屏");
            return;
        }
        tvStatus.setText("正在投屏到 " + device.getDisplayString());
        UpnpController controller = new UpnpController(new DialogParseHolder(this), upnpHolder, controlPoint, device);
        // name and playUrl are HTML-encoded, so an "&" in the address becomes "&amp;" and the
        // DIDL-Lite XML stays well formed.
        String metadata = "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">"
                + "<item id=\"1\" parentID=\"0\" restricted=\"1\"><dc:title>" + TextUtils.htmlEncode(name) + "</dc:title>"
                + "<upnp:class>object.item.videoItem</upnp:class><res>" + TextUtils.htmlEncode(playUrl) + "</res></item></DIDL-Lite>";
        controlPoint.execute(new SetTransportUriCallback(controller, service, playUrl, metadata));
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Positive codes are steps that succeeded and the matching negative codes are their
        // failures; 16 carries a MediaInfo in obj. Returning false for any other code lets the
        // Handler process the message itself.
        switch (msg.what) {
            case 5:
                tvStatus.setText("已发送投屏地址");
                break;
            case -5:
                tvStatus.setText("投屏失败：设备未接受地址");
                break;
            case 6:
                tvStatus.setText("投屏播放中");
                if (selectCallback != null) {
                    selectCallback.onItemSelected(TARGET_CAST, 0, playUrl, true);
                }
                break;
            case -6:
                tvStatus.setText("投屏失败：设备无法播放");
                break;
            case 16:
                MediaInfo info = (MediaInfo) msg.obj;
                tvStatus.setText("投屏播放中：" + info.getCurrentURI() + " " + info.getMediaDuration());
                break;
            default:
                return false;
        }
        return true;
    }

    public void cancel() {
        if (actionCallback != null) {
            actionCallback.onCancel();
        }
        if (selectCallback != null) {
            // Reports 0 finished when no address was resolved before the user left.
            selectCallback.onFinished(1, playUrl == null ? 0 : 1, this);
        }
    }

    /**
     * Unlike cancel, this does not notify the callbacks; the isShowing check skips a dialog that
     * is already closed.
     */
    public void dismiss() {
        if (snifferHelper != null) {
            snifferHelper.releaseWebView();
        }
        if (upnpHolder != null) {
            upnpHolder.release();
            upnpHolder = null;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
