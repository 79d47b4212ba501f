/*
 * Covers the splash screen's storage-permission flow, its remote-config ad settings and its fetch
 * of a more-apps list, then the main screen's two buttons. setUp points the more-apps base URL at
 * a local port with no listener and the remote config at a stub file, so tests that don't look at
 * these get a quick failure and fixed values. launch can grant both storage permissions before
 * building the activity, and it drains the looper. Tests then advance the clock five seconds to
 * reach the point where the splash has started Main_Activity.
 */
package com.quavalia.moviefoldergallery.movieactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ViewGroupUtilsApi14;

import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lovevideomaker.photovideomaker.R;
import com.quavalia.moviefoldergallery.MyApplication;
import com.quavalia.moviefoldergallery.Screens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import moreapps.MoreAppsServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Both storage permissions, in the order the denial results in deny follow.
     */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Holds each test's config files and is removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        // Nothing listens there: the more-apps call fails at once.
        Splash_Activity.baseUrl = "http://127.0.0.1:9/";
        FirebaseRemoteConfig.configFile = new File("stubs/remote_config.json");
    }

    Splash_Activity launch(boolean granted) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        }
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    /**
     * Sets whether the system would show a rationale for write storage, checks that the splash
     * asked with request code 1, then reports both permissions denied. The splash picks its dialog
     * from the rationale flag.
     */
    void deny(Splash_Activity splash, boolean rationale) {
        PackageManager packageManager = splash.getPackageManager();
        shadowOf(packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, rationale);
        assertEquals(1, shadowOf(splash).getLastRequestedPermission().requestCode);
        splash.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drains the looper after the button click so that the dialog's actions, such as a new
     * permission request or a started intent, are recorded.
     */
    void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deniedWithRationaleShowsDialogWhoseOkAsksAgain() {
        Splash_Activity splash = launch(false);
        ShadowActivity.PermissionsRequest first = shadowOf(splash).getLastRequestedPermission();
        deny(splash, true);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(dialog.getWindow().getDecorView()).contains("Required Permission"));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        // A new request object shows that OK asked for the permissions again.
        assertNotSame(first, shadowOf(splash).getLastRequestedPermission());
    }

    @Test
    public void deniedWithoutRationaleOpensSettingsAndGoesOnWhenGranted() throws Exception {
        Splash_Activity splash = launch(false);
        deny(splash, false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(dialog.getWindow().getDecorView()).contains("Required Permissions"));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult settings = shadowOf(splash).getNextStartedActivityForResult();
        // With no rationale, OK opens this app's details settings for a result, with request code
        // 101.
        assertEquals(101, settings.requestCode);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.intent.getAction());
        assertEquals("package:com.lovevideomaker.photovideomaker", settings.intent.getDataString());
        // Permissions are granted while the user is in settings. Even though the result is
        // RESULT_CANCELED, the splash goes on to Main_Activity within five seconds.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        shadowOf(splash).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(Screens.next(splash) instanceof Main_Activity);
    }

    @Test
    public void settingsDialogCancelClosesTheApp() {
        Splash_Activity splash = launch(false);
        deny(splash, false);
        // The negative button of the settings dialog finishes the splash.
        click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(splash.isFinishing());
    }

    /**
     * Writes json to a new file in the temporary folder, for use as
     * FirebaseRemoteConfig.configFile.
     */
    File config(String json) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), json.getBytes());
        return file;
    }

    @Test
    public void remoteConfigOnesEnableAdsAndTakeTheAdIds() throws Exception {
        FirebaseRemoteConfig.configFile = config("{\"AdmobAdsShow\":\"1\",\"Online_Ads_ID\":\"1\",\"google_banner\":\"banner-1\","
                + "\"google_interstitial\":\"interstitial-1\",\"AppOpen_Ad\":\"open-1\",\"google_native\":\"native-1\",\"google_native_banner\":\"nb-1\"}");
        // A known InterstitialAd is installed first so that assertNotSame can prove a new one
        // replaced it.
        InterstitialAd old = new InterstitialAd(RuntimeEnvironment.getApplication());
        ViewGroupUtilsApi14.interstitialAd = old;
        launch(true);
        // With AdmobAdsShow and Online_Ads_ID both "1", ads are enabled and the ad ids are copied
        // into Glob.
        assertTrue(MyApplication.isAdsEnabled());
        assertEquals("banner-1", Glob.bannerAdUnitId);
        assertEquals("interstitial-1", Glob.interstitialAdId);
        assertEquals("open-1", Glob.appOpenAdId);
        assertEquals("nb-1", Glob.nativeBannerAdId);
        assertNotNull(ViewGroupUtilsApi14.interstitialAd);
        assertNotSame(old, ViewGroupUtilsApi14.interstitialAd);
    }

    @Test
    public void otherValuesTurnAdsOffAndKeepTheIds() throws Exception {
        // The stored flag is set to true first, so the "0" from the config must turn ads off; with
        // these values the banner id set beforehand is kept.
        MyApplication.editor.putBoolean("AdmobAdsShow", true).commit();
        Glob.bannerAdUnitId = "kept";
        FirebaseRemoteConfig.configFile = config("{\"AdmobAdsShow\":\"0\",\"Online_Ads_ID\":\"2\",\"google_banner\":\"other\"}");
        launch(true);
        assertFalse(MyApplication.isAdsEnabled());
        assertEquals("kept", Glob.bannerAdUnitId);
    }

    @Test
    public void failedFetchChangesNothing() {
        MyApplication.editor.putBoolean("AdmobAdsShow", true).commit();
        Glob.bannerAdUnitId = "kept";
        // A config file that does not exist makes the fetch fail, and both the stored ad flag and
        // the banner id stay as they were.
        FirebaseRemoteConfig.configFile = new File(folder.getRoot(), "missing.json");
        launch(true);
        assertTrue(MyApplication.isAdsEnabled());
        assertEquals("kept", Glob.bannerAdUnitId);
    }

    @Test
    public void moreAppsLeaveOutInstalledOnesAndMainListsTheRest() throws Exception {
        // One of the packages in the stub list is registered as installed, so the list of two apps
        // is expected to leave it out.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.photocollage";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        MoreAppsServer server = MoreAppsServer.start(new File("stubs/more_apps.json"));
        Splash_Activity.baseUrl = server.baseUrl();
        Splash_Activity splash = launch(true);
        // The list is filled on another thread, so it is polled; the server is stopped once the
        // list has filled.
        assertTrue(Screens.waitFor(() -> Splash_Activity.appList.size() == 2, 5000));
        server.stop();
        assertEquals("Slideshow Music Editor", Splash_Activity.appList.get(0).name);
        assertEquals("com.example.videocutter", Splash_Activity.appList.get(1).packageName);
        // Five seconds later the main screen lists the same two apps. The second app's install
        // button opens a store page URL carrying its package id.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Main_Activity main = Screens.next(splash);
        RecyclerView list = main.findViewById(R.id.rvMoreApps);
        assertEquals(2, list.getChildCount());
        list.getChildAt(1).findViewById(R.id.btn_ins).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.videocutter", store.getDataString());
    }

    @Test
    public void emptyAnswerOrDownServerLeavesTheListEmptyAndGoesOn() throws Exception {
        // A JSON body without the expected content leaves appList empty, and so does an address
        // with no listener. Fixed sleeps give the background request time to end, since an empty
        // list gives nothing to poll for.
        MoreAppsServer server = MoreAppsServer.start(config("{\"another account\":[]}"));
        Splash_Activity.baseUrl = server.baseUrl();
        Splash_Activity splash = launch(true);
        Thread.sleep(1000);
        server.stop();
        assertTrue(Splash_Activity.appList.isEmpty());
        Splash_Activity.baseUrl = "http://127.0.0.1:9/";
        splash = launch(true);
        Thread.sleep(500);
        assertTrue(Splash_Activity.appList.isEmpty());
        // Despite both failures, the splash still goes on to Main_Activity after five seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(Screens.next(splash) instanceof Main_Activity);
    }

    @Test
    public void mainScreenOpensNewVideoAndMyVideos() {
        // editMode and selectionData are set first so that the create-video button can be seen to
        // clear them before it starts Image_Selection_Activity.
        MyApplication.editMode = true;
        MyApplication.instance.selectionData = MyApplication.instance.selectedImages;
        Main_Activity main = Robolectric.buildActivity(Main_Activity.class).setup().get();
        main.findViewById(R.id.btnCreateVideo).performClick();
        assertEquals(Image_Selection_Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(MyApplication.editMode);
        assertSame(null, MyApplication.instance.selectionData);
        main.findViewById(R.id.btnMyVideos).performClick();
        assertEquals(Video_Album_Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
