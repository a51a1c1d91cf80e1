package so.tita.view.fragment;

import okhttp3.ResponseBody;

import retrofit2.Call;

import app.tita.PageParseTask;

/**
 * What PageParseTask reports to: the fragment's request callback (this$1, whose this$0 is the
 * fragment) and the request (val$call), which a failed parse reports as a failed request.
 */
public class EpisodeFragment$DetailCallback$EpisodeDialogListener implements PageParseTask.PageParseListener {
    public final EpisodeFragment.DetailCallback this$1;
    public final Call<ResponseBody> val$call;

    public EpisodeFragment$DetailCallback$EpisodeDialogListener(EpisodeFragment.DetailCallback callback, Call<ResponseBody> call) {
        this$1 = callback;
        val$call = call;
    }
}
