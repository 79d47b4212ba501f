package com.quavalia.moviefoldergallery.movieactivity;

import android.content.Intent;
import android.view.View;

import com.quavalia.moviefoldergallery.MyApplication;

public class Video_Album_Activity$2 implements View.OnClickListener {
    public final Video_Album_Activity activity;

    public Video_Album_Activity$2(Video_Album_Activity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Edit mode and the old selection are cleared before opening image selection, so a new
        // project starts instead of editing one.
        MyApplication.editMode = false;
        MyApplication.instance.selectionData = null;
        this.activity.startActivity(new Intent(this.activity, Image_Selection_Activity.class));
    }
}
