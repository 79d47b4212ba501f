package com.quavalia.moviefoldergallery.movieactivity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lovevideomaker.photovideomaker.R;
import com.quavalia.moviefoldergallery.MyApplication;
import com.quavalia.moviefoldergallery.adapters.FrameAdapter;
import com.quavalia.moviefoldergallery.adapters.MoviewThemeAdapter;
import com.quavalia.moviefoldergallery.movieservice.movieImageCreatorService;
import com.videolib.libffmpeg.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Previews the video: the images made for the current theme one after another, with the song and
 * the chosen frame over them. Themes and frames are picked here, and the images and the song can
 * be changed from here.
 */
public class Preview_Activity extends AppCompatActivity {
    public static final int REQUEST_ARRANGE = 101;
    public static final int REQUEST_SONG = 102;
    public static final int REQUEST_ADD_IMAGES = 103;
    /**
     * How long each made image shows, in milliseconds.
     */
    public static final int IMAGE_DELAY = 100;

    /**
     * The frame laid over the preview: its drawable, 0 for none.
     */
    public static class FrameState {
        public int frameRes;
    }

    public FrameState frameState = new FrameState();
    public MyApplication app;
    public ImageView previewImageView;
    public ImageView frameImageView;
    public MediaPlayer mediaPlayer;
    public int shownIndex;
    public Handler handler = new Handler();
    public final Runnable showNext = new Runnable() {
        @Override
        public void run() {
            // Starts over after the last image made so far.
            if (shownIndex >= app.videoImages.size()) {
                shownIndex = 0;
            }
            if (shownIndex < app.videoImages.size()) {
                previewImageView.setImageBitmap(BitmapFactory.decodeFile(app.videoImages.get(shownIndex)));
                shownIndex++;
            }
            handler.postDelayed(this, IMAGE_DELAY);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movieactivity_preview);
        app = MyApplication.instance;
        previewImageView = findViewById(R.id.ivPreview);
        frameImageView = findViewById(R.id.ivFrame);
        FileUtils.deleteFile(FileUtils.frameFile);
        ((RecyclerView) findViewById(R.id.rvThemes)).setAdapter(new MoviewThemeAdapter(this));
        ((RecyclerView) findViewById(R.id.rvFrames)).setAdapter(new FrameAdapter(this));
        findViewById(R.id.btnArrange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Preview_Activity.this, Image_Edit_Activity.class).putExtra("extra_from_preview", true), REQUEST_ARRANGE);
            }
        });
        findViewById(R.id.btnSong).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not 1: the saved song comes back here as a result.
                Glob.adRequestType = 0;
                startActivityForResult(new Intent(Preview_Activity.this, AllSong_Activity.class), REQUEST_SONG);
            }
        });
        findViewById(R.id.btnAddImages).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.editMode = true;
                startActivityForResult(new Intent(Preview_Activity.this, Image_Selection_Activity.class), REQUEST_ADD_IMAGES);
            }
        });
        createImages();
        playMusic();
    }

    /**
     * Has the image creator service make the current theme's images afresh.
     */
    public void createImages() {
        FileUtils.deleteThemeDir(app.getCurrentTheme());
        // A new list: a creator still at work on the old one stops.
        app.videoImages = Collections.synchronizedList(new ArrayList<String>());
        reset();
        startService(new Intent(this, movieImageCreatorService.class).putExtra("selected_theme", app.getCurrentTheme()));
    }

    public void playMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(this, Uri.fromFile(new File(app.musicData.path)));
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        }
    }

    /**
     * Starts the preview over from the first image and the start of the song.
     */
    public void reset() {
        shownIndex = 0;
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_SONG) {
            playMusic();
        } else {
            createImages();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.post(showNext);
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(showNext);
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
