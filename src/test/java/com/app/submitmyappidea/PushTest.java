/*
 * Feeds a Firebase messaging intent to MyFireBaseMessagingService and reads the single
 * notification it posts. One test puts the body under the notification payload key and the other
 * under a plain data key, and both expect that body as the notification text.
 */
package com.app.submitmyappidea;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.app.submitmyappidea.firebase.MyFireBaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends ServerBackedTest {

    private String notifiedText(Intent message) {
        // Delivers the message intent to the service as a start command.
        Robolectric.buildService(MyFireBaseMessagingService.class, message).create().startCommand(0, 1);
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // Exactly one notification is expected for each message.
        assertEquals(1, notifications.size());
        return notifications.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT);
    }

    @Test
    public void aPushMessagePostsANotificationWithItsBody() {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "fund").putExtra("gcm.notification.body", "Your idea was approved");
        assertEquals("Your idea was approved", notifiedText(message));
    }

    @Test
    public void aDataMessagePostsItsBodyToo() {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "fund").putExtra("body", "New document to read");
        assertEquals("New document to read", notifiedText(message));
    }
}
