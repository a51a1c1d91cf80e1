package app.tita;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import so.tita.data.bean.VersionParcel;
import so.tita.utils.SKUtils;

/**
 * Fetches the version/config JSON from the config server (C.CONFIG_BASE_URL) and applies it:
 * the config becomes the app's current one, its switches and splash settings are stored, and
 * then, by request, the recommended-source list is compared with the local one, the update
 * dialog is offered or the app is shared. When the server cannot be read, the config the app
 * has stays.
 */
public class AboutPresenter extends BasePresenter<BaseView> implements HostCallback {
    /**
     * This build's version code (v2.7.8); a config with a higher versionCode offers an update.
     */
    public static final int VERSION_CODE = 286;
    public static final int ACTION_CONFIG = 0;
    public static final int ACTION_UPDATE = 1;
    public static final int ACTION_SHARE = 2;

    public boolean loading;
    /**
     * Whether the update dialog may be closed without updating.
     */
    public boolean cancelable = true;

    public static BaseView getAttachedView(AboutPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
        if (view instanceof SearchResultListener) {
            ((SearchResultListener) view).onSearchResult(loading);
        }
    }

    @Override
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * Refreshes the config, then compares the recommended sources and offers a newer version.
     */
    @Override
    public void requestData(boolean manual) {
        fetch(ACTION_CONFIG, manual);
    }

    /**
     * Refreshes the config and offers a newer version; manual tells when there is none.
     */
    @Override
    public void checkUpdate(boolean manual) {
        fetch(ACTION_UPDATE, manual);
    }

    /**
     * Shares the config's share text (or the app's name and version without one).
     */
    @Override
    public void shareApp(boolean manual) {
        fetch(ACTION_SHARE, manual);
    }

    public void fetch(final int action, final boolean manual) {
        DensityUtils.createService(C.CONFIG_BASE_URL, true).get(C.CONFIG_BASE_URL).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                VersionParcel parcel = null;
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        parcel = JSON.parseObject(DensityUtils.process(SKUtils.decode(response.body().string())), VersionParcel.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (parcel == null) {
                    onFailure(call, new IOException("no config in the response (" + response.code() + ")"));
                } else {
                    apply(parcel, action, manual);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                C.setUseLocalConfig(true);
                setLoading(false);
                if (view == null) {
                    return;
                }
                if (action == ACTION_SHARE) {
                    ActivityNavigator.shareText(view.getContext(), shareText(C.versionParcel));
                } else if (manual) {
                    MessageUtils.showToast(view.getContext(), "获取配置失败，请检查网络");
                }
            }
        });
    }

    public void apply(VersionParcel parcel, int action, boolean manual) {
        C.versionParcel = C.ruleVersion = parcel;
        AdBlocker.latestVersion = AdBlocker.versionParcel = parcel;
        C.setUseLocalConfig(false);
        PrefsHelper.putValue("review_mode", parcel.isReviewMode());
        PrefsHelper.putValue("hide_edit_source", parcel.isHideEditSource());
        PrefsHelper.putValue("data_type", parcel.getDataType());
        PrefsHelper.putValue("data_pic", parcel.getDataPic());
        PrefsHelper.putValue("data_url", parcel.getDataUrl());
        setLoading(false);
        if (view == null) {
            return;
        }
        if (action == ACTION_SHARE) {
            ActivityNavigator.shareText(view.getContext(), shareText(parcel));
            return;
        }
        if (action == ACTION_CONFIG) {
            WebDataManager.findWebVersions(new WebVersionCheckCallback(this, parcel));
        }
        showUpdate(parcel, manual);
    }

    /**
     * The update dialog when the config offers a newer version; its button acts through
     * VersionDialogClickListener, and a forced update ("wforce") cannot be closed.
     */
    public void showUpdate(VersionParcel parcel, boolean manual) {
        if (parcel.getVersionCode() <= VERSION_CODE) {
            if (manual) {
                MessageUtils.showToast(view.getContext(), "已是最新版本");
            }
            return;
        }
        setCancelable(!parcel.getnType().startsWith("wforce"));
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext())
                .setTitle("发现新版本 " + parcel.getVersionName())
                .setMessage(parcel.getUpdateMsg())
                .setPositiveButton("立即更新", null)
                .setCancelable(cancelable);
        if (cancelable) {
            builder.setNegativeButton("以后再说", null);
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new VersionDialogClickListener(this, parcel, dialog));
    }

    public String shareText(VersionParcel parcel) {
        if (parcel != null && parcel.getShareText() != null && !parcel.getShareText().isEmpty()) {
            return parcel.getShareText();
        }
        return view.getContext().getString(R.string.app_name) + " v2.7.8";
    }
}
