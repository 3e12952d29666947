/*
 * Opens a link string through an ACTION_VIEW intent, for whichever app handles that URI.
 */
package common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class AppUtils {
    public static void openPlayStoreLink(Activity activity, String link) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
