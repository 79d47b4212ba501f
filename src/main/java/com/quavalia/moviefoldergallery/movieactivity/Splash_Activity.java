/*
 * Shows a fullscreen splash screen that starts ads, fetches a more-apps list and remote ad
 * settings in the background, and only lets the user into Main_Activity once read and write
 * storage access are granted. onCreate starts the network call and the Remote Config fetch without
 * waiting for either. It then either schedules the delayed jump to Main_Activity or asks for
 * storage access. The answer arrives in onRequestPermissionsResult, which on a grant runs the same
 * delayed jump and otherwise shows one of two dialogs. The Remote Config listener writes the ad
 * flag into MyApplication.editor and ad unit ids into static fields on Glob.
 */
package com.quavalia.moviefoldergallery.movieactivity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.transition.ViewGroupUtilsApi14;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.lovevideomaker.photovideomaker.R;
import com.quavalia.Unity_Ads;
import com.quavalia.moviefoldergallery.MyApplication;
import com.quavalia.moviefoldergallery.movieactivity.Data.ResponseBufferInterceptor;
import com.quavalia.moviefoldergallery.movieactivity.Data.APIInterface;
import com.quavalia.moviefoldergallery.movieactivity.Data.MoreAppList;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Splash_Activity extends AppCompatActivity {

    /**
     * Code passed to requestPermissions and matched in onRequestPermissionsResult; it is a
     * different value from REQUEST_PERMISSION_ALL, which onActivityResult checks.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 1;
    static final int REQUEST_PERMISSION_ALL = 101;
    public FirebaseRemoteConfig remoteConfig;
    /**
     * Becomes true only after a successful fetch whose AdmobAdsShow value parsed and was stored.
     */
    public boolean configFetched;
    public Button startButton;
    public boolean openedSettings;
    public APIInterface apiService;
    /**
     * Root that Retrofit resolves the APIInterface paths against.
     */
    public static String baseUrl = "http://203.0.113.10/";

    /**
     * Static, so it outlives this activity; onCreate replaces it with an empty list before each
     * more-apps request.
     */
    public static List<MoreAppList.DATum> appList = new ArrayList<>();


    /**
     * A lookup that throws NameNotFoundException means the package is not installed and yields
     * false; any found package yields true.
     */
    public static boolean isPackageInstalled(Splash_Activity splash_activity, String packagename) {
        PackageManager packageManager = splash_activity.getPackageManager();
        boolean app_installed;
        try {
            packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Static entry point that runs the same two-permission check on the given activity.
     */
    public static boolean isStoragePermissionGranted(Splash_Activity splash_activity) {
        return splash_activity.hasStoragePermissions();
    }

    public LottieAnimationView progressAnimation;

    /**
     * The runnable fires 5000 ms later on the creating thread's looper. It starts Main_Activity
     * and finishes the splash so back cannot return here. Each call schedules its own launch.
     */
    public void goToMainAfterDelay() {
        progressAnimation.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressAnimation.setVisibility(View.GONE);
                Intent intent = new Intent(Splash_Activity.this, Main_Activity.class);
                startActivity(intent);
                finish();
            }
        }, 5000);
    }

    /**
     * Both permissions must be granted; if either is missing the result is false.
     */
    public final boolean hasStoragePermissions() {
        int readAccess = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeAccess = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return readAccess == PackageManager.PERMISSION_GRANTED && writeAccess == PackageManager.PERMISSION_GRANTED;
    }

    public final void requestStoragePermissions() {
        // The results of both rationale checks go unused, so the request below is issued either
        // way.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        // Write is listed first, so grantResults[0] in onRequestPermissionsResult is the write
        // result.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                REQUEST_CODE_PERMISSIONS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for REQUEST_PERMISSION_ALL re-run the permission check and either continue to
        // the main screen or ask again.
        if (requestCode == REQUEST_PERMISSION_ALL) {
            if (hasStoragePermissions()) {
                goToMainAfterDelay();
            } else {
                requestStoragePermissions();

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        setContentView(R.layout.movieactivity_splashscreen);

        Unity_Ads.initAds(this);


        // Cleared on every launch so entries from an earlier run are not kept; offline it stays
        // empty.
        appList = new ArrayList<>();
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // The request is made only with an active, connected network; getActiveNetworkInfo returns
        // null when there is none.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            clientBuilder.addInterceptor(new ResponseBufferInterceptor());
            OkHttpClient client = clientBuilder.build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .client(client)
                    .build();
            apiService = retrofit.create(APIInterface.class);

            Call<MoreAppList> call = apiService.fetchMoreApps("photo video soft");
            // enqueue returns at once; the response is delivered to the callback later on the main
            // thread.
            call.enqueue(new MoreAppsCallback(this));
        }

        remoteConfig = FirebaseRemoteConfig.getInstance();
        // A zero minimum interval makes each fetch go to the backend instead of being served from
        // the cache.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0L).build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        Task<Void> task = remoteConfig.fetch();


        task.addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    // Fetched values become visible to getString only after activation; without it
                    // the old active values would be read.
                    remoteConfig.activateFetched();
                    boolean showAds = false;

                    // The value must parse as an integer. For example "1" sets showAds true, while
                    // "0" or any other number leaves it false.
                    int value = Integer.parseInt(remoteConfig.getString("AdmobAdsShow"));



                    if (value == 1) {
                        showAds = true;
                    }

                    // commit writes the preference synchronously before the listener continues.
                    MyApplication.editor.putBoolean("AdmobAdsShow", showAds).commit();
                    configFetched = true;

                    // Must also be an integer; only 1 turns on the id overrides below.
                    Glob.onlineAdsId = Integer.parseInt(remoteConfig.getString("Online_Ads_ID"));

                    // Ad unit ids are only taken from remote config when online ids are switched on
                    if (Glob.onlineAdsId == 1) {
                        // The cached interstitial is dropped so the next prepare call loads with
                        // the newly fetched ids.
                        ViewGroupUtilsApi14.interstitialAd = null;
                        Glob.appOpenAdId = remoteConfig.getString("AppOpen_Ad");
                        Glob.interstitialAdId = remoteConfig.getString("google_interstitial");
                        Glob.nativeAdId = remoteConfig.getString("google_native");
                        Glob.nativeBannerAdId = remoteConfig.getString("google_native_banner");
                        Glob.bannerAdUnitId = remoteConfig.getString("google_banner");

                        if (MyApplication.isAdsEnabled()) {
                            // Prepares the interstitial a second time, now with the remote ids,
                            // when ads are enabled.
                            ViewGroupUtilsApi14.prepareInterstitialAd(Splash_Activity.this);
                        }
                    }

                }
            }
        });


        // Runs straight away with whatever ids Glob holds before the fetch completes.
        if (MyApplication.isAdsEnabled()) {
            ViewGroupUtilsApi14.prepareInterstitialAd(this);
        }


        startButton = findViewById(R.id.start_btn);
        progressAnimation = findViewById(com.karumi.dexter.R.id.progress_circular);
        // If access is already held the user goes straight on; otherwise the system prompt is
        // shown and the flow continues in onRequestPermissionsResult.
        if (hasStoragePermissions()) {
            goToMainAfterDelay();
        } else {
            requestStoragePermissions();
        }

    }

    @Override
    public void onDestroy() {
        System.gc();
        // Clears keep-screen-on so the flag does not stay set once the splash is gone.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Clears the same flag when the splash leaves the screen, which also covers launches that
        // never reach onDestroy.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            // A result array with zero entries counts as denial; only the write result at index 0
            // decides the grant.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(Splash_Activity.this, "Permission granted successfully", Toast.LENGTH_SHORT).show();
                goToMainAfterDelay();
            } else {
                // When a rationale is suggested for either permission, the user can still be asked
                // again in-app, so a non-cancelable retry dialog is shown.
                boolean showWriteRationale = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                boolean showReadRationale = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
                if (showWriteRationale || showReadRationale) {
                    final AlertDialog.Builder alert = new AlertDialog.Builder(Splash_Activity.this);
                    alert.setTitle("Required Permission").setMessage("Give permission to access storage audio file").setCancelable(false).setPositiveButton("OK", new RequestPermissionsListener(this));
                    final AlertDialog dialog = alert.create();
                    dialog.setTitle("Required Permission");
                    dialog.show();
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {


                    // With no rationale suggested, the user is sent to app settings or the splash
                    // is closed through the listeners below.
                    AlertDialog.Builder builder = new AlertDialog.Builder(Splash_Activity.this);
                    builder.setTitle("Required Permissions").setMessage("This app require permission to use awesome feature. Grant them in app settings.").setPositiveButton("Take Me To SETTINGS", new OpenSettingsListener(this)).setNegativeButton("Cancle", new FinishSplashListener(this));
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        }

    }

    /**
     * The empty body swallows back presses, so the splash can only be left through the timed
     * launch or the dialogs.
     */
    @Override
    public void onBackPressed() {
    }


}
