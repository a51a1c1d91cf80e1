/*
 * Plays video through KSYPlayerActivity and LocalPlayerActivity on Robolectric's media shadows,
 * which register serves as a one-minute source, so no decoder touches the network. play drives a
 * MyJzvdStd from surface to a running position at or past its resume point, and savedPosition
 * reads the stored quit time back through WebDataManager. The core test runs cores 0, 1 and 2 in
 * one loop, so each run must begin where the previous one was saved. The local test seeds a
 * position, then turns resuming off through SettingActivity; the last test makes the source
 * unreadable. The Jzvd statics are reset before each test and after each destroyed player, because
 * every player instance shares them.
 */
package so.tita.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.tita.AdBlocker;
import app.tita.PrefsHelper;
import app.tita.WebDataManager;
import so.tita.data.bean.VideoInfoParcel;
import so.tita.data.sql.DownPlayHistoryData;
import so.tita.data.sql.VideoHistoryData;
import so.tita.data.sql.VideoPlayPosData;
import so.tita.utils.SKUtils;
import so.tita.utils.player.JZMediaExo;
import so.tita.utils.player.JZMediaIjk;
import so.tita.utils.player.MyJzvdStd;

/**
 * Job: play in the native and the local player with each core (IJK, EXO, Android); where playback
 * stopped is kept and the next play starts there (from 0 with 记忆播放进度 off); the history
 * records the episode.
 */
@RunWith(RobolectricTestRunner.class)
public class KSYPlayerActivityTest {
    /**
     * These are keys more than addresses: VIDEO is what the media shadows answer for, EPISODE keys
     * the saved play position, and DETAIL keys the watch history.
     */
    static final String VIDEO = "http://127.0.0.1:9/v/1.mp4";
    static final String EPISODE = "http://127.0.0.1:9/play/1.html";
    static final String DETAIL = "http://127.0.0.1:9/detail/1.html";

    @Before
    public void media() {
        AdBlocker.videoInfo = new VideoInfoParcel();
        // Marks the mobile-network tip as already shown, so the player goes straight on to
        // preparing.
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true;
        // A texture left by an earlier player would otherwise be handed to the new one.
        JZMediaInterface.SAVED_SURFACE = null;
    }

    /**
     * Gives up after 200 rounds, each moving the main looper's clock 10 ms and sleeping 5 ms of
     * real time for the player threads; the final assertTrue turns a timeout into a test failure.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        assertTrue(condition.call());
    }

    /** The media the decoders read: one minute long (the ijk and exo stand-ins, and Android's player). */
    static void register(String url) {
        // The retriever reports a duration of 60000 ms, and the MediaPlayer shadow gets the same
        // duration with a preparation delay of 0, so Android's core prepares at once.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(url, new HashMap<String, String>()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url), new HashMap<String, String>()),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** Lets the player's texture come up and plays until the first frame. */
    static void play(final MyJzvdStd player) throws Exception {
        waitFor(() -> player.mediaInterface != null);
        // the resume point: preparing moves quitTime into seekToInAdvance and sets it to 0
        final long resume = player.quitTime;
        // A 600x400 surface becoming available is what makes the core prepare and start the
        // source.
        player.mediaInterface.onSurfaceTextureAvailable(new SurfaceTexture(0), 600, 400);
        waitFor(() -> player.state == Jzvd.STATE_PREPARED || player.state == Jzvd.STATE_PLAYING);
        // Robolectric's MediaPlayer draws no frame; a device's tells when the first one shows
        if (player.mediaInterface instanceof JZMediaSystem) {
            // Without this call the state would stay PREPARED and the next wait would time out.
            player.onInfo(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        }
        waitFor(() -> player.state == Jzvd.STATE_PLAYING);
        // the core starts and seeks on its own thread, which may come after the state
        waitFor(() -> player.mediaInterface.isPlaying() && player.mediaInterface.getCurrentPosition() >= (Jzvd.SAVE_PROGRESS ? resume : 0));
    }

    /**
     * The extras carry the video address, the show and episode titles, the site, the detail page,
     * the episode page and a flag; setup() runs create, start and resume.
     */
    ActivityController<KSYPlayerActivity> start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KSYPlayerActivity.class)
                .putExtra("key_string", VIDEO)
                .putExtra("key_string_one", "测试剧")
                .putExtra("key_string_two", "第1集")
                .putExtra("key_string_three", "http://127.0.0.1:9/")
                .putExtra("key_string_4", DETAIL)
                .putExtra("key_string_5", EPISODE)
                .putExtra("key_boolean", true);
        return Robolectric.buildActivity(KSYPlayerActivity.class, intent).setup();
    }

