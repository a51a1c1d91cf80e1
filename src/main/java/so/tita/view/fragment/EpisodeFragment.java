/*
 * Shows one video page of a site, and lets the user play, collect, copy or queue its episodes.
 * initView reads the arguments and wires the line, episode and download adapters. Once the site's
 * rules are known, either given or found by code, loadDetail requests the page and DetailCallback
 * passes a good body on to be parsed. Playing goes through the presenter as PlayControl:
 * playEpisode records history and asks it for an address, and the PlayListener callbacks drive the
 * progress bar until onSniffSelected opens a player. allEpisode, reverse, AdBlocker.listMode and
 * the episode_play_type preference are shared between these steps.
 */
package so.tita.view.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.callback.CountCallback;
import org.litepal.crud.callback.FindCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.tita.ActivityNavigator;
import app.tita.AdBlocker;
import app.tita.DensityUtils;
import app.tita.EpisodeMenuClickListener;
import app.tita.EpisodeMenuDismissListener;
import app.tita.MessageUtils;
import app.tita.PageParseTask;
import app.tita.PlayControl;
import app.tita.PlayListener;
import app.tita.PrefsHelper;
import app.tita.R;
import app.tita.ShowFragmentTask;
import app.tita.SniffDialogPresenter;
import app.tita.TaskListener;
import app.tita.WebDataManager;
import so.tita.adapter.ChanelAdapter;
import so.tita.adapter.DownloadAdapter;
import so.tita.adapter.EpisodeAdapter;
import so.tita.common.view.BaseFragment;
import so.tita.data.bean.AllEpisodeParcel;
import so.tita.data.bean.ChanelParcel;
import so.tita.data.bean.EpisodeParcel;
import so.tita.data.bean.VideoInfoParcel;
import so.tita.data.event.VideoPlayEvent;
import so.tita.data.sql.VideoCollectData;
import so.tita.data.sql.VideoHistoryData;
import so.tita.data.sql.WebSourceData;
import so.tita.utils.SKUtils;
import so.tita.widget.RoundImageView;
import so.tita.widget.decoration.GridSpanDecoration;
import so.tita.widget.decoration.SpacesItemDecoration;

/**
 * 剧集界面: fetches a source's detail page, lets PageParseTask fill in the intro, the lines with
 * their episodes and the download list, and plays, collects, copies or downloads them.
 */
public class EpisodeFragment extends BaseFragment implements PlayListener {
    /**
     * episode_play_type: 0 plays in the X5 web player, 1 in the native player.
     */
    public static final int PLAY_TYPE_WEB = 0;
    /**
     * onSniffSelected checks only against PLAY_TYPE_WEB, so any stored value other than 0 opens
     * the native player.
     */
    public static final int PLAY_TYPE_NATIVE = 1;

    /**
     * None of these views is looked up in this class, so all must be set before initView runs.
     * Callbacks test layoutIngRetry or ivCollect for null because they may finish after the views
     * are cleared.
     */
    public TextView tvSummary;
    public RoundImageView ivPoster;
    public FrameLayout flytBanner;
    public LinearLayout rlytRoot;
    public RecyclerView rvEpisode;
    public RecyclerView rvDownload;
    public RelativeLayout rlytEp1;
    public RelativeLayout rlytDown;
    public ImageView ivCoverMask;
    public TextView tvSummaryMore;
    public TextView tvTitle;
    public ProgressBar viewProgress;
    public LinearLayout viewRetry;
    public RelativeLayout layoutIngRetry;
    public TextView tvRetry;
    public TextView tvRetry2;
    public TextView tvSequence;
    public TextView tvGrid;
    public ImageView ivGrid;
    public TextView tvPlayType;
    public TextView tvLastEpisode;
    public Toolbar toolbar;
    public ImageView ivCollect;
    public TextView tvCollect;
    public LinearLayout llytDouban;
    public TextView tvTitleTop;
    public RecyclerView rvChanel;
    public RelativeLayout rlytOperateBarDown;

