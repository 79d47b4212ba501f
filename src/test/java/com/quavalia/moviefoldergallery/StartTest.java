/*
 * A Robolectric test that drives the app from its launcher intent through the splash screen to the
 * main screen. It starts a local server from a JSON stub and points the splash activity at it. It
 * also wraps the media provider and grants both storage permissions before the first activity is
 * built. It then waits for the splash work, opens the activity the splash started and checks its
 * visible texts.
 */
package com.quavalia.moviefoldergallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.quavalia.moviefoldergallery.movieactivity.Main_Activity;
import com.quavalia.moviefoldergallery.movieactivity.Splash_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.time.Duration;
import java.util.List;

import mediastore.LegacyMediaProvider;
import moreapps.MoreAppsServer;

/**
 * The README's start command: starts the app from the manifest's launcher activity, with the
 * more-apps server of stubs/ on this machine and storage granted, and prints each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherWithStorageGrantedReachesMainScreen() throws Exception {
        MoreAppsServer server = MoreAppsServer.start(new File("stubs/more_apps.json"));
        // Set before the splash activity is built, so it is in place when that screen starts.
        Splash_Activity.baseUrl = server.baseUrl();
        // The media store of a device whose apps target SDK 28, as the app's target is.
        ShadowContentResolver.registerProviderInternal("media", new LegacyMediaProvider(ShadowContentResolver.getProvider(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the manifest's launch intent, so the test follows whatever activity
        // the manifest declares.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        print(splash);
        assertEquals(View.VISIBLE, ((Splash_Activity) splash).progressAnimation.getVisibility());
        // appList fills on another thread. This polls for up to 5 real seconds, running the main
        // looper between checks, and its result is not asserted.
        Screens.waitFor(() -> !Splash_Activity.appList.isEmpty(), 5000);
        // Advances the main looper's clock 5 seconds so delayed posts run, after which the splash
        // must be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(splash.isFinishing());
        Activity main = Screens.next(splash);
        List<String> texts = print(main);
        server.stop();
        assertTrue(main instanceof Main_Activity);
        // The main screen must show this among its visible texts.
        assertTrue(texts.contains("Video Cutter"));
    }

    /**
     * Prints the activity's simple class name with its visible texts and returns them for checks.
     */
    public static List<String> print(Activity activity) {
        List<String> texts = Screens.texts(activity);
        System.out.println("Screen " + activity.getClass().getSimpleName() + ": " + texts);
        return texts;
    }
}
