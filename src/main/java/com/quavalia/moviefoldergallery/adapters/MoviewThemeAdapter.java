/*
 * Shows a row of theme thumbnails and lets the user switch the movie theme. The rows mirror
 * THEMES.values() in declaration order, and each row's thumbnail is taken from themeThumbs at the
 * same position, so the two are paired by index. The current choice lives in the shared
 * MyApplication instance. Tapping a different theme clears the app's video images, stores the new
 * choice in the "theme" preferences, resets the preview activity, starts movieImageCreatorService,
 * and redraws every row so the highlight moves.
 */
package com.quavalia.moviefoldergallery.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lovevideomaker.photovideomaker.R;
import com.quavalia.moviefoldergallery.MyApplication;
import com.quavalia.moviefoldergallery.movieactivity.Preview_Activity;
import com.quavalia.moviefoldergallery.movieservice.movieImageCreatorService;
import com.movienaker.movie.moviethemes.THEMES;
import com.videolib.libffmpeg.FileUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class MoviewThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public MyApplication application;
    public LayoutInflater inflater;
    public Preview_Activity previewActivity;
    public ArrayList<THEMES> themeList;

    /**
     * Drawables paired with themeList by position: entry i is the thumbnail shown for
     * THEMES.values()[i].
     */
    public int[] themeThumbs = {
            R.drawable.t1,
            R.drawable.t2,
            R.drawable.t3,
            R.drawable.t4,
            R.drawable.t5,
            R.drawable.t6,
            R.drawable.t7,
            R.drawable.t8,
            R.drawable.t9,
            R.drawable.t10,
            R.drawable.t11,
            R.drawable.t12,
            R.drawable.t13,
            R.drawable.t14,
            R.drawable.t15,
            R.drawable.t16,
            R.drawable.t17,
            R.drawable.t18,
            R.drawable.t19
    };

    public MoviewThemeAdapter(Preview_Activity previewActivity) {
        application = MyApplication.instance;
        this.previewActivity = previewActivity;
        // Copied into an ArrayList the adapter owns; the order follows the enum's declaration
        // order.
        themeList = new ArrayList<>(Arrays.asList(THEMES.values()));
        inflater = LayoutInflater.from(previewActivity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {

        MoviewThemeAdapter.Holder holder = (Holder) viewHolder;
        final THEMES theme = themeList.get(i);

        Glide.with(application)
                .load(themeThumbs[i])
                .into(holder.thumb);

        // Enum constants compare by identity. Resource 0 removes the frame, which a recycled row
        // may still carry from an earlier bind.
        if (theme == application.selectedTheme) {
            holder.thumb.setBackgroundResource(R.drawable.selectimages_box);
        } else {
            holder.thumb.setBackgroundResource(0);
        }


        holder.thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the theme that is already selected does nothing.
                if (themeList.get(i) != application.selectedTheme) {
                    // The name is captured before selectedTheme is replaced, so the background
                    // thread gets the previous theme's name rather than the new one.
                    final String oldTheme = application.selectedTheme.toString();
                    new Thread() {
                        @Override
                        public void run() {
                            FileUtils.deleteThemeDir(oldTheme);
                        }
                    }.start();

                    // Old images are dropped before the selection changes. commit() writes the
                    // preference synchronously, so it is stored before the service starts.
                    application.videoImages.clear();
                    application.selectedTheme = themeList.get(i);
                    SharedPreferences.Editor edit = application.getSharedPreferences("theme", Context.MODE_PRIVATE).edit();
                    edit.putString("current_theme", application.selectedTheme.toString());
                    edit.commit();
                    previewActivity.reset();
                    Intent intent = new Intent(application, movieImageCreatorService.class);
                    // The extra is read after selectedTheme was updated above.
                    intent.putExtra("selected_theme", application.getCurrentTheme());
                    application.startService(intent);
                    // A full rebind is used because two rows change at once: the old highlighted
                    // row and the new one.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new Holder(inflater.inflate(R.layout.movie_theme_items, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return themeList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        public ImageView thumb;

        public Holder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.ivThumb);
        }

    }
}
