package com.oblazo.netwa.ui.profilelist.addprofile;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * The close button above the add-profile screens. It leaves the whole flow.
 */
public class CloseButtonFragmentBase extends Fragment {

    AddProfileHelper helper;

    /**
     * Set from the SHOW_CLOSE_BUTTON argument; without it the button stays hidden.
     */
    boolean showCloseButton;

    View closeButton;

    void bindCloseButton() {
        closeButton.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);
        closeButton.setOnClickListener(view -> helper.goBack());
    }

}
