/*
 * Dialog button handler for the splash screen that cancels the dialog and then finishes
 * Splash_Activity.
 */
package com.quavalia.moviefoldergallery.movieactivity;

import android.content.DialogInterface;

public class FinishSplashListener implements DialogInterface.OnClickListener {

    public final Splash_Activity activity;

    public FinishSplashListener(Splash_Activity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        this.activity.finish();
    }
}
