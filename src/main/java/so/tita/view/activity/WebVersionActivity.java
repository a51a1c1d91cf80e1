/*
 * Hosts two source lists in a view pager: a recommended list, built from a list passed in the
 * intent, and a user-defined custom list. A toolbar drives sort and search modes, which exclude
 * each other and are tracked by two flags together with the current text of the sort and search
 * buttons. Sources can be imported from pasted JSON, from the clipboard, or from a file fetched by
 * URL. The JSON path hands text to the presenter's importWebSourceJson, and the URL path sets a
 * loading state that stop() later ends. An interstitial ad loads in onCreate, is shown when it
 * arrives, and is destroyed in onDestroy.
 */
package so.tita.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.stub.StubApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.tita.R;
import app.tita.TextBuilder;
import so.tita.adapter.MyViewPagerAdapter;
import so.tita.adapter.WebVersionAdapter;
import app.tita.SourceBackupPresenter;
import so.tita.common.view.BaseActivity;
import so.tita.common.view.BaseFragment;
import so.tita.data.sql.WebVersionData;
import app.tita.TaskListener;
import app.tita.MessageUtils;
import app.tita.BannerAdView;
import app.tita.DensityUtils;
import app.tita.ActivityNavigator;
import app.tita.AppUtil;
import app.tita.ActivityHooks;
import so.tita.view.fragment.WebCustomFragment;
import so.tita.view.fragment.WebVersionFragment;
import app.tita.SearchListener;
import app.tita.UrlImportCallback;
import so.tita.widget.NoScrollViewPager;
import so.tita.widget.selectionLayout.SelectionLayout;
import app.tita.MoreMenuItemOne;
import app.tita.MoreMenuItemTwo;
import app.tita.UrlUtils;
import app.tita.MoreMenuItemThree;

public class WebVersionActivity extends BaseActivity implements UnifiedInterstitialADListener, UnifiedInterstitialMediaListener, SearchListener {

    /**
     * Keys 0 and 1 are the pager positions and also index tabTitles; this same map is handed to
     * TabPagerAdapter, so both fragments must be put in before the adapter is set.
     */
    public SparseArray<BaseFragment> fragments = new SparseArray<>();
    @BindView(2131296427)
    public EditText etSearch;
    @BindView(2131296478)
    public FrameLayout flytBanner;
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    @BindView(2131296760)
    public RelativeLayout rlytSearch;
    @BindView(2131296816)
    public SelectionLayout slOverall;
    @BindView(2131296846)
    public XTabLayout tabLayout;
    @BindView(R.id.tv_search)
    public TextView tvSearch;
    @BindView(R.id.tv_sort)
    public TextView tvSort;
    @BindView(R.id.tv_update)
    public TextView tvUpdate;
    @BindView(2131297062)
    public NoScrollViewPager viewPager;

    public BannerAdView tabHelper;
    public WebVersionFragment versionFragment;
    public WebCustomFragment customFragment;
    /**
     * Index 0 is the recommended tab and index 1 the custom tab. getPageTitle reads this array by
     * position, and updateCustomTabTitle rewrites index 1 in place, so the pager title and the tab
     * text stay in step.
     */
    public String[] tabTitles = {"推荐源", "自定义"};
    public TabPagerAdapter pagerAdapter;
    /**
     * Read from the intent in onCreate and passed unchanged to WebVersionFragment.newInstance; it
     * is null when the extra is absent.
     */
    public ArrayList<WebVersionData> webVersionList;
    /**
     * Replaced by a new window on every tap of the more button; the tap handler of the listed menu
     * item dismisses whichever window is current.
     */
    public PopupWindow morePopup;


    public UnifiedInterstitialAD iad;
    public int currentTab = 0;
    /**
     * Labels passed to slOverall.addOptions in onCreate, giving two options in this order.
     */
    public List<String> tabNames = new ArrayList<String>(){{add("站名");add("网址");}};

    static {
        StubApp.interface11(13884);
    }

