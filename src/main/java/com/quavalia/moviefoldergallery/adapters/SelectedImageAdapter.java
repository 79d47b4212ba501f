/*
 * Shows the chosen images (app.selectedImages in the shared MyApplication) as a grid, followed by
 * 20 invisible placeholder cells unless hidePlaceholders is set. View type 0 is a real image and
 * type 1 is a placeholder; binding hides type-1 cells. Each image has a remove button that takes
 * it out of the shared selection, updates the activity's static addedImages list, notifies the
 * optional itemClickListener, and rebinds the grid. In the activity's edit mode, remove buttons
 * are hidden once three or fewer images remain.
 */
package com.quavalia.moviefoldergallery.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.lovevideomaker.photovideomaker.R;
import com.quavalia.moviefoldergallery.MyApplication;
import com.quavalia.moviefoldergallery.data.ImageData;
import com.quavalia.moviefoldergallery.movieactivity.Image_Selection_Activity;

public class SelectedImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Image_Selection_Activity activity;
    public MyApplication app;
    public LayoutInflater inflater;
    public RequestManager requestManager;
    public boolean hidePlaceholders = false;
    public OnItemClickListner<Object> itemClickListener;

    public SelectedImageAdapter(Context context) {
        // The context must be an Image_Selection_Activity; any other Context makes this cast throw
        // ClassCastException.
        this.activity = (Image_Selection_Activity) context;
        this.app = MyApplication.instance;
        this.inflater = LayoutInflater.from(context);
        this.requestManager = Glide.with(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {

        SelectedImageAdapter.Holder holder = (Holder) viewHolder;
        if (getItemViewType(i) == 1) {
            holder.root.setVisibility(View.INVISIBLE);
            return;
        }

        // This resets a recycled holder that was last hidden as a placeholder.
        holder.root.setVisibility(View.VISIBLE);
        // A position past the end of the current selection binds an empty ImageData instead of
        // throwing.
        final ImageData imageData = app.selectedImages.size() <= i ? new ImageData() : app.selectedImages.get(i);
        requestManager.load(imageData.imagePath).into(holder.thumb);

        // Example: in edit mode, 3 images hide every remove button, while 4 images show them;
        // outside edit mode they always show.
        if (needsMinImages()) {
            holder.removeButton.setVisibility(View.GONE);
        } else {
            holder.removeButton.setVisibility(View.VISIBLE);
        }

        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activity.isEditMode) {
                    // Lowers app.minPos to the slot before the removed one, clamped at 0. Removing
                    // position 0 or 1 gives 0; removing position 5 gives min(minPos, 4).
                    app.minPos = Math.min(app.minPos, Math.max(0, i - 1));
                }
                // The activity's static addedImages list is only updated while it is in adding
                // mode.
                if (Image_Selection_Activity.isAddingImages) {
                    if (Image_Selection_Activity.addedImages.contains(imageData)) {
                        Image_Selection_Activity.addedImages.remove(imageData);
                    }
                }

                // imageData was captured at bind time, so the listener still receives the removed
                // item.
                app.removeSelectedImage(i);

                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, imageData);
                }

                // This is checked after the removal, so the toast shows when this removal leaves 3
                // or fewer images.
                if (needsMinImages()) {
                    Toast.makeText(activity, R.string.at_least_3_images_require_if_you_want_to_remove_this_images_than_add_more_images_, Toast.LENGTH_LONG).show();
                }

                // Rebinds every cell so the position captured in each listener matches the
                // shortened list.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemViewType(int i) {
        // Type 1 only applies at or beyond the selection size while placeholders are shown. With 5
        // images, positions 0–4 are type 0 and positions 5–24 are type 1.
        return (hidePlaceholders || i < app.selectedImages.size()) ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Visibility is set again in onBindViewHolder, which decides what a cell finally shows.
        View inflate = inflater.inflate(R.layout.moviegrid_selected_item, viewGroup, false);
        SelectedImageAdapter.Holder holder = new Holder(inflate);

        if (getItemViewType(i) == 1) {
            inflate.setVisibility(View.INVISIBLE);
        } else {
            inflate.setVisibility(View.VISIBLE);
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        // Unless hidden, 20 empty slots follow the selected images
        return hidePlaceholders ? app.selectedImages.size() : app.selectedImages.size() + 20;
    }

    /**
     * True only in edit mode with 3 or fewer images. It hides the remove buttons and triggers the
     * warning after a removal.
     */
    public boolean needsMinImages() {
        return app.selectedImages.size() <= 3 && activity.isEditMode;
    }

    public class Holder extends RecyclerView.ViewHolder {

        public View root;
        public ImageView thumb;
        public ImageView removeButton;
        public ImageView editButton;

        public Holder(View view) {
            super(view);
            root = view;
            thumb = view.findViewById(R.id.ivThumb);
            removeButton = view.findViewById(R.id.ivRemove);
            editButton = view.findViewById(R.id.ivEdit);
        }
    }
}
