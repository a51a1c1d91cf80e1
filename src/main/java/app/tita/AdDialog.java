/*
 * Builds a dialog around an empty frame, shows it, and only then asks the ad SDK for one native
 * express ad. The SDK's callbacks either put the ad into the frame or close the dialog when no ad
 * comes or rendering fails. The dismiss listener destroys whatever ad view was placed, so the ad
 * lives only as long as the dialog. A load that arrives after the dialog was closed destroys the
 * ads it brings instead of showing them.
 */
package app.tita;

import android.app.Dialog;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

import so.tita.common.view.BaseActivity;

/**
 * The Me page's promotion: a dialog that shows one native express ad; without an ad it tells so
 * and closes.
 */
public class AdDialog implements NativeExpressAD.NativeExpressADListener {
    public final BaseActivity activity;
    public Dialog dialog;
    public FrameLayout container;
    public NativeExpressADView adView;

    public AdDialog(BaseActivity activity) {
        this.activity = activity;
    }

    public void showDialog() {
        container = new FrameLayout(activity);
        dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.setContentView(container);
        dialog.setCanceledOnTouchOutside(true);
        // Destroying here covers every way the dialog closes: outside touch, back, the ad's own
        // close or onNoAD.
        dialog.setOnDismissListener(d -> {
            if (adView != null) {
                adView.destroy();
            }
        });
        // The dialog is shown before the load starts, so the callbacks can use isShowing to tell
        // whether the user closed it while waiting.
        dialog.show();
        // -1 and -2: full width, height as the ad needs
        new NativeExpressAD(activity, new ADSize(-1, -2), "YOUR_AD_POS_ID", this).loadAD(1);
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // When the dialog is already closed, its dismiss listener has run and will never see these
        // ads, so they are destroyed here.
        if (list == null || list.isEmpty() || !dialog.isShowing()) {
            if (list != null && !dialog.isShowing()) {
                for (NativeExpressADView view : list) {
                    view.destroy();
                }
            }
            return;
        }
        // Only the first ad is used, since loadAD(1) asks for one.
        adView = list.get(0);
        container.addView(adView);
        adView.render();
    }

    @Override
    public void onNoAD(AdError error) {
        if (dialog.isShowing()) {
            MessageUtils.showToast(activity, "暂无推荐内容");
            dialog.dismiss();
        }
    }

    /**
     * A failed render is handled like no ad: a toast, then the dialog closes.
     */
    @Override
    public void onRenderFail(NativeExpressADView view) {
        onNoAD(null);
    }

    @Override
    public void onADClosed(NativeExpressADView view) {
        dialog.dismiss();
    }

    @Override
    public void onRenderSuccess(NativeExpressADView view) {
    }

    @Override
    public void onADClicked(NativeExpressADView view) {
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView view) {
    }

    @Override
    public void onADExposure(NativeExpressADView view) {
    }

    @Override
    public void onADLeftApplication(NativeExpressADView view) {
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView view) {
    }
}
