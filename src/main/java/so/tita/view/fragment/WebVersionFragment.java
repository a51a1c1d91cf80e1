package so.tita.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.crud.callback.FindMultiCallback;
import org.litepal.crud.callback.SaveCallback;

import app.tita.MessageUtils;
import app.tita.R;
import app.tita.VersionView;
import app.tita.WebConfigPresenter;
import app.tita.WebDataManager;
import so.tita.adapter.WebVersionAdapter;
import so.tita.common.view.BaseFragment;
import so.tita.data.sql.WebSourceData;
import so.tita.data.sql.WebVersionData;
import so.tita.widget.ItemTouchCallBack;

/**
 * 推荐源: the web sources offered by the config server, each marked 添 加, 更 新 or 已添加 against
 * the versions stored on this device.
 */
public class WebVersionFragment extends BaseFragment<WebConfigPresenter> implements VersionView {

    public RecyclerView rvContent;

    public WebVersionAdapter adapter;
    /**
     * The rows as shown; the adapter's click handlers move rows in it and pass it back.
     */
    public ArrayList<WebVersionData> versions = new ArrayList<>();
    /**
     * Offset from the top that scrollToPosition leaves above the row.
     */
    public int itemTargetTop;
    public ItemTouchHelper itemTouchHelper;

    /**
     * A list handed in (from the update prompt) is shown as it is; without one the list is fetched
     * from the config server.
     */
    public static WebVersionFragment newInstance(ArrayList<WebVersionData> list) {
        WebVersionFragment fragment = new WebVersionFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("key_parcel_list", list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_web_version;
    }

    @Override
    public WebConfigPresenter createPresenter() {
        return new WebConfigPresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rvContent.setLayoutManager(new LinearLayoutManager(context));
        adapter = new WebVersionAdapter(context);
        adapter.listener = new FragmentHolder(this);
        rvContent.setAdapter(adapter);
        itemTouchHelper = new ItemTouchHelper(new ItemTouchCallBack(adapter));
        ArrayList<WebVersionData> list = getArguments() == null ? null : getArguments().<WebVersionData>getParcelableArrayList("key_parcel_list");
        if (list != null && !list.isEmpty()) {
            showVersions(list);
        } else {
            presenter.refreshVersion();
        }
    }

    /**
     * Marks each offered version against the stored ones: not stored is 添 加, stored with another
     * version number is 更 新, otherwise 已添加 with the stored priority. Rows are shown by priority.
     */
    @Override
    public void showVersions(final List<WebVersionData> data) {
        WebDataManager.findWebVersions(new FindMultiCallback<WebVersionData>() {
            @Override
            public void onFinish(List<WebVersionData> stored) {
                setLoading(false);
                versions.clear();
                if (data != null) {
                    for (WebVersionData version : data) {
                        version.setInstallStatus("添 加");
                        if (stored != null) {
                            for (WebVersionData local : stored) {
                                if (local.getCode().equals(version.getCode())) {
                                    if (local.getVersion() != version.getVersion()) {
                                        version.setInstallStatus("更 新");
                                    } else {
                                        version.setInstallStatus("已添加");
                                    }
                                    version.setSerialNumber(local.getSerialNumber());
                                    break;
                                }
                            }
                        }
                        versions.add(version);
                    }
                }
                Collections.sort(versions);
                adapter.cachedVersions = new ArrayList<>(versions);
                adapter.setVersions(versions);
            }
        });
    }

    /**
     * Stores the downloaded rules as a built-in source under the version's code and priority.
     */
    @Override
    public void selectVersion(final WebVersionData version, WebSourceData source) {
        source.setCustom(false);
        source.setCode(version.getCode());
        source.setSerialNumber(version.getSerialNumber());
        version.setInstallStatus("已添加");
        WebDataManager.saveWebVersionAndSource(version, source, new SaveCallback() {
            @Override
            public void onFinish(boolean success) {
                setLoading(false);
                if (success) {
                    MessageUtils.showToast(context, version.getName() + " 添加成功");
                    adapter.setVersions(versions);
                } else {
                    showError("");
                }
            }
        });
    }

    @Override
    public void showMessage(String msg) {
        showLoading(msg);
    }

    /**
     * Called when the online list could not be had.
     */
    @Override
    public void showLoading() {
        setLoading(false);
        MessageUtils.showToast(context, "获取在线配置失败");
    }

    @Override
    public void showError(String msg) {
        setLoading(false);
        MessageUtils.showToast(context, TextUtils.isEmpty(msg) ? "添加失败" : msg);
    }

    public void scrollToPosition(int position) {
        ((LinearLayoutManager) rvContent.getLayoutManager()).scrollToPositionWithOffset(position, itemTargetTop);
    }

    /**
     * Rows can be dragged only in sort mode.
     */
    public void setSortMode(boolean sortMode) {
        adapter.sortMode = sortMode;
        itemTouchHelper.attachToRecyclerView(sortMode ? rvContent : null);
        adapter.notifyDataSetChanged();
    }

    /**
     * A search lists the stored versions whose name holds the word; an empty word or the end of
     * the search brings back the online list.
     */
    public void search(boolean isSearch, boolean isName, String word) {
        if (adapter == null) {
            return;
        }
        if (!isSearch || TextUtils.isEmpty(word)) {
            versions.clear();
            versions.addAll(adapter.cachedVersions);
            // Rows moved while sorting keep their new priority, so sorting restores their place.
            Collections.sort(versions);
            adapter.setVersions(versions);
            return;
        }
        WebDataManager.findWebVersionsByName(isName, word, new FindMultiCallback<WebVersionData>() {
            @Override
            public void onFinish(List<WebVersionData> list) {
                versions.clear();
                if (list != null) {
                    versions.addAll(list);
                }
                adapter.setVersions(versions);
            }
        });
    }

    /**
     * Hands the fragment to the adapter's row handlers.
     */
    public static class FragmentHolder implements WebVersionAdapter.ActionListener {
        public final WebVersionFragment fragment;

        public FragmentHolder(WebVersionFragment fragment) {
            this.fragment = fragment;
        }
    }
}
