package com.oblazo.netwa.errorbuilder.errors.exceptions;

import android.util.Log;

/**
 * An error that an exception tells of.
 */
public class ExceptionError {

    private final Throwable throwable;

    public ExceptionError(Throwable throwable) {
        this.throwable = throwable;
    }

    /**
     * The exception with its stack trace; empty when there is no exception.
     */
    public String describe() {
        return Log.getStackTraceString(throwable);
    }
}
