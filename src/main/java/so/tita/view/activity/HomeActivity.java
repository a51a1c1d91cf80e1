/*
 * Hosts the main screen: five pages in a NoScrollViewPager that cannot be swiped, switched only
 * through a bottom RadioGroup. initViews first runs a runtime check that ends the process when it
 * fails. It then sizes the tab icons, creates or restores the pages, maps the radio buttons to
 * page indexes and selects the first. Last it starts a data request through the presenter and,
 * outside review mode, an upgrade check. Pages are saved under their class names for restoring,
 * and exiting takes two back presses within three seconds.
 */
package so.tita.view.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;

import app.tita.AboutPresenter;
import app.tita.AppUtil;
import app.tita.BuglyUpgradeHelper;
import app.tita.DensityUtils;
import app.tita.HostCallback;
import app.tita.R;
import app.tita.SearchResultListener;
import app.tita.TaskListener;
import so.tita.adapter.MyViewPagerAdapter;
import so.tita.common.view.BaseActivity;
import so.tita.common.view.BaseFragment;
import so.tita.view.fragment.CategoryFramgent;
import so.tita.view.fragment.FindFramgent;
import so.tita.view.fragment.IndexFragment;
import so.tita.view.fragment.MeFragment;
import so.tita.view.fragment.NewestFrameFramgent;
import so.tita.widget.NoScrollViewPager;

public class HomeActivity extends BaseActivity implements SearchResultListener {


  @BindView(R.id.rb_home)
  public RadioButton rbHome;
  @BindView(R.id.rb_newest)
  public RadioButton rbNewest;
  @BindView(R.id.rb_live)
  public RadioButton rbLive;
  @BindView(R.id.rb_magnet)
  public RadioButton rbMagnet;
  @BindView(R.id.rb_me)
  public RadioButton rbMe;
  @BindView(R.id.mViewPager)
  public NoScrollViewPager mViewPager;
  @BindView(R.id.radioGroup)
  public RadioGroup radioGroup;
  public MyViewPagerAdapter pagerAdapter;
  public SparseArray<BaseFragment> fragments = new SparseArray();

  /**
   * The page index shown by the pager, set by the radio listener: 0 home, 1 newest, 2 live, 3
   * magnet, 4 me.
   */
  public int selectedTab = 0;

