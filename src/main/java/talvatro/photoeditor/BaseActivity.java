/*
 * Base activity with helpers shared by the app's screens: one reusable toast, MobileAds setup with
 * the R.string.admob value, a recursive cache wipe, and a routine that fills a native ad layout
 * from the ad's metadata. It also implements the Facebook AdListener with no-op callbacks.
 */
package talvatro.photoeditor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.util.regex.Pattern;

public class BaseActivity extends Activity implements AdListener {
    /**
     * Matches maximal runs of digits or of non-digits; for "img12b", successive find() calls yield
     * "img", "12" and "b".
     */
    Pattern naturalOrderPattern = Pattern.compile("(\\d+|\\D+)");
    /**
     * Created once in onCreate and reused by showToast, so a new message replaces the text on
     * screen instead of queueing another toast; it is null before onCreate.
     */
    Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toast = Toast.makeText(getActivity(), "", Toast.LENGTH_LONG);
        MobileAds.initialize(getApplicationContext(), getResources()
                .getString(R.string.admob));
    }

    public void showToast(final String message, final int duration) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toast.setText(message);
                toast.setDuration(duration);
                toast.show();
            }
        });
    }

    public Activity getActivity() {
        return this;
    }

    public static void clearCache(Context context) {
        // Any exception from the delete is swallowed, and the cache directory itself is removed
        // along with its contents.
        try {
            deleteRecursive(context.getCacheDir());
        } catch (Exception e) {
        }
    }

    /**
     * Depth-first: children are deleted before their directory, and the first child that fails
     * makes the call return false, leaving the rest in place. A null or nonexistent path returns
     * false; an empty directory is deleted directly.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        boolean isSuccess = false;
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            for (String child : fileOrDirectory.list()) {
                isSuccess = deleteRecursive(new File(fileOrDirectory, child));
                if (!isSuccess) {
                    return false;
                }

            }
            isSuccess = fileOrDirectory.delete();
        } else if (fileOrDirectory != null && fileOrDirectory.isFile()) {
            isSuccess = fileOrDirectory.delete();
        }
        return isSuccess;
    }

    @Override
    public void onError(Ad ad, AdError error) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    public static void loadNativeAd(NativeAd nativeAd, View adView,
                                    final Context context, View layoutView) {
        // Create native UI using the ad metadata.
        ImageView nativeAdCover = (ImageView) adView
                .findViewById(R.id.nativeAdCover);
        TextView nativeAdTitle = (TextView) adView
                .findViewById(R.id.nativeAdTitle);
        TextView nativeAdSubTitle = (TextView) adView
                .findViewById(R.id.nativeAdSubTitle);
        Button nativeAdCallToAction = (Button) adView
                .findViewById(R.id.nativeAdCallToAction);
        // nativeLayout is looked up inside adView, so adView must contain it or be that view
        // itself.
        LinearLayout nativeLayout = (LinearLayout) adView.findViewById(R.id.nativeLayout);
        // Set the Text.
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdTitle.setText(nativeAd.getAdTitle());
        nativeAdSubTitle.setText(nativeAd.getAdSocialContext());
        NativeAd.downloadAndDisplayImage(nativeAd.getAdCoverImage(), nativeAdCover);
        // Register the ad view to listen for clicks.
        nativeAd.registerViewForInteraction(adView);
        nativeLayout.setVisibility(View.VISIBLE);
        // layoutView is an optional placeholder that is hidden once the ad is shown; passing null
        // skips this.
        if (layoutView != null) {
            layoutView.setVisibility(View.GONE);
        }
    }
}
