/*
 * A View that draws one vertical line per pixel column. Each line's height follows the gain of the
 * frame at that column's proportional place, scaled so the loudest frame fills the height. The
 * conversions use the sound file's sample rate and samples per frame, so setSoundFile must be
 * called with a file first.
 */
package com.quavalia.moviefoldergallery.moviemusic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.audiocutter.soundfile.CheapSoundFile;

/**
 * Draws the frame gains of a CheapSoundFile and converts between time, pixels and frames at one
 * pixel per frame.
 */
public class movieWaveformView extends View {
    private final Paint paint = new Paint();
    private CheapSoundFile soundFile;
    /**
     * Largest frame gain and never below 1; it divides the line heights.
     */
    private int maxGain;

    public movieWaveformView(Context context) {
        this(context, null);
    }

    public movieWaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0xFF, 0x40, 0x81));
    }

    public void setSoundFile(CheapSoundFile soundFile) {
        this.soundFile = soundFile;
        // Starting at 1 keeps the divisor nonzero for silent files; a null file gives 1 and a
        // blank view.
        maxGain = 1;
        for (int gain : soundFile == null ? new int[0] : soundFile.getFrameGains()) {
            maxGain = Math.max(maxGain, gain);
        }
        invalidate();
    }

    public int millisecsToPixels(int msecs) {
        // Frames per second is sampleRate/samplesPerFrame; 44100 Hz, 1152 per frame and 1000 ms
        // give 38.28 + 0.5, truncated to 38 pixels.
        return (int) (msecs * (double) soundFile.getSampleRate() / (1000.0 * soundFile.getSamplesPerFrame()) + 0.5);
    }

    public double pixelsToSeconds(int pixels) {
        // Not rounded: 38 pixels at the rate above is 38*1152/44100 ≈ 0.993 s.
        return pixels * (double) soundFile.getSamplesPerFrame() / soundFile.getSampleRate();
    }

    public int secondsToFrames(double seconds) {
        return (int) (seconds * soundFile.getSampleRate() / soundFile.getSamplesPerFrame() + 0.5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (soundFile == null) {
            return;
        }
        int[] gains = soundFile.getFrameGains();
        int width = getWidth();
        float middle = getHeight() / 2f;
        for (int x = 0; x < width; x++) {
            // Picks frame x*length/width, in long so the product can't overflow; 1000 frames over
            // 250px takes every fourth frame.
            float half = middle * gains[(int) ((long) x * gains.length / width)] / maxGain;
            canvas.drawLine(x, middle - half, x, middle + half, paint);
        }
    }
}