  public BaseFragment indexFragment;
  public BaseFragment categoryFragment;
  public BaseFragment newestFragment;
  public BaseFragment findFragment;
  public BaseFragment meFragment;
  /**
   * True during the three-second window after a first back press. A second press inside that
   * window kills the process.
   */
  public boolean exitPending = false;
  /**
   * Created with the looper of the constructing thread. Its only message clears exitPending once
   * the delay ends.
   */
  public Handler exitHandler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      exitPending = false;
    }

  };

  @Override
  public boolean isToolbarEnabled() {
    return true;
  }

  @Override
  public TaskListener createPresenter() {
    return new AboutPresenter();
  }

  @Override
  public int getLayoutId() {
    return R.layout.home_activity;
  }

  @Override
  public void initViews(Bundle savedInstanceState) {
    // Quit at once when the runtime check fails.
    if(AppUtil.isTampered(mContext) ||
            AppUtil.getSignature(HomeActivity.this.getApplication()).equals("empty")){
      System.exit(0);
    }
    Drawable drawable = getResources().getDrawable(R.drawable.icon_nav_index);
    // setCompoundDrawables draws with bounds that are already set, so each icon is sized here to a
    // 22dp square. Without setBounds the icon would not show.
    drawable.setBounds(0, 0, DensityUtils.dp2px(22), DensityUtils.dp2px(22));
    rbHome.setCompoundDrawables(null, drawable, null, null);

    drawable = getResources().getDrawable(R.drawable.icon_nav_newest);
    drawable.setBounds(0, 0, DensityUtils.dp2px(22), DensityUtils.dp2px(22));
    rbNewest.setCompoundDrawables(null, drawable, null, null);

    drawable = getResources().getDrawable(R.drawable.icon_nav_live);
    drawable.setBounds(0, 0, DensityUtils.dp2px(22), DensityUtils.dp2px(22));
    rbLive.setCompoundDrawables(null, drawable, null, null);

    drawable = getResources().getDrawable(R.drawable.icon_nav_magnet);
    drawable.setBounds(0, 0, DensityUtils.dp2px(22), DensityUtils.dp2px(22));
    rbMagnet.setCompoundDrawables(null, drawable, null, null);

    drawable = getResources().getDrawable(R.drawable.icon_nav_me);
    drawable.setBounds(0, 0, DensityUtils.dp2px(22), DensityUtils.dp2px(22));
    rbMe.setCompoundDrawables(null, drawable, null, null);

    // Review mode hides the live tab and, further down, skips the upgrade check.
    if (AppUtil.isReviewMode(mContext)) {
      rbLive.setVisibility(View.GONE);
    }
    // A fresh start builds new pages. After a recreation, each page is looked up under the
    // class-name key onSaveInstanceState wrote, and a page that was not saved comes back null.
    if (savedInstanceState == null) {
      indexFragment = new IndexFragment();
      categoryFragment = new CategoryFramgent();
      newestFragment = new NewestFrameFramgent();
      findFragment = new FindFramgent();
      meFragment = new MeFragment();
    } else {
      indexFragment =  (IndexFragment)mFragmentManager.getFragment(savedInstanceState,IndexFragment.class.getName());
      categoryFragment =  (CategoryFramgent)mFragmentManager.getFragment(savedInstanceState,CategoryFramgent.class.getName());
      newestFragment =  (NewestFrameFramgent)mFragmentManager.getFragment(savedInstanceState,NewestFrameFramgent.class.getName());
      findFragment =  (FindFramgent)mFragmentManager.getFragment(savedInstanceState,FindFramgent.class.getName());
      meFragment =  (MeFragment)mFragmentManager.getFragment(savedInstanceState,MeFragment.class.getName());
    }
    fragments.put(0, indexFragment);
    fragments.put(1, categoryFragment);
    fragments.put(2, newestFragment);
    fragments.put(3, findFragment);
    fragments.put(4, meFragment);
    pagerAdapter = new MyViewPagerAdapter(mFragmentManager, fragments);
    mViewPager.setAdapter(pagerAdapter);
    // A limit of 5 covers all five pages, so no page is destroyed when another one is shown.
    mViewPager.setOffscreenPageLimit(5);
    mViewPager.setNoScroll(true);
    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // An id not listed here leaves selectedTab as it was, and the pager shows that same page
        // again.
        switch (i){
          case R.id.rb_home:
            selectedTab = 0;
            break;
          case R.id.rb_newest:
            selectedTab = 1;
            break;
          case R.id.rb_live:
            selectedTab =2;
            break;
          case R.id.rb_magnet:
            selectedTab =3;
            break;
          case R.id.rb_me:
            selectedTab =4;
            break;
        }
        // Passing false switches pages without the sliding animation.
        mViewPager.setCurrentItem(selectedTab,false);
      }
    });
    // This call must follow the listener registration, so that this first check fires the listener
    // and shows page 0.
    radioGroup.check(R.id.rb_home);
    if (!AppUtil.isReviewMode(mContext)) {
      BuglyUpgradeHelper.checkUpgrade(false, false);
    }
    ((HostCallback)mPresenter).requestData(false);
  }

  /**
   * Stores the five pages under the keys that initViews reads them back by after a recreation.
   */
  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    BaseFragment[] pages = {indexFragment, categoryFragment, newestFragment, findFragment, meFragment};
    for (BaseFragment page : pages) {
      // putFragment requires the page to be attached to this manager, so pages not yet added are
      // skipped.
      if (page != null && page.isAdded()) {
        mFragmentManager.putFragment(outState, page.getClass().getName(), page);
      }
    }
  }

  @Override
  public void onBackPressed() {
    if (exitPending) {
      android.os.Process.killProcess(android.os.Process.myPid());
    } else {
      exitPending = true;
      Toast.makeText(this, "再按一次退出app", Toast.LENGTH_SHORT).show();
      // For example, a press at 0 ms followed by one at 2500 ms exits the app. A second press at
      // 3500 ms only starts a new window.
      exitHandler.sendEmptyMessageDelayed(0, 3000);
    }
  }

}
