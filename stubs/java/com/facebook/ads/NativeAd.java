/*
 * Stand-in for the Facebook Audience Network SDK (not served here): only the members the app calls.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

/**
 * A plain ad: a load answers on the main thread with onAdLoaded, short texts, and images that show
 * as one solid colour. A click on the registered view reports onAdClicked. After destroy() nothing
 * more is delivered.
 */
public class NativeAd implements Ad {
    public enum MediaCacheFlag {
        ALL
    }

    public static class Image {
        final int color;

        Image(int color) {
            this.color = color;
        }
    }

    private AdListener listener;
    private View registeredView;
    private boolean destroyed;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(MediaCacheFlag flag) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    // Always succeeds, ignoring placement and flag; the SDK may call onError.
                    listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public String getAdTitle() {
        // Fixed texts, not served ad content.
        return "Sample Ad";
    }

    public String getAdSocialContext() {
        return "Sponsored";
    }

    public String getAdCallToAction() {
        return "Install Now";
    }

    public Image getAdIcon() {
        return new Image(Color.rgb(255, 152, 0));
    }

    public Image getAdCoverImage() {
        return new Image(Color.rgb(96, 125, 139));
    }

    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        // Fills one colour, where the SDK downloads the image from its URL.
        imageView.setImageDrawable(new ColorDrawable(image.color));
    }

    public void registerViewForInteraction(View view) {
        registeredView = view;
        // Click only; the SDK also tracks impressions on this view.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(NativeAd.this);
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        unregisterView();
    }

    public void unregisterView() {
        if (registeredView != null) {
            registeredView.setOnClickListener(null);
            registeredView = null;
        }
    }
}
