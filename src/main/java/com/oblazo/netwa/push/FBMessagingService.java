package com.oblazo.netwa.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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
            notificationIcon = Glide.with(getApplicationContext()).asBitmap()
                    .load(icon)
                    .apply(RequestOptions.circleCropTransform())
                    .submit(thumbSize, thumbSize).get();
        } catch (InterruptedException | ExecutionException e) {
            // It's okay to catch execution or interruption exception here
            // we just don't show the icon in the Notification
        }

        showNotification(notificationIcon);
    }


    protected void showNotification(Bitmap largeIcon) {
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

        // A channel's sound is fixed once the channel exists, so each sound has a channel of its own.
        String channelId = "12345-" + sound.hashCode();

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(ClockActivity_.class);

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

            stackBuilder.addNextIntent(profileViewIntent);
        } catch (NumberFormatException ignored) {
            // Cant parse an incoming pid, so no back navigation in such case
        }

        // With request code 0 and FLAG_UPDATE_CURRENT, intents that differ only in extras map to
        // one PendingIntent. Its extras are updated to the latest message.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        // Channel id must match the one created below for API 26 and later.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_statusbar_icon)
                        .setColor(getResources().getColor(R.color.netwa))
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setSound(sound)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setVibrate(new long[]{0, 250, 250, 250})
                        .setLights(ContextCompat.getColor(this, R.color.notification_led), 1000, 1000)
                        .setContentIntent(pendingIntent);

        // largeIcon is null when loading failed.
        if (largeIcon != null) {
            notificationBuilder
                    .setLargeIcon(largeIcon); // Add icon, if its present
        }

        // Notification channel is needed only from API 26, so create it only for such devices
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating an existing channel id again is allowed, but only its name and description
            // are updated. The light and vibration settings below apply only where the channel
            // does not exist yet.
            NotificationChannel channel = new NotificationChannel(
                    channelId,
                    getApplication().getResources().getString(R.string.channel_name),
                    NotificationManager.IMPORTANCE_HIGH
            );

            channel.enableLights(true);
            // Context.getColor needs API 23, which this branch guarantees.
            channel.setLightColor(getColor(R.color.notification_led));

            channel.setSound(sound, new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());

            channel.enableVibration(true);
            // Pattern values are milliseconds: wait 0, vibrate 250, pause 250, vibrate 250.
            channel.setVibrationPattern(new long[]{0, 250, 250, 250});

            // We use channel id queried here in notification builder too, so we always know what id use for
            // notification
            notificationBuilder.setChannelId(channelId);

            //Notification Manager
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(notificationId++, notificationBuilder.build());

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // RingtoneStorage holds no state, so a new one per message costs nothing.
        soundStorage = new RingtoneStorage();

        title = remoteMessage.getData().get("title");
        body = remoteMessage.getData().get("body");
        icon = remoteMessage.getData().get("icon");
        pid = remoteMessage.getData().get("pid");

        // Pixel width and height requested for the loaded icon.
        thumbSize = getResources().getDimensionPixelSize(R.dimen.profile_notification_thumbnail);

        loadIconAndNotify();
    }

    @Override
    public void onNewToken(String token) {
        // Saves the new token and sends it to the backend.
        DefaultPushTokenUpdater.create(getApplicationContext()).updateToken(token);
    }
}
