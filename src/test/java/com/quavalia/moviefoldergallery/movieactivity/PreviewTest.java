/*
 * Exercises the preview screen. It starts movieImageCreatorService to write the video's frame
 * images, plays the chosen song, steps through those images in an ImageView, and lets the user
 * switch theme and frame, rearrange or add images, and change the song. setUp seeds three coloured
 * images as the selection and an MP3 as musicData. Robolectric only records started services, so
 * runImageCreator runs the service the activity asked for. Tests advance the main looper by
 * IMAGE_DELAY steps to see which image is shown, and they compare pixels with a tolerance because
 * the made images are JPEGs.
 */
package com.quavalia.moviefoldergallery.movieactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lovevideomaker.photovideomaker.R;
import com.movienaker.movie.moviethemes.THEMES;
import com.quavalia.moviefoldergallery.MyApplication;
import com.quavalia.moviefoldergallery.Screens;
import com.quavalia.moviefoldergallery.data.ImageData;
import com.quavalia.moviefoldergallery.data.MusicData;
import com.quavalia.moviefoldergallery.moviemusic.MusicTest;
import com.quavalia.moviefoldergallery.moviemusic.movieFragment_selectAudio;
import com.quavalia.moviefoldergallery.movieservice.movieImageCreatorService;
import com.videolib.libffmpeg.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import mediastore.LegacyMediaProvider;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewTest {
    /**
     * The application singleton holding the selection, musicData, the theme and the list of made
     * image paths.
     */
    MyApplication app;
    File song;

    @Before
    public void setUp() throws Exception {
        app = MyApplication.instance;
        // The selection is emptied and selectionData pointed at it, so only the three images added
        // here are used.
        app.selectedImages.clear();
        app.selectionData = app.selectedImages;
        for (int color : new int[]{Color.RED, Color.GREEN, Color.BLUE}) {
            ImageData image = new ImageData();
            // Each file is named after its colour int, so the three images get distinct names.
            image.imagePath = Screens.addImage("Pictures/Trip", color + ".png", color).getPath();
            app.selectedImages.add(image);
        }
        // The song is copied from a raw resource into the temp directory, and MusicTest.mediaInfo
        // is called with its path before musicData points at it.
        song = new File(FileUtils.tempDirectory, "temp.mp3");
        song.getParentFile().mkdirs();
        Files.write(song.toPath(), MusicTest.raw(R.raw._1));
        MusicTest.mediaInfo(song.getPath());
        app.musicData = new MusicData();
        app.musicData.path = song.getPath();
        app.musicData.duration = 6034;
    }

    /**
     * Runs the service that the app started last, as the system would, until it has made its images.
     */
    void runImageCreator() throws Exception {
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(movieImageCreatorService.class.getName(), intent.getComponent().getClassName());
        // startCommand calls onStartCommand with start id 1. The image list fills asynchronously,
        // so the test polls for up to 20 seconds.
        Robolectric.buildService(movieImageCreatorService.class, intent).create().startCommand(0, 1);
        // Three images held 10 times each, and two transitions of 10.
        assertTrue(Screens.waitFor(() -> app.videoImages.size() == 50, 20000));
    }

    /**
     * Only builds the activity and runs the service it started at create; images exist only after
     * runImageCreator returns.
     */
    Preview_Activity open() throws Exception {
        Preview_Activity preview = Robolectric.buildActivity(Preview_Activity.class).setup().get();
        runImageCreator();
        return preview;
    }

    static Bitmap shown(Preview_Activity preview) {
        return ((BitmapDrawable) preview.previewImageView.getDrawable()).getBitmap();
    }

    /**
     * The same colour but for what JPEG loses.
     */
    static boolean near(int color, int pixel) {
        // Sums the absolute differences of the three colour channels and accepts anything under
        // 30. For example, red decoded as (250, 6, 3) gives 5 + 6 + 3 = 14 and passes. Alpha is
        // not compared.
        return Math.abs(Color.red(color) - Color.red(pixel)) + Math.abs(Color.green(color) - Color.green(pixel)) + Math.abs(Color.blue(color) - Color.blue(pixel)) < 30;
    }

    @Test
    public void previewShowsTheMadeImagesInTurnWithTheSong() throws Exception {
        Preview_Activity preview = open();
        File folder = FileUtils.getImageDirectory(app.getCurrentTheme());
        // The first made image is img00000.jpg in the current theme's image folder, at the video
        // size.
        assertEquals(new File(folder, "img00000.jpg").getPath(), app.videoImages.get(0));
        Bitmap first = BitmapFactory.decodeFile(app.videoImages.get(0));
        assertEquals(MyApplication.videoWidth, first.getWidth());
        assertEquals(MyApplication.videoHeight, first.getHeight());
        assertTrue(preview.mediaPlayer.isPlaying());
        // After one IMAGE_DELAY step the red image is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Preview_Activity.IMAGE_DELAY));
        assertTrue(near(Color.RED, shown(preview).getPixel(240, 240)));
        // The first image is held for ten, then comes the transition to the second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Preview_Activity.IMAGE_DELAY * 20L));
        // After 21 steps in all, the shown index is past the ten red images and the ten transition
        // images, so green shows.
        assertTrue(near(Color.GREEN, shown(preview).getPixel(240, 240)));
    }

    /**
     * Returns the ivThumb of a laid-out row in the list with the given id; the tests treat a
     * non-null background as the mark of the chosen row.
     */
    static View item(Preview_Activity preview, int list, int position) {
        return ((RecyclerView) preview.findViewById(list)).getLayoutManager().findViewByPosition(position).findViewById(R.id.ivThumb);
    }

    @Test
    public void anotherThemeMakesItsOwnImagesAfresh() throws Exception {
        Preview_Activity preview = open();
        String old = app.getCurrentTheme();
        assertEquals(THEMES.values()[0].toString(), old);
        assertNotNull(item(preview, R.id.rvThemes, 0).getBackground());
        // Image 14 lies inside the first transition, so it depends on the theme's effect, unlike
        // the held images.
        Bitmap oldStep = BitmapFactory.decodeFile(app.videoImages.get(14));
        // shownIndex is moved off zero to check that a theme change restarts playback from the
        // first image.
        preview.shownIndex = 7;
        item(preview, R.id.rvThemes, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(THEMES.values()[1], app.selectedTheme);
        assertEquals(THEMES.values()[1].toString(), app.getSharedPreferences("theme", 0).getString("current_theme", null));
        assertEquals(0, preview.shownIndex);
        // The old theme's folder under the temp directory is expected to be deleted in the
        // background, so its removal is polled.
        assertTrue(Screens.waitFor(() -> !new File(FileUtils.tempDirectory, old).exists(), 5000));
        assertNotNull(item(preview, R.id.rvThemes, 1).getBackground());
        assertEquals(null, item(preview, R.id.rvThemes, 0).getBackground());
        // The new theme's images are made again into paths containing its name, and image 14 now
        // differs from the old one.
        runImageCreator();
        assertTrue(app.videoImages.get(14).contains(THEMES.values()[1].toString()));
        assertFalse(oldStep.sameAs(BitmapFactory.decodeFile(app.videoImages.get(14))));
    }

    @Test
    public void chosenFrameLiesOverThePreviewAndIsWritten() throws Exception {
        Preview_Activity preview = open();
        // Picking frame row 2 selects frame2, lays a bitmap of the video size over the preview and
        // writes it to FileUtils.frameFile.
        item(preview, R.id.rvFrames, 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.frame2, preview.frameState.frameRes);
        Bitmap overlay = ((BitmapDrawable) preview.frameImageView.getDrawable()).getBitmap();
        assertEquals(MyApplication.videoWidth, overlay.getWidth());
        Bitmap written = BitmapFactory.decodeFile(FileUtils.frameFile.getPath());
        assertEquals(MyApplication.videoHeight, written.getHeight());
        // The written frame is transparent in the middle and opaque at the corner pixel (2, 2).
        assertEquals(0, Color.alpha(written.getPixel(240, 240)));
        assertEquals(255, Color.alpha(written.getPixel(2, 2)));
        assertNotNull(item(preview, R.id.rvFrames, 2).getBackground());
        // The chosen frame again does nothing.
        FileUtils.frameFile.delete();
        item(preview, R.id.rvFrames, 2).performClick();
        assertFalse(FileUtils.frameFile.exists());
    }

    @Test
    public void arrangeAndAddImagesComeBackAndRemakeTheImages() throws Exception {
        Preview_Activity preview = open();
        // Arrange starts Image_Edit_Activity for a result with extra_from_preview. With that
        // extra, its done finishes the screen instead of going on to the songs.
        preview.findViewById(R.id.btnArrange).performClick();
        Intent arrange = shadowOf(preview).getNextStartedActivityForResult().intent;
        assertTrue(arrange.hasExtra("extra_from_preview"));
        Image_Edit_Activity edit = Robolectric.buildActivity(Image_Edit_Activity.class, arrange).setup().get();
        edit.findViewById(R.id.done).performClick();
        assertTrue(edit.isFinishing());
        // Delivering that result clears videoImages and starts the image service again, which
        // runImageCreator then runs.
        shadowOf(preview).receiveResult(arrange, shadowOf(edit).getResultCode(), null);
        assertTrue(app.videoImages.isEmpty());
        runImageCreator();
        // Add images sets the static editMode before starting the selection screen. That screen's
        // done result remakes the images again.
        preview.findViewById(R.id.btnAddImages).performClick();
        assertTrue(MyApplication.editMode);
        Intent add = shadowOf(preview).getNextStartedActivityForResult().intent;
        assertEquals(Image_Selection_Activity.class.getName(), add.getComponent().getClassName());
        Image_Selection_Activity selection = Robolectric.buildActivity(Image_Selection_Activity.class, add).setup().get();
        selection.findViewById(R.id.done).performClick();
        shadowOf(preview).receiveResult(add, shadowOf(selection).getResultCode(), null);
        runImageCreator();
    }

    @Test
    public void changedSongComesBackAndPlays() throws Exception {
        // A device whose apps target SDK 28 takes the song's row with its own path.
        ShadowContentResolver.registerProviderInternal("media", new LegacyMediaProvider(ShadowContentResolver.getProvider(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)));
        // A further audio row, new.mp3 under Music/, is added with bytes from a raw resource.
        ContentValues values = new ContentValues();
        values.put("relative_path", "Music/");
        values.put("_display_name", "new.mp3");
        MusicTest.mediaInfo(Screens.addMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values, MusicTest.raw(R.raw._3)).getPath());
        Preview_Activity preview = open();
        preview.findViewById(R.id.btnSong).performClick();
        // Opening the song list from the preview leaves adRequestType at 0.
        assertEquals(0, Glob.adRequestType);
        Intent pick = shadowOf(preview).getNextStartedActivityForResult().intent;
        AllSong_Activity songs = MusicTest.open(0);
        movieFragment_selectAudio fragment = (movieFragment_selectAudio) songs.getSupportFragmentManager().getFragments().get(0);
        // Robolectric's media store answers the audio query with every file, the images too.
        assertTrue(Screens.waitFor(() -> fragment.recyclerView.getChildCount() == 4, 5000));
        fragment.recyclerView.getChildAt(3).findViewById(R.id.main).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // musicData is cleared so the path checked later can only come from the returned result.
        app.musicData = null;
        ShadowDialog.getLatestDialog().findViewById(R.id.song_done).performClick();
        // The finish is awaited for up to ten seconds, and the songs screen must return RESULT_OK
        // with a data URI.
        assertTrue(Screens.waitFor(() -> songs.isFinishing(), 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(songs).getResultCode());
        assertNotNull(shadowOf(songs).getResultIntent().getData());
        // After the result, the preview sets musicData to temp.mp3 in the output directory and
        // plays it; mediaInfo is called for that path before the result is delivered.
        MusicTest.mediaInfo(new File(FileUtils.outputDirectory, "temp.mp3").getPath());
        shadowOf(preview).receiveResult(pick, Activity.RESULT_OK, shadowOf(songs).getResultIntent());
        assertEquals(new File(FileUtils.outputDirectory, "temp.mp3").getPath(), app.musicData.path);
        assertTrue(preview.mediaPlayer.isPlaying());
        // The player's data source must be a file URI of the new path.
        assertEquals(DataSource.toDataSource(preview, Uri.fromFile(new File(app.musicData.path))), shadowOf(preview.mediaPlayer).getDataSource());
    }
}
