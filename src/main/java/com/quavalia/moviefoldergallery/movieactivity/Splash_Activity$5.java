package com.quavalia.moviefoldergallery.movieactivity;

import android.content.DialogInterface;

public class Splash_Activity$5 implements DialogInterface.OnClickListener {

    public final Splash_Activity activity;

    public Splash_Activity$5(Splash_Activity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        if (Splash_Activity.isStoragePermissionGranted(this.activity)) {
            return;
        }
        this.activity.requestStoragePermissions();
    }
}
