package com.oblazo.netwa.ui.base.action;

import com.oblazo.netwa.ui.base.progress.ProgressListener;

/**
 * A screen that sends a form and waits on the answer.
 */
public interface ActionListener {

    void reset();

    ProgressListener getProgressListener();
}
