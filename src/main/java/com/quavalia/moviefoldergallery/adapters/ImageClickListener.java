/*
 * Handles a tap on an image tile. It appends the image to app.selectedImages, raises its pick
 * count, redraws the tile and notifies the adapter's listener. The same object is appended once
 * per pick, so selectedImages can hold it several times.
 */
package com.quavalia.moviefoldergallery.adapters;

import android.view.View;
import android.widget.Toast;

import com.lovevideomaker.photovideomaker.R;
import com.quavalia.moviefoldergallery.data.ImageData;

public class ImageClickListener implements View.OnClickListener {
    public final ImageByAlbumAdapter adapter;
    public final ImageByAlbumAdapter.Holder holder;
    public final ImageData imageData;
    public final int position;

    public ImageClickListener(ImageByAlbumAdapter adapter, ImageByAlbumAdapter.Holder holder, ImageData imageData, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.imageData = imageData;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Only the ImageView's current drawable is checked. Without one, a toast is shown and
        // nothing is added to the selection.
        if (this.holder.thumbnail.getDrawable() == null) {
            Toast.makeText(this.adapter.app, "Image currpted or not support.", Toast.LENGTH_LONG).show();
        } else if (this.adapter.activity.isEditMode) {
            // Edit mode first looks for an existing selection with the same path, since that
            // ImageData may be a separate object from this tile's. The matched object is re-added
            // and its count raised, and the badge is written before the increment using count + 1.
            // For example, a count of 2 shows "3" and then becomes 3.
            for (int i = 0; i < this.adapter.app.selectedImages.size(); i++) {
                ImageData selectedImage = this.adapter.app.selectedImages.get(i);
                if (selectedImage.imagePath.equals(this.imageData.imagePath)) {
                    this.holder.label.setText(String.format("%01d", selectedImage.imageCount + 1));
                    this.holder.label.setBackgroundColor(this.adapter.context.getResources().getColor(R.color.transparent_black));
                    this.adapter.app.selectedImages.add(selectedImage);
                    selectedImage.imageCount++;
                    this.adapter.notifyItemChanged(this.position);
                    if (this.adapter.onItemClickListener != null) {
                        this.adapter.onItemClickListener.onItemClick(v, this.imageData);
                        return;
                    }
                    return;
                }
            }
            // With no path match, this tile's own object is added, as in normal mode.
            this.adapter.app.selectedImages.add(this.imageData);
            this.imageData.imageCount++;
            this.adapter.notifyItemChanged(this.position);
            if (this.adapter.onItemClickListener != null) {
                this.adapter.onItemClickListener.onItemClick(v, this.imageData);
            }
        } else {
            this.adapter.app.selectedImages.add(this.imageData);
            this.imageData.imageCount++;
            this.adapter.notifyItemChanged(this.position);
            if (this.adapter.onItemClickListener != null) {
                this.adapter.onItemClickListener.onItemClick(v, this.imageData);
            }
        }
    }
}
