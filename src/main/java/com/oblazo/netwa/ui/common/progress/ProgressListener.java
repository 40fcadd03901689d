package com.oblazo.netwa.ui.common.progress;

/**
 * Progress that can be stopped.
 */
public interface ProgressListener {

    void stop();
}
