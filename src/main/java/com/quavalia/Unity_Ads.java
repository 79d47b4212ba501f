/*
 * Starts the Unity Ads SDK with a listener and shows the "video" placement once the SDK reports it
 * ready. initAds must run before showAd, and both cast their Context to Activity, so callers must
 * pass an Activity. The listener only toggles Glob.exitRequested: it is set while an ad plays and
 * cleared when the ad finishes.
 */
package com.quavalia;

import android.app.Activity;
import android.content.Context;

import com.quavalia.moviefoldergallery.movieactivity.Glob;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class Unity_Ads {
    public static String placementId = "video";
    public static Boolean testMode = false;


    public static void initAds(Context context) {

        UnityAdsListener listener = new UnityAdsListener();

        UnityAds.setDebugMode(true);
        UnityAds.initialize((Activity) context , "YOUR_UNITY_GAME_ID" ,listener, testMode);

    }



    public static class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error,String message) {


        }

        @Override
        public void onUnityAdsStart(String placementId) {

            Glob.exitRequested = true;

        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {



            Glob.exitRequested = false;


        }

        @Override
        public void onUnityAdsReady(String s) {


        }

    }

    public static void showAd(Context mContext) {
        // When the placement is not ready, nothing is shown and the call returns without any
        // signal.
        if(UnityAds.isReady(placementId)){

            UnityAds.show((Activity) mContext, placementId);

        }

    }

}
