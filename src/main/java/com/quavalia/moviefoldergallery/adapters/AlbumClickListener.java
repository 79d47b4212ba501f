/*
 * Tap handler for one album row. It records the album id as the app-wide selected album, passes
 * the row's first image to the adapter's listener if one is set, stores the row as
 * selectedPosition and redraws the whole list.
 */
package com.quavalia.moviefoldergallery.adapters;

import android.view.View;

import com.quavalia.moviefoldergallery.data.ImageData;

public class AlbumClickListener implements View.OnClickListener {
    public final String albumId;
    public final ImageData imageData;
    public final int position;
    public final AlbumAdapterById adapter;

    public AlbumClickListener(AlbumAdapterById adapter, String albumId, ImageData imageData, int position) {
        this.adapter = adapter;
        this.albumId = albumId;
        this.imageData = imageData;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.app.selectedAlbum = this.albumId;
        if (this.adapter.onItemClickListener != null) {
            this.adapter.onItemClickListener.onItemClick(v, this.imageData);
        }
        this.adapter.selectedPosition = this.position;
        this.adapter.notifyDataSetChanged();
    }
}
