/*
 * Dialog button handler that opens this app's details page in the system settings, where its
 * permissions can be changed.
 */
package com.quavalia.moviefoldergallery.movieactivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class OpenSettingsListener implements DialogInterface.OnClickListener {

    public final Splash_Activity activity;

    public OpenSettingsListener(Splash_Activity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        // Recorded on the splash activity before leaving; the settings screen's return arrives
        // with REQUEST_PERMISSION_ALL.
        this.activity.openedSettings = true;
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", this.activity.getPackageName(), null));
        this.activity.startActivityForResult(intent, Splash_Activity.REQUEST_PERMISSION_ALL);
    }
}
