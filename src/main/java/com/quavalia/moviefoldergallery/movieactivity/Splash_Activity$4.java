package com.quavalia.moviefoldergallery.movieactivity;

import android.content.DialogInterface;

public class Splash_Activity$4 implements DialogInterface.OnClickListener {

    public final Splash_Activity activity;

    public Splash_Activity$4(Splash_Activity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        this.activity.finish();
    }
}
