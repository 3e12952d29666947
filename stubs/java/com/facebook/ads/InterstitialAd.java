/*
 * Stand-in for the Facebook Audience Network SDK (not served here): only the members the app calls.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * A load answers on the main thread with onAdLoaded; after destroy() nothing more is delivered.
 * show() stands for the full-screen ad: it logs under "InterstitialAd" and reports it displayed.
 */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean destroyed;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    loaded = true;
                    listener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    public boolean show() {
        if (!loaded || destroyed) {
            return false;
        }
        loaded = false;
        Log.i("InterstitialAd", "Interstitial shown");
        // Only logs and reports the ad as displayed; no full-screen ad shows, and
        // onInterstitialDismissed never comes.
        listener.onInterstitialDisplayed(this);
        return true;
    }

    public void destroy() {
        destroyed = true;
    }
}
