/*
 * Turns an incoming Firebase Cloud Messaging message into a status-bar notification. The text
 * comes from the message's notification body if one is present, otherwise from a "body" key in the
 * data payload, and a message with neither posts nothing. sendNotification builds a notification
 * that opens MainActivity when tapped. On Android O and later it first registers a low-importance
 * channel, and below Lollipop it builds the notification through a separate, older path.
 */
package com.app.submitmyappidea.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.app.submitmyappidea.R;
import com.app.submitmyappidea.activity.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFireBaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    Context context = this;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "From: " + remoteMessage.getFrom());
        if (remoteMessage == null)
            return;
        // Check if message contains a notification payload, else a data payload with a body.
        if (remoteMessage.getNotification() != null) {
            Log.e(TAG, "Notification Body: " + remoteMessage.getNotification().getBody());
            sendNotification(remoteMessage.getNotification().getBody(), "100");
        } else if (remoteMessage.getData().get("body") != null) {
            Log.e(TAG, "Data Payload: " + remoteMessage.getData().toString());
            sendNotification(remoteMessage.getData().get("body"), "100");
        }

    }

    //This method is used for showing notification on device's status bar.
    private void sendNotification(String msg, String res) {

        Intent i = new Intent(this, MainActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares and updates one
        // PendingIntent, which always opens MainActivity with no extras.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The channel id is fixed, so creating the channel on each message re-registers the same
        // channel. Once a channel exists, Android keeps its importance and vibration settings, so
        // later edits to these values only affect fresh installs.
        String CHANNEL_ID = "4655";
        //Setting up Notification channels for android O and above
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            final NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,
                    "Shyft",
                    NotificationManager.IMPORTANCE_LOW);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
        // On devices older than O the channel id passed here is ignored and the per-notification
        // settings below apply instead.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);

        // Only this pre-Lollipop branch sets a title and uses getNotification(). It posts under
        // the launcher icon's resource id, so a new message replaces the previous one.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Bitmap img = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

            mBuilder.setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("Shyft")
                    .setContentText(msg)
                    .setTicker("")
                    .setLargeIcon(img)
                    .setSound(defaultSoundUri)
                    .setAutoCancel(true)
                    .setLights(Color.RED, 500, 500)
                    .setContentIntent(contentIntent);

            // Set pending intent
            mBuilder.setContentIntent(contentIntent);

            NotificationCompat.Style style = new NotificationCompat.BigTextStyle().bigText(msg);
            mBuilder.setStyle(style);

            Notification notification = mBuilder.getNotification();
            mNotificationManager.notify(R.mipmap.ic_launcher, notification);

        } else {
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Bitmap img = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

            // Unlike the older branch, no content title is set here, but setColor tints the
            // notification. On O and later, the sound and lights set here are overridden by the
            // channel's settings.
            mBuilder.setSmallIcon(R.mipmap.ic_launcher)
                    .setContentText(msg)
                    .setTicker("")
                    .setLargeIcon(img)
                    .setColor(Color.parseColor("#0097CC"))
                    .setSound(defaultSoundUri)
                    .setAutoCancel(true)
                    .setLights(Color.RED, 500, 500)
                    .setContentIntent(contentIntent);

            NotificationCompat.Style style = new NotificationCompat.BigTextStyle().bigText(msg);
            mBuilder.setStyle(style);
            // The fixed id 1 makes each new message replace the notification already shown instead
            // of adding another.
            mNotificationManager.notify(1, mBuilder.build());

        }
    }


}
