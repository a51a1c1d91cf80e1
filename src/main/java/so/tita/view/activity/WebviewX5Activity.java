/*
 * Hosts a web view fragment in the activity's frame layout and passes the launching intent's
 * extras to it as fragment arguments. A back press first steps back through the fragment's web
 * view history and only falls back to the default behaviour when there is none.
 */
package so.tita.view.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.tencent.smtt.sdk.WebView;

import app.tita.R;
import so.tita.common.view.BaseActivity;
import app.tita.TaskListener;
import so.tita.view.fragment.WebviewX5Fragment;

public class WebviewX5Activity extends BaseActivity {
    /**
     * Assigned in setupFragment and read by onBackPressed; it stays null until setupFragment runs,
     * which is why onBackPressed checks it.
     */
    public WebviewX5Fragment contentFragment;

    @BindView(R.id.flyt_content)
    public FrameLayout flytContent;

    @Override
    public boolean isTitleBarVisible() {
        return true;
    }

    @Override
    public TaskListener getToolbarConfig() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webviewx5;
    }


    @Override
    public void setupFragment(Bundle savedInstanceState) {
        String key_string = getIntent().getStringExtra("key_string");
        // The extras are remapped: the intent's key_boolean_one goes to the fragment's
        // key_boolean_two, and the intent's key_boolean_two goes to the fragment's key_boolean_3.
        boolean isShowHome = getIntent().getBooleanExtra("key_boolean", true);
        boolean isShowTitle = getIntent().getBooleanExtra("key_boolean_one", true);
        boolean isReqSsoCookie = getIntent().getBooleanExtra("key_boolean_two", true);
        boolean isNewReq = getIntent().getBooleanExtra("key_boolean_3", false);
        // When key_boolean_3 is true, the title flag is forced to true whatever key_boolean_one
        // holds, and key_boolean_4 is true; otherwise key_boolean_4 is false.
        if (isNewReq) {
            contentFragment = new WebviewX5Fragment();
            Bundle bundle = new Bundle();
            bundle.putString("key_string", key_string);
            bundle.putBoolean("key_boolean", isShowHome);
            bundle.putBoolean("key_boolean_two", true);
            bundle.putBoolean("key_boolean_3", isReqSsoCookie);
            bundle.putBoolean("key_boolean_4", true);
            contentFragment.setArguments(bundle);
        } else {
            contentFragment = new WebviewX5Fragment();
            Bundle bundle = new Bundle();
            bundle.putString("key_string", key_string);
            bundle.putBoolean("key_boolean", isShowHome);
            bundle.putBoolean("key_boolean_two", isShowTitle);
            bundle.putBoolean("key_boolean_3", isReqSsoCookie);
            bundle.putBoolean("key_boolean_4", false);
            contentFragment.setArguments(bundle);
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Replace swaps whatever fragment the container holds for the new one instead of stacking
        // another on top.
        fragmentTransaction.replace(R.id.flyt_content, contentFragment);
        fragmentTransaction.commit();
    }


    @Override
    public void onBackPressed() {
        if (contentFragment != null) {
            // Let the web view consume the back press while it has history
            WebView webView = contentFragment.webView;
            // If the web view is null or has no history, control reaches the default back
            // handling.
            boolean isContinu = webView != null && webView.canGoBack();
            if (isContinu) {
                contentFragment.webView.goBack();
                return;
            }
        }
        super.onBackPressed();
    }
}
