package com.quavalia.moviefoldergallery.movieactivity;

import androidx.transition.ViewGroupUtilsApi14;

/**
 * Runs before a screen is left with back: shows the interstitial ad if one has loaded.
 */
public class BackPressAction {
    public static void perform() {
        if (ViewGroupUtilsApi14.interstitialAd != null && ViewGroupUtilsApi14.interstitialAd.isLoaded()) {
            ViewGroupUtilsApi14.interstitialAd.show();
        }
    }
}
