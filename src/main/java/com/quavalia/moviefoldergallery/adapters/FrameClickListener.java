/*
 * Applies one chosen frame. It shows the frame scaled to the video size over the preview, stores
 * it in frameState, moves the highlight and writes the scaled bitmap as a PNG to
 * FileUtils.frameFile. Tapping the frame that is already applied does nothing.
 */
package com.quavalia.moviefoldergallery.adapters;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.quavalia.moviefoldergallery.MyApplication;
import com.videolib.libffmpeg.FileUtils;

import java.io.FileOutputStream;

public class FrameClickListener implements View.OnClickListener {
    public final int res;
    public final int position;
    public final FrameAdapter adapter;

    public FrameClickListener(FrameAdapter adapter, int res, int position) {
        this.adapter = adapter;
        this.res = res;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (this.res != this.adapter.activity.frameState.frameRes) {
            // A res of -1 clears the overlay and returns before the highlight and file steps, so
            // frameFile is left unchanged.
            if (this.res == -1) {
                this.adapter.activity.frameImageView.setImageDrawable(null);
            } else {
                // The bitmap is stretched to exactly MyApplication.videoWidth by videoHeight,
                // ignoring the drawable's own aspect ratio.
                this.adapter.activity.frameImageView.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.adapter.activity.getResources(), this.res), MyApplication.videoWidth, MyApplication.videoHeight, false));
            }
            this.adapter.activity.frameState.frameRes = this.res;
            if (this.res == -1) {
                return;
            }
            // The old row is redrawn before selectedFrame moves to this row, so one row loses the
            // box and the other gains it.
            this.adapter.notifyItemChanged(this.adapter.selectedFrame);
            this.adapter.notifyItemChanged(this.position);
            this.adapter.selectedFrame = this.position;
            // The old file is deleted first. If decoding or writing then throws, the exception is
            // swallowed and no frame file remains.
            FileUtils.deleteFile(FileUtils.frameFile);
            try {
                Bitmap newFrame = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.adapter.activity.getResources(), this.res), MyApplication.videoWidth, MyApplication.videoHeight, false);
                FileOutputStream fos = new FileOutputStream(FileUtils.frameFile);
                newFrame.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
                newFrame.recycle();
                System.gc();
            } catch (Exception e) {
            }
        }
    }
}
