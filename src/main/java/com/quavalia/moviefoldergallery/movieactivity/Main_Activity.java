package com.quavalia.moviefoldergallery.movieactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lovevideomaker.photovideomaker.R;
import com.quavalia.moviefoldergallery.MyApplication;

/**
 * The main screen: the ways to a new video and to the made videos, and the maker's other apps.
 */
public class Main_Activity extends AppCompatActivity {
    public RecyclerView moreAppsView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movieactivity_main);
        moreAppsView = findViewById(R.id.rvMoreApps);
        moreAppsView.setAdapter(new More_Adapter(this, Splash_Activity.appList, 0));
        findViewById(R.id.btnCreateVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new video starts from an empty selection, not in edit mode.
                MyApplication.editMode = false;
                MyApplication.instance.selectionData = null;
                startActivity(new Intent(Main_Activity.this, Image_Selection_Activity.class));
            }
        });
        findViewById(R.id.btnMyVideos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main_Activity.this, Video_Album_Activity.class));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list may have come in from the server after this screen opened.
        moreAppsView.getAdapter().notifyDataSetChanged();
    }
}
