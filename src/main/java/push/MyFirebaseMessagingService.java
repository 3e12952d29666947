/*
 * Turns each incoming Firebase data message into a system notification that opens
 * PhotoPickActivity when tapped. onMessageReceived pulls four string fields from the message data.
 * sendNotification builds the intent, the pending intent and the notification from them.
 */
package push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import talvatro.photoeditor.PhotoPickActivity;
import talvatro.photoeditor.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Keys missing from the data map give null. Only "Title" and "SubTitle" are displayed;
        // "Push" and "Packagename" travel only as intent extras.
        sendNotification(remoteMessage.getData().get("Push"),
                remoteMessage.getData().get("Title"),
                remoteMessage.getData().get("SubTitle"),
                remoteMessage.getData().get("Packagename")
        );
    }

    private void sendNotification(String messageBody, String title, String subTitle, String Packagename) {
        Intent intent = new Intent(this, PhotoPickActivity.class);
        // CLEAR_TOP finishes the activities above an existing PhotoPickActivity in the task rather
        // than stacking another copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("Push", messageBody);
        intent.putExtra("Packagename", Packagename);
        // Request code 0 is shared by every message. FLAG_ONE_SHOT lets the intent fire only once;
        // FLAG_UPDATE_CURRENT puts this message's extras into the shared intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
                this).setSmallIcon(R.mipmap.ic_notification)
                .setContentTitle(title)
                .setContentText(subTitle)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 0 is fixed, so each new message replaces the notification still showing
        // from the previous one.
        notificationManager.notify(0, notificationBuilder.getNotification());
    }
}
