package com.oblazo.netwa.utils;

import com.oblazo.netwa.httprequests.response.user.UserResponse;

/**
 * A simple container class used to store user session data such as his unique identifier.
 */
public class UserSessionInfo {

    /**
     * The device information related to the current user
     */
    DeviceInfo deviceInfo;

    /**
     * The id of the user
     */
    private int userId = -1;

    /**
     * The device identifier
     */
    private String deviceId = "UNKNOWN";

    /**
     * The license value of the user
     */
    private String pushToken = "UNKNOWN";

    /**
     * Finds and returns the unique identifier of the current user, which is an integer.
     */
    public String getUserId() {
        return String.valueOf(userId);
    }

    /**
     * A function used to update the user's information
     *
     * @param response The new information of the current user represented in {@link UserResponse} class.
     */
    public void update(UserResponse response) {
        userId = response.getUserId();
        deviceId = response.getUhash();
        pushToken = response.getLicense()
                .getKey();
    }

    /**
     * Finds and returns the unique device identifier
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Returns the license value of the user
     */
    public String getPushToken() {
        return pushToken;
    }

    /**
     * A function used to describe the user session info.
     */
    public String describe() {
        return "version: " + this.deviceInfo.getVersionName() + "\n" + "userId: " + userId + "\n" + "lang: " + this
                .deviceInfo
                        .getLocaleName() + "\n" + "firstLang: " + this.deviceInfo.getLanguageTag() + "\n" + "pushToken:" +
                " " + !this.deviceInfo.getPushToken()
                .equals("UNKNOWN") + "\n" + "subscription: " + this.deviceInfo.getSubscription() + "\n" + "sb:" +
                " " + -1;
    }

    /**
     * Returns {@code true} if the information on the current user is correct
     */
    public boolean isValid() {
        return userId != -1 && !deviceId.equals("UNKNOWN");
    }

}
