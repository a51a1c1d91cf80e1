/*
 * Edits a custom web source as a form. onCreate fills every field from the source handed in, or
 * from a fresh WebSourceData when adding. It also wires the request-type spinner, the enable
 * switch and the delete and save buttons. saveSource reads the form back into a new WebSourceData
 * and hands it to WebDataManager. Its SaveCallback toasts the outcome, then posts
 * AddCustomWebEvent and closes the screen on success. The shortcut panel is shown once the window
 * is laid out, feeds setUrl, and is dismissed in onDestroy before the activity goes.
 */
package so.tita.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.callback.SaveCallback;

import app.tita.DialogHost;
import app.tita.EditWebCallback;
import app.tita.MessageUtils;
import app.tita.R;
import app.tita.TaskListener;
import app.tita.WebDataManager;
import so.tita.common.view.BaseActivity;
import so.tita.data.event.AddCustomWebEvent;
import so.tita.data.sql.WebSourceData;

/**
 * Adds a custom web source, or edits the one handed in (key_parcel) at its list position
 * (key_integer, -1 for none).
 */
public class EditWebActivity extends BaseActivity {

    /**
     * Spinner entries. saveSource maps the selected position straight into this array, so index 0
     * must stay get and 1 post, matching the selection chosen in onCreate.
     */
    public static final String[] REQ_TYPES = {"get", "post"};

    /**
     * Null when adding. Otherwise it holds the source being edited, which decides the toolbar
     * title and which save path saveSource takes.
     */
    public WebSourceData webSourceData;
    public int position;

