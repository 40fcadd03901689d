package com.oblazo.netwa.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ab;
import android.support.v4.app.u;
import android.support.v4.content.ContextCompat;

import com.oblazo.netwa.R;
import com.oblazo.netwa.push.sound.RingtoneStorage;
import com.oblazo.netwa.ui.statistics.ClockActivity_;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.concurrent.ExecutionException;

/**
 * This code converts data push to notification push
 */
public class FBMessagingService extends FirebaseMessagingService {
    protected RingtoneStorage soundStorage;
    protected int thumbSize;
    /**
     * Static, so ids keep increasing across messages within the process, and no notification
     * replaces another. Counting starts again from 0 when the process restarts.
     */
    protected static int notificationId;
    /**
     * Set for each message in onMessageReceived; any of them is null when the data payload lacks
     * that key.
     */
    protected String title, body, icon, pid;

    /**
     * get() blocks until the image loads, so this must not run on the main thread.
     * FirebaseMessagingService calls onMessageReceived on a background thread. On interruption or
     * a load failure, the notification is shown without an icon.
     */
    protected void loadIconAndNotify() {
        // Loads profile's icon
        Bitmap notificationIcon = null;
        try {
            notificationIcon = com.bumptech.glide.c_2.b(getApplicationContext()).f()
                    .a(icon)
                    .a(com.bumptech.glide.f.g.a())
                    .a(thumbSize, thumbSize).get();
        } catch (InterruptedException | ExecutionException e) {
            // It's okay to catch execution or interruption exception here
            // we just don't show the icon in the Notification
        }

        showNotification(notificationIcon);
    }


    protected void showNotification(Bitmap icon) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            // Get out, we cant do anything here
            return;
        }

        // Load ringtone, it could be unknown, so we just show default sound
        String uriString = soundStorage.getSelectedUri(getApplicationContext(), pid);
        Uri sound;

        // The sentinel means no sound was saved for this profile.
        if (uriString.equals(RingtoneStorage.UNKNOWN_URI_STORED)) {
            sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        } else {
            sound = Uri.parse(uriString);
        }

        ab stackBuilder = ab.a(this);
        stackBuilder.a(ClockActivity_.class);

        try {
            // pid must be a decimal integer. A null or non-numeric pid throws
            // NumberFormatException and skips the profile screen.
            int receivedProfileId = Integer.parseInt(pid);

            Intent profileViewIntent = ClockActivity_
                    .intent(getApplicationContext())
                    .profileId(Integer.toString(receivedProfileId))
                    .numericProfileId(receivedProfileId)
                    .openedFromPush(true)
                    .get();

            stackBuilder.a(profileViewIntent);
        } catch (NumberFormatException ignored) {
            // Cant parse an incoming pid, so no back navigation in such case
        }

        // With request code 0 and FLAG_UPDATE_CURRENT, intents that differ only in extras map to
        // one PendingIntent. Its extras are updated to the latest message.
        PendingIntent pendingIntent = stackBuilder.a(0, PendingIntent.FLAG_UPDATE_CURRENT);

        // Channel id must match the one created below for API 26 and later.
        u.c_2 notificationBuilder =
                new u.c_2(this, "12345")
                        .a(R.drawable.ic_statusbar_icon)
                        .c(getResources().getColor(R.color.netwa))
                        .a((CharSequence) body)
                        .a(true)
                        .a(sound)
                        .b(2)
                        .a(new long[]{0, 250, 250, 250})
                        .a(ContextCompat.getColor(this, R.color.notification_led), 1000, 1000)
                        .a(pendingIntent);

        // This is the Bitmap parameter, which shadows the icon URL field. It is null when loading
        // failed.
        if (icon != null) {
            notificationBuilder
                    .a(icon); // Add icon, if its present
        }

        // Notification channel is needed only from API 26, so create it only for such devices
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating an existing channel id again is allowed, but only its name and description
            // are updated. The light and vibration settings below apply only where the channel
            // does not exist yet.
            NotificationChannel channel = new NotificationChannel(
                    "12345",
                    getApplication().getResources().getString(R.string.channel_name),
                    NotificationManager.IMPORTANCE_HIGH
            );

            channel.enableLights(true);
            // Context.getColor needs API 23, which this branch guarantees.
            channel.setLightColor(getColor(R.color.notification_led));

            channel.enableVibration(true);
            // Pattern values are milliseconds: wait 0, vibrate 250, pause 250, vibrate 250.
            channel.setVibrationPattern(new long[]{0, 250, 250, 250});

            // We use channel id queried here in notification builder too, so we always know what id use for
            // notification
            notificationBuilder.a("12345");

            //Notification Manager
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(notificationId++, notificationBuilder.a());

    }

    @Override
    public void onMessageReceived(RemoteMessage mes) {
        // RingtoneStorage holds no state, so a new one per message costs nothing.
        soundStorage = new RingtoneStorage();

        title = mes.getData().get("title");
        body = mes.getData().get("body");
        icon = mes.getData().get("icon");
        pid = mes.getData().get("pid");

        // Pixel width and height requested for the loaded icon.
        thumbSize = getResources().getDimensionPixelSize(R.dimen.profile_notification_thumbnail);

        loadIconAndNotify();
    }
}
