/*
 * Tests FBMessagingService push handling under Robolectric. receive builds a data-only
 * RemoteMessage with title, body, an empty icon and a pid, and runs onMessageReceived on a worker
 * thread. It then returns the one notification posted. The tests check the notification text and
 * the sound on its channel, which is either the one RingtoneStorage saved for that pid or the
 * system default. They also check the intent that opens ClockActivity_, and that a new token is
 * stored locally and reaches the backend.
 */
package com.oblazo.netwa.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import com.google.firebase.messaging.RemoteMessage;
import com.oblazo.netwa.TestBackend;
import com.oblazo.netwa.push.sound.RingtoneStorage;
import com.oblazo.netwa.stubs.backend.BackendServer;
import com.oblazo.netwa.ui.statistics.ClockActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FBMessagingServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void dataPushShowsBodyWithTheSavedSoundAndOpensStatisticsOfPid() throws Exception {
        Uri chech = Uri.parse("android.resource://" + context.getPackageName() + "/raw/chech");
        // Saves chech as the sound for pid "12" before the push arrives, so the notification's
        // channel should carry it.
        new RingtoneStorage().saveSelectedUri(context, "12", chech.toString());
        Notification notification = receive("12");

        assertEquals("Bob is online", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(chech, soundOf(notification));
        // getSavedIntents returns every intent the pending intent wraps; the last one is the
        // activity that opens.
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        Intent opened = intents[intents.length - 1];
        Intent expected = ClockActivity_.intent(context).profileId("12").numericProfileId(12).openedFromPush(true).get();
        assertEquals(expected.getComponent(), opened.getComponent());
        // Every extra the ClockActivity_ builder sets must match, including the numeric id 12
        // parsed from "12".
        for (String key : expected.getExtras().keySet()) {
            assertEquals(key, expected.getExtras().get(key), opened.getExtras().get(key));
        }
    }

    @Test
    public void pushWithPidThatIsNoNumberStillNotifies() throws Exception {
        // "bob" is not a number, yet a notification still posts, and with no saved sound it uses
        // the default notification sound.
        Notification notification = receive("bob");

        assertEquals("Bob is online", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), soundOf(notification));
    }

    @Test
    public void newTokenIsStoredAndReachesBackend() throws Exception {
        // The server handle is kept so the token it last received can be read.
        BackendServer server = TestBackend.start();
        TestBackend.newDevice(context);

        Robolectric.setupService(FBMessagingService.class).onNewToken("token-from-host");

        // Sending the token is asynchronous, so the test waits until the server has recorded it.
        TestBackend.await(() -> "token-from-host".equals(server.lastPushToken()));
        assertEquals("token-from-host", PushTokenStorage.getPushToken(context));
    }

    /**
     * The sound is read from the notification's channel rather than from the notification itself.
     */
    private Uri soundOf(Notification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager.getNotificationChannel(notification.getChannelId()).getSound();
    }

    /**
     * The service blocks on the icon load, so it runs off the main thread while the main looper,
     * where Glide's answers arrive, is idled. The empty icon fails to load at once.
     */
    private Notification receive(String pid) throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("title", "Bob");
        data.put("body", "Bob is online");
        data.put("icon", "");
        data.put("pid", pid);
        FBMessagingService service = Robolectric.setupService(FBMessagingService.class);
        Thread thread = new Thread(() -> service.onMessageReceived(new RemoteMessage(data)));
        thread.start();
        // Waits until onMessageReceived has returned on the worker thread.
        TestBackend.await(() -> !thread.isAlive());

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        // The push must produce exactly one notification.
        assertEquals(1, notifications.size());
        return notifications.get(0);
    }
}