    static long savedPosition(String key) {
        // The one-element array lets the callback hand its value out, with -1 when no row exists
        // for the key.
        final long[] position = {-1};
        WebDataManager.findVideoPlayPos(SKUtils.getVideoKey(key), data -> position[0] = data == null ? -1 : data.getQuitTime());
        // The lookup answers on the main looper, so the callback has only run once it is idled.
        shadowOf(Looper.getMainLooper()).idle();
        return position[0];
    }

    @Test
    public void eachCorePlaysResumesAndRecordsHistory() throws Exception {
        register(VIDEO);
        // A history row for the site and the detail page, so that playing can record the episode
        // into it.
        new VideoHistoryData(SKUtils.getVideoKey("http://127.0.0.1:9/"), "站", "测试剧", "", "", SKUtils.getVideoKey(DETAIL),
                "", "code", "", true, 1L).saveAsync().listen(null);
        Class[] cores = {JZMediaIjk.class, JZMediaExo.class, JZMediaSystem.class};
        long lastPosition = 0;
        for (int core = 0; core < cores.length; core++) {
            // The core index in the preferences picks the media class, in the order of cores.
            PrefsHelper.putValue("default_ksy_core1", core);
            ActivityController<KSYPlayerActivity> controller = start();
            MyJzvdStd player = controller.get().myJzvdStd;
            waitFor(() -> player.mediaInterface != null);
            assertEquals(cores[core], player.mediaInterface.getClass());
            // the next play starts where the last one stopped
            assertEquals(lastPosition, player.quitTime);
            play(player);
            // Robolectric's SystemClock.sleep moves the simulated clock 3000 ms forward while
            // playback runs.
            SystemClock.sleep(3000);
            // Pausing is what writes the quit position to the database.
            controller.pause();
            shadowOf(Looper.getMainLooper()).idle();
            long saved = savedPosition(EPISODE);
            // For example, the first run starts at 0 and must save at least 3000; the second
            // starts there and must save at least 6000.
            assertTrue(saved >= lastPosition + 3000);
            lastPosition = saved;
            controller.stop().destroy();
            JZMediaInterface.SAVED_SURFACE = null;
        }
        final String[] episode = new String[1];
        // The history found by the detail key must name the episode passed in start().
        WebDataManager.findVideoHistoryByDetail(SKUtils.getVideoKey(DETAIL), data -> episode[0] = data.getLastEpisode());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("第1集", episode[0]);
    }

    @Test
    public void localFilePlaysFromWhereItStopped() throws Exception {
        // The parent folder name, 测试剧, is the directory that the down-play history is looked up by
        // below.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "titaSo/download/测试剧/第1集-测试剧");
        register(file.getPath());
        // A saved position of 4000 ms under the file's key, which the local player must resume
        // from.
        new VideoPlayPosData(SKUtils.getVideoKey(file.getPath()), SKUtils.getVideoKey(file.getPath()), "", "第1集", 4000L)
                .saveAsync().listen(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalPlayerActivity.class)
                .putExtra("key_string", file.getPath())
                .putExtra("key_string_one", "第1集-测试剧");
        ActivityController<LocalPlayerActivity> controller = Robolectric.buildActivity(LocalPlayerActivity.class, intent).setup();
        MyJzvdStd player = controller.get().myJzvdStd;
        play(player);
        assertTrue(player.getCurrentPositionWhenPlaying() >= 4000);
        SystemClock.sleep(2000);
        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        // It resumed at 4000 or later and played 2000 ms more, so at least 6000 is saved.
        assertTrue(savedPosition(file.getPath()) >= 6000);
        final String[] title = new String[1];
        WebDataManager.findDownPlayHistoryByDir("测试剧", data -> title[0] = data.getTitle());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("第1集-测试剧", title[0]);

        // with 记忆播放进度 unticked in the settings the next play starts from 0
        controller.stop().destroy();
        JZMediaInterface.SAVED_SURFACE = null;
        // Clicking the checkbox flips the resume setting off, as the test expects it to start on.
        Robolectric.buildActivity(SettingActivity.class).setup().get().cboxKsyProgress.performClick();
        player = Robolectric.buildActivity(LocalPlayerActivity.class, intent).setup().get().myJzvdStd;
        play(player);
        // Under 2000 rather than the 6000 or more that was saved, so playback began near 0.
        assertTrue(player.getCurrentPositionWhenPlaying() < 2000);
    }

    @Test
    public void unreadableSourceShowsError() throws Exception {
        PrefsHelper.putValue("default_ksy_core1", 0);
        // Core 0 reads the duration through the retriever, which now throws for VIDEO.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(VIDEO, new HashMap<String, String>()),
                new IllegalArgumentException("unreadable"));
        MyJzvdStd player = start().get().myJzvdStd;
        waitFor(() -> player.mediaInterface != null);
        player.mediaInterface.onSurfaceTextureAvailable(new SurfaceTexture(0), 600, 400);
        waitFor(() -> player.state == Jzvd.STATE_ERROR);
    }
}
