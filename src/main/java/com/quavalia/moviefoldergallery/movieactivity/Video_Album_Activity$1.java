package com.quavalia.moviefoldergallery.movieactivity;

import android.view.View;

public class Video_Album_Activity$1 implements View.OnClickListener {
    public final Video_Album_Activity activity;

    public Video_Album_Activity$1(Video_Album_Activity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // This routes through onBackPressed so the restart rule for screens opened from a video
        // still applies.
        this.activity.onBackPressed();
    }
}
