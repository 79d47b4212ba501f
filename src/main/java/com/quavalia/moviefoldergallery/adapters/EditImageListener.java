package com.quavalia.moviefoldergallery.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.burhanrashid52.photoeditor.EditImageActivity;
import com.quavalia.moviefoldergallery.MyApplication;

public class EditImageListener implements View.OnClickListener {
    public final ImageEditAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public EditImageListener(ImageEditAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.context, EditImageActivity.class);
        // The row's current position goes both into MyApplication.editPosition and into the
        // intent. The result returns to the host activity with request code 999.
        MyApplication.editPosition = this.holder.getAdapterPosition();
        intent.putExtra("position", MyApplication.editPosition);
        ((Activity) this.adapter.context).startActivityForResult(intent, 999);
    }
}
