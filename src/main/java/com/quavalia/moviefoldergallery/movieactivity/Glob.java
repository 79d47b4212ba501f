package com.quavalia.moviefoldergallery.movieactivity;

/**
 * Values the screens share: the ad unit ids (remote config may replace them), the ad state, and
 * what the song screen does when a song is saved (1: opens the preview).
 */
public class Glob {
    public static boolean exitRequested;
    public static int onlineAdsId;
    public static String appOpenAdId = "";
    public static String interstitialAdId = "";
    public static String nativeAdId = "";
    public static String nativeBannerAdId = "";
    public static String bannerAdUnitId = "";
    public static int adRequestType;
    public static int adShowCount;
}
