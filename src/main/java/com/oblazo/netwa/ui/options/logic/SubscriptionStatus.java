package com.oblazo.netwa.ui.options.logic;

import com.oblazo.netwa.R;
import com.oblazo.netwa.app.App;

/**
 * The status line of a licence key. A subscription's key reads "TYPE:yyyy-MM-dd" (as
 * SubscriptionType reads it): the line shows the day it runs until. Any other key has no
 * subscription, and the until text is hidden.
 */
public class SubscriptionStatus {

    private final String licenceKey;
    private final boolean subscribed;

    public SubscriptionStatus(String licenceKey) {
        this.licenceKey = licenceKey;
        this.subscribed = licenceKey.indexOf(':') > 0;
    }

    public String getStatusText() {
        if (subscribed) {
            return licenceKey.substring(licenceKey.indexOf(':') + 1);
        }
        return App.getInstance().getResources().getString(R.string.subscription_none);
    }

    public int getColor() {
        return App.getAppColor(subscribed ? R.color.subscription_active : R.color.subscription_none);
    }

    public boolean isUntilHidden() {
        return !subscribed;
    }
}
