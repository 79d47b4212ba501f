/*
 * Reads a video file path from the starting intent's EXTRA_TEXT and plays it at once in a
 * VideoView. The share button sends an ACTION_SEND chooser whose stream is the media store content
 * uri found for that path.
 */
package com.quavalia.moviefoldergallery.movieactivity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.lovevideomaker.photovideomaker.R;

/**
 * Plays a made video, whose path comes in EXTRA_TEXT, and shares it.
 */
public class Share_Activity extends AppCompatActivity {
    public String videoPath;
    public VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movieactivity_share);
        videoPath = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        videoView = findViewById(R.id.videoView);
        videoView.setVideoPath(videoPath);
        videoView.start();
        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("video/mp4");
                share.putExtra(Intent.EXTRA_STREAM, getVideoUri());
                // Lets the app picked in the chooser read the content uri for this share.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, getString(R.string.share_video)));
            }
        });
    }

    /**
     * The media store's uri of the video, which other apps may read.
     */
    public Uri getVideoUri() {
        // Looks the row up by its file path in the _data column and asks only for the row id, so
        // the path must match the stored one exactly.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data = ?", new String[]{videoPath}, null);
        try {
            // Builds the collection uri with the id appended from the first match; with no
            // matching row the result is null, and the share then carries no stream.
            return cursor.moveToFirst() ? Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getString(0)) : null;
        } finally {
            // Closing in finally releases the cursor on both the found and the not-found paths.
            cursor.close();
        }
    }
}
