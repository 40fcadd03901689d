package com.oblazo.netwa.httprequests.retrofit.errors;

import java.io.IOException;

/**
 * Represents error while parsing Response body.
 * Keeps the body, received in response, that failed to parse
 */
public class ResponseBodyException extends IOException {
    /**
     * Raw response text that failed to parse, kept so callers can inspect or log what the server
     * sent.
     */
    private String body;

    public ResponseBodyException(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }
}
