package com.oblazo.netwa.ui.profilelist.list.ordering;

/**
 * Reports the pid of the profile whose second swipe menu item was clicked.
 */
public interface PidActionListener {

    void onPidAction(int pid);

}
