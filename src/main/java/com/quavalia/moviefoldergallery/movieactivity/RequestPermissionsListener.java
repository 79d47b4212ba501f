/*
 * Click handler for a dialog on the splash screen: it closes the dialog and, unless storage
 * permission is already held, asks the splash activity to request it.
 */
package com.quavalia.moviefoldergallery.movieactivity;

import android.content.DialogInterface;

public class RequestPermissionsListener implements DialogInterface.OnClickListener {

    public final Splash_Activity activity;

    public RequestPermissionsListener(Splash_Activity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // The check runs after dismissing, so a grant made meanwhile skips the request.
        if (Splash_Activity.isStoragePermissionGranted(this.activity)) {
            return;
        }
        this.activity.requestStoragePermissions();
    }
}
