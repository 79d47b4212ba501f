/*
 * Lists saved videos with a thumbnail, a title and a readable file size, and handles play, open
 * and delete for each row. The constructor stores its list in the static videos field, so every
 * instance shares it, and each bind and click reads it by position. The play button and the row
 * area both reset Glob.adShowCount and open Share_Activity with the video's path and position. The
 * delete button asks for confirmation, removes the entry from the list, deletes its file with
 * FileUtils.deleteFile, and rebinds the list.
 */
package com.quavalia.moviefoldergallery.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lovevideomaker.photovideomaker.R;
import com.quavalia.moviefoldergallery.data.VideoData;
import com.quavalia.moviefoldergallery.movieactivity.Glob;
import com.quavalia.moviefoldergallery.movieactivity.Share_Activity;
import com.videolib.libffmpeg.FileUtils;

import java.io.File;
import java.util.ArrayList;

public class VideoAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This field is static, so constructing another adapter replaces the list that every existing
     * instance reads.
     */
    public static ArrayList<VideoData> videos;
    public Context context;

    public class Holder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView thumb;
        public TextView date;
        public ImageButton playButton;
        public ImageView deleteButton;
        public LinearLayout clickArea;

        public Holder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.list_item_video_thumb);
            title = itemView.findViewById(R.id.list_item_video_title);
            date = itemView.findViewById(R.id.list_item_video_date);
            deleteButton = itemView.findViewById(R.id.ivDelete);
            playButton = itemView.findViewById(R.id.timeline_play);
            clickArea = itemView.findViewById(R.id.my_click_view);
        }
    }


    public VideoAlbumAdapter(Context context, ArrayList<VideoData> moviesDataList) {
        videos = moviesDataList;
        this.context = context;

    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        Holder holder = (Holder) viewHolder;
        // Stays "Unknown" when the path is not an existing regular file.
        String sizetext = "Unknown";

        Glide.with(context)
                .load(videos.get(position).path)
                .into(holder.thumb);

        // Titles are stored without an extension; ".mp4" is appended for display.
        holder.title.setText(videos.get(position).title + ".mp4");


        File file = new File(videos.get(position).path);
        // Sizes under 1024 bytes show raw bytes; sizes up to 1 MiB show KB rounded to two
        // decimals; anything larger shows MB. Example: 2560 bytes gives 2.5 KB. 1536000 bytes is
        // 1.46484… MiB, which becomes 146.48, rounds to 146, and shows as 1.46 MB.
        if (file.isFile()) {
            double d = file.length();
            if (d < 1024.0) {
                // Because d is a double, the byte count prints with a decimal, for example "512.0
                // B".
                sizetext = d + " B";
            } else if (d > 1024.0 && d < 1048576.0) {
                sizetext = (Math.round((d / 1024.0) * 100.0) / 100.0) + " KB";
            } else {
                sizetext = (Math.round((d / 1048576.0) * 100.0) / 100.0) + " MB";
            }
        }
        holder.date.setText(sizetext);
        holder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent(context, Share_Activity.class);
                // The counter is reset before the share screen opens.
                Glob.adShowCount = 0;
                // NEW_TASK lets startActivity work when context is not an Activity. CLEAR_TOP
                // removes activities above an existing Share_Activity in the task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Extras: "KEY" set to "FromVideoAlbum", the file path in EXTRA_TEXT, and the row
                // position under the key held in R.string.video_position_key.
                intent.putExtra("KEY", "FromVideoAlbum");
                intent.putExtra(Intent.EXTRA_TEXT, videos.get(position).path);
                intent.putExtra(context.getResources().getString(R.string.video_position_key), position);
                context.startActivity(intent);
            }
        });


        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Builds the same intent as the play button, so both controls open the same
                // screen.
                Intent intent = new Intent(context, Share_Activity.class);
                Glob.adShowCount = 0;
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("KEY", "FromVideoAlbum");
                intent.putExtra(Intent.EXTRA_TEXT, videos.get(position).path);
                intent.putExtra(context.getResources().getString(R.string.video_position_key), position);

                context.startActivity(intent);
            }
        });


        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.delete_video_);

                String message = context.getString(R.string.are_you_sure_to_delete_) + videos.get(position).title + ".mp4 ?";

                builder.setMessage(message);

                DialogInterface.OnClickListener deleteListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // remove(position) returns the removed VideoData, and its path names the
                        // file to delete. The list entry is removed first, then the file.
                        File fdelete = new File(videos.remove(position).path);
                        FileUtils.deleteFile(fdelete);
                        // A full rebind keeps the positions captured by the other rows' listeners
                        // in line with the shortened list.
                        notifyDataSetChanged();
                        Toast.makeText(context, "Delete Successfully....", Toast.LENGTH_SHORT).show();
                    }
                };

                builder.setPositiveButton("Delete", deleteListener);
                // A null listener means Cancel only dismisses the dialog.
                builder.setNegativeButton("Cancel", null);

                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.movielist_item_published_video, viewGroup, false));
    }
}
