package com.quavalia.moviefoldergallery.moviemusic;

import com.audiocutter.soundfile.CheapSoundFile;
import com.lovevideomaker.photovideomaker.R;

import java.io.File;

/**
 * Writes the chosen slice off the main thread. Despite the field names, startMs and endMs hold
 * frame numbers of the fragment's soundFile, while durationMs is in milliseconds.
 */
public class SaveTask extends Thread {
    public final  movieFragment_selectAudio fragment;
    public final int endMs;
    public final int durationMs;
    public final int startMs;
    public final String sourcePath;

    public SaveTask(final movieFragment_selectAudio movieFragment_selectAudio, String s, int startPixels, int endPixels, int mDuration) {
        super();
        this.fragment = movieFragment_selectAudio;
        this.sourcePath = s;
        this.startMs = startPixels;
        this.endMs = endPixels;
        this.durationMs = mDuration;
    }

    public void run() {

        File outFile = new File(this.sourcePath);
        try {
            // The third argument is a frame count, the end minus the start.
            fragment.soundFile.writeFile(outFile, this.startMs, this.endMs - this.startMs);
            CheapSoundFile.create(this.sourcePath, new SilentProgressListener());
            String str = "charSequence";
            // The fixed title "charSequence" becomes the MediaStore title of every saved slice.
            fragment.saveToMediaStore(str, this.sourcePath, outFile, this.durationMs);
        } catch (final Exception e) {
            if ("No space left on device".equals(e.getMessage())) {
                this.fragment.showError(e, R.string.no_space_error);
            } else {
                this.fragment.showError(e, R.string.write_error);
            }
        }
    }
    /**
     * Always returns true, so reading is never cancelled; no progress is shown.
     */
    public class SilentProgressListener implements CheapSoundFile.ProgressListener {


        SilentProgressListener() {
        }

        @Override
        public boolean reportProgress(final double fractionComplete) {

            return true;
        }
    }
}
