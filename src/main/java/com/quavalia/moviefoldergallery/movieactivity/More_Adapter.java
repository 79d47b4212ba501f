/*
 * Shows a RecyclerView list of app entries, one row per item in the list given to the constructor.
 * Each row displays the entry's name, and Glide loads the entry's icon into the row image. The
 * row's install button sends an ACTION_VIEW intent for a store details URL built from the entry's
 * packageName. The adapter holds the caller's list itself, so getItemCount and binding read
 * whatever that list contains at the time.
 */
package com.quavalia.moviefoldergallery.movieactivity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lovevideomaker.photovideomaker.R;
import com.quavalia.moviefoldergallery.movieactivity.Data.MoreAppList;

import java.util.List;

public class More_Adapter extends RecyclerView.Adapter {
    public Context context;
    public List<MoreAppList.DATum> moreApps;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public Button installButton;
        public RelativeLayout itemLayout;
        public TextView titleText;

        public ViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.rv_imageView);
            this.installButton = view.findViewById(R.id.btn_ins);
            this.titleText = view.findViewById(R.id.rv_textView);
            this.itemLayout = view.findViewById(R.id.relativeLayout);
        }
    }

    public More_Adapter(Context context, List<MoreAppList.DATum> apps, int i) {
        this.context = context;
        this.moreApps = apps;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder itemHolder = (ViewHolder) viewHolder;
        // Each click listener captures this row's entry, so a recycled holder gets a new listener
        // bound to its new position.
        final MoreAppList.DATum app = this.moreApps.get(position);
        itemHolder.titleText.setSelected(true);
        itemHolder.titleText.setText(app.name);
        // Glide loads the icon asynchronously into the image view, keyed to the adapter's stored
        // context.
        Glide.with(this.context).load(app.icon).into(itemHolder.image);
        itemHolder.installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context appContext = More_Adapter.this.context;
                String packageName = app.packageName;
                // The system picks a handler for the web URL, whether a store app or a browser.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                appContext.startActivity(intent);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Rows are inflated without attaching so that RecyclerView can place them itself.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_more, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.moreApps.size();
    }
}
