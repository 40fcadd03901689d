package com.oblazo.netwa.ui.options.subscription;

/**
 * The kind of subscription that a licence key names. A subscription's key reads
 * "TYPE:yyyy-MM-dd", its type and the day it runs until; any other key names none.
 */
public class SubscriptionType {

    private final String licenceKey;

    public SubscriptionType(String licenceKey) {
        this.licenceKey = licenceKey;
    }

    public String getLabel() {
        int separator = licenceKey.indexOf(':');
        return separator > 0 ? licenceKey.substring(0, separator) : "none";
    }
}