    /**
     * The positive button imports the typed text, while the neutral button ignores it and imports
     * the clipboard contents instead. Both paths reject empty input with a tip and turn any
     * exception from the presenter into a format-error tip, so a bad paste never ends the
     * activity.
     */
    public final void showJsonImportDialog(String json) {
        final EditText et_name = new EditText(mContext);
        et_name.setHint("Json格式站源规则(可批量导入)");
        // An empty or null argument leaves the field blank, so showJsonImportDialog("") opens an
        // empty dialog.
        if (!TextUtils.isEmpty(json)) {
            et_name.setText(json);
        }
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle("Json导入")
                .setView(et_name)
                .setNegativeButton("取消", null)
                .setPositiveButton("导入", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = et_name.getText().toString();
                        if (TextUtils.isEmpty(text)) {
                            MessageUtils.showTip(mContext, "不能为空");
                        } else {
                            // The keyboard is hidden only once the text is non-empty; an empty
                            // submit leaves it open.
                            DensityUtils.hideKeyboard(mContext, et_name);
                            try {
                                ((ActivityHooks) mPresenter).importWebSourceJson(mContext, text);
                            } catch (Exception e) {
                                e.printStackTrace();
                                MessageUtils.showTip(mContext, "格式错误，请升级到最新版本！");
                            }
                        }
                    }
                })
                .setNeutralButton("剪切板", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The clipboard is read through a callback, so the import happens whenever
                        // onResult fires, not inside this click.
                        AppUtil.getClipboardText(mContext, new AppUtil.ClipboardCallback() {
                            @Override
                            public void onResult(String result) {
                                if (TextUtils.isEmpty(result)) {
                                    MessageUtils.showTip(mContext, "剪切板为空");
                                } else {
                                    try {
                                        ((ActivityHooks) mPresenter).importWebSourceJson(mContext, result);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        MessageUtils.showTip(mContext, "格式错误，请升级到最新版本！");
                                    }
                                }
                            }
                        });
                    }
                })
                .create();
        // Called after create() so the same EditText is set again with 10dp of left and right
        // padding.
        dialog.setView(et_name, DensityUtils.dpToPx(10), 0, DensityUtils.dpToPx(10), 0);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
            }
        });
        dialog.show();
    }

    /**
     * Each case is keyed by the id of the tapped view; an id with no case does nothing.
     */
    @OnClick({R.id.fl_back, R.id.tv_update, 2131296931, 2131296968, R.id.iv_more, R.id.tv_sort, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.tv_update:
                // Scrolls the recommended list back to the top. This is skipped when its adapter
                // is missing or empty, and itemTargetTop is reset first so the scroll aims at row
                // 0.
                if (versionFragment != null) {
                    WebVersionAdapter adapter = versionFragment.adapter;
                    if (adapter == null || adapter.getItemCount() == 0) break;
                    versionFragment.itemTargetTop = 0;
                    versionFragment.scrollToPosition(0);
                }
                break;
            // Switches to the custom page with animation, then offers two choices: item 0 is the
            // network import and item 1 the JSON import.
            case 2131296968:
                viewPager.setCurrentItem(1, true);
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setItems(new String[]{"网络导入", "Json导入"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            final EditText etUrl = new EditText(mContext);
                            etUrl.setHint("输入存储站源规则文件的网络地址");
                            AlertDialog urlDialog = new AlertDialog.Builder(mContext)
                                    .setTitle("网络文件导入")
                                    .setView(etUrl)
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("导入", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int button) {
                                            String url = etUrl.getText().toString();
                                            // Both checks must pass; otherwise a toast asks for a
                                            // valid address and the dialog's own dismissal ends
                                            // the attempt.
                                            if (!TextUtils.isEmpty(url) && UrlUtils.isValidUrl(url)) {
                                                DensityUtils.hideKeyboard(mContext, etUrl);
                                                WebVersionActivity activity = WebVersionActivity.this;
                                                // While a load is already showing, the tap is
                                                // ignored without a message, so only one fetch runs
                                                // at a time.
                                                if (!activity.isLoading()) {
                                                    try {
                                                        // Leading and trailing spaces are dropped before the
                                                        // same string goes to createApi and get.
                                                        url = url.trim();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    // The loading state is set before enqueueing.
                                                    // UrlImportCallback receives the activity and
                                                    // handles the result.
                                                    activity.showLoading(true);
                                                    DensityUtils.createApi(url, true).get(url).enqueue(new UrlImportCallback(activity));
                                                }
                                            } else {
                                                MessageUtils.showToast(mContext, "请输入正确的网址");
                                            }
                                        }
                                    })
                                    .create();
                            urlDialog.setView(etUrl, DensityUtils.dpToPx(10), 0, DensityUtils.dpToPx(10), 0);
                            urlDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface arg0) {
                                }
                            });
                            urlDialog.show();
                        } else if (which == 1) {
                            // Opens the JSON dialog with no prefilled text.
                            showJsonImportDialog("");
                        }
                    }
                });
                builder.setCancelable(true);
                builder.create().show();
                break;
            case 2131296931:
                // Jumps to the custom page without animation, then opens the editor through the
                // custom fragment's activity with null and -1. Nothing is opened if customFragment
                // is null.
                viewPager.setCurrentItem(1, false);
                if (customFragment != null) {
                    ActivityNavigator.openEditWeb(customFragment.activity, null, -1);
                }
                break;
            case R.id.iv_more:
                ImageView view2 = ivMore;
                View customView = LayoutInflater.from(mContext).inflate(R.layout.layout_more_setting, null, false);
                customView.findViewById(2131296586).setOnClickListener(new MoreMenuItemOne(this));
                customView.findViewById(2131296578).setOnClickListener(new MoreMenuItemTwo(this));
                customView.findViewById(2131296653).setOnClickListener(new MoreMenuItemThree(this));
                customView.findViewById(R.id.tv_wechat).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        morePopup.dismiss();
                        new AlertDialog.Builder(mContext).setTitle("关注公众号")
                                .setPositiveButton("复制公众号id", new WebVersionActivity$CopyWechatIdListener(WebVersionActivity.this)).show();
                    }
                });
                // -2 is WRAP_CONTENT for both width and height, and true makes the window
                // focusable so outside taps can dismiss it.
                PopupWindow window = new PopupWindow(customView, -2, -2, true);
                morePopup = window;
                window.setOutsideTouchable(true);
                morePopup.update();
                morePopup.setAnimationStyle(2131886088);
                // 菜单显示在更多按钮旁边
                int[] location = DensityUtils.calculatePopWindowPos(view2, customView);
                // Subtracting dip2px(-8) moves the popup 8dp right; the next line moves it 20dp
                // up. For example, a computed x of 100 on a 2x screen becomes 116.
                location[0] -= DensityUtils.dip2px(mContext, -8.0);
                location[1] -= DensityUtils.dip2px(mContext, 20.0);
                morePopup.showAtLocation(view2, 8388659, location[0], location[1]);
                break;
            case R.id.tv_sort:
                // The button label doubles as the state: the text 排序 means sorting is off and
                // starts it, and any other label ends it.
                if (tvSort.getText().equals("排序"))
                    startSort();
                else
                    finishSort();
                break;
            case R.id.tv_search:
                // Same pattern as sort: the label 搜索 starts a search and any other label cancels
                // it.
                if (tvSearch.getText().equals("搜索"))
                    startSearch();
                else
                    cancelSearch();
                break;
        }
    }


    /**
     * Sort and search flags; startSort and startSearch each refuse to run while the other flag is
     * set.
     */
    public boolean sortMode, searchMode;
    /**
     * Picks the fragment that sort acts on: 0 is the recommended list and any other value the
     * custom list.
     */
    public int sortOrder;//排序的tab


    /**
     * Blocked with a toast during search. sortMode becomes true even when the target fragment is
     * null, but the label turns to 完成 only when the fragment exists.
     */
    private void startSort() {
        if (searchMode) {
            MessageUtils.showToast(mContext, "请先取消搜索");
            return;
        }
        sortMode = true;
        if (sortOrder == 0) {//推荐源
            if (versionFragment != null) {
                tvSort.setText("完成");
                versionFragment.setSortMode(true);
            }
        } else {//自定义
            if (customFragment != null) {
                tvSort.setText("完成");
                customFragment.setSortMode(true);
            }
        }
    }

    /**
     * Clears sortMode without checking search, then restores the label and leaves sort mode on
     * whichever fragment sortOrder selects.
     */
    private void finishSort() {
        sortMode = false;
        if (sortOrder == 0) {//推荐源
            if (versionFragment != null) {
                tvSort.setText("排序");
                versionFragment.setSortMode(false);
            }
        } else {//自定义
            if (customFragment != null) {
                tvSort.setText("排序");
                customFragment.setSortMode(false);
            }
        }
    }


    /**
     * Blocked during sort. It swaps the tab strip for the search bar, focuses the field and forces
     * the keyboard open, then marks the custom list as searching and hides its delete button.
     */
    private void startSearch(){
        if (sortMode) {
            MessageUtils.showToast(mContext, "请先完成排序");
            return;
        }
        searchMode = true;
        tvSearch.setText("取消");
        etSearch.requestFocus();
        try {
            // Keyboard handling sits in a try so that a failure there still lets the search bar
            // appear.
            mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        rlytSearch.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.GONE);
        if (customFragment != null) {
            customFragment.isSearching = true;
            customFragment.fabDel.setVisibility(View.GONE);
        }
    }

    /**
     * Undoes startSearch step by step. The field is emptied before both lists are given
     * search(false, false, "") so each returns to its unfiltered state.
     */
    private void cancelSearch(){
        searchMode = false;
        tvSearch.setText("搜索");
        etSearch.clearFocus();
        hideSoftInput(etSearch);
        rlytSearch.setVisibility(View.GONE);
        tabLayout.setVisibility(View.VISIBLE);
        etSearch.setText("");
        if (versionFragment != null) {
            versionFragment.search(false,false,"");
        }
        if (customFragment != null) {
            customFragment.isSearching = false;
            customFragment.fabDel.setVisibility(View.VISIBLE);
            customFragment.search(false,false,"");
        }
    }

    @Override
    public int getLayoutId() { return R.layout.activity_web_version; }

    @Override
    public boolean isLoadingEnabled() { return false; }

    @Override
    public boolean isSwipeEnabled() { return true; }

    @Override
    public TaskListener createPresenter() { return new SourceBackupPresenter(); }

    /**
     * Builds the two tabs and the search bar. A list handed in (from the update prompt) is shown
     * in the recommended tab; a text handed in opens the JSON import with it. Then the interstitial
     * ad loads.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the caller passed no list.
        webVersionList = getIntent().getParcelableArrayListExtra("key_parcel_list");
        versionFragment = WebVersionFragment.newInstance(webVersionList);
        customFragment = new WebCustomFragment();
        fragments.put(0, versionFragment);
        fragments.put(1, customFragment);
        pagerAdapter = new TabPagerAdapter(mFragmentManager, fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 covers both pages, so the pager keeps both fragments alive while the other
        // tab is shown; sort and search act on them through the stored references.
        viewPager.setOffscreenPageLimit(2);
        // Builds the tabs from the adapter's page titles, which gives updateCustomTabTitle a tab
        // at index 1 to rename.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new WebVersionActivity$TabSelectListener(this));
        slOverall.addOptions(R.layout.item_selection_one, false, 14, 0, 0, LinearLayout.LayoutParams.WRAP_CONTENT, tabNames);
        slOverall.setOnSelectListener(new WebVersionActivity$SelectionChangeListener(this));
        etSearch.addTextChangedListener(new WebVersionActivity$SearchTextWatcher(this));
        etSearch.setOnEditorActionListener(new WebVersionActivity$SearchEditorActionListener(this));
        // When a caller passes JSON text, the import dialog opens prefilled with it as soon as the
        // page is built.
        String json = getIntent().getStringExtra("key_string");
        if (!TextUtils.isEmpty(json)) {
            showJsonImportDialog(json);
        }
        // The activity itself is the listener, so onADReceive, onNoAD and the other callbacks
        // below are called on it.
        iad = new UnifiedInterstitialAD(this, "YOUR_APP_ID", "YOUR_INTERSTITIAL_POSITION_ID", this);
        iad.loadAD();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Pattern type 2 also registers this activity for the video callbacks. The ad is shown as a
     * popup only while the activity is not finishing.
     */
    @Override
    public void onADReceive() {
        if(iad.getAdPatternType()==2){
            iad.setMediaListener(this);
        }
        iad.getECPMLevel();
        if(!isFinishing()&&iad!=null)
            iad.showAsPopupWindow();
    }

    @Override
    public void onVideoCached() {
    }
    @Override
    public void onNoAD(AdError adError) {
        String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg());
    }

    @Override
    public void onADOpened() {

    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADClicked() {
        StringBuilder builder = TextBuilder.newBuilder("onADClicked : ");
        builder.append(iad.getExt() != null ? iad.getExt().get("clickUrl") : "");
        builder.toString();
    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADClosed() {

    }

    /**
     * 视频素材广告回调
     */
    @Override
    public void onVideoInit() {

    }

    @Override
    public void onVideoLoading() {

    }

    @Override
    public void onVideoReady(long l) {

    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onVideoError(AdError adError) {
        adError.getErrorCode();
        adError.getErrorMsg();
    }

    @Override
    public void onVideoPageOpen() {

    }
    @Override
    public void onVideoPageClose() {
    }



    /**
     * A positive count gives a title like 自定义(3) for 3; a count of 0 or below restores the plain
     * 自定义. Any exception is printed and swallowed.
     */
    public void updateCustomTabTitle(int customCount){
        try{
            if(tabTitles.length > 1){
                if(customCount > 0){
                    tabTitles[1] = "自定义("+ customCount+")";
                }else{
                    tabTitles[1] = "自定义";
                }
            }
            // The visible tab is renamed only when the tab layout exists and has a second tab;
            // otherwise only the array changes, and getPageTitle picks it up later.
            if(tabLayout != null && tabLayout.getTabAt(1) != null){
                XTabLayout.Tab customTab = tabLayout.getTabAt(1);
                customTab.setText(tabTitles[1]);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setMessage(String msg) {
        showMessage(msg);
    }

    @Override
    public void stop() {
        // Ends the loading state that an import opened.
        showLoading(false);
    }

    /**
     * Reports stopped as soon as the activity begins finishing.
     */
    @Override
    public boolean isStopped() {
        return isFinishing();
    }

    /**
     * An inner class so that getPageTitle can read the outer tabTitles, which limits valid
     * positions to 0 and 1.
     */
    public class TabPagerAdapter extends MyViewPagerAdapter{

        public TabPagerAdapter(FragmentManager fm, SparseArray<BaseFragment> fragmentSparseArray) {
            super(fm, fragmentSparseArray);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(iad!=null)
            iad.destroy();
    }
}
