package com.oblazo.netwa.ui.base.progress;

/**
 * Sends a form and takes its progress off the screen.
 */
public interface ProgressListener {

    void onSubmit();

    void onDismiss();
}
