package so.tita.view.fragment;

import so.tita.common.view.BaseActivity;

import app.tita.R;

/**
 * Holds one of the home screen's tabs in a test, in a screen with a content frame.
 */
public class TabHostActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_prevue;
    }
}
