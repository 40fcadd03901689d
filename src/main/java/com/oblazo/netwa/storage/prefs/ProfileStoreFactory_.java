/*
 * Static factory that builds a new ProfileStore for the given context on each call.
 */
package com.oblazo.netwa.storage.prefs;

import android.content.Context;

public final class ProfileStoreFactory_ {

    private ProfileStoreFactory_() {
    }

    public static ProfileStore getInstance_(Context context) {
        return new ProfileStore(context);
    }
}
