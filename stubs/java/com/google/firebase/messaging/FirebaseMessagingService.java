/*
 * A stand-in for Firebase Cloud Messaging's service: Play services deliver pushes, and they aren't
 * here. The host calls these hooks; by themselves they do nothing.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /**
     * Called with each message that arrives.
     */
    public void onMessageReceived(RemoteMessage message) {
    }

    /**
     * Called when this device gets a new push token.
     */
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
