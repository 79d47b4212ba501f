/*
 * Robolectric tests for the music screens' conversions: the waveform view's millisecond, pixel,
 * second and frame arithmetic, checked on a real MP3 read by CheapSoundFile, and the static time
 * formatters of movieFragment_selectAudio and Predefine_Music_Activtiy. song copies a raw resource
 * into a per-test temporary file, because read opens the song by path.
 */
package com.quavalia.moviefoldergallery.moviemusic;

import static org.junit.Assert.assertEquals;

import com.audiocutter.soundfile.CheapSoundFile;
import com.lovevideomaker.photovideomaker.R;
import com.quavalia.moviefoldergallery.movieactivity.Predefine_Music_Activtiy;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MusicRulesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A bundled song, 6.03 s of MPEG-1 Layer III at 44100 Hz.
     */
    File song() throws Exception {
        File file = folder.newFile("song.mp3");
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw._1)) {
            Files.write(file.toPath(), in.readAllBytes());
        }
        return file;
    }

    static CheapSoundFile read(File file) throws Exception {
        // The listener returns true on every call, so reading is never cancelled; create gives
        // null for a file without MPEG frames.
        return CheapSoundFile.create(file.getPath(), fraction -> true);
    }

    @Test
    public void millisecondsBecomeFramesThroughTheWaveform() throws Exception {
        movieWaveformView waveform = new movieWaveformView(RuntimeEnvironment.getApplication());
        waveform.setSoundFile(read(song()));
        // 2000 ms of 1152-sample frames at 44100 Hz: 76.6 frames.
        int pixels = waveform.millisecsToPixels(2000);
        // The expected 77 fits one pixel per frame, rounded to nearest: 2 × 44100 / 1152 = 76.56.
        assertEquals(77, pixels);
        // Turning the 77 pixels back into seconds and then frames must land on the same 77, so the
        // conversions agree.
        assertEquals(77, waveform.secondsToFrames(waveform.pixelsToSeconds(pixels)));
    }

    @Test
    public void timeFormats() {
        assertEquals("01:23", movieFragment_selectAudio.formatTime(83000, true));
        assertEquals("1:23", movieFragment_selectAudio.formatTime(83000, false));
        // 3723000 ms is 1 h 2 min 3 s; with hours, formatTime leaves hours and minutes unpadded,
        // while formatDuration pads minutes (1:02:03).
        assertEquals("1:2:03", movieFragment_selectAudio.formatTime(3723000, true));
        assertEquals("01:23", movieFragment_selectAudio.formatDuration(83000));
        assertEquals("1:02:03", movieFragment_selectAudio.formatDuration(3723000));
        assertEquals("00:00", movieFragment_selectAudio.formatDuration(0));
        assertEquals("01:05", Predefine_Music_Activtiy.formatTime(65000, true));
        assertEquals("1:2:03", Predefine_Music_Activtiy.formatTime(3723000, true));
    }
}
