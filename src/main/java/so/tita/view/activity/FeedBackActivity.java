/*
 * Feedback screen with a toolbar that shows the title and an up arrow. On commit it checks the
 * feedback text and then the contact email, showing a toast for the first check that fails. Up
 * navigation hides the keyboard for both inputs before going back.
 */
package so.tita.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import app.tita.R;
import so.tita.common.view.BaseActivity;
import app.tita.UrlUtils;
import app.tita.TaskListener;
import app.tita.MessageUtils;
import app.tita.DensityUtils;

public class FeedBackActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tx_contact)
    public EditText txContact;
    @BindView(R.id.tx_content)
    public EditText txContent;

    @Override
    public boolean isSwipeBackEnabled() {
        // Swipe-back is off, so the screen is left only through the toolbar or the back key.
        return false;
    }

    @Override
    public TaskListener createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        this.toolbar.setTitleTextColor(ContextCompat.getColor(this.context, R.color.defaultText));
        // setSupportActionBar must come first, because getSupportActionBar returns the toolbar
        // only after it is registered.
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_left_white);
        // dp2px converts 4 dp to pixels, so the elevation stays the same size on screens of any
        // density.
        getSupportActionBar().setElevation(DensityUtils.dp2px(4));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("建议反馈");
    }

    @OnClick({2131296356})
    public void onClickCommit(View view) {
        String content = this.txContent.getText().toString();
        String contact = this.txContact.getText().toString();
        // Content is checked first, so when both fields are empty only the content toast appears.
        if (TextUtils.isEmpty(content)) {
            MessageUtils.showToast(this, "请输入您的建议反馈!");
        } else if (TextUtils.isEmpty(contact) || !UrlUtils.isEmail(contact)) {
            MessageUtils.showToast(this, "请输入正确的邮箱地址，以便回复!");
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Both inputs are hidden from the keyboard, since either one may hold focus.
        hideSoftInput(this.txContent);
        hideSoftInput(this.txContact);
        onBackPressed();
        // Returning true marks the up navigation as handled.
        return true;
    }
}
