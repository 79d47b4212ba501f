/*
 * Shows a grid of the images in the album named by app.selectedAlbum, each tile showing how many
 * times it has been picked. Both the item count and binding query
 * app.getImageByAlbum(app.selectedAlbum), so changing the album and refreshing swaps the grid
 * contents. Taps go to ImageClickListener, which appends to app.selectedImages and raises counts.
 * In edit mode, badges come from the already selected images until previousSelection is found
 * empty.
 */
package com.quavalia.moviefoldergallery.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.lovevideomaker.photovideomaker.R;
import com.quavalia.moviefoldergallery.MyApplication;
import com.quavalia.moviefoldergallery.data.ImageData;
import com.quavalia.moviefoldergallery.movieactivity.Image_Selection_Activity;

public class ImageByAlbumAdapter extends RecyclerView.Adapter {

    public OnItemClickListner<Object> onItemClickListener;
    public RequestManager glide;
    public LayoutInflater inflater;
    public MyApplication app;
    public Context context;

    public Image_Selection_Activity activity;

    public ImageByAlbumAdapter(Context context) {
        app = MyApplication.instance;

        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.glide = Glide.with(context);
        activity = (Image_Selection_Activity) context;
        if (activity.isEditMode) {
            activity.showSelectedCounts = true;
            // This stores a reference to the same list, not a copy, so later picks added to
            // selectedImages also appear in previousSelection.
            activity.previousSelection = app.selectedImages;
        }

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {

        Holder holder = (Holder) h;
        ImageData imageData = this.app.getImageByAlbum(this.app.selectedAlbum).get(position);
        holder.label.setSelected(true);
        // A count of 0 leaves the badge empty with no background. An image picked twice shows "2"
        // on the dark background.
        holder.label.setText(imageData.imageCount == 0 ? "" : String.format("%01d", imageData.imageCount));
        this.glide.load(imageData.imagePath).into(holder.thumbnail);

        holder.label.setBackgroundColor(imageData.imageCount == 0 ? 0 : this.context.getResources().getColor(R.color.transparent_black));

        // Once the previous selection is empty, edit-mode counts are switched off, and nothing in
        // this adapter switches them back on.
        if (activity.previousSelection.size() == 0)
            activity.showSelectedCounts = false;

        // Edit mode matches selectedImages to this tile by path and takes the count from the
        // matching entry. That entry may be a different object from this album's own ImageData.
        if (activity.isEditMode && activity.showSelectedCounts) {
            for (int i = 0; i < this.app.selectedImages.size(); i++) {
                ImageData selectedImage = this.app.selectedImages.get(i);
                if (selectedImage.imagePath.equals(imageData.imagePath)) {

                    holder.label.setText(String.format("%01d", selectedImage.imageCount));
                    holder.label.setBackgroundColor(this.context.getResources().getColor(R.color.transparent_black));
                }
            }
        }

        holder.clickArea.setOnClickListener(new ImageClickListener(this, holder, imageData, position));
    }


    @Override
    public int getItemCount() {
        // This is queried again on every layout pass, so it always reflects the currently selected
        // album.
        return this.app.getImageByAlbum(this.app.selectedAlbum).size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int arg1) {
        return new Holder(this.inflater.inflate(R.layout.movieitems_by_folder, parent, false));
    }

    public class Holder extends RecyclerView.ViewHolder {
        public View clickArea;
        public TextView label;
        public View rootView;
        public ImageView thumbnail;


        public Holder(View v) {
            super(v);
            this.rootView = v;
            this.thumbnail = this.rootView.findViewById(R.id.imageView1);
            this.label = this.rootView.findViewById(R.id.textView1);
            this.clickArea = this.rootView.findViewById(R.id.clickableView);

        }
    }
}
