/*
 * Parses a fetched detail page in the background into a cover, an intro, episode channels, a share
 * list and a download list, using the extraction rules of a WebSourceData. It then pushes the
 * result into an EpisodeFragment on the UI thread. doInBackground decodes the body and reads the
 * cover and intro. It calls parseEpisodes once per channel group and once each for the share and
 * download rules, all through AnalyzeRule. onPostExecute casts the listener to the fragment's
 * EpisodeDialogListener, so that is the only listener type it can receive.
 */
package app.tita;

import android.app.Dialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import so.tita.adapter.ChanelAdapter;
import so.tita.adapter.DownloadAdapter;
import so.tita.data.bean.AllEpisodeParcel;
import so.tita.data.bean.ChanelParcel;
import so.tita.data.bean.EpisodeParcel;
import so.tita.data.bean.ParsedParcel;
import so.tita.data.sql.WebSourceData;
import so.tita.model.analyzeRule.AnalyzeRule;
import so.tita.utils.FormatWebText;
import so.tita.view.fragment.EpisodeFragment;
import so.tita.view.fragment.EpisodeFragment$DetailCallback$EpisodeDialogListener;

public class PageParseTask extends AsyncTask<Void, Void, ParsedParcel> implements ParseTask {

    /**
     * Declares no methods; onPostExecute casts the listener to EpisodeDialogListener, so only that
     * implementation can be passed in.
     */
    public interface PageParseListener {
    }

    public ResponseBody body;
    public PageParseListener listener;
    public WebSourceData source;

    public PageParseTask(ResponseBody body, WebSourceData source, PageParseListener listener) {
        this.body = body;
        this.listener = listener;
        this.source = source;
    }

