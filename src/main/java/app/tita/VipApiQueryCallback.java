/*
 * Runs after a query of stored VIP APIs finishes and sets C.currentVipApi according to the
 * operation type. It then copies the results into the edit screen's adapter, marks the current API
 * there, and saves it to preferences.
 */
package app.tita;

import android.text.TextUtils;

import java.util.List;

import org.litepal.crud.callback.FindMultiCallback;

import so.tita.adapter.VipApiEditAdapter;
import so.tita.data.sql.VipApiData;
import so.tita.view.activity.VipApiEditActivity;

public class VipApiQueryCallback implements FindMultiCallback<VipApiData> {

    public final VipApiEditActivity activity;
    public final int type;
    public final String defaultApi;
    public final String fallbackApi;

    public VipApiQueryCallback(VipApiEditActivity activity, int type, String defaultApi, String fallbackApi) {
        this.activity = activity;
        this.type = type;
        this.defaultApi = defaultApi;
        this.fallbackApi = fallbackApi;
    }

    @Override
    public void onFinish(List<VipApiData> allData) {
        // Type 5 clears the current API; type 4 takes the first stored entry, or an empty string
        // when none exist.
        if (type == 5) {
            C.currentVipApi = "";
        } else if (type == 4) {
            C.currentVipApi = (allData.isEmpty() ? "" : allData.get(0).getApi());
        } else if (C.currentVipApi.equals(defaultApi)) {
            // the remaining types only change the current api when it is the one affected
            switch (type) {
                case 1:
                    // Here the current API equals defaultApi, so the fallback is used only when
                    // both are empty.
                    if (TextUtils.isEmpty(C.currentVipApi)) {
                        C.currentVipApi = fallbackApi;
                    }
                    break;
                case 2:
                    // An empty result leaves an empty string.
                    C.currentVipApi = (allData.isEmpty() ? "" : allData.get(0).getApi());
                    break;
                case 3:
                    C.currentVipApi = fallbackApi;
                    break;
            }
        }
        VipApiEditAdapter adapter = activity.adapter;
        VipApiEditAdapter adapter2 = adapter;
        String currentApi = C.currentVipApi;
        // An existing list is refilled in place so the adapter keeps its reference; a null allData
        // leaves it empty.
        if (adapter2.apiList != null) {
            adapter2.apiList.clear();
            if (allData != null) {
                adapter2.apiList.addAll(allData);
            }
        } else {
            adapter2.apiList = allData;
        }
        adapter2.currentApi = currentApi;
        adapter2.notifyDataSetChanged();
        PrefsHelper.putValue("current_vip_api", (Object) C.currentVipApi);
    }
}
