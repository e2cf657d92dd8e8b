package com.startapp.sdk.adsbase;

/**
 * Stand-in for the StartApp ad service: an ad, as the load listener hears of it.
 */
public class Ad {
}
