/*
 * Shows app.selectedImages in order as thumbnails, each with a remove button, plus an edit button
 * when Image_Edit_Activity.fromSelection is set. Removal goes through RemoveImageListener. Editing
 * goes through EditImageListener, which opens the photo editor for the row. swapItems reorders the
 * shared list. The list lives in MyApplication, so this adapter only reads and rearranges it.
 */
package com.quavalia.moviefoldergallery.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.lovevideomaker.photovideomaker.R;
import com.quavalia.moviefoldergallery.MyApplication;
import com.quavalia.moviefoldergallery.data.ImageData;
import com.quavalia.moviefoldergallery.movieactivity.Image_Edit_Activity;

import java.util.Collections;

public class ImageEditAdapter extends RecyclerView.Adapter {

    public OnItemClickListner<Object> listener;

    public RequestManager glide;
    public LayoutInflater inflater;
    public MyApplication app;
    public Context context;

    public ImageEditAdapter(Context context) {

        this.context = context;

        app = MyApplication.instance;
        inflater = LayoutInflater.from(context);
        glide = Glide.with(context);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, final int position) {

        Holder holder = (Holder) h;
        holder.itemRoot.setVisibility(View.VISIBLE);
        // A binding position past the end of the list gets an empty ImageData instead of throwing.
        final ImageData imageData = app.selectedImages.size() <= position ? new ImageData() : app.selectedImages.get(position);
        glide.load(imageData.imagePath).into(holder.thumb);

        // Remove is hidden while two or fewer images remain, so this button can never take the
        // selection below two. With 3 images every row shows it; with 2, none does.
        if (getItemCount() <= 2) {
            holder.removeButton.setVisibility(View.GONE);
        } else {
            holder.removeButton.setVisibility(View.VISIBLE);
        }

        // The edit button is only ever made visible here, never hidden, so otherwise its state
        // comes from the layout.
        if(Image_Edit_Activity.fromSelection){

            holder.editButton.setVisibility(View.VISIBLE);
        }
        holder.removeButton.setOnClickListener(new RemoveImageListener(this, holder, imageData));

        holder.editButton.setOnClickListener(new EditImageListener(this, holder));
    }

    @Override
    public int getItemCount() {
        return app.selectedImages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int arg1) {
        View v = inflater.inflate(R.layout.moviegrid_selected_item, parent, false);
        Holder holder = new Holder(v);
        v.setVisibility(View.VISIBLE);
        return holder;
    }

    /**
     * Swaps the two entries in app.selectedImages and reports the change as a move. The method is
     * synchronized on this adapter.
     */
    public synchronized void swapItems(int firstPosition, int endPosition) {
        Collections.swap(app.selectedImages, firstPosition, endPosition);
        notifyItemMoved(firstPosition, endPosition);
    }

    public class Holder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public ImageView removeButton;
        public ImageView editButton;

        public View itemRoot;


        public Holder(View v) {
            super(v);
            itemRoot = v;
            thumb = v.findViewById(R.id.ivThumb);
            removeButton = v.findViewById(R.id.ivRemove);
            editButton = v.findViewById(R.id.ivEdit);

        }
    }
}
