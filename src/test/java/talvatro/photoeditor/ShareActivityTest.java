/*
 * Robolectric tests of ShareActivity, reached as the app reaches it. setUp adds two photos to
 * DevicePhotos. open() taps the second photo on a fresh start screen, builds ShareActivity from
 * the intent that tap started, and then idles the main looper so posted work such as ad loads
 * runs. Every test therefore works with the 20 by 10 photo that utils.AppConstants carries. The
 * tests cover the preview, the save dialog, each share row, a missing share app, the rating
 * prompt, ads, and leaving the screen.
 */
package talvatro.photoeditor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import utils.AppUtils;
import view.FontButton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    private Activity context;
    private File photo;

    @Before
    public void setUp() throws Exception {
        DevicePhotos.register();
        context = Robolectric.buildActivity(Activity.class).setup().get();
        DevicePhotos.add(context, 40, 30);
        photo = DevicePhotos.add(context, 20, 10);
    }

    /** Opens the share screen as the app does: a tap on the second photo of the start screen. */
    private ShareActivity open() {
        // Each call launches a new start screen and creates a new ShareActivity, so it counts as
        // one more visit in the rating test.
        Intent next = shadowOf(DevicePhotos.tapPhoto(context, 1)).getNextStartedActivity();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return share;
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void previewAndSaveDialogShowTheSavedImage() {
        ShareActivity share = open();
        ImageView preview = share.findViewById(R.id.shareImageView);
        // Width 20 is the second photo's width, so the preview shows the tapped image.
        assertEquals(20, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());

        share.findViewById(R.id.lysavephoto).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.dialog_image) instanceof ImageView);
    }

    @Test
    public void shareRowsSendTheSavedImageToTheirApps() {
        int[] rows = {R.id.lyshareinsta, R.id.lysharetwitter, R.id.lysharefacebook,
                R.id.lysharemsg, R.id.lysharewhatsapp};
        String[] packages = {"com.instagram.android", "com.twitter.android", "com.facebook.katana",
                "com.facebook.orca", "com.whatsapp"};
        for (String packageName : packages) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = packageName;
            info.activityInfo.name = packageName + ".Share";
            shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND)
                    .setType("image/*").setPackage(packageName), info);
        }
        ShareActivity share = open();
        for (int i = 0; i < rows.length; i++) {
            // rows and packages are parallel arrays, so row i must send to packages[i].
            share.findViewById(rows[i]).performClick();
            Intent sent = shadowOf(share).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(packages[i], sent.getPackage());
            assertEquals(Uri.fromFile(photo), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }

        // The "more" row wraps the share intent in a chooser; the offered intent is the chooser's
        // EXTRA_INTENT.
        share.findViewById(R.id.lysharemore).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent offered = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(photo), offered.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void missingShareTargetGivesAToast() {
        ShareActivity share = open();
        // No resolver is registered in this test, so the WhatsApp row starts nothing and shows the
        // toast.
        share.findViewById(R.id.lysharewhatsapp).performClick();
        assertNull(shadowOf(share).getNextStartedActivity());
        assertEquals("App not installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void secondVisitWithANetworkAsksForARating() {
        // The first visit shows no dialog; the second visit, with a network, shows the rating
        // prompt.
        open();
        assertNull(ShadowDialog.getLatestDialog());

        ShareActivity share = open();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        View dialogView = rate.getWindow().getDecorView();
        assertEquals(share.getString(R.string.dialog_rate_review), text(dialogView, R.id.rateMessage));
        assertEquals("Rate us", text(dialogView, R.id.ratePositive));
        assertEquals("Cancel", text(dialogView, R.id.rateNegative));
        View rateUs = rate.findViewById(R.id.ratePositive);
        assertTrue(rateUs instanceof FontButton && rate.findViewById(R.id.rateNegative) instanceof FontButton);
        // Rate us opens the store page for this app's package and closes the dialog.
        rateUs.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=talvatro.photoeditor",
                shadowOf(share).getNextStartedActivity().getDataString());
        assertFalse(rate.isShowing());

        // Resetting Rateus to 1 makes the next visit ask again, and Cancel closes the dialog.
        AppUtils.setIntPreference(context, "Rateus", 1);
        open();
        rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.rateNegative).performClick();
        assertFalse(rate.isShowing());

        // A null active network makes AppUtils.isNetworkAvailable false; after that visit Rateus
        // is still 2.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        open();
        assertEquals(2, AppUtils.getIntPreference(context, "Rateus", 0));
    }

    @Test
    public void nativeAdIsBoundIntoNativeLayout() {
        ShareActivity share = open();
        View nativeLayout = share.findViewById(R.id.nativeLayout);
        assertEquals(View.VISIBLE, nativeLayout.getVisibility());
        assertEquals(share.nativeAd.getAdTitle(), text(nativeLayout, R.id.nativeAdTitle));
        assertEquals(share.nativeAd.getAdSocialContext(), text(nativeLayout, R.id.nativeAdSubTitle));
        assertEquals(share.nativeAd.getAdCallToAction(), text(nativeLayout, R.id.nativeAdCallToAction));
    }

    @Test
    public void interstitialShowsOnceLoaded() {
        open();
        // Exactly one log entry under the InterstitialAd tag after open() means the interstitial
        // was shown once.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void homeAndBackLeave() {
        ShareActivity share = open();
        // Both the home image and back must finish the share screen.
        share.findViewById(R.id.imagehome).performClick();
        assertTrue(share.isFinishing());

        share = open();
        share.onBackPressed();
        assertTrue(share.isFinishing());
    }
}