    public String title;
    public String url;
    public WebSourceData source;
    /**
     * Starts as an empty parcel, so allEpisode itself is never null when read before the page is
     * parsed.
     */
    public AllEpisodeParcel allEpisode = new AllEpisodeParcel();
    public ChanelAdapter chanelAdapter;
    public EpisodeAdapter episodeAdapter;
    public DownloadAdapter downloadAdapter;
    public CoverListener coverListener;
    public BackClickListener backClickListener;
    /**
     * True while a player opened from here is in front; the cover mask stays hidden meanwhile.
     */
    public boolean playing;
    /**
     * Whether a collect record exists for this url's key; refreshCollect sets it and the collect
     * button flips it.
     */
    public boolean collected;
    /**
     * When true, showEpisodes shows a line's episodes last to first on a copy, leaving the line's
     * own list unchanged.
     */
    public boolean reverse;

    /**
     * @param source the rules of the page's site; null when only its code is known
     */
    public static EpisodeFragment newInstance(String title, String url, String code, WebSourceData source) {
        // The four values travel in the argument bundle under the keys initView reads back;
        // initView reads code only when source is null.
        EpisodeFragment fragment = new EpisodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_string", title);
        bundle.putString("key_string_one", url);
        bundle.putString("key_string_two", code);
        bundle.putParcelable("key_parcel", source);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static Context getContextOf(EpisodeFragment fragment) {
        return fragment.context;
    }

    @Override
    public TaskListener createPresenter() {
        return new SniffDialogPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_episode;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Arguments are expected from newInstance; a fragment created without them has no bundle
        // to read.
        Bundle bundle = getArguments();
        title = bundle.getString("key_string");
        url = bundle.getString("key_string_one");
        source = bundle.getParcelable("key_parcel");
        tvTitle.setText(title);
        tvTitleTop.setText(title);

        chanelAdapter = new ChanelAdapter(context);
        // Tapping a line swaps the episode list to that line's episodes.
        chanelAdapter.listener = new ChanelAdapter.OnChanelSelectListener() {
            @Override
            public void onChanelClick(ChanelParcel chanel, int position) {
                showEpisodes(chanel.getEpisodeList());
            }
        };
        rvChanel.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        rvChanel.setAdapter(chanelAdapter);

        episodeAdapter = new EpisodeAdapter(context, null, null, false);
        // A tap plays the episode; a long press copies its link.
        episodeAdapter.listener = new EpisodeAdapter.OnEpisodeSelectListener() {
            @Override
            public void onEpisodeClick(EpisodeParcel episode, List<EpisodeParcel> list, List<EpisodeParcel> shareList, int index) {
                playEpisode(episode, list, shareList);
            }

            @Override
            public void onEpisodeLongClick(EpisodeParcel episode, int index) {
                copyText(episode.getLink());
            }
        };
        rvEpisode.setNestedScrollingEnabled(false);
        // setEpisodeLayout reads episodeAdapter.downloadedEpisodes, so the adapter must be created
        // before this call.
        setEpisodeLayout();
        rvEpisode.setAdapter(episodeAdapter);

        downloadAdapter = new DownloadAdapter(context);
        downloadAdapter.listener = new DownloadAdapter.EpisodeActionListener() {
            @Override
            public void onClick(EpisodeParcel episode) {
                queueDownload(episode);
            }

            @Override
            public void onLongClick(EpisodeParcel episode, int position) {
                setDownSelect(true, position);
            }
        };
        rvDownload.setNestedScrollingEnabled(false);
        rvDownload.setLayoutManager(new LinearLayoutManager(context));
        rvDownload.setAdapter(downloadAdapter);

        rlytEp1.setVisibility(View.GONE);
        rlytDown.setVisibility(View.GONE);
        rlytOperateBarDown.setVisibility(View.GONE);
        // An unset preference counts as web play.
        tvPlayType.setText(PrefsHelper.getIntOrDefault("episode_play_type", PLAY_TYPE_WEB) == PLAY_TYPE_WEB ? "网页播放" : "本地播放");
        refreshCollect();
        // With rules given, the page loads at once; otherwise loading waits for the lookup below.
        if (source != null) {
            loadDetail();
            return;
        }
        // Without the rules at hand, the source is looked up by its code.
        WebDataManager.querySource(bundle.getString("key_string_two"), new FindCallback<WebSourceData>() {
            @Override
            public void onFinish(WebSourceData data) {
                source = data;
                // The lookup may finish after the view is gone, and layoutIngRetry being null
                // marks that case. A null result still reaches loadDetail, which then shows the
                // no-rules message.
                if (layoutIngRetry != null) {
                    loadDetail();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from a player clears playing. post queues ShowFragmentTask on the root's
        // message queue, so it runs after onResume returns.
        playing = false;
        if (rlytRoot != null) {
            rlytRoot.post(new ShowFragmentTask(this));
        }
    }

    /**
     * Requests the detail page; DetailCallback hands the answer to PageParseTask.
     */
    public void loadDetail() {
        // The loading panel is shown first so the no-rules branch below can turn the same panel
        // into the retry view.
        layoutIngRetry.setVisibility(View.VISIBLE);
        viewProgress.setVisibility(View.VISIBLE);
        viewRetry.setVisibility(View.GONE);
        if (source == null) {
            showRetry("未找到该站源的规则");
            return;
        }
        // The request uses the site's real base url and user agent and asks for url, the value
        // handed to newInstance.
        DensityUtils.createService(source.getBaseUrlReal(), source.getUserAgent(), true)
                .get(url).enqueue(new DetailCallback(this));
    }

    /**
     * Swaps the spinner for the retry view in the same panel; the second text shows url so the
     * page that failed is visible.
     */
    public void showRetry(String message) {
        layoutIngRetry.setVisibility(View.VISIBLE);
        viewProgress.setVisibility(View.GONE);
        viewRetry.setVisibility(View.VISIBLE);
        tvRetry.setText(message);
        tvRetry2.setText(url);
    }

    /**
     * Lays the episodes out as a list or as a grid, following AdBlocker.listMode; names of
     * TYPE_LONG_NAMES get two columns, the others four.
     */
    public void setEpisodeLayout() {
        // Each call adds one decoration, so the old ones are removed first; without this, repeated
        // toggles would stack their spacing.
        while (rvEpisode.getItemDecorationCount() > 0) {
            rvEpisode.removeItemDecorationAt(0);
        }
        if (AdBlocker.listMode) {
            rvEpisode.setLayoutManager(new LinearLayoutManager(context));
            rvEpisode.addItemDecoration(new SpacesItemDecoration(DensityUtils.dpToPx(15), 1));
        } else {
            // The column count comes from downloadedEpisodes: one episode name of 9 or more
            // characters gives 2 columns, otherwise 4.
            rvEpisode.setLayoutManager(new GridLayoutManager(context, getVideoType(episodeAdapter.downloadedEpisodes) == VideoInfoParcel.TYPE_LONG_NAMES ? 2 : 4));
            rvEpisode.addItemDecoration(new GridSpanDecoration(DensityUtils.dpToPx(15)));
        }
        tvGrid.setText(AdBlocker.listMode ? "列表" : "网格");
        ivGrid.setSelected(AdBlocker.listMode);
    }

    /**
     * Returns TYPE_LONG_NAMES at the first name longer than 8 characters, else 0; an empty list
     * gives 0.
     */
    public static int getVideoType(List<EpisodeParcel> list) {
        for (EpisodeParcel episode : list) {
            if (episode.getCount().length() > 8) {
                return VideoInfoParcel.TYPE_LONG_NAMES;
            }
        }
        return 0;
    }

    /**
     * Shows a line's episodes in the chosen order.
     */
    public void showEpisodes(List<EpisodeParcel> list) {
        List<EpisodeParcel> ordered = new ArrayList<>(list);
        if (reverse) {
            Collections.reverse(ordered);
        }
        episodeAdapter.setData(ordered, allEpisode.getShareList());
        // The layout is redone after setData because the column count depends on the adapter's
        // episodes.
        setEpisodeLayout();
    }

    public List<EpisodeParcel> getChanelEpisodes() {
        List<ChanelParcel> chanelList = allEpisode.getChanelList();
        if (chanelList.isEmpty()) {
            return new ArrayList<>();
        }
        // Clamps the adapter's selection to the last line: selectedPosition 3 with two lines picks
        // index 1. No lines gives an empty list above.
        int position = Math.min(chanelAdapter.selectedPosition, chanelList.size() - 1);
        return chanelList.get(position).getEpisodeList();
    }

    /**
     * Remembers the line for the players, records the history (unless hide_play_history is set)
     * and lets the sniff dialog find the episode's address; onSniffSelected opens the player.
     */
    public void playEpisode(EpisodeParcel episode, List<EpisodeParcel> list, List<EpisodeParcel> shareList) {
        boolean needSniff = source.isNeedSniff();
        // The sniff mode follows the site's rule, SNIFF_PAGE or SNIFF_NONE. The info is stored
        // statically in AdBlocker.videoInfo, and the sniffer type passed below is read back from
        // it.
        AdBlocker.videoInfo = new VideoInfoParcel(list, shareList,
                needSniff ? VideoInfoParcel.SNIFF_PAGE : VideoInfoParcel.SNIFF_NONE, getVideoType(list));
        tvLastEpisode.setText(episode.getCount());
        // History is recorded unless hide_play_history is set; an unset value counts as false.
        if (!PrefsHelper.getBoolean("hide_play_history", false)) {
            recordHistory(episode);
        }
        PlayControl control = (PlayControl) presenter;
        // A link that needs no sniffing is its own address.
        if (!needSniff) {
            control.showDialog(true, episode.getLink(), episode.getLink());
        }
        // 7 is the target that onSniffSelected accepts; answers for any other target are ignored
        // there.
        control.showWebSource(false, source.getBaseUrlReal(), title, episode.getLink(), url, episode.getCount(),
                true, 7, AdBlocker.videoInfo.getSnifferType(), false);
    }

    public void recordHistory(final EpisodeParcel episode) {
        // History is keyed by the page's key. An existing record only gets its episode name, link
        // key and time updated. Otherwise a full record is saved asynchronously.
        final String detailKey = SKUtils.getVideoKey(url);
        WebDataManager.countVideoHistoriesByDetail(detailKey, new CountCallback() {
            @Override
            public void onFinish(int count) {
                if (count != 0) {
                    WebDataManager.updateVideoHistoryEpisode(detailKey, episode.getCount(), SKUtils.getVideoKey(episode.getLink()), System.currentTimeMillis());
                } else {
                    new VideoHistoryData(SKUtils.getVideoKey(source.getBaseUrlReal()), source.getName(), title, allEpisode.getCover(),
                            allEpisode.getIntro(), detailKey, SKUtils.getVideoKey(episode.getLink()), source.getCode(),
                            episode.getCount(), source.isNeedSniff(), System.currentTimeMillis()).saveAsync().listen(null);
                }
            }
        });
    }

    /**
     * The player moved to another episode of this video: it is shown as the last played.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoPlay(VideoPlayEvent event) {
        // Only events whose videoUrl equals this page's url exactly are applied.
        if (url.equals(event.videoUrl)) {
            tvLastEpisode.setText(event.episodeName);
            episodeAdapter.setSelectedPosition(event.index);
        }
    }

    public void refreshCollect() {
        WebDataManager.countVideoCollects(SKUtils.getVideoKey(url), new CountCallback() {
            @Override
            public void onFinish(int count) {
                // Any count other than 0 means collected.
                collected = count != 0;
                // ivCollect is null when the view went away before the count came back.
                if (ivCollect != null) {
                    ivCollect.setImageResource(collected ? R.drawable.ic_favorite_white_24dp : R.drawable.ic_favorite_border_white_24dp);
                    tvCollect.setText(collected ? "已收藏" : "收藏");
                }
            }
        });
    }

    public void copyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's label is the video title.
        clipboard.setPrimaryClip(ClipData.newPlainText(title, text));
        MessageUtils.showToast(context, "已复制");
    }

    /**
     * Multi-select of the download list: turning it on shows the bar and selects position (none
     * when it is past the end).
     */
    public void setDownSelect(boolean select, int position) {
        downloadAdapter.setMultiSelect(select, position);
        rlytOperateBarDown.setVisibility(select ? View.VISIBLE : View.GONE);
    }

    /**
     * Queues one episode as CacheDownloadClickListener does:
     * &lt;save&gt;/titaSo/download/&lt;title&gt;/&lt;episode&gt;-&lt;title&gt;.
     */
    public void queueDownload(EpisodeParcel episode) {
        // The episode link is the task key; a link already queued only shows a toast.
        if (Aria.download(context).taskExists(episode.getLink())) {
            MessageUtils.showToast(context, "已存在，请查看我的缓存");
            return;
        }
        // Slashes are stripped from the title and the episode name so each stays one path segment:
        // title "A/B" with episode "Ep 1" gives .../download/AB/Ep 1-AB.
        String name = title.replace("/", "");
        String filePath = PrefsHelper.getSavePath() + "/titaSo/download/" + name + "/" + episode.getCount().replace("/", "") + "-" + name;
        ActivityNavigator.downloadFile(context, episode.getLink(), filePath, -1L, 0);
        MessageUtils.showToast(context, "加入缓存任务列表");
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlytSummary:
            case R.id.tvSummaryMore:
                new AlertDialog.Builder(activity).setTitle(title)
                        .setMessage(TextUtils.isEmpty(allEpisode.getIntro()) ? "暂无" : allEpisode.getIntro())
                        .setPositiveButton("确定", null).show();
                break;
            case R.id.tvTitle: {
                PopupMenu popupMenu = new PopupMenu(context, tvTitle);
                popupMenu.getMenuInflater().inflate(R.menu.menu_episode, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new EpisodeMenuClickListener(this));
                popupMenu.setOnDismissListener(new EpisodeMenuDismissListener(this));
                popupMenu.show();
                break;
            }
            case R.id.viewRetry:
            case R.id.tvRetry3:
                loadDetail();
                break;
            case R.id.llytSequence:
                // The episodes of the selected line are shown again, so a new order takes effect
                // at once.
                reverse = !reverse;
                tvSequence.setText(reverse ? "倒序" : "正序");
                showEpisodes(getChanelEpisodes());
                break;
            case R.id.llytGrid:
                // listMode is static, so the choice carries over to other instances.
                AdBlocker.listMode = !AdBlocker.listMode;
                setEpisodeLayout();
                break;
            case R.id.tvCopyAll: {
                // Copies every episode as name$link, one per line; trim drops the final newline.
                List<EpisodeParcel> list = episodeAdapter.downloadedEpisodes;
                if (list.isEmpty()) {
                    MessageUtils.showToast(context, "暂无剧集");
                    break;
                }
                StringBuilder builder = new StringBuilder();
                for (EpisodeParcel episode : list) {
                    builder.append(episode.getCount()).append('$').append(episode.getLink()).append('\n');
                }
                copyText(builder.toString().trim());
                break;
            }
            case R.id.tvPlayType: {
                // Flips between the two play types and stores the result; an unset value counts as
                // web, so the first tap picks native.
                int playType = PrefsHelper.getIntOrDefault("episode_play_type", PLAY_TYPE_WEB) == PLAY_TYPE_WEB ? PLAY_TYPE_NATIVE : PLAY_TYPE_WEB;
                PrefsHelper.putValue("episode_play_type", playType);
                tvPlayType.setText(playType == PLAY_TYPE_WEB ? "网页播放" : "本地播放");
                break;
            }
            case R.id.llytCollect:
                // The local state flips at once, without waiting for the asynchronous save or
                // delete to finish.
                if (collected) {
                    WebDataManager.deleteVideoCollectByUrl(SKUtils.getVideoKey(url));
                    MessageUtils.showToast(context, "已取消收藏");
                } else {
                    new VideoCollectData(source.getName(), title, allEpisode.getCover(), allEpisode.getIntro(),
                            SKUtils.getVideoKey(url), source.getCode(), source.isNeedSniff(), System.currentTimeMillis()).saveAsync().listen(null);
                    MessageUtils.showToast(context, "已收藏");
                }
                collected = !collected;
                ivCollect.setImageResource(collected ? R.drawable.ic_favorite_white_24dp : R.drawable.ic_favorite_border_white_24dp);
                tvCollect.setText(collected ? "已收藏" : "收藏");
                break;
            case R.id.llytDouban:
                ActivityNavigator.searchDouban(context, title);
                break;
            case R.id.llytGoWebsource:
            case R.id.tvLoginEpisode:
                // Pages that ask for a login are opened in the browser as well.
                if (PrefsHelper.getInt("web_type_def") == 0) {
                    ActivityNavigator.openWebX5(context, url, false);
                } else {
                    ActivityNavigator.openWebX5Options(context, url, true, false);
                }
                break;
            case R.id.ivExit:
                if (backClickListener != null) {
                    backClickListener.onClick();
                }
                break;
            case R.id.llytBuy:
            case R.id.llytDownSelect:
                // The first tap starts choosing; the next (or 缓存) queues what was chosen.
                if (!downloadAdapter.multiSelect) {
                    // The position is one past the end, e.g. 12 with 12 items, so multi-select
                    // starts with nothing chosen.
                    setDownSelect(true, downloadAdapter.downloadItems.size());
                } else {
                    if (downloadAdapter.selectedEpisodes.isEmpty()) {
                        MessageUtils.showToast(context, "请选择要缓存的剧集");
                        break;
                    }
                    // Every chosen episode goes through queueDownload, so one already queued only
                    // shows its toast. Multi-select then ends with nothing chosen.
                    for (EpisodeParcel episode : downloadAdapter.selectedEpisodes.values()) {
                        queueDownload(episode);
                    }
                    setDownSelect(false, downloadAdapter.downloadItems.size());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSniffStart() {
        // The progress bar shows while sniffing and is hidden again on confirm, cancel or close.
        viewProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSniffConfirm() {
        viewProgress.setVisibility(View.GONE);
    }

    @Override
    public void onSniffCancel() {
        viewProgress.setVisibility(View.GONE);
    }

    @Override
    public void onSniffClosed() {
        viewProgress.setVisibility(View.GONE);
    }

    /**
     * The address of an episode is known: it opens in the player that tvPlayType chose.
     */
    @Override
    public void onSniffSelected(String key, String episodeName, int target, String playUrl) {
        // Only answers for target 7, the value playEpisode passes, open a player.
        if (target != 7) {
            return;
        }
        // playing is set before the player opens, and onResume clears it when the user comes back.
        playing = true;
        if (PrefsHelper.getIntOrDefault("episode_play_type", PLAY_TYPE_WEB) == PLAY_TYPE_WEB) {
            ActivityNavigator.openX5Player(context, playUrl, title, episodeName, source.getBaseUrlReal(), url, key,
                    true, false, false, source.isNeedSniff());
        } else {
            ActivityNavigator.openPlayerWithFlags(context, playUrl, source.getBaseUrlReal(), url, title, episodeName, key,
                    true, false, false, source.isNeedSniff());
        }
    }

    /**
     * Hands the answer of the detail page to PageParseTask; a failed request offers a retry.
     */
    public static class DetailCallback implements Callback<ResponseBody> {
        public final EpisodeFragment this$0;

        public DetailCallback(EpisodeFragment fragment) {
            this$0 = fragment;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // A non-2xx answer goes to onFailure with the status code as the message.
            if (!response.isSuccessful()) {
                onFailure(call, new Exception(String.valueOf(response.code())));
                return;
            }
            // The body is parsed in a task with the site's rules; its listener holds this callback
            // and the call.
            new PageParseTask(response.body(), this$0.source, new EpisodeFragment$DetailCallback$EpisodeDialogListener(this, call)).execute();
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // The retry message is shown only while the view still exists.
            if (this$0.layoutIngRetry != null) {
                this$0.showRetry("加载失败，点击重试");
            }
        }
    }

    public interface BackClickListener {
        void onClick();
    }

    public interface CoverListener {
        void onCoverLoaded(String cover);
    }
}
