/*
 * Plays a local file whose path comes in key_string. onCreate updates the record for the file's
 * folder and then looks up a saved position. The lookup's callback picks the player core and
 * starts the video from the stored quit time. onPause writes the current position back under the
 * same key.
 */
package so.tita.view.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

import java.io.File;

import org.litepal.crud.callback.CountCallback;
import org.litepal.crud.callback.FindCallback;

import app.tita.PrefsHelper;
import app.tita.R;
import app.tita.WebDataManager;
import so.tita.data.sql.VideoPlayPosData;
import so.tita.utils.SKUtils;
import so.tita.utils.player.JZMediaExo;
import so.tita.utils.player.JZMediaIjk;
import so.tita.utils.player.MyJzvdStd;

/**
 * Plays a downloaded file in the jzvd player with the core of default_ksy_core1, from where it
 * last stopped; the file's folder remembers it as its last play (DownPlayHistoryData).
 */
public class LocalPlayerActivity extends AppCompatActivity {
    public MyJzvdStd myJzvdStd;
    public String url;
    public String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_player);
        myJzvdStd = findViewById(R.id.myJzvdStd);
        url = getIntent().getStringExtra("key_string");
        title = getIntent().getStringExtra("key_string_one");

        // The parent folder's name keys the folder record. A path with no parent skips this step.
        File parent = new File(url).getParentFile();
        if (parent != null) {
            WebDataManager.updateSiteParcelNames(parent.getName(), title);
        }
        // Setup waits for this lookup, so quitTime is known before startVideo.
        WebDataManager.findVideoPlayPos(SKUtils.getVideoKey(url), new FindCallback<VideoPlayPosData>() {
            @Override
            public void onFinish(VideoPlayPosData data) {
                Class core;
                // 0 picks IJK; 1, or no stored value, picks Exo; any other value picks the system
                // MediaPlayer core.
                switch (PrefsHelper.getIntOrDefault("default_ksy_core1", 1)) {
                    case 0:
                        core = JZMediaIjk.class;
                        break;
                    case 1:
                        core = JZMediaExo.class;
                        break;
                    default:
                        core = JZMediaSystem.class;
                        break;
                }
                myJzvdStd.setUp(url, title, Jzvd.SCREEN_NORMAL, core);
                // quitTime is left untouched when no row is stored.
                if (data != null) {
                    myJzvdStd.quitTime = data.getQuitTime();
                }
                myJzvdStd.startVideo();
            }
        });
    }

    /**
     * Keeps the position under the file's path, as the online players keep it under the episode.
     */
    @Override
    protected void onPause() {
        super.onPause();
        final long position = myJzvdStd.getCurrentPositionWhenPlaying();
        // A position of 0 writes nothing.
        if (position != 0) {
            final String key = SKUtils.getVideoKey(url);
            WebDataManager.countVideoPlayPosByEpisode(key, new CountCallback() {
                @Override
                public void onFinish(int count) {
                    // An existing row is updated. Otherwise one is created with the path key in
                    // both key fields and an empty string for the third.
                    if (count != 0) {
                        WebDataManager.updateVideoPlayPosSrc(key, key, position);
                    } else {
                        new VideoPlayPosData(key, key, "", title, position).saveAsync().listen(null);
                    }
                }
            });
        }
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }

    @Override
    public void onBackPressed() {
        // Jzvd handles back first, such as leaving full screen. The screen closes only otherwise.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        Jzvd.releaseAllVideos();
        super.onDestroy();
    }
}
