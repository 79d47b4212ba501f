/*
 * Screen that lists the videos saved in the app's video folder and shows an adaptive banner ad.
 * onCreate queries MediaStore for video rows whose path contains that folder and keeps only those
 * whose file still exists. It then reverses their order and passes the list to VideoAlbumAdapter
 * on a recycler view that has an empty view. Tapping the empty view clears the edit state in
 * MyApplication and opens image selection. Going back resets the current index in MyApplication.
 * When the screen was opened with EXTRA_FROM_VIDEO, going back restarts Main_Activity in a fresh
 * task instead of returning to the previous screen.
 */
package com.quavalia.moviefoldergallery.movieactivity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.transition.ViewGroupUtilsApi14;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lovevideomaker.photovideomaker.R;
import com.quavalia.moviefoldergallery.MyApplication;
import com.quavalia.moviefoldergallery.adapters.VideoAlbumAdapter;
import com.quavalia.moviefoldergallery.data.VideoData;
import com.quavalia.moviefoldergallery.movieview.movieEmptyRecyclerView;
import com.quavalia.moviefoldergallery.movieview.movieSpacesItemDecoration;
import com.videolib.libffmpeg.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class Video_Album_Activity extends AppCompatActivity {
    /**
     * Set in onCreate from whether the launching intent carries EXTRA_FROM_VIDEO, and read by
     * onBackPressed to choose the back path.
     */
    public boolean fromVideo = false;
    @Override
    public void onBackPressed() {
        BackPressAction.perform();
        MyApplication.instance.currentIndex = -1;
        if (fromVideo) {
            Intent intent = new Intent(this, Main_Activity.class);
            // NEW_TASK together with CLEAR_TASK discards the current back stack, so Main_Activity
            // becomes the only activity instead of stacking on top of this one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    public AdView adView;
    public VideoAlbumAdapter albumAdapter;
    public FrameLayout adViewContainer;
    public ImageView backButton;
    public LinearLayout bannerContainer;
    public ArrayList<VideoData> videos;
    public TextView adMessageText;
    public movieEmptyRecyclerView emptyRecyclerView;

    /**
     * Builds a banner as wide as the screen in dp and switches the ad area by result. On load the
     * ad container is shown, and on failure the text message is shown instead. The banner
     * container is hidden in both cases.
     */
    public final void loadBannerAd() {

        adView = new AdView(this);
        adView.setAdUnitId(Glob.bannerAdUnitId);
        adViewContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp, which the adaptive size call expects; for example, 1080 px at
        // density 3.0 gives 360 dp.
        int adWidth = (int) (widthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(Video_Album_Activity.this, adWidth);

        adView.setAdSize(adSize);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adMessageText.setVisibility(View.GONE);
                bannerContainer.setVisibility(View.GONE);
                adViewContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int error) {
                adMessageText.setVisibility(View.VISIBLE);
                bannerContainer.setVisibility(View.GONE);
                adViewContainer.setVisibility(View.GONE);
            }

        });
        adView.loadAd(adRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Ask the media scanner to pick up the app's video folder.
        try {
            sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.fromFile(FileUtils.videoDirectory)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        fromVideo = getIntent().hasExtra("EXTRA_FROM_VIDEO");
        setContentView(R.layout.movieactivity_video_album);
        emptyRecyclerView = findViewById(R.id.rvVideoAlbum);
        backButton = findViewById(R.id.back);
        adViewContainer = findViewById(R.id.adView);
        bannerContainer = findViewById(R.id.banner_container);
        adMessageText = findViewById(R.id.txtMessageAds);

        // Any exception from ad setup is swallowed, so the album still loads without a banner.
        try {
            loadBannerAd();
        } catch (Exception e) {
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Video_Album_Activity.this.onBackPressed();
            }
        });
        this.videos = new ArrayList<>();
        String[] projection = {"_data", "_id", "bucket_display_name", "duration", "title", "datetaken", "_display_name"};
        StringBuilder sb = new StringBuilder();
        // The LIKE pattern has % on both sides, so any stored path that contains the folder path
        // matches, including files in its subfolders.
        sb.append("_data like '%");
        sb.append(FileUtils.videoDirectory.getAbsolutePath());
        sb.append("%'");
        // Rows come back newest first, ordered by datetaken.
        Cursor cur = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, sb.toString(), null, "datetaken DESC");
        if (cur.moveToFirst()) {
            int dataColumn = cur.getColumnIndex("_data");
            int titleColumn = cur.getColumnIndex("title");
            do {
                VideoData record = new VideoData();
                record.path = cur.getString(dataColumn);
                record.title = cur.getString(titleColumn);
                // Rows whose file is no longer on disk are skipped, so only existing files reach
                // the adapter.
                if (new File(record.path).exists()) {
                    this.videos.add(record);
                }
            } while (cur.moveToNext());
        }
        cur.close();
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(1001);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Reversing the newest-first query order puts the oldest video at the top of the list.
        Collections.reverse(this.videos);
        this.albumAdapter = new VideoAlbumAdapter(this, this.videos);
        this.emptyRecyclerView.setLayoutManager(layoutManager);
        this.emptyRecyclerView.setItemAnimator(new DefaultItemAnimator());
        this.emptyRecyclerView.addItemDecoration(new movieSpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.spacing)));
        this.emptyRecyclerView.setEmptyView(findViewById(R.id.list_empty));
        this.emptyRecyclerView.setAdapter(this.albumAdapter);
        // This handler runs from the empty view, shown when there are no videos. It clears
        // editMode and selectionData first, so Image_Selection_Activity does not open with
        // leftover edit state.
        findViewById(R.id.list_empty).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MyApplication.editMode = false;
                MyApplication.instance.selectionData = null;
                Video_Album_Activity.this.startActivity(new Intent(Video_Album_Activity.this, Image_Selection_Activity.class));
            }
        });
        ViewGroupUtilsApi14.prepareInterstitialAdIfEnabled(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button goes through onBackPressed, so it gets the same index reset and
        // task handling as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }
}
