package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Bundle;

import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

/**
 * Stand-in for the StartApp ad service, which is not rebuilt here: there is no network, so no ad
 * is ever received, a listener hears that loading failed, and nothing is shown.
 */
public class StartAppAd extends Ad {

    public enum AdMode {
        AUTOMATIC
    }

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public void loadAd(AdMode adMode) {
    }

    public void loadAd(AdEventListener listener) {
        // Always fails at once; the real SDK fetches an ad first.
        listener.onFailedToReceiveAd(this);
    }

    public void showAd() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }
}
