/*
 * Stand-in for Google Mobile Ads (not served here): initialize does nothing the app can see.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Empty; Google Mobile Ads starts its SDK here.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
