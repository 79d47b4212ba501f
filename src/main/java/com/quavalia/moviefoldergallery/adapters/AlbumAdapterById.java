/*
 * Lists every album key from MyApplication.allAlbums in a RecyclerView, sorted case-insensitively,
 * and shows each album's first image and name. The constructor also picks the starting album in
 * app.selectedAlbum. In edit mode that is a fixed key, with a delayed scroll to its row; otherwise
 * it is the first sorted key. Taps go through AlbumClickListener, which updates the shared
 * selection in MyApplication and this adapter's selectedPosition.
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
import com.quavalia.moviefoldergallery.movieactivity.ScrollToAlbumTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AlbumAdapterById extends RecyclerView.Adapter {

    public OnItemClickListner<Object> onItemClickListener;
    public MyApplication app;
    public Image_Selection_Activity activity;
    public int selectedPosition;
    public RequestManager glideManager;
    public ArrayList<String> albumIds;
    public LayoutInflater inflater;

    public AlbumAdapterById(Context context) {
        glideManager = Glide.with(context);
        app = MyApplication.instance;
        // The keys are copied into a list so they can be sorted and indexed by row. The non-edit
        // branch reads index 0, so the constructor expects at least one album.
        albumIds = new ArrayList<>(app.allAlbums.keySet());
        activity = (Image_Selection_Activity) context;
        // Case-insensitive order: "beach" sorts before "Camera", although plain String order would
        // put the uppercase "C" first.
        Collections.sort(albumIds, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareToIgnoreCase(rhs);

            }
        });

        if (activity.isEditMode) {
            app.selectedAlbum = "-1739773001";
            int p = findSelectedIndex();
            // The scroll is posted on the album list to run 300 ms later, rather than while this
            // adapter is still being built.
            activity.albumRecyclerView.postDelayed(new ScrollToAlbumTask(activity, p), 300);
        } else {
            app.selectedAlbum = albumIds.get(0);
        }
        inflater = LayoutInflater.from(context);


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, final int p) {
        Holder holder = (Holder) h;
        String albumId = albumIds.get(p);
        // Each album must hold at least one image, because its first image supplies both the label
        // and the thumbnail.
        ImageData imageData = app.getImageByAlbum(albumId).get(0);
        holder.label.setSelected(true);
        holder.label.setText(imageData.albumName);
        glideManager.load(imageData.imagePath).into(holder.thumbnail);


        holder.clickArea.setOnClickListener(new AlbumClickListener(this, albumId, imageData, p));
    }


    /**
     * Linear search for the fixed edit-mode key. If the key is absent it falls back to row 0, so a
     * non-empty list always gets a valid scroll target.
     */
    public int findSelectedIndex() {
        for (int i = 0; i < albumIds.size(); i++) {
            if (albumIds.get(i).equals("-1739773001")) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return albumIds.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int arg1) {

        return new Holder(inflater.inflate(R.layout.movieitems, parent, false));
    }


    public class Holder extends RecyclerView.ViewHolder {

        public TextView label;
        public View clickArea;
        public View rootView;
        public ImageView thumbnail;

        public Holder(View v) {
            super(v);
            rootView = v;
            thumbnail = rootView.findViewById(R.id.imageView1);
            label = rootView.findViewById(R.id.textView1);
            clickArea = rootView.findViewById(R.id.clickableView);
        }
    }
}
