package com.quavalia.moviefoldergallery.movieactivity;

import androidx.transition.ViewGroupUtilsApi14;

/**
 * Runs before a screen is left with back: shows the interstitial ad if one has loaded.
 */
public class BackPressAction {
    public static void perform() {
        if (ViewGroupUtilsApi14.a_3 != null && ViewGroupUtilsApi14.a_3.isLoaded()) {
            ViewGroupUtilsApi14.a_3.show();
        }
    }
}
