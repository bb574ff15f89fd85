/*
 * Feeds Firebase messages straight into MyFirebaseMessagingService.onMessageReceived and checks
 * the notification it posts. A "link" data value makes a tap open that link with ACTION_VIEW.
 * Without one, a tap opens ZiroActivity. Every message is posted under id 1, so within a test the
 * later message replaces the earlier one.
 */
package com.midador.tafseer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.firebase.messaging.RemoteMessage;
import com.midador.tafseer.lib.MyFirebaseMessagingService;
import com.midador.tafseerkalemeh.AppTestBase;
import org.junit.Test;
import org.robolectric.Robolectric;

public class PushNotificationTest extends AppTestBase {

    private Notification receive(Bundle data) {
        // The gcm.n. keys carry a Firebase message's notification part, here its title and body.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "New tafsir");
        data.putString("gcm.n.body", "Sura Al-Kahf added");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service posts its notification under id 1, so that is the id read back.
        return shadowOf(manager).getNotification(1);
    }

    @Test
    public void aMessageWithALinkOpensThatLink() {
        Bundle data = new Bundle();
        // The link arrives as plain data, next to the notification fields.
        data.putString("link", "https://www.sampleapp.example/kahf");
        Notification n = receive(data);
        assertEquals("New tafsir", shadowOf(n).getContentTitle().toString());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("https://www.sampleapp.example/kahf", tap.getDataString());
    }

    @Test
    public void aMessageWithoutALinkOpensTheApp() {
        Bundle noLink = new Bundle();
        // Other data keys such as "sura" do not change the target; only a link does.
        noLink.putString("sura", "18");
        assertEquals(ZiroActivity.class.getName(), shadowOf(receive(noLink).contentIntent).getSavedIntent().getComponent().getClassName());

        // An empty data bundle still gives a notification, with the body as its text.
        Notification n = receive(new Bundle());
        assertEquals("Sura Al-Kahf added", shadowOf(n).getContentText().toString());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(ZiroActivity.class.getName(), tap.getComponent().getClassName());
    }
}
