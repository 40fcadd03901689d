/*
 * A stand-in for Firebase Cloud Messaging's message: Play services deliver pushes, and they aren't
 * here. It carries the data payload only.
 */
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
