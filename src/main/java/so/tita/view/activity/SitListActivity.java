/*
 * Lists the stored sites of one type in a two-column grid and lets the user add, edit or delete
 * them through a single dialog. onCreate reads the type into siteKey before anything else, because
 * refreshList and every query the dialog makes filter by it. Loaded rows go to
 * SiteListLoadCallback, and taps go to SiteItemClickListener; both are given the activity. Saving
 * goes through a URL count handed to SitCountCallback, and deleting reloads the list through
 * refreshList when it finishes. The helpers are static and take the activity, so listeners outside
 * this class can reach siteKey and the context.
 */
package so.tita.view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

import app.tita.MessageUtils;
import app.tita.R;
import app.tita.SitCountCallback;
import app.tita.SiteItemClickListener;
import app.tita.SiteListLoadCallback;
import app.tita.SiteSpanSizeLookup;
import app.tita.TaskListener;
import app.tita.WebDataManager;
import so.tita.adapter.SiteListAdapter;
import so.tita.common.view.BaseActivity;
import so.tita.data.sql.SiteParcel;

/**
 * The sites of one Find-page type (key_string is the title, key_string_one the type): a tap opens
 * a site, a long press on a custom one edits or deletes it, and the add button adds one.
 */
public class SitListActivity extends BaseActivity {
    public Toolbar toolbar;
    public RecyclerView rvContent;
    public SiteListAdapter adapter;
    /** The siteType of the rows this screen shows and saves. */
    public String siteKey;
    /** Sites shown ahead of the stored rows; the app builds none in. */
    public List<SiteParcel> siteList = new ArrayList<>();

    /**
     * Gives out the base class's context field for a given activity; the dialog's confirm button
     * uses it for its toast.
     */
    public static BaseActivity contextOf(SitListActivity x0) {
        return x0.context;
    }

    @Override
    public TaskListener createPresenter() {
        // There is no presenter here; this screen calls WebDataManager directly.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sit_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read first, since the refreshList call at the end of onCreate queries by it; a missing
        // extra leaves it null.
        siteKey = getIntent().getStringExtra("key_string_one");
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("key_string"));
        rvContent = findViewById(R.id.rv_content);
        // Two columns; SiteSpanSizeLookup sets how many of the two spans each item takes.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new SiteSpanSizeLookup(this));
        rvContent.setLayoutManager(layoutManager);
        adapter = new SiteListAdapter(this, siteList);
        adapter.listener = new SiteItemClickListener(this);
        rvContent.setAdapter(adapter);
        findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name and url put the dialog in add mode: it gets the add title, no
                // delete button, and an empty original url for SitCountCallback.
                showEditDialog(SitListActivity.this, "", "");
            }
        });
        // First load of this type's rows; later changes call refreshList again.
        refreshList(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /** Reloads the stored sites of this type, oldest first. */
    public static void refreshList(SitListActivity activity) {
        // SiteListLoadCallback receives the rows found for siteKey, with the activity, and applies
        // them to the screen.
        WebDataManager.findSiteParcelsByType(activity.siteKey, new SiteListLoadCallback(activity));
    }

    /**
     * Adds a site when url is empty; otherwise edits, or deletes, the custom site stored under url.
     */
    public static void showEditDialog(final SitListActivity activity, String name, final String url) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText etName = new EditText(activity);
        etName.setHint("名称");
        etName.setText(name);
        final EditText etUrl = new EditText(activity);
        etUrl.setHint("网址");
        etUrl.setText(url);
        layout.addView(etName);
        layout.addView(etUrl);
        // An empty url picks the add title; any other url picks the edit title.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(TextUtils.isEmpty(url) ? "添加书签" : "修改书签")
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both fields are trimmed, so an entry of only spaces counts as empty.
                        String siteName = etName.getText().toString().trim();
                        String siteUrl = etUrl.getText().toString().trim();
                        // On an empty field only a toast is shown; the builder's button still
                        // closes the dialog, so the typed text is lost.
                        if (TextUtils.isEmpty(siteName) || TextUtils.isEmpty(siteUrl)) {
                            MessageUtils.showToast(contextOf(activity), "名称和网址不能为空");
                            return;
                        }
                        // Nothing is written here: SitCountCallback gets the count of rows with
                        // this address under siteKey, together with the original url (empty when
                        // adding) and the new name and address.
                        WebDataManager.countSiteParcelsByUrl(activity.siteKey, siteUrl,
                                new SitCountCallback(activity, url, siteName, siteUrl));
                    }
                });
        // The delete button exists only in edit mode.
        if (!TextUtils.isEmpty(url)) {
            builder.setNeutralButton("删除", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Deletes by the original url, not by the edited field, and reloads the list
                    // whatever rowsAffected is, including zero.
                    WebDataManager.deleteSiteParcelByUrl(activity.siteKey, url, new UpdateOrDeleteCallback() {
                        @Override
                        public void onFinish(int rowsAffected) {
                            refreshList(activity);
                        }
                    });
                }
            });
        }
        builder.show();
    }
}
