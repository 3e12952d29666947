/*
 * Stand-in for the Facebook Audience Network SDK (not served here): only the members the app calls.
 */
package com.facebook.ads;

/**
 * Adapter base whose callbacks do nothing, so listeners override only the ad events they handle.
 */
public abstract class AbstractAdListener implements AdListener {
    @Override
    public void onError(Ad ad, AdError error) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }
}
