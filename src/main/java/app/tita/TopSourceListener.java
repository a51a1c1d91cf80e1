package app.tita;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

import so.tita.common.view.BaseActivity;
import so.tita.data.sql.WebSourceData;
import so.tita.view.fragment.WebCustomFragment.WebCustomFragmentOwner;

public class TopSourceListener implements UpdateOrDeleteCallback {
    public final WebCustomFragmentOwner fragmentRef;
    public final WebSourceData webSource;

    public TopSourceListener(WebCustomFragmentOwner webCustomFragmentOwner, WebSourceData webSourceData) {
        this.fragmentRef = webCustomFragmentOwner;
        this.webSource = webSourceData;
    }

    /**
     * Runs when the update finishes; rowsAffected is not checked. A null adapter skips
     * everything, including clearing the loading state.
     */
    @Override
    public void onFinish(int rowsAffected) {
        if (this.fragmentRef.fragment.adapter != null) {
            this.fragmentRef.fragment.setLoading(false);
            BaseActivity baseActivity = this.fragmentRef.fragment.activity;
            StringBuilder sb = new StringBuilder();
            sb.append(this.webSource.getName());
            sb.append(" 已置顶");
            MessageUtils.showToast(baseActivity, sb.toString());
            // The reorder comes after the toast, and setData receives the fragment's whole
            // sourceList.
            this.fragmentRef.fragment.adapter.setData(this.fragmentRef.fragment.sourceList);
        }
    }
}
