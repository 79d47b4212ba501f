package androidx.transition;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.quavalia.moviefoldergallery.MyApplication;
import com.quavalia.moviefoldergallery.movieactivity.Glob;

/**
 * The app's interstitial ad helper: keeps one interstitial ad ready in a_3.
 */
public class ViewGroupUtilsApi14 {
    public static InterstitialAd a_3;

    /**
     * Prepares an interstitial ad unless one is there already.
     */
    public static void a(Context context) {
        if (a_3 == null) {
            a_3 = new InterstitialAd(context);
            a_3.setAdUnitId(Glob.interstitialAdId);
            a_3.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Prepares the interstitial ad for a screen when ads are enabled.
     */
    public static void b(Activity activity) {
        if (MyApplication.isAdsEnabled()) {
            a(activity);
        }
    }
}
