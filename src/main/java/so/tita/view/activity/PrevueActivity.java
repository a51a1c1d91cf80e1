/*
 * Shows the prevue list as a PrevueFragment placed in flyt_content, under a toolbar titled 预告,
 * with no presenter of its own.
 */
package so.tita.view.activity;

import android.os.Bundle;

import app.tita.R;
import app.tita.TaskListener;
import so.tita.common.view.BaseActivity;
import so.tita.view.fragment.PrevueFragment;

/**
 * The prevue list screen: a PrevueFragment under the toolbar.
 */
public class PrevueActivity extends BaseActivity {

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public TaskListener createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_prevue;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle("预告");
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores it, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.flyt_content, new PrevueFragment()).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
