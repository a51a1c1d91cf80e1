package so.tita.view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.callback.FindMultiCallback;

import app.tita.ApiSaveListener;
import app.tita.C;
import app.tita.DensityUtils;
import app.tita.R;
import app.tita.TaskListener;
import app.tita.VipApiCallback;
import app.tita.VipApiImportCallback;
import app.tita.VipApiQueryCallback;
import app.tita.WebDataManager;
import so.tita.adapter.VipApiEditAdapter;
import so.tita.common.view.BaseActivity;
import so.tita.data.event.RefreshVipDataEvent;
import so.tita.data.sql.VipApiData;
import so.tita.widget.dialog.DialogAddApi;

/**
 * The VIP parse APIs: a tap selects the current one, the row icons edit or delete one, and the
 * add button opens DialogAddApi (add one, import a JSON list or a network file, delete all).
 */
public class VipApiEditActivity extends BaseActivity {
    public Toolbar toolbar;
    public RecyclerView rvContent;
    public VipApiEditAdapter adapter;
    /** The fields of the edit dialog last shown. */
    public View contentView;

    public static BaseActivity getContext(VipApiEditActivity x0) {
        return x0.context;
    }

    @Override
    public TaskListener createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_api_edit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("解析接口");
        rvContent = findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogAddApi(VipApiEditActivity.this, new ApiEditOwner(VipApiEditActivity.this)).dialog.show();
            }
        });
        WebDataManager.findAllVipApis(new LoadCallback(this));
        EventBus.getDefault().register(this);
    }

    /**
     * The APIs were restored from a backup: the list is loaded again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshVipData(RefreshVipDataEvent event) {
        WebDataManager.findAllVipApis(new LoadCallback(this));
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Adds an API when api is empty; otherwise edits the one stored under api.
     */
    public static void showEditDialog(VipApiEditActivity activity, String api, String name) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText etName = new EditText(activity);
        etName.setHint("名称");
        etName.setText(name);
        EditText etApi = new EditText(activity);
        etApi.setHint("接口地址");
        etApi.setText(api);
        layout.addView(etName);
        layout.addView(etApi);
        activity.contentView = layout;
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(TextUtils.isEmpty(api) ? "添加接口" : "修改接口")
                .setNegativeButton("取消", null)
                .setPositiveButton("保存", new ApiSaveListener(activity, etName, etApi, TextUtils.isEmpty(api), api))
                .create();
        dialog.setView(layout, DensityUtils.dp2px(10), 0, DensityUtils.dp2px(10), 0);
        dialog.show();
    }

    /**
     * Reloads the list after a change and moves the current API as VipApiQueryCallback says for
     * the type: 1 added, 2 deleted, 3 edited, 4 imported, 5 all deleted.
     */
    public static void updateStatus(VipApiEditActivity activity, int type, String defaultApi, String fallbackApi) {
        WebDataManager.findAllVipApis(new VipApiQueryCallback(activity, type, defaultApi, fallbackApi));
    }

    /**
     * Imports the APIs of a JSON list: [{"name":"...","api":"..."}].
     */
    public static void applyText(VipApiEditActivity activity, String text) {
        List<VipApiData> list = null;
        try {
            list = JSON.parseObject(text, new TypeReference<List<VipApiData>>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list == null) {
            Toast.makeText(activity.context, "格式错误，必须为JSON格式", Toast.LENGTH_LONG).show();
        } else {
            showVipApiList(activity, list);
        }
    }

    /**
     * Fetches a JSON list of APIs from the address; VipApiCallback hands it to showVipApiList.
     */
    public static void saveApiUrl(VipApiEditActivity activity, String url) {
        activity.setLoading(true);
        DensityUtils.createService(url, false).get(url).enqueue(new VipApiCallback(activity));
    }

    /**
     * Asks whether the imported APIs replace the stored ones of the same address or skip them.
     */
    public static void showVipApiList(final VipApiEditActivity activity, final List<VipApiData> list) {
        new AlertDialog.Builder(activity)
                .setTitle("导入接口")
                .setMessage("共 " + list.size() + " 个接口，与已有接口地址相同时：")
                .setPositiveButton("覆盖", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WebDataManager.findAllVipApis(new VipApiImportCallback(activity, list, true));
                    }
                })
                .setNegativeButton("跳过", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WebDataManager.findAllVipApis(new VipApiImportCallback(activity, list, false));
                    }
                })
                .setNeutralButton("取消", null)
                .show();
    }

    /**
     * The owner DialogAddApi acts for.
     */
    public static class ApiEditOwner implements DialogAddApi.Callback2 {
        public final VipApiEditActivity activity;

        public ApiEditOwner(VipApiEditActivity activity) {
            this.activity = activity;
        }

        public VipApiEditActivity getOwnerActivity() {
            return activity;
        }
    }

    /**
     * Shows the stored APIs, the current one marked.
     */
    public static class LoadCallback implements FindMultiCallback<VipApiData> {
        public final VipApiEditActivity val$activity;

        public LoadCallback(VipApiEditActivity activity) {
            this.val$activity = activity;
        }

        @Override
        public void onFinish(List<VipApiData> list) {
            val$activity.adapter = new VipApiEditAdapter(val$activity, list, C.currentVipApi);
            val$activity.adapter.changeListener = new ApiSaveCallback(this);
            val$activity.rvContent.setAdapter(val$activity.adapter);
        }

        /**
         * The adapter's listener: its rows act on this screen.
         */
        public static class ApiSaveCallback implements VipApiEditAdapter.SourceChangeListener {
            public final LoadCallback this$0;

            public ApiSaveCallback(LoadCallback loadCallback) {
                this.this$0 = loadCallback;
            }
        }
    }
}
