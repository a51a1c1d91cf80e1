/*
 * Hosts EpisodeFragment so the episodes of one test result can be read with the tested source's
 * rules. onCreate reads link, title and source from the intent, builds the fragment with the
 * source's base URL, attaches the cover and back listeners, and then places the fragment. When the
 * fragment reports a cover URL, the cover is drawn behind it and the mask takes a color from the
 * image loader. The fragment's back button closes this activity.
 */
package so.tita.view.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.stub.StubApp;

import app.tita.ImageLoader;
import app.tita.R;
import app.tita.TaskListener;
import so.tita.common.view.BaseActivity;
import so.tita.data.sql.WebSourceData;
import so.tita.view.fragment.EpisodeFragment;

public class WebTestEpisodeActivity extends BaseActivity {

    /**
     * Link and title of the chosen result, read from key_string and key_string_one.
     */
    public String episodeTitle, episodeLink;
    public WebSourceData webSource;

    public EpisodeFragment episodeFragment;

    @BindView(R.id.fl_dialog)
    public FrameLayout flytDialog;
    @BindView(R.id.iv_cover)
    public ImageView ivCoverBg;
    @BindView(R.id.vw_cover_mask)
    public ImageView ivCoverMask;

    // Registers the native implementation of onCreate
    static {
        StubApp.interface11(13868);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public TaskListener createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_test_episode;
    }

    @Override
    public boolean hasBottomNav() {
        return false;
    }

    /**
     * Shows the episodes of one search-test result: its link (key_string) and title
     * (key_string_one), read with the rules of the tested source (key_parcel).
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        episodeLink = getIntent().getStringExtra("key_string");
        episodeTitle = getIntent().getStringExtra("key_string_one");
        webSource = getIntent().getParcelableExtra("key_parcel");
        // Uses getBaseUrl here, while the search screen builds its requests from getBaseUrlReal.
        episodeFragment = EpisodeFragment.newInstance(episodeTitle, episodeLink, webSource.getBaseUrl(), webSource);
        // Both listeners are set before the commit, so they are in place when the fragment starts.
        episodeFragment.coverListener = new CoverLoadListener(this);
        episodeFragment.backClickListener = new BackClickHandler(this);
        // replace removes whatever fragment already sits in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_dialog, episodeFragment).commit();
    }

    public static class CoverLoadListener implements EpisodeFragment.CoverListener {

        private final WebTestEpisodeActivity activity;

        public CoverLoadListener(WebTestEpisodeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCoverLoaded(String cover) {
            // The cover is loaded into ivCoverBg with an empty string argument. The color passed
            // to onResult becomes the mask's background, and the bitmap callback is left empty.
            ImageLoader.loadImageWithPalette(activity.mActivity, cover, "", activity.ivCoverBg, new ImageLoader.BitmapResultListener() {
                @Override
                public void onResult(int color) {
                    activity.ivCoverMask.setBackgroundColor(color);
                }

                @Override
                public void onBitmap(Bitmap bitmap) {
                }
            });
        }
    }

    public static class BackClickHandler implements EpisodeFragment.BackClickListener {

        private final WebTestEpisodeActivity activity;

        public BackClickHandler(WebTestEpisodeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick() {
            // The fragment's back button acts like the system back key.
            activity.onBackPressed();
        }
    }
}
