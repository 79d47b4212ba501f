/*
 * Robolectric tests that drive the song picker (AllSong_Activity) through its device-song tab (0)
 * and bundled-song tab (1): a song is tapped, its trim dialog plays it, Done writes a cut
 * temp.mp3, and the test checks MyApplication.instance.musicData and how the screen closes. The
 * helpers run in a fixed order: deviceSong or mediaInfo registers the song's length with
 * Robolectric's shadows before open builds the activity, tab finds the attached fragment, and drag
 * and done act on the dialog. Robolectric queues main-thread work, so most steps idle the main
 * looper before asserting. musicData lives on the shared application instance, so setUp clears it
 * before every test.
 */
package com.quavalia.moviefoldergallery.moviemusic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.audiocutter.soundfile.CheapSoundFile;
import com.lovevideomaker.photovideomaker.R;
import com.quavalia.moviefoldergallery.MyApplication;
import com.quavalia.moviefoldergallery.Screens;
import com.quavalia.moviefoldergallery.movieactivity.AllSong_Activity;
import com.quavalia.moviefoldergallery.movieactivity.Glob;
import com.quavalia.moviefoldergallery.movieactivity.Predefine_Music_Activtiy;
import com.quavalia.moviefoldergallery.movieactivity.Preview_Activity;
import com.videolib.libffmpeg.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    /**
     * The bundled song's length in ms (6.03 s); it shows as "00:06" in the list row and the right
     * pointer.
     */
    static final int DURATION = 6034;

    @Before
    public void setUp() {
        MyApplication.instance.musicData = null;
    }

    /**
     * Tells Robolectric's player and metadata reader the song's length, as a device reads it.
     */
    public static void mediaInfo(String path) {
        // The metadata shadow answers only for paths registered here, so this must run before the
        // screen reads the song.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(DURATION));
        for (Uri uri : new Uri[]{Uri.parse(path), Uri.fromFile(new File(path))}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri), new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        }
    }

    public static byte[] raw(int id) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(id)) {
            return in.readAllBytes();
        }
    }

    public static AllSong_Activity open(int tab) throws Exception {
        // setup() runs the activity through create, start and resume.
        AllSong_Activity songs = Robolectric.buildActivity(AllSong_Activity.class).setup().get();
        songs.viewPager.setCurrentItem(tab);
        // Idling lets the pager attach the chosen tab's fragment and run its posted work before
        // the caller looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        return songs;
    }

    static Fragment tab(AllSong_Activity songs, Class<? extends Fragment> type) {
        for (Fragment fragment : songs.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        // No attached fragment of that type: callers cast the result, so a null here surfaces as a
        // failure at their first use.
        return null;
    }

    static void drag(View bar, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        // All three events share one timestamp and the bar's vertical middle; only x moves, from
        // fromX on DOWN to toX on MOVE and UP.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, bar.getHeight() / 2f, 0));
        // Runs whatever the release posted, such as the seek, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Saves the song in the open trim dialog, as its Done does, and waits until the cut closes the
     * songs screen.
     */
    static void done(Dialog dialog, Activity songs) throws Exception {
        dialog.findViewById(R.id.song_done).performClick();
        // Fails if the screen has not started finishing within 10 s.
        assertTrue(Screens.waitFor(songs::isFinishing, 10000));
    }

    static File deviceSong() throws Exception {
        ContentValues values = new ContentValues();
        values.put("relative_path", "Music/");
        values.put("_display_name", "tune.mp3");
        // Screens.addMedia stores the bytes under Music/tune.mp3 and returns that file; the list
        // row is expected to show its name.
        File song = Screens.addMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values, raw(R.raw._1));
        mediaInfo(song.getPath());
        return song;
    }

    @Test
    public void deviceSongIsTrimmedSavedAndOpensThePreview() throws Exception {
        File song = deviceSong();
        // The two Done tests set this to 1 and 0 and expect different exits: here a started
        // Preview_Activity, in the bundled test a RESULT_OK result.
        Glob.adRequestType = 1;
        AllSong_Activity songs = open(0);
        movieFragment_selectAudio fragment = (movieFragment_selectAudio) tab(songs, movieFragment_selectAudio.class);
        // The list fills asynchronously; wait up to 5 s for exactly one row.
        assertTrue(Screens.waitFor(() -> fragment.recyclerView.getChildCount() == 1, 5000));
        View row = fragment.recyclerView.getChildAt(0);
        assertEquals(song.getName(), ((TextView) row.findViewById(R.id.tv_musicname)).getText().toString());
        assertEquals("( 00:06 )", ((TextView) row.findViewById(R.id.tv_musicduaration)).getText().toString());
        row.findViewById(R.id.main).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(movieFragment_selectAudio.mp.isPlaying());
        assertEquals("00:06", fragment.rightPointer.getText().toString());
        // The left thumb to the middle: playback jumps there.
        movieAudioSliceSeekBar2 bar = fragment.sliceSeekBar;
        // Half of 6034 ms is about 3017 ms; the 2000–4000 bounds leave room for where the thumb's
        // track starts and ends.
        drag(bar, 0, bar.getWidth() / 2f);
        int left = bar.getLeftProgress();
        assertTrue(left > 2000 && left < 4000);
        // Moving the left thumb seeks the player to the thumb's position.
        assertEquals(left, movieFragment_selectAudio.mp.getCurrentPosition());
        assertEquals(movieFragment_selectAudio.formatTime(left, true), fragment.leftPointer.getText().toString());
        // Playback stops at the right thumb.
        bar.setRightProgress(left + 1000);
        // Two seconds of simulated time is more than the 1000 ms between the thumbs, so playback
        // reaches the right thumb.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(movieFragment_selectAudio.mp.isPlaying());
        done(dialog, songs);
        File cut = new File(FileUtils.outputDirectory, "temp.mp3");
        assertEquals(cut.getPath(), MyApplication.instance.musicData.path);
        // The saved duration is the span between the thumbs, 1000 ms, not the song's length.
        assertEquals(1000, MyApplication.instance.musicData.duration);
        CheapSoundFile sound = CheapSoundFile.create(cut.getPath(), fraction -> true);
        // 1000 ms is about 38 frames of 1152 samples at 44100 Hz (44100 / 1152 = 38.3); the delta
        // of 1 allows for rounding at each thumb.
        assertEquals(fragment.waveformView.secondsToFrames((left + 1000) / 1000.0) - fragment.waveformView.secondsToFrames(left / 1000.0), sound.getNumFrames(), 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Preview_Activity.class.getName(), shadowOf(songs).getNextStartedActivity().getComponent().getClassName());
        assertTrue(songs.isFinishing());
    }

    @Test
    public void aCutThatCantBeWrittenIsReported() throws Exception {
        deviceSong();
        // A file stands where the output folder goes, so the cut can't be written there.
        FileUtils.outputDirectory.getParentFile().mkdirs();
        FileUtils.outputDirectory.createNewFile();
        movieFragment_selectAudio fragment = (movieFragment_selectAudio) tab(open(0), movieFragment_selectAudio.class);
        assertTrue(Screens.waitFor(() -> fragment.recyclerView.getChildCount() == 1, 5000));
        fragment.recyclerView.getChildAt(0).findViewById(R.id.main).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.song_done).performClick();
        assertTrue(Screens.waitFor(() -> "The song could not be saved".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Stays null because setUp cleared it and the failed cut stores nothing.
        assertNull(MyApplication.instance.musicData);
    }

    @Test
    public void bundledSongIsCopiedTrimmedAndReturnedToThePreview() throws Exception {
        // Clicking a bundled song copies it to this path, so its length is registered here first.
        mediaInfo("/sdcard/Pic2Video/temp/filename.mp3");
        Glob.adRequestType = 0;
        AllSong_Activity songs = open(1);
        Predefine_Music_Activtiy fragment = (Predefine_Music_Activtiy) tab(songs, Predefine_Music_Activtiy.class);
        GridView grid = fragment.songGrid;
        // Four bundled songs; the fourth is labelled "Music 4".
        assertEquals(4, grid.getChildCount());
        assertEquals("Music 4", ((TextView) grid.getChildAt(3).findViewById(R.id.tvMusicName)).getText().toString());
        // The second tile copies R.raw._2, checked byte for byte on the next line.
        grid.getChildAt(1).findViewById(R.id.llMusic).performClick();
        assertArrayEquals(raw(R.raw._2), Files.readAllBytes(new File("/sdcard/Pic2Video/temp/filename.mp3").toPath()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        done(dialog, songs);
        // Done releases and clears the shared static player.
        assertNull(Predefine_Music_Activtiy.mediaPlayer);
        File cut = new File(FileUtils.tempDirectory, "temp.mp3");
        assertEquals(cut.getPath(), MyApplication.instance.musicData.path);
        // The thumbs were not moved, so the cut spans the whole song.
        assertEquals(DURATION, MyApplication.instance.musicData.duration);
        // 6.034 s × 44100 / 1152 = 230.99, so the whole song is 231 frames.
        assertEquals(231, CheapSoundFile.create(cut.getPath(), fraction -> true).getNumFrames());
        assertEquals(Activity.RESULT_OK, shadowOf(songs).getResultCode());
        assertTrue(songs.isFinishing());
    }

    @Test
    public void cancelClosesTheDialogAndReleasesThePlayer() throws Exception {
        mediaInfo("/sdcard/Pic2Video/temp/filename.mp3");
        AllSong_Activity songs = open(1);
        Predefine_Music_Activtiy fragment = (Predefine_Music_Activtiy) tab(songs, Predefine_Music_Activtiy.class);
        fragment.songGrid.getChildAt(0).findViewById(R.id.llMusic).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.song_cancle).performClick();
        assertFalse(dialog.isShowing());
        // Cancel also releases and clears the static player, not just the dialog.
        assertNull(Predefine_Music_Activtiy.mediaPlayer);
    }
}
