/*
 * A custom View that draws a grey track, a coloured span between two thumbs and, once set, a white
 * play marker, and lets a touch drag whichever thumb is nearer. Values map linearly to x across
 * the width less one radius of margin at each end. The setters and drags keep 0 <= left <= right
 * <= maxValue. Each setLeftProgress or setRightProgress call and each drag move reports the pair
 * to the listener and redraws.
 */
package com.quavalia.moviefoldergallery.moviemusic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Two-thumb range bar over 0..max (milliseconds in practice) with an optional play-position
 * marker.
 */
public class movieAudioSliceSeekBar2 extends View {
    /**
     * Gets both thumb values after each change made by the progress setters or a drag; setMaxValue
     * does not call it.
     */
    public interface SeekBarChangeListener {
        void onSeekBarValueChanged(int leftThumb, int rightThumb);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Thumb radius of 10dp in pixels, also the margin at each end of the track, so a thumb at 0 or
     * at max is drawn whole.
     */
    private final float radius;
    private SeekBarChangeListener listener;
    private int maxValue;
    private int left;
    private int right;
    private int selectedThumb;
    private boolean dragging;
    /**
     * While true, a touch starts no drag and a drag already under way stops changing values.
     */
    private boolean sliceBlocked;
    private boolean showPlayProgress;
    private int playProgress;

    public movieAudioSliceSeekBar2(Context context) {
        this(context, null);
    }

    public movieAudioSliceSeekBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 10 * getResources().getDisplayMetrics().density;
    }

    public void setSeekBarChangeListener(SeekBarChangeListener l) {
        listener = l;
    }

    public void setMaxValue(int max) {
        // A negative max becomes 0, then the thumbs are pulled in: left 3000, right 8000 and max
        // 5000 give right 5000 and left 3000.
        maxValue = Math.max(0, max);
        right = Math.min(right, maxValue);
        left = Math.min(left, right);
        invalidate();
    }

    public void setLeftProgress(int v) {
        // Clamped to 0..right, and right starts at 0, so right must be set before left or left
        // stays at 0.
        left = Math.max(0, Math.min(v, right));
        changed();
    }

    public void setRightProgress(int v) {
        // Clamped to left..maxValue, so setMaxValue must come first or the value is cut to the old
        // max.
        right = Math.max(left, Math.min(v, maxValue));
        changed();
    }

    public int getLeftProgress() {
        return left;
    }

    public int getRightProgress() {
        return right;
    }

    /** 1 for the left thumb, 2 for the right one, 0 before any touch. */
    public int getSelectedThumb() {
        return selectedThumb;
    }

    /**
     * Not clamped, so a value beyond max draws the marker past the end of the track.
     */
    public void updatePlayProgress(int value) {
        playProgress = value;
        showPlayProgress = true;
        invalidate();
    }

    public void clearPlayProgress() {
        showPlayProgress = false;
        invalidate();
    }

    public void setSliceBlocked(boolean blocked) {
        sliceBlocked = blocked;
    }

    private void changed() {
        if (listener != null) {
            listener.onSeekBarValueChanged(left, right);
        }
        invalidate();
    }

    private float trackWidth() {
        // At least 1, so the conversions never divide by zero on a view narrower than two radii.
        return Math.max(1, getWidth() - 2 * radius);
    }

    private float valueToX(int value) {
        // With max 0 every value sits at the left end. With width 220px, radius 10, max 10000 and
        // value 2500: 10 + 200*2500/10000 = 60.
        return maxValue == 0 ? radius : radius + trackWidth() * value / maxValue;
    }

    private int xToValue(float x) {
        // Inverse of valueToX, rounded and clamped to 0..max, so touches in the margins map to the
        // ends; x 60 in the example above gives 2500.
        int value = Math.round((x - radius) * maxValue / trackWidth());
        return Math.max(0, Math.min(value, maxValue));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false while blocked means no further events of this gesture reach the
                // view.
                dragging = !sliceBlocked;
                if (dragging) {
                    float toLeft = Math.abs(x - valueToX(left)), toRight = Math.abs(x - valueToX(right));
                    // Takes the nearer thumb. On a tie, a touch left of the left thumb takes it
                    // and any other takes the right, so thumbs on one spot can be pulled apart
                    // either way.
                    selectedThumb = toLeft < toRight || (toLeft == toRight && x < valueToX(left)) ? 1 : 2;
                }
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (!dragging || sliceBlocked) {
                    return false;
                }
                if (selectedThumb == 1) {
                    // A thumb can't pass the other: left stops at right, and right stops at left.
                    left = Math.min(xToValue(x), right);
                } else {
                    right = Math.max(xToValue(x), left);
                }
                changed();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the drag; selectedThumb keeps its last value.
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn as track, span, thumbs, then marker, so the marker lies on top of a thumb.
        float y = getHeight() / 2f, xLeft = valueToX(left), xRight = valueToX(right);
        paint.setStrokeWidth(radius / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(radius, y, getWidth() - radius, y, paint);
        paint.setColor(Color.rgb(0xFF, 0x40, 0x81));
        canvas.drawLine(xLeft, y, xRight, y, paint);
        canvas.drawCircle(xLeft, y, radius, paint);
        canvas.drawCircle(xRight, y, radius, paint);
        if (showPlayProgress) {
            float xPlay = valueToX(playProgress);
            paint.setColor(Color.WHITE);
            canvas.drawLine(xPlay, y - radius, xPlay, y + radius, paint);
        }
    }
}
