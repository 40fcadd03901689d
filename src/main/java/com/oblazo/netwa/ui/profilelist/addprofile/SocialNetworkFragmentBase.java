/*
 * Turns a network button tap into the number-entry screen: each choose method maps to type 1, 2 or
 * 3, passed as TYPE_OF_SOCIAL_NETWORK. Choosing type 2 first marks the ENTER_CORRECT_NUMBER prompt
 * as shown.
 */
package com.oblazo.netwa.ui.profilelist.addprofile;

import android.support.v4.app.Fragment;
import android.view.View;

import com.oblazo.netwa.ui.dialogs.prompts.PromptManager;

public class SocialNetworkFragmentBase extends Fragment {

    AddProfileHelper helper;

    View telegramButton;

    void chooseTelegram() {
        chooseNetwork(1);
    }

    void chooseWhatsapp() {
        PromptManager.markPromptShown(getContext(), "ENTER_CORRECT_NUMBER");

        chooseNetwork(2);
    }

    void chooseVk() {
        chooseNetwork(3);
    }

    private void chooseNetwork(int networkType) {
        helper.showFragment(NumberEntryFragment.builder().arg("TYPE_OF_SOCIAL_NETWORK",
                networkType).build());
    }

}
