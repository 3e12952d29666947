/*
 * Process-wide statics that carry the picked photo from the start screen to the share screen.
 */
package utils;

import android.graphics.Bitmap;

import java.io.File;

public class AppConstants {
    /**
     * The image that the share screen shows and shares.
     */
    public static Bitmap savedImageBitmap;
    public static File savedImageFile;
    public static boolean adsEnabled = true;
}
