package com.quavalia.moviefoldergallery.movieactivity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.lovevideomaker.photovideomaker.R;

/**
 * Picks the video's song: the device's songs in one tab, the bundled songs in the other.
 */
public class AllSong_Activity extends AppCompatActivity {
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movieactivity_allsong);
        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new Pager(getSupportFragmentManager(), this));
    }
}
