package androidx.transition;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.quavalia.moviefoldergallery.MyApplication;
import com.quavalia.moviefoldergallery.movieactivity.Glob;

/**
 * The app's interstitial ad helper: keeps one interstitial ad ready.
 */
public class ViewGroupUtilsApi14 {
    public static InterstitialAd interstitialAd;

    /**
     * Prepares an interstitial ad unless one is there already.
     */
    public static void prepareInterstitialAd(Context context) {
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(Glob.interstitialAdId);
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Prepares the interstitial ad for a screen when ads are enabled.
     */
    public static void prepareInterstitialAdIfEnabled(Activity activity) {
        if (MyApplication.isAdsEnabled()) {
            prepareInterstitialAd(activity);
        }
    }
}
