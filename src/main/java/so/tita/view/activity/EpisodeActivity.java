package so.tita.view.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.stub.StubApp;

import app.tita.R;
import so.tita.common.view.BaseActivity;
import app.tita.TaskListener;
import so.tita.view.fragment.EpisodeFragment;

/**
 * Shows the episode list fragment over a cover background that is tinted by a color taken from the
 * cover image.
 */
public class EpisodeActivity extends BaseActivity {
    @BindView(R.id.flyt_dialog)
    public FrameLayout flytDialog;
    @BindView(R.id.iv_cover_bg)
    public ImageView ivCoverBg;
    @BindView(R.id.iv_cover_mask)
    public ImageView ivCoverMask;
    public EpisodeFragment episodeFragment;
    public String title;
    public String url;
    public String sourceUrl;

    static {
        // Static setup hands this class to the packer's loader (a no-op here).
        StubApp.interface11(13723);
    }

    /**
     * Static accessor so helper classes can reach the protected context field.
     */
    public static BaseActivity contextOf(EpisodeActivity x0) {
        return x0.context;
    }

    /**
     * Puts the episode fragment for the intent's title, detail page and source into flyt_dialog;
     * the fragment's cover tints this screen and its back button closes it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra("key_string");
        url = getIntent().getStringExtra("key_string_one");
        sourceUrl = getIntent().getStringExtra("key_string_two");
        episodeFragment = EpisodeFragment.newInstance(title, url, sourceUrl, null);
        episodeFragment.coverListener = new EpisodeActivity$CoverLoadCallback(this);
        episodeFragment.backClickListener = new EpisodeActivity$BackPressedClickListener(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.flyt_dialog, episodeFragment).commit();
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
        return R.layout.activity_episode;
    }
}
