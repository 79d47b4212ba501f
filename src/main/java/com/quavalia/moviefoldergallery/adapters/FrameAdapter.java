/*
 * Shows a row of frame overlays for Preview_Activity, one per entry of frameResIds, and highlights
 * the frame stored in activity.frameState.frameRes. Each bind attaches a FrameClickListener that
 * carries the resource to apply and the row index. That listener updates frameState, selectedFrame
 * and the preview, then asks this adapter to redraw the old and new rows.
 */
package com.quavalia.moviefoldergallery.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lovevideomaker.photovideomaker.R;
import com.quavalia.moviefoldergallery.MyApplication;
import com.quavalia.moviefoldergallery.movieactivity.Preview_Activity;

public class FrameAdapter extends RecyclerView.Adapter {


    /**
     * Row p shows frameResIds[p], and the array length is the item count: 24 entries,
     * ic_frame_none followed by frame1 to frame23.
     */
    public int[] frameResIds = {
            R.drawable.ic_frame_none,
            R.drawable.frame1,
            R.drawable.frame2,
            R.drawable.frame3,
            R.drawable.frame4,
            R.drawable.frame5,
            R.drawable.frame6,
            R.drawable.frame7,
            R.drawable.frame8,
            R.drawable.frame9,
            R.drawable.frame10,
            R.drawable.frame11,
            R.drawable.frame12,
            R.drawable.frame13,
            R.drawable.frame14,
            R.drawable.frame15,
            R.drawable.frame16,
            R.drawable.frame17,
            R.drawable.frame18,
            R.drawable.frame19,
            R.drawable.frame20,
            R.drawable.frame21,
            R.drawable.frame22, R.drawable.frame23
    };

    /**
     * The row index last applied by FrameClickListener, kept so the row that loses the highlight
     * can be redrawn.
     */
    public int selectedFrame = 0;
    public Preview_Activity activity;
    public MyApplication app;
    public LayoutInflater inflater;

    public FrameAdapter(Preview_Activity activity) {
        this.activity = activity;
        app = MyApplication.instance;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int p) {
        Holder holder = (Holder) h;
        // the first entry selects the transparent (no) frame
        int res = p == 0 ? R.drawable.ic_trans : frameResIds[p];

        holder.thumb.setScaleType(ImageView.ScaleType.FIT_XY);
        // The thumbnail always comes from frameResIds[p], so row 0 displays ic_frame_none while a
        // tap on it applies ic_trans.
        Glide.with(app).load(frameResIds[p]).into(holder.thumb);

        // While frameRes is still 0, row 0 gets the highlight box. Otherwise only the row whose
        // applied resource equals frameRes is boxed. Every other row has its background cleared,
        // because reused holders may still carry an earlier box.
        if (activity.frameState.frameRes == 0 && p == 0)
            holder.thumb.setBackgroundResource(R.drawable.selectimages_box);
        else if (res == activity.frameState.frameRes)
            holder.thumb.setBackgroundResource(R.drawable.selectimages_box);
        else
            holder.thumb.setBackgroundResource(0);
        holder.thumb.setOnClickListener(new FrameClickListener(this, res, p));

    }

    @Override
    public int getItemCount() {
        return frameResIds.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int arg1) {

        return new Holder(inflater.inflate(R.layout.movie_theme_items, parent, false));
    }


    public class Holder extends RecyclerView.ViewHolder {

        public ImageView thumb;
        public View rootView;

        public Holder(View v) {
            super(v);
            thumb = v.findViewById(R.id.ivThumb);
            this.rootView = v;
        }
    }
}