    public Toolbar toolbar;
    public EditText etName, etSerialNumber, etReqCharset, etHtmlCharset, etUserAgent, etBaseUrl, etSearchUrl;
    public EditText inputSearchPostData;
    public EditText etRuleResultList, etRuleResultLink, etResultLinkPrefix, etRuleResultTitle;
    public EditText etRuleDetailCover, etRuleDetailCoverPrefix, etRuleDetailIntro, etRuleChannelGroups;
    public EditText etRuleEpListM3u8, etRuleEpTitle, etRuleEpLink, etRuleEpLinkPrefix;
    public Spinner spReqType;
    public CompoundButton swEnable;
    public TextView tvSwitch;
    /**
     * Row of ready-made pieces ("http://", "{search}", ...) that setUrl types into the focused field.
     */
    public DialogHost topPanel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_web;
    }

    /**
     * No presenter: saving goes straight through WebDataManager.
     */
    @Override
    public TaskListener createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key_parcel leaves webSourceData null, which every later step treats as the
        // adding case.
        webSourceData = getIntent().getParcelableExtra("key_parcel");
        position = getIntent().getIntExtra("key_integer", -1);

        toolbar = findViewById(R.id.toolbar_edit_web);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(webSourceData == null ? "添加站源" : "编辑站源");
        etName = findViewById(R.id.et_name);
        etSerialNumber = findViewById(R.id.et_serial_number);
        spReqType = findViewById(R.id.sp_req_type);
        etReqCharset = findViewById(R.id.et_req_charset);
        etHtmlCharset = findViewById(R.id.et_html_charset);
        etUserAgent = findViewById(R.id.et_user_agent);
        etBaseUrl = findViewById(R.id.et_base_url);
        etSearchUrl = findViewById(R.id.et_search_url);
        inputSearchPostData = findViewById(R.id.et_search_post_data);
        etRuleResultList = findViewById(R.id.et_rule_result_list);
        etRuleResultLink = findViewById(R.id.et_rule_result_link);
        etResultLinkPrefix = findViewById(R.id.et_result_link_prefix);
        etRuleResultTitle = findViewById(R.id.et_rule_result_title);
        etRuleDetailCover = findViewById(R.id.et_rule_detail_cover);
        etRuleDetailCoverPrefix = findViewById(R.id.et_rule_detail_cover_prefix);
        etRuleDetailIntro = findViewById(R.id.et_rule_detail_intro);
        etRuleChannelGroups = findViewById(R.id.et_rule_channel_groups);
        etRuleEpListM3u8 = findViewById(R.id.et_rule_ep_list_m3u8);
        etRuleEpTitle = findViewById(R.id.et_rule_ep_title);
        etRuleEpLink = findViewById(R.id.et_rule_ep_link);
        etRuleEpLinkPrefix = findViewById(R.id.et_rule_ep_link_prefix);
        swEnable = findViewById(R.id.sw_enable);
        tvSwitch = findViewById(R.id.tv_switch);

        // The spinner shows REQ_TYPES in order, so its positions line up with the array indexes
        // used when saving.
        spReqType.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, REQ_TYPES));
        spReqType.setOnItemSelectedListener(new EditWebActivity$SearchTypeItemSelectedListener(this));
        swEnable.setOnCheckedChangeListener(new EditWebActivity$SwitchCheckedChangeListener(this));
        findViewById(R.id.tv_delete).setOnClickListener(new EditWebActivity$DeleteSourceClickListener(this));
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSource();
            }
        });

        // A blank WebSourceData supplies the defaults when adding, so one block of filling code
        // serves both cases. The serial number is numeric and goes through String.valueOf to
        // become text.
        WebSourceData source = webSourceData == null ? new WebSourceData() : webSourceData;
        etName.setText(source.getName());
        etSerialNumber.setText(String.valueOf(source.getSerialNumber()));
        // Any request type other than post (compared ignoring case), including null, selects get
        // at index 0.
        spReqType.setSelection("post".equalsIgnoreCase(source.getReqType()) ? 1 : 0);
        etReqCharset.setText(source.getReqCharset());
        etHtmlCharset.setText(source.getHtmlCharset());
        etUserAgent.setText(source.getUserAgent());
        etBaseUrl.setText(source.getBaseUrl());
        etSearchUrl.setText(source.getSearchUrl());
        inputSearchPostData.setText(source.getSearchPostData());
        etRuleResultList.setText(source.getRuleResultList());
        etRuleResultLink.setText(source.getRuleResultLink());
        etResultLinkPrefix.setText(source.getResultLinkPrefix());
        etRuleResultTitle.setText(source.getRuleResultTitle());
        etRuleDetailCover.setText(source.getRuleDetailCover());
        etRuleDetailCoverPrefix.setText(source.getRuleDetailCoverPrefix());
        etRuleDetailIntro.setText(source.getRuleDetailIntro());
        etRuleChannelGroups.setText(source.getRuleChannelGroups());
        etRuleEpListM3u8.setText(source.getRuleEpListM3u8());
        etRuleEpTitle.setText(source.getRuleEpTitle());
        etRuleEpLink.setText(source.getRuleEpLink());
        etRuleEpLinkPrefix.setText(source.getRuleEpLinkPrefix());
        // The listener only fires on a change, so the label is set for the first state by hand.
        swEnable.setChecked(!source.isDisable());
        new EditWebActivity$SwitchCheckedChangeListener(this).onCheckedChanged(swEnable, swEnable.isChecked());

        // Posting to the decor view delays showAtLocation until the view is attached. The
        // isFinishing check skips it if the screen closed in between.
        topPanel = new DialogHost(this, new EditWebCallback(this));
        final View root = getWindow().getDecorView();
        root.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    topPanel.showAtLocation(root, Gravity.BOTTOM, 0, 0);
                }
            }
        });
    }

    /**
     * Types the picked piece into the focused field at its cursor.
     */
    public void setUrl(String url) {
        // Only an EditText holding focus receives the piece. With no focus, or a non-text view
        // focused, the pick does nothing.
        View focused = getWindow().getDecorView().findFocus();
        if (focused instanceof EditText) {
            EditText editText = (EditText) focused;
            editText.getText().replace(editText.getSelectionStart(), editText.getSelectionEnd(), url);
        }
    }

    /**
     * Name, base URL and search URL are required; an empty priority is 1. A new source is added or
     * replaces the custom one with its base URL; an edited one replaces its old row.
     */
    public void saveSource() {
        String name = etName.getText().toString().trim();
        String baseUrl = etBaseUrl.getText().toString().trim();
        String searchUrl = etSearchUrl.getText().toString().trim();
        // The fields are checked after trimming, so whitespace-only entries count as empty and
        // nothing is written.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(searchUrl)) {
            MessageUtils.showToast(context, "站名、网址和搜索地址不能为空");
            return;
        }
        String serialNumber = etSerialNumber.getText().toString().trim();
        WebSourceData source = new WebSourceData();
        // Every text field is trimmed. The switch is inverted because the record keeps a disable
        // flag, so checked means enabled.
        source.setCustomWebSourceSData(name, TextUtils.isEmpty(serialNumber) ? "1" : serialNumber,
                REQ_TYPES[spReqType.getSelectedItemPosition()], etReqCharset.getText().toString().trim(),
                etHtmlCharset.getText().toString().trim(), etUserAgent.getText().toString().trim(), baseUrl, searchUrl,
                inputSearchPostData.getText().toString().trim(), etRuleResultList.getText().toString().trim(),
                etRuleResultLink.getText().toString().trim(), etResultLinkPrefix.getText().toString().trim(),
                etRuleResultTitle.getText().toString().trim(), !swEnable.isChecked(),
                etRuleDetailCover.getText().toString().trim(), etRuleDetailCoverPrefix.getText().toString().trim(),
                etRuleDetailIntro.getText().toString().trim(), etRuleChannelGroups.getText().toString().trim(),
                etRuleEpListM3u8.getText().toString().trim(), etRuleEpTitle.getText().toString().trim(),
                etRuleEpLink.getText().toString().trim(), etRuleEpLinkPrefix.getText().toString().trim());
        // Runs with the result of the database write. Only success tells EventBus subscribers and
        // closes the screen; a failure leaves the form open for another try.
        SaveCallback callback = new SaveCallback() {
            @Override
            public void onFinish(boolean success) {
                if (success) {
                    MessageUtils.showToast(context, "保存成功");
                    EventBus.getDefault().post(new AddCustomWebEvent());
                    finish();
                } else {
                    MessageUtils.showToast(context, "保存失败");
                }
            }
        };
        if (webSourceData == null) {
            // A new source takes the current time as its sort time before being stored.
            source.setSortTime(System.currentTimeMillis());
            WebDataManager.replaceWebSource(source, callback);
        } else {
            // Editing keeps the old sort time, so the source holds its place in anything ordered
            // by it.
            source.setSortTime(webSourceData.getSortTime());
            // When the base URL changed, the row under the old URL is removed here. The save below
            // is handed only the new source.
            if (!webSourceData.getBaseUrl().equals(baseUrl)) {
                WebDataManager.deleteCustomWebSourceByUrl(webSourceData.getBaseUrl());
            }
            WebDataManager.deleteAndSaveWebSource(source, callback);
        }
    }

    /**
     * The toolbar's up arrow behaves like the back key.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onDestroy() {
        // The panel is dismissed before the activity is torn down, so the popup does not outlive
        // the window it was shown over.
        topPanel.dismiss();
        super.onDestroy();
    }
}
