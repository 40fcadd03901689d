/*
 * Model holding a single enabled flag, which is false when the JSON omits it.
 */
package com.oblazo.netwa.httprequests.models.purchase;

public class FlagResponse {
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}
