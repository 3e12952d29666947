package utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.Toast;

import java.io.File;

public class AppUtils {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is up, and that counts as offline.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static int getIntPreference(Context context, String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }

    public static void setIntPreference(Context context, String key, int value) {
        // apply() writes to disk asynchronously, but getIntPreference sees the new value at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static void rateApp(Activity activity, String packageName) {
        common.AppUtils.openPlayStoreLink(activity,
                "https://play.google.com/store/apps/details?id=" + packageName);
    }

    /**
     * Sends the saved image to that app alone.
     */
    public static void shareToPackage(Activity activity, String packageName) {
        // Uses the file that PhotoPickActivity stored when a photo was tapped.
        shareFileToPackage(activity, AppConstants.savedImageFile, packageName);
    }

    public static void shareToWhatsapp(Activity activity, File file) {
        shareFileToPackage(activity, file, "com.whatsapp");
    }

    public static void shareImage(Activity activity, File file) {
        activity.startActivity(Intent.createChooser(imageIntent(file), "Share image"));
    }

    private static void shareFileToPackage(Activity activity, File file, String packageName) {
        Intent intent = imageIntent(file).setPackage(packageName);
        // A null result means no installed activity takes this package's intent. The toast then
        // replaces startActivity, which would otherwise throw ActivityNotFoundException.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            Toast.makeText(activity, "App not installed", Toast.LENGTH_SHORT).show();
        } else {
            activity.startActivity(intent);
        }
    }

    private static Intent imageIntent(File file) {
        return new Intent(Intent.ACTION_SEND).setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
    }
}
