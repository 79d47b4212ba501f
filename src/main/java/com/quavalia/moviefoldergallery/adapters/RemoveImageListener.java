/*
 * Removes the tapped row from the shared selection through app.removeSelectedImage and sets
 * MyApplication.imagesChanged. It then tells the adapter's listener and redraws the whole list.
 */
package com.quavalia.moviefoldergallery.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quavalia.moviefoldergallery.MyApplication;
import com.quavalia.moviefoldergallery.data.ImageData;

public class RemoveImageListener implements View.OnClickListener {
    public final ImageEditAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final ImageData imageData;

    public RemoveImageListener(ImageEditAdapter adapter, RecyclerView.ViewHolder holder, ImageData imageData) {
        this.adapter = adapter;
        this.holder = holder;
        this.imageData = imageData;
    }

    @Override
    public void onClick(View v) {
        MyApplication app = this.adapter.app;
        // Where the row stands now: a drag moves rows without binding them again.
        int position = this.holder.getAdapterPosition();
        // minPos keeps the lowest index touched: one before the removed row, and never below 0.
        // Removing row 5 with minPos 10 gives 4; removing row 0 gives 0.
        app.minPos = Math.min(this.adapter.app.minPos, Math.max(0, position - 1));
        MyApplication.imagesChanged = true;
        this.adapter.app.removeSelectedImage(position);
        if (this.adapter.listener != null) {
            this.adapter.listener.onItemClick(v, this.imageData);
        }
        this.adapter.notifyDataSetChanged();
    }
}
