package com.appodeal.ads;

import android.app.Activity;

/**
 * Stand-in for the Appodeal ad service, which is not rebuilt here: the members the app calls, with
 * no network, so no ad is ever filled or shown.
 */
public class Appodeal {

    // Bit flags, so that several ad types combine with OR.
    public static final int INTERSTITIAL = 1;
    public static final int BANNER = 2;
    public static final int BANNER_VIEW = 4;

    public static void initialize(Activity activity, String appKey, int adTypes, boolean consent) {
    }

    public static void setBannerViewId(int bannerViewId) {
    }

    /**
     * Shows nothing, unlike Appodeal, which displays the requested ads.
     */
    public static void show(Activity activity, int adTypes) {
    }
}
