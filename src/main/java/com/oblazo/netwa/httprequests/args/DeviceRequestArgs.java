package com.oblazo.netwa.httprequests.args;

import android.content.Context;

import com.oblazo.netwa.utils.CachedUserSession;
import com.oblazo.netwa.utils.DeviceInfo;

import java.util.Map;

/**
 * Form fields that start from what identifies this device and its session. The session fields are
 * read when the call is sent, so args made before sign-in carry the session once it exists.
 */
public final class DeviceRequestArgs extends RequestArgs {

    private final Context context;

    private DeviceRequestArgs(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DeviceRequestArgs create(Context context) {
        return new DeviceRequestArgs(context);
    }

    @Override
    public Map<String, String> toMap() {
        CachedUserSession session = CachedUserSession.getInstance(context);
        DeviceInfo deviceInfo = new DeviceInfo(context);
        Map<String, String> fields = super.toMap();
        fields.put("uhash", session.getDeviceId());
        fields.put("userId", session.getUserId());
        fields.put("androidId", String.valueOf(deviceInfo.getAndroidId()));
        fields.put("lang", deviceInfo.getLocaleName());
        fields.put("version", deviceInfo.getVersionCode());
        return fields;
    }
}
