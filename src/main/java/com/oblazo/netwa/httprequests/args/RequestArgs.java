package com.oblazo.netwa.httprequests.args;

import java.util.HashMap;
import java.util.Map;

/**
 * The form fields of one call. A key put again replaces its value.
 */
public class RequestArgs {

    private final Map<String, String> fields = new HashMap<>();

    public RequestArgs put(String key, String value) {
        fields.put(key, value);
        return this;
    }

    /**
     * A copy, so a request in flight keeps the fields it was sent with.
     */
    public Map<String, String> toMap() {
        return new HashMap<>(fields);
    }
}
