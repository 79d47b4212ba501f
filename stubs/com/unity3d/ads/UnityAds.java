// Stand-in for the Unity Ads SDK: no ad ever loads, so every show reports an error.
package com.unity3d.ads;

import android.app.Activity;

public final class UnityAds {
    public enum UnityAdsError { NOT_INITIALIZED, INITIALIZE_FAILED, SHOW_ERROR, INTERNAL_ERROR }

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    private static IUnityAdsListener listener;

    private UnityAds() {
    }

    public static void setDebugMode(boolean debugMode) {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener, boolean testMode) {
        listener = adsListener;
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    /** Nothing is ever ready; the listener (only set by initialize) hears about it. */
    public static void show(Activity activity, String placementId) {
        if (listener != null) {
            listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement " + placementId + " is not ready");
        }
    }
}
