/*
 * Runs on its own thread to save the chosen slice of the fragment's loaded sound file. It writes
 * the frames to outputPath, opens the written file again with CheapSoundFile.create, and then
 * passes the path and duration to the fragment's saveToMediaStore. Any exception turns into a
 * toast through showError instead.
 */
package com.quavalia.moviefoldergallery.moviemusic;

import com.audiocutter.soundfile.CheapSoundFile;
import com.lovevideomaker.photovideomaker.R;

import java.io.File;

/**
 * Writes the chosen slice off the main thread. startFrame and endFrame are frame numbers of the
 * fragment's soundFile; durationMs is in milliseconds.
 */
public class SaveTask extends Thread {
    public final  movieFragment_selectAudio fragment;
    public final int endFrame;
    public final int durationMs;
    public final int startFrame;
    public final String outputPath;

    public SaveTask(final movieFragment_selectAudio fragment, String outputPath, int startFrame, int endFrame, int durationMs) {
        super();
        this.fragment = fragment;
        this.outputPath = outputPath;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.durationMs = durationMs;
    }

    public void run() {

        File outFile = new File(this.outputPath);
        try {
            // The third argument is a frame count, not an end frame, so a slice from frame 100 to
            // frame 350 writes 250 frames.
            fragment.soundFile.writeFile(outFile, this.startFrame, this.endFrame - this.startFrame);
            CheapSoundFile.create(this.outputPath, new SilentProgressListener());
            fragment.saveToMediaStore("charSequence", this.outputPath, outFile, this.durationMs);
        } catch (final Exception e) {
            // Only this exact message text gets the out-of-space toast; every other failure gets
            // the generic write error.
            if ("No space left on device".equals(e.getMessage())) {
                this.fragment.showError(e, R.string.no_space_error);
            } else {
                this.fragment.showError(e, R.string.write_error);
            }
        }
    }
    /**
     * Takes part in no progress reporting and always returns true.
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