    /**
     * Turns each element matched by ruleEpList inside content into an EpisodeParcel, building its
     * link from the source's prefix and base URL and its title from ruleEpTitle. Items whose title
     * ends up empty are left out, so the result is never null but may be empty.
     */
    public final List<EpisodeParcel> parseEpisodes(Object content, String ruleEpList) throws Exception {
        List<EpisodeParcel> episodeParcels = new ArrayList<>();
        AnalyzeRule analyzeRule = new AnalyzeRule();
        List<Object> episodes = analyzeRule.setContent(content).getElements(ruleEpList);
        if (episodes != null && episodes.size() > 0) {
            for (Object epItem : episodes) {
                EpisodeParcel episodeParcel = new EpisodeParcel();
                try {
                    AnalyzeRule itemRule = new AnalyzeRule();
                    String link = itemRule.setContent(epItem).getString(source.getRuleEpLink());
                    // A prefix containing {id} is a template: prefix "/play/{id}.html" with link
                    // "12" gives "/play/12.html"; any other prefix is simply put in front of the
                    // link.
                    if(!TextUtils.isEmpty(source.getRuleEpLinkPrefixReal())) {
                        if(source.getRuleEpLinkPrefixReal().contains("{id}")) {
                            link = source.getRuleEpLinkPrefixReal().replace("{id}", link);
                        } else {
                            link = source.getRuleEpLinkPrefixReal() + link;
                        }
                    }
                    // Links not starting with http are made absolute from the origin of the base
                    // URL, with "/" inserted when missing, so "a/7" becomes origin + "/a/7".
                    if(!link.startsWith("http") && !TextUtils.isEmpty(source.getBaseUrlReal())) {
                        link = link.startsWith("/") ? UrlUtils.getOrigin(source.getBaseUrlReal()) + link : (UrlUtils.getOrigin(source.getBaseUrlReal()) + "/" + link);
                    }
                    // With double checking on, only links ending in m3u8 or m3u are kept; any
                    // other link gets an empty title and is dropped below.
                    if (source.isDoubleCheckM3u8Link()) {
                        String m3u8Link = link.endsWith("m3u8") || link.endsWith("m3u") ? link : "";
                        episodeParcel.setLink(m3u8Link);
                        if(!TextUtils.isEmpty(m3u8Link)) {
                            // Titles may carry the link as a "$link" suffix, which is removed
                            // before normalizing: "EP1$x.m3u8" with link "x.m3u8" leaves "EP1".
                            episodeParcel.setCount(FormatWebText.normalizeTitle(itemRule.setContent(epItem).getString(source.getRuleEpTitle()).replace("$" + episodeParcel.getLink(), "")));
                        } else {
                            episodeParcel.setCount("");
                        }
                    } else {
                        episodeParcel.setLink(link);
                        episodeParcel.setCount(FormatWebText.normalizeTitle(itemRule.setContent(epItem).getString(source.getRuleEpTitle()).replace("$" + episodeParcel.getLink(), "")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(!TextUtils.isEmpty(episodeParcel.getCount())) {
                    episodeParcels.add(episodeParcel);
                }
            }
        }
        return episodeParcels;
    }

    @Override
    public ParsedParcel doInBackground(Void... params) {
        // Both objects are created up front, so every exit, failures included, returns a parcel
        // whose obj is an AllEpisodeParcel, possibly only partly filled.
        AllEpisodeParcel allEpisodeParcel = new AllEpisodeParcel();
        ParsedParcel parsedParcel = new ParsedParcel();
        if (body == null || source == null) {
            parsedParcel.setSuccess(false);
            parsedParcel.setObj(allEpisodeParcel);
            return parsedParcel;
        }
        try {
            String result;
            // A configured charset decodes the raw bytes explicitly; otherwise OkHttp picks the
            // charset. A ResponseBody can be read only once, so exactly one branch reads it.
            if (!TextUtils.isEmpty(source.getHtmlCharset())) {
                result = new String(body.bytes(), source.getHtmlCharset());
            } else {
                result = body.string();
            }
            // One AnalyzeRule is reused; setContent(result) comes before every rule so each lookup
            // runs against the whole page.
            AnalyzeRule analyzeRule = new AnalyzeRule();
            // The cover prefix is simply put in front, without the {id} template handling used for
            // episode links.
            allEpisodeParcel.setCover(!TextUtils.isEmpty(source.getRuleDetailCoverPrefixReal()) ?
                    (source.getRuleDetailCoverPrefixReal() + analyzeRule.setContent(result).getString(source.getRuleDetailCover())) :
                    analyzeRule.setContent(result).getString(source.getRuleDetailCover()));
            // Resolving a relative cover has its own catch, so a failure here is logged and intro
            // and episode parsing still go on.
            try {
                if(!allEpisodeParcel.getCover().startsWith("http") && !TextUtils.isEmpty(source.getBaseUrlReal())) {
                    allEpisodeParcel.setCover(allEpisodeParcel.getCover().startsWith("/") ? (UrlUtils.getOrigin(source.getBaseUrlReal()) + allEpisodeParcel.getCover()) : (UrlUtils.getOrigin(source.getBaseUrlReal()) + "/" + allEpisodeParcel.getCover()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            allEpisodeParcel.setIntro(analyzeRule.setContent(result).getString(source.getRuleDetailIntro()));

            List<ChanelParcel> chanelParcels = new ArrayList<>();

            List<Object> episodeRaws = null;
            if (!TextUtils.isEmpty(source.getRuleChannelGroups())) {
                episodeRaws = analyzeRule.setContent(result).getElements(source.getRuleChannelGroups());
            }
            // Each matched channel group becomes one channel labelled by its 1-based position, so
            // three groups give 线路1, 线路2 and 线路3, each parsed with the m3u8 rule inside that group
            // only.
            if (episodeRaws != null && episodeRaws.size() > 0) {
                for (int i = 0; i < episodeRaws.size(); i++) {
                    // 线路
                    ChanelParcel chanelParcel = new ChanelParcel();
                    chanelParcel.setChanel("线路" + (i + 1));
                    chanelParcel.setEpisodeList(parseEpisodes(episodeRaws.get(i), source.getRuleEpListM3u8()));
                    chanelParcels.add(chanelParcel);
                }
            } else if (!source.isCustom()) {
                // 默认线路
                ChanelParcel chanelParcel = new ChanelParcel();
                // Without groups, a non-custom source gets one default channel parsed from the
                // whole page; a custom source ends up with an empty channel list.
                chanelParcel.setChanel("选集播放");
                chanelParcel.setEpisodeList(parseEpisodes(result, source.getRuleEpListM3u8()));
                chanelParcels.add(chanelParcel);
            }
            allEpisodeParcel.setChanelList(chanelParcels);

            allEpisodeParcel.setShareList(parseEpisodes(result, source.getRuleEpListShare()));

            try {
                // When no sniffing is needed and the first share link is an m3u8, the share list
                // and the first channel's episodes swap places, so directly playable links become
                // the play list. With no channel, get(0) throws and the catch leaves both lists as
                // they were.
                if(!source.isNeedSniff() && allEpisodeParcel.getShareList() != null && !allEpisodeParcel.getShareList().isEmpty() && allEpisodeParcel.getShareList().get(0).getLink().endsWith("m3u8")) {
                    List<EpisodeParcel> temp = allEpisodeParcel.getChanelList().get(0).getEpisodeList();
                    allEpisodeParcel.getChanelList().get(0).setEpisodeList(allEpisodeParcel.getShareList());
                    allEpisodeParcel.setShareList(temp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            allEpisodeParcel.setDownloadList(parseEpisodes(result, source.getRuleEpDownList()));

            parsedParcel.setSuccess(true);
            parsedParcel.setObj(allEpisodeParcel);
        } catch (Exception e) {
            e.printStackTrace();
            parsedParcel.setSuccess(false);
            parsedParcel.setObj(allEpisodeParcel);
        }
        return parsedParcel;
    }

    @Override
    public void onPostExecute(ParsedParcel parsedParcel) {
        super.onPostExecute(parsedParcel);
        PageParseListener parseListener = listener;
        if (parseListener != null) {
            boolean success = parsedParcel.isSuccess();
            AllEpisodeParcel obj = (AllEpisodeParcel) parsedParcel.getObj();
            // The fragment and the failure callback are both reached through this cast listener.
            EpisodeFragment$DetailCallback$EpisodeDialogListener dialogListener = (EpisodeFragment$DetailCallback$EpisodeDialogListener) parseListener;
            if (success) {
                EpisodeFragment fragment = dialogListener.this$1.this$0;
                fragment.layoutIngRetry.setVisibility(View.GONE);
                fragment.allEpisode = obj;
                // A non-empty intro is shown after the 简介： label with "..." appended; otherwise a
                // fixed placeholder text is shown.
                if (!TextUtils.isEmpty(obj.getIntro())) {
                    StringBuilder builder = TextBuilder.newBuilder("简介：");
                    builder.append(fragment.allEpisode.getIntro());
                    builder.append("...");
                    fragment.tvSummary.setText(builder.toString());
                } else {
                    fragment.tvSummary.setText("简介：暂无");
                }
                // The cover is loaded with an empty referer and then passed to the optional cover
                // listener.
                ImageLoader.loadImageWithReferer(fragment.getContext(), fragment.allEpisode.getCover(), fragment.ivPoster, "");
                EpisodeFragment.CoverListener coverListener = fragment.coverListener;
                if (coverListener != null) {
                    coverListener.onCoverLoaded(fragment.allEpisode.getCover());
                }
                // The episode section appears only when a channel exists. The episode adapter gets
                // the first channel's episodes plus the share list, and the channel adapter's
                // items are replaced wholesale.
                if (!fragment.allEpisode.getChanelList().isEmpty()) {
                    fragment.rlytEp1.setVisibility(View.VISIBLE);
                    fragment.episodeAdapter.setData(fragment.allEpisode.getChanelList().get(0).getEpisodeList(), fragment.allEpisode.getShareList());
                    ChanelAdapter chanelAdapter = fragment.chanelAdapter;
                    List<ChanelParcel> chanelList = fragment.allEpisode.getChanelList();
                    if (chanelList != null && !chanelList.isEmpty()) {
                        chanelAdapter.chanelItems.clear();
                        chanelAdapter.chanelItems.addAll(chanelList);
                        chanelAdapter.notifyDataSetChanged();
                    }
                }
                // The download section appears only for a non-empty download list, whose items
                // replace the adapter's contents.
                if (!fragment.allEpisode.getDownloadList().isEmpty()) {
                    fragment.rlytDown.setVisibility(View.VISIBLE);
                    DownloadAdapter downloadAdapter = fragment.downloadAdapter;
                    List<EpisodeParcel> downloadList = fragment.allEpisode.getDownloadList();
                    if (downloadList != null && !downloadList.isEmpty()) {
                        downloadAdapter.downloadItems.clear();
                        downloadAdapter.downloadItems.addAll(downloadList);
                        downloadAdapter.notifyDataSetChanged();
                    }
                }
                // the hint dialog is shown only once
                if (!PrefsHelper.getBoolean("showed_custom_season_msg_dialog", false)) {
                    // The flag is stored before the dialog is shown, so the hint is not repeated
                    // even if this dialog is never dismissed.
                    PrefsHelper.put("showed_custom_season_msg_dialog", true);
                    Dialog dialog = new AlertDialog.Builder(fragment.activity)
                            .setTitle("提示").setMessage(2131820654)
                            .setPositiveButton("确定", new DismissDialogListener(dialogListener)).create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            } else {
                // Failure goes to the callback's onFailure with the original call and a plain
                // Exception that carries no detail.
                dialogListener.this$1.onFailure(dialogListener.val$call, new Exception());
            }
        }
    }
}
