/*
 * Shows one saved list: a header, a fragment with its items, a collect toggle in the toolbar menu
 * and a description dialog. onCreate reads the list from the intent's "key_parcel" extra into
 * douListData. It also registers the palette and app bar listeners, which read that field back,
 * and caches the list for the fragment. The menu's heart icon reflects whether WebDataManager
 * counts the list's douban id as stored. Pressing the heart deletes the stored list or saves it
 * with a fresh timestamp.
 */
package so.tita.view.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.stub.StubApp;

import org.litepal.crud.callback.CountCallback;
import org.litepal.crud.callback.SaveCallback;

import app.tita.ImageLoader;
import app.tita.ObjectCache;
import app.tita.R;
import app.tita.TextBuilder;
import app.tita.WebDataManager;
import so.tita.common.view.BaseActivity;
import so.tita.data.sql.DouListData;
import so.tita.view.fragment.DouListDetailFragment;
import app.tita.TaskListener;

public class DouListDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.iv_cover_bg)
    public ImageView ivCoverBg;
    @BindView(R.id.iv_cover_mask)
    public ImageView ivCoverMask;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    @BindView(R.id.tv_hot)
    public TextView tvHot;

    @BindView(R.id.app_bar)
    public AppBarLayout appBar;
    @BindView(R.id.frame_layout)
    public CoordinatorLayout frameLayout;

    /**
     * Set in onCreate and read by the listeners, the menu and the dialog. If the intent lacks the
     * extra, this is null and onCreate fails on the first getTitle call.
     */
    public DouListData douListData;
    /**
     * Shown after the 简介 label in the description dialog. This default remains unless something
     * assigns the field.
     */
    public String description = "暂无简介";

    @Override
    public TaskListener createPresenter() {
        // Returning null means this activity runs without a presenter.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dou_list_detail;
    }

    @Override
    public boolean isTitleBarEnabled() {
        return true;
    }

    /**
     * Shows the list given in the intent: its title, focus count and tinted cover in the header,
     * and its items in a DouListDetailFragment, which reads the list from ObjectCache.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        douListData = getIntent().getParcelableExtra("key_parcel");
        tvTitle.setText(douListData.getTitle());
        tvHot.setText(douListData.getFocusNum());
        ImageLoader.loadImageWithPalette(context, douListData.getCover(), "", ivCoverBg,
                new DouListDetailActivity$CoverColorListener(this));
        // The listener receives every app bar offset change and switches the action bar title
        // between blank and the list title.
        appBar.addOnOffsetChangedListener(new DouListDetailActivity$TitleStateListener(this));
        // The cache key matches the intent extra name.
        ObjectCache.getInstance().cache("key_parcel", douListData);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.flyt_content, new DouListDetailFragment()).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_douban, menu);
        // Without a douban id, no lookup happens and the icon stays as defined in the menu
        // resource.
        if (douListData != null && !TextUtils.isEmpty(douListData.getDoubanId())) {
            WebDataManager.countDouList(douListData.getDoubanId(), new CountCallback() {
                @Override
                public void onFinish(int i) {
                    // The count arrives in a callback, so the icon can change after the menu is
                    // shown. For example, a count of 1 shows the filled heart and 0 shows the
                    // outline.
                    if (i != 0) {
                        menu.findItem(R.id.item_collect).setIcon(R.drawable.ic_favorite_white_24dp);
                    } else {
                        menu.findItem(R.id.item_collect).setIcon(R.drawable.ic_favorite_border_white_24dp);
                    }
                }
            });
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.item_collect:
                if (douListData != null && !TextUtils.isEmpty(douListData.getDoubanId())) {
                    // Re-counts at click time instead of trusting the current icon, so the toggle
                    // follows what is actually stored.
                    WebDataManager.countDouList(douListData.getDoubanId(), new CountCallback() {
                        @Override
                        public void onFinish(int i) {
                            if (i != 0) {
                                // 移除
                                WebDataManager.deleteDouList(douListData.getDoubanId());
                                // The icon switches to the outline right after the delete call,
                                // without waiting for a result.
                                menuItem.setIcon(R.drawable.ic_favorite_border_white_24dp);
                            } else {
                                // The list is stamped with the current time before the
                                // asynchronous save. The icon turns filled only if the save
                                // reports success, so a failed save leaves the outline.
                                douListData.setTimestamp(System.currentTimeMillis()).saveAsync().
                                        listen(new SaveCallback() {
                                            @Override
                                            public void onFinish(boolean b) {
                                                if (b) {
                                                    menuItem.setIcon(R.drawable.ic_favorite_white_24dp);
                                                }
                                            }
                                        });
                            }

                        }
                    });
                }
                break;
            default:
                break;
        }
        // The collect case still falls through to the superclass, and this method returns the
        // superclass result.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar's up arrow act like the back button.
        onBackPressed();
        return true;
    }

    @OnClick(R.id.rlyt_desc)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlyt_desc:
                // frameLayout supplies the layout parameters, but the view is not attached because
                // the dialog hosts it.
                View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_douban_dialog, frameLayout, false);
                TextView tvDesc = (TextView) dialogView.findViewById(R.id.tv_info);
                // This local variable shadows the tvDesc field. The dialog text is built as HTML,
                // with the title in black on the first line, then the label and description in
                // grey.
                tvDesc.setText(Html.fromHtml(TextBuilder.create("<font color=\"#000000\">")
                        .append(douListData.getTitle())
                        .append("</font><br/>")
                        .append("简介：<font color=\"#515151\">")
                        .append(description)
                        .append("</font>")
                        .toString()));
                new AlertDialog.Builder(context)
                        .setView(dialogView)
                        .show();
                break;
            default:
                break;
        }
    }

    static {
        // Runs once when the class is first loaded, before any instance is created.
        StubApp.interface11(13690);
    }
}
