package com.oblazo.netwa.ui.profilelist.addprofile;

/**
 * A screen of the add-profile flow, or its host, that is told when a step is done.
 */
public interface NavigableFragment {

    void onNavigateBack();
}
