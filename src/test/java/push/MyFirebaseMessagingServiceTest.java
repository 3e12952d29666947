/*
 * Delivers two data messages to the app's messaging service. It checks that the second
 * notification replaces the first, and that tapping it opens PhotoPickActivity with the Push and
 * Packagename extras, which PhotoPickActivity turns into a toast and a store page.
 */
package push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.RingtoneManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import talvatro.photoeditor.PhotoPickActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private void deliver(Context context, String title) throws Exception {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT")
                .setPackage(context.getPackageName());
        // The service is found by resolving the MESSAGING_EVENT action against the manifest, so
        // its class is never named. A missing declaration gives null and fails the test at
        // serviceInfo.
        ResolveInfo service = context.getPackageManager().resolveService(message, 0);
        // The extras stand for the message's data keys. For title "Second", Push becomes "Second
        // filters" and Packagename becomes "example.Second".
        message.putExtra("Title", title).putExtra("SubTitle", "Tap to see")
                .putExtra("Push", title + " filters").putExtra("Packagename", "example." + title);
        // create() and then startCommand run the service's onStartCommand with this message
        // intent.
        Robolectric.buildService(Class.forName(service.serviceInfo.name).asSubclass(Service.class),
                message).create().startCommand(0, 1);
    }

    @Test
    public void dataMessagePostsANotificationThatOpensTheStartScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        deliver(context, "First");
        deliver(context, "Second");

        // Two deliveries leave one notification, so the second was posted under the same id and
        // tag and replaced the first.
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Second", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Tap to see", notification.extras.getString(Notification.EXTRA_TEXT));
        // FLAG_AUTO_CANCEL removes the notification when it is tapped.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                notification.sound);
        // getSavedIntent returns the intent held inside the notification's PendingIntent.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PhotoPickActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("Second filters", opens.getStringExtra("Push"));
        assertEquals("example.Second", opens.getStringExtra("Packagename"));
    }
}
