package com.startapp.sdk.adsbase;

import android.content.Context;

/**
 * Stand-in for the StartApp ad service, which is not rebuilt here: setup calls that do nothing.
 */
public class StartAppSDK {

    /**
     * Does nothing, unlike StartApp's SDK setup.
     */
    public static void init(Context context, String appId, boolean returnAds) {
    }

    public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) {
    }
}
