/*
 * Shows the edited image and offers sharing to several apps, a dialog preview of the saved file,
 * and a home button that closes the screen. onCreate wires the views and then creates and loads a
 * full-screen interstitial. When ads are enabled and the network is up, initViews also counts
 * visits for a rating prompt and loads a native ad into nativeLayout. The bitmap and file come
 * from static AppConstants fields. The interstitial is destroyed on back, on the home icon and in
 * onDestroy; the native ad is destroyed only in onDestroy.
 */
package talvatro.photoeditor;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import utils.AppConstants;
import utils.AppUtils;
import view.RateDialog;

import com.bumptech.glide.Glide;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;

import java.io.File;

public class ShareActivity extends BaseActivity {
    /**
     * The seven share rows use one click listener, which tells them apart by view identity.
     */
    LinearLayout savePhotoLayout, shareInstagramLayout, shareTwitterLayout,
            shareFacebookLayout, shareWhatsappLayout, shareMessageLayout, shareMoreLayout;
    ImageView previewImage, homeImage, dialogImage;
    public NativeAd nativeAd;
    public LinearLayout nativeAdLayout;
    private InterstitialAd interstitialAd;
    private boolean interstitialShown;

    /*
    * Default methods
    * */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        initViews();

        // Must run first: it creates interstitialAd, which loadInterstitialAd dereferences without
        // a null check.
        createInterstitialAd();
        // Starts a load of the interstitial; the listener shows it once, when it has loaded. Each
        // later dismissal starts another load from the listener, which is not shown.
        loadInterstitialAd();

    }


    /*
   * Init methods
   * */
    public void initViews() {
        savePhotoLayout = (LinearLayout) findViewById(R.id.lysavephoto);
        shareInstagramLayout = (LinearLayout) findViewById(R.id.lyshareinsta);
        shareTwitterLayout = (LinearLayout) findViewById(R.id.lysharetwitter);
        shareFacebookLayout = (LinearLayout) findViewById(R.id.lysharefacebook);
        shareWhatsappLayout = (LinearLayout) findViewById(R.id.lysharewhatsapp);
        shareMessageLayout = (LinearLayout) findViewById(R.id.lysharemsg);
        shareMoreLayout = (LinearLayout) findViewById(R.id.lysharemore);
        previewImage = (ImageView) findViewById(R.id.shareImageView);
        homeImage = (ImageView) findViewById(R.id.imagehome);

        savePhotoLayout.setOnClickListener(shareClickListener);
        shareInstagramLayout.setOnClickListener(shareClickListener);
        shareTwitterLayout.setOnClickListener(shareClickListener);
        shareFacebookLayout.setOnClickListener(shareClickListener);
        shareWhatsappLayout.setOnClickListener(shareClickListener);
        shareMessageLayout.setOnClickListener(shareClickListener);
        shareMoreLayout.setOnClickListener(shareClickListener);

        // Posted so the bitmap is set once the view is attached; it reads the shared static bitmap
        // rather than any intent extra.
        previewImage.post(new Runnable() {
            @Override
            public void run() {
                previewImage.setImageBitmap(AppConstants.savedImageBitmap);
            }
        });

        // Both the rating count and the native ad depend on these two checks, so offline visits
        // are not counted.
        if (AppConstants.adsEnabled) {
            if (AppUtils.isNetworkAvailable(getActivity())) {

                // Count visits and ask for a rating on the second one
                if (AppUtils.getIntPreference(getActivity(), "Rateus", 0) == 0) {
                    AppUtils.setIntPreference(getActivity(), "Rateus", 1);
                } else {
                    int rateCount = AppUtils.getIntPreference(getActivity(), "Rateus", 0);
                    AppUtils.setIntPreference(getActivity(), "Rateus", rateCount + 1);
                }

                // First counted visit stores 1, the second stores 2 and shows the dialog, the
                // third stores 3; since the count only grows, the dialog does not appear again.
                if (AppUtils.getIntPreference(getActivity(), "Rateus",
                        0) == 2) {
                    final RateDialog rateDialog = new RateDialog(getActivity());
                    // The dialog is shown before its message and buttons are set. Both buttons
                    // dismiss it; the positive one calls AppUtils.rateApp with this package name
                    // first.
                    rateDialog.show();

                    rateDialog.setMessage(R.string.dialog_rate_review);
                    rateDialog.setPositiveButton(R.string.dialog_rateus,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AppUtils.rateApp(getActivity(), getPackageName());
                                    rateDialog.dismiss();
                                }
                            });
                    rateDialog.setNegativeButton(R.string.cancle,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    rateDialog.dismiss();
                                }
                            });
                }

                nativeAdLayout = (LinearLayout) findViewById(R.id.nativeLayout);
                nativeAd = new NativeAd(getActivity(), getResources().getString(R.string.facebook_native));
                nativeAd.setAdListener(new AbstractAdListener() {
                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Ignores callbacks for any ad other than the current one, and any that
                        // arrive after nativeAd has been cleared.
                        if (nativeAd == null || nativeAd != ad) {
                            return;
                        } else {
                            // Clears any earlier registration before loadNativeAd calls
                            // registerViewForInteraction on the same layout.
                            nativeAd.unregisterView();
                            // nativeAdLayout is itself the nativeLayout view, so the lookup inside
                            // loadNativeAd finds it; null means no placeholder is hidden.
                            loadNativeAd(nativeAd, nativeAdLayout,
                                    getActivity(), null);
                        }

                    }
                });
                nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
            }
        }
        homeImage.setOnClickListener(onBackClickListener);
    }

    /*
    * Listeners
    * */
    View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Save opens a preview of the already written file. Four rows go to shareToPackage
            // with a fixed app package name, while the shareWhatsappLayout and shareMoreLayout
            // rows pass the saved file itself.
            if (view == savePhotoLayout) {
                showImageDialog(AppConstants.savedImageFile);
            } else if (view == shareInstagramLayout) {
                AppUtils.shareToPackage(getActivity(), "com.instagram.android");
            } else if (view == shareTwitterLayout) {
                AppUtils.shareToPackage(getActivity(), "com.twitter.android");
            } else if (view == shareFacebookLayout) {
                AppUtils.shareToPackage(getActivity(), "com.facebook.katana");
            } else if (view == shareWhatsappLayout) {
                AppUtils.shareToWhatsapp(getActivity(), AppConstants.savedImageFile);
            } else if (view == shareMessageLayout) {
                AppUtils.shareToPackage(getActivity(), "com.facebook.orca");
            } else if (view == shareMoreLayout) {
                AppUtils.shareImage(getActivity(), AppConstants.savedImageFile);
            }
        }
    };

    View.OnClickListener onBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            destroyInterstitialAd();
            finish();
        }
    };

    private void showImageDialog(final File file) {
        Dialog dialog = new Dialog(this);
        final Window window = dialog.getWindow();
        // requestWindowFeature has to come before setContentView, or Android throws when the
        // feature is requested.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_shareimage);
        // The transparent window background leaves only the dialog_shareimage layout visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialogImage = (ImageView) window.findViewById(R.id.dialog_image);
        dialogImage.post(new Runnable() {
            @Override
            public void run() {
                // A null or missing file leaves the dialog open with dialogImage as the layout
                // defines it.
                if (file != null && file.exists()) {
                    Glide.with(getActivity())
                            .load(file.getPath())
                            .into(dialogImage);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity, and the interstitial is destroyed afterwards
        // in the same call.
        super.onBackPressed();
        destroyInterstitialAd();
    }

    private void createInterstitialAd() {
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.facebook_full));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                loadInterstitialAd();
            }

            @Override
            public void onError(Ad ad, AdError error) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (!interstitialShown) {
                    // show() reports whether it displayed. If it returns false the flag stays
                    // false, but nothing here starts another load to retry.
                    interstitialShown = interstitialAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });
    }

    private void loadInterstitialAd() {
        interstitialAd.loadAd();

    }

    /**
     * The null check covers a teardown before createInterstitialAd has run.
     */
    private void destroyInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    protected void onDestroy() {
        destroyInterstitialAd();
        // nativeAd stays null when ads are disabled or the network was down during initViews.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // Runtime.gc and System.gc make the same request, and neither guarantees that memory is
        // reclaimed.
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }
}
