package com.oblazo.netwa.httprequests.retrofit.errors;

import java.io.IOException;

/**
 * Special custom type of IOException for keeping
 * an empty message.
 */
public class EmptyMessageException extends IOException{
    /**
     * Always reports an empty string, never null, whatever caused the exception.
     */
    @Override
    public String getMessage() {
        return "";
    }
}
