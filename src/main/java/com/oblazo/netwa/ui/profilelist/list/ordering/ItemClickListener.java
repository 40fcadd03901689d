package com.oblazo.netwa.ui.profilelist.list.ordering;

import com.oblazo.netwa.httprequests.models.profiles.Profile;

/**
 * Reports the profile whose first swipe menu item was clicked.
 */
public interface ItemClickListener {

    void onItemClick(Profile profile);

}
