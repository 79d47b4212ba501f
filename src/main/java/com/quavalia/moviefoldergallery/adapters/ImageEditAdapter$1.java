package com.quavalia.moviefoldergallery.adapters;

import android.view.View;

import com.quavalia.moviefoldergallery.MyApplication;
import com.quavalia.moviefoldergallery.data.ImageData;

public class ImageEditAdapter$1 implements View.OnClickListener {
    public final ImageEditAdapter adapter;
    public final int position;
    public final ImageData imageData;

    public ImageEditAdapter$1(ImageEditAdapter adapter, int position, ImageData imageData) {
        this.adapter = adapter;
        this.position = position;
        this.imageData = imageData;
    }

    @Override
    public void onClick(View v) {
        MyApplication app = this.adapter.app;
        // minPos keeps the earliest affected index. Removing position 3 lowers it to at most 2;
        // removing 0 lowers it to 0.
        app.minPos = Math.min(this.adapter.app.minPos, Math.max(0, this.position - 1));
        MyApplication.imagesChanged = true;
        this.adapter.app.removeSelectedImage(this.position);
        if (this.adapter.listener != null) {
            this.adapter.listener.onItemClick(v, this.imageData);
        }
        // Every row is rebound because the positions after the removed one have shifted.
        this.adapter.notifyDataSetChanged();
    }
}
