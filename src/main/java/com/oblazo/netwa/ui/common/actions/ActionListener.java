package com.oblazo.netwa.ui.common.actions;

import com.oblazo.netwa.ui.common.progress.ProgressListener;

/**
 * A list row that waits on a request it started.
 */
public interface ActionListener {

    void clearProgress();

    ProgressListener getProgressListener();
}
