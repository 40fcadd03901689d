package com.oblazo.netwa.errorbuilder.errors.glide;

import com.bumptech.glide.load.engine.GlideException;
import com.oblazo.netwa.errorbuilder.errors.exceptions.ExceptionError;

/**
 * A picture that Glide could not load.
 */
public class GlideLoadError extends ExceptionError {

    public GlideLoadError(GlideException exception) {
        super(exception);
    }
}
