/*
 * Turns incoming Firebase messages that carry a notification payload into a system notification;
 * messages with no notification part are dropped. If the data map has a "link" value, tapping the
 * notification opens that URI through an ACTION_VIEW intent; otherwise tapping launches
 * ZiroActivity as the root of a fresh task. Each branch builds the notification twice: for Android
 * O and later a high-importance channel is created and assigned, and for older versions a default
 * priority is set instead.
 */
package com.midador.tafseer.lib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import com.midador.tafseer.ZiroActivity;
import com.midador.tafseerkalemeh.R;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.ArrayList;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Passed to every notify call, so each new notification replaces the one still on screen
     * instead of adding another.
     */
    public int notificationId = 1;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Data-only messages produce no notification here.
        if (remoteMessage.getNotification() == null) {
            return;
        }

        // When the data map holds a "link", tapping opens that URI in a viewer; other messages
        // open the app.
        if (remoteMessage.getData().get("link") != null) {
            String title = remoteMessage.getNotification().getTitle();
            String message = remoteMessage.getNotification().getBody();
            String link = remoteMessage.getData().get("link");
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            // The collapsed view shows the content text on one line; BigTextStyle lets the full
            // body show when the notification is expanded.
            bigTextStyle.bigText(message);
            Notification nb;
            // From Android O, notifications must name a channel, so this branch creates one and
            // sets its id on the builder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent notificationIntent = new Intent(Intent.ACTION_VIEW);
                notificationIntent.setData(Uri.parse(link));
                notificationIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                // With request code 0 and flags 0, a PendingIntent whose intent matches in action,
                // data and category is reused as is; a different link gives a distinct one because
                // data is part of that match.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
                String channelId = "my_channel_id";
                String channelName = "NEW Notification";
                // Calling createNotificationChannel again with an existing id does not change the
                // importance the user may have set; it is created here on each message.
                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                // The builder starts with a null channel id; setChannelId below supplies it.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, null);
                builder.setContentTitle(title);
                builder.setContentText(message);
                builder.setSmallIcon(R.drawable.ic_notifications);
                builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
                builder.setChannelId(channelId);
                builder.setContentIntent(pendingIntent);
                builder.setAutoCancel(true);
                builder.setStyle(bigTextStyle);
                nb = builder.build();

                if (manager != null) {
                    // The channel is registered after build but before notify, which is what
                    // notify needs on Android O and later.
                    manager.createNotificationChannel(notificationChannel);
                }

            } else {
                Intent notificationIntent = new Intent(Intent.ACTION_VIEW);
                notificationIntent.setData(Uri.parse(link));
                notificationIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, null);
                builder.setContentTitle(title);
                builder.setContentText(message);
                builder.setSmallIcon(R.drawable.ic_notifications);
                builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
                builder.setContentIntent(pendingIntent);
                builder.setAutoCancel(true);
                builder.setStyle(bigTextStyle);
                // Before Android O there are no channels, so importance is expressed through this
                // priority instead.
                builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
                nb = builder.build();

            }
            // nb is assigned in both version branches above.
            if (manager != null) {
                manager.notify(notificationId, nb);
            }
        } else {
            String title = remoteMessage.getNotification().getTitle();
            String message = remoteMessage.getNotification().getBody();
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();

            bigTextStyle.bigText(message);
            Notification nb;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // This launch intent carries no extras, so ZiroActivity finds no "link" and goes
                // through its database check before startup continues.
                Intent notificationIntent = new Intent(this, ZiroActivity.class);
                ArrayList<Intent> intentList = new ArrayList<>();
                intentList.add(notificationIntent);
                if (intentList.isEmpty()) {
                    throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
                }
                Intent[] intents = intentList.toArray(new Intent[intentList.size()]);
                // the first activity starts a fresh task on top of home
                intents[0] = new Intent(intents[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                // getActivities launches the array as a back stack with the first entry at its
                // root; FLAG_UPDATE_CURRENT keeps one PendingIntent for this launch intent and
                // refreshes it on each message.
                PendingIntent pendingIntent = PendingIntent.getActivities(this, 0, intents, PendingIntent.FLAG_UPDATE_CURRENT, null);

                String channelId = "my_channel_id";
                String channelName = "NEW Notification";
                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, null);
                builder.setContentTitle(title);
                builder.setContentText(message);
                builder.setSmallIcon(R.drawable.ic_notifications);
                builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
                builder.setChannelId(channelId);
                builder.setContentIntent(pendingIntent);
                builder.setAutoCancel(true);
                builder.setStyle(bigTextStyle);
                nb = builder.build();

                if (manager != null) {
                    manager.createNotificationChannel(notificationChannel);
                }

            } else {

                Intent notificationIntent = new Intent(this, ZiroActivity.class);
                ArrayList<Intent> intentList = new ArrayList<>();
                intentList.add(notificationIntent);
                if (intentList.isEmpty()) {
                    throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
                }
                Intent[] intents = intentList.toArray(new Intent[intentList.size()]);
                // the first activity starts a fresh task on top of home
                intents[0] = new Intent(intents[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                PendingIntent pendingIntent = PendingIntent.getActivities(this, 0, intents, PendingIntent.FLAG_UPDATE_CURRENT, null);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, null);
                builder.setContentTitle(title);
                builder.setContentText(message);
                builder.setSmallIcon(R.drawable.ic_notifications);
                builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
                builder.setAutoCancel(true);
                builder.setContentIntent(pendingIntent);
                builder.setStyle(bigTextStyle);
                builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
                nb = builder.build();
            }

            // Uses the same id as the link branch, so a plain message replaces a link notification
            // and vice versa.
            if (manager != null) {
                manager.notify(notificationId, nb);
            }
        }

    }

    /**
     * The refreshed registration token is neither stored nor sent anywhere here.
     */
    @Override
    public void onNewToken(String token) {
    }
}
