package com.oblazo.netwa.ui.common.progress;

/**
 * An action that is started, and stopped when its request ends.
 */
public interface ProgressAction extends ProgressListener {

    void start();
}
