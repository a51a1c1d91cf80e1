/*
 * Presenter that loads a paged preview list through a web-source rule. checkRules makes sure the
 * shared rule data is loaded or being fetched. requestPage builds the HTTP call for one page.
 * loadPrevue hands the returned body and the rule to a RuleSearchTask and passes its result to the
 * view, tagged with the page. The rule in sourceData is looked up once and kept for later calls.
 */
package app.tita;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

import so.tita.data.bean.PrevueParcel;
import so.tita.data.bean.VersionParcel;
import so.tita.data.sql.WebSourcePrevueData;

public class RuleSourcePresenter extends BasePresenter<PrevueListCallback> implements PrevueContract{
    public WebSourcePrevueData sourceData;

    @Override
    public void cancel() {

    }

    @Override
    public boolean checkRules() {
        // The shared cache is filled from storage first; a network fetch is started only when
        // storage has no rule either.
        if (WebSourceLoader.prevueData == null){
            WebSourceLoader.prevueData = WebDataManager.findWebSourcePrevue();
        }
        if (WebSourceLoader.prevueData == null){
            WebSourceLoader.fetchPrevueSource(view.getContext());
            // A false result means no rule is usable yet; a fetch has only been started.
            return false;
        }
        Context context = view.getContext();
        if (!WebSourceLoader.prevueLoaded && WebSourceLoader.prevueData!=null) {
            VersionParcel parcel = C.versionParcel;
            if (parcel != null) {
                // rule version is "<ruleVersion>$<minAppVersionCode>"
                String[] rule = parcel.getRulePrevueVersion().split("\\$");
                // A newer rule is fetched only when the string has exactly two parts. For example,
                // "5$280" with stored version 3 passes, since 5 > 3 and 280 <= 286. A non-numeric
                // part makes Integer.valueOf throw.
                if (rule.length==2&&Integer.valueOf(rule[0]) > WebSourceLoader.prevueData.getVersion()&&Integer.valueOf(rule[1])<=286) {
                    WebSourceLoader.fetchPrevueSource(context);
                }
            }
        }
        // True once a stored rule exists, even when a refresh was just started.
        return true;
    }

    @Override
    public Call<ResponseBody> requestPage(int pageIndex) {
        // Returns null with no call when the view is detached or no rule exists, so callers must
        // check for null.
        if (isViewDetached())return null;
        if (sourceData == null)sourceData = WebDataManager.findWebSourcePrevue();
        if (sourceData == null)return null;
        // The rule's page path has its {page} placeholder replaced, so "list/{page}" with
        // pageIndex 3 requests "list/3".
        return DensityUtils.createService(sourceData.getBaseUrl(),sourceData.getUserAgent(),true)
                .get(sourceData.getReqPage().replace("{page}",String.valueOf(pageIndex)));
    }

    @Override
    public void loadPrevue(String content, final int page) {
        // Empty content returns without calling the view back.
        if (TextUtils.isEmpty(content))return;
        if (sourceData == null)sourceData = WebDataManager.findWebSourcePrevue();
        try {
            new RuleSearchTask(content, sourceData, new RuleSearchTask.Callback() {
                @Override
                public void onSearched(boolean success, List list, String url) {
                    view.onPrevueListResult(success,list,url,page);
                }
            }).execute();
        }catch (Exception e){
            e.printStackTrace();
            // On failure the view still gets a callback: an empty list, with the raw content in
            // the url slot.
            view.onPrevueListResult(false,new ArrayList<PrevueParcel>(),content,page);
        }
    }
}
