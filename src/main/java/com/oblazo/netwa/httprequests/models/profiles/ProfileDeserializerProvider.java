/*
 * ProfileDeserializer whose constructor fills the inherited formatter with a Context-backed
 * relative date formatter, so every instance from create is ready to deserialize.
 */
package com.oblazo.netwa.httprequests.models.profiles;

import android.content.Context;

import com.oblazo.netwa.utils.ContextRelativeDateFormatter;

public final class ProfileDeserializerProvider extends ProfileDeserializer {
    private Context context;

    private ProfileDeserializerProvider(Context context) {
        this.context = context;
        initFormatter();
    }

    public static ProfileDeserializerProvider create(Context context) {
        return new ProfileDeserializerProvider(context);
    }

    private void initFormatter() {
        // Runs from the constructor after context is assigned, so the formatter gets a non-stale
        // context.
        formatter = ContextRelativeDateFormatter.create(context);
    }
}
