package com.quavalia.moviefoldergallery.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.burhanrashid52.photoeditor.EditImageActivity;
import com.quavalia.moviefoldergallery.MyApplication;

public class ImageEditAdapter$2 implements View.OnClickListener {
    public final ImageEditAdapter adapter;
    public final int position;

    public ImageEditAdapter$2(ImageEditAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.context, EditImageActivity.class);
        // The position goes both into MyApplication.editPosition and into the intent. The result
        // returns to the host activity with request code 999.
        MyApplication.editPosition = this.position;
        intent.putExtra("position", MyApplication.editPosition);
        ((Activity) this.adapter.context).startActivityForResult(intent, 999);
    }
}
