/*
 * Turns a prompt key into its string resource and shows that text through MessageDialog with no
 * title.
 */
package com.oblazo.netwa.ui.dialogs;

import android.content.Context;

import com.oblazo.netwa.R;

/**
 * Shows the first-run prompt that a PromptManager key names.
 */
public class PromptDialog extends MessageDialog {

    public PromptDialog(Context context, String prompt) {
        // getPromptText is static because it runs inside the super(...) argument, where instance
        // methods cannot be called yet.
        super(context, null, context.getString(getPromptText(prompt)));
    }

    private static int getPromptText(String prompt) {
        // A String switch compares with equals, so a null key throws NullPointerException before
        // any case. A key with no case throws IllegalArgumentException, so each key passed in
        // needs a case here.
        switch (prompt) {
            case "YOU_NEED_TO_WAIT_PROMPT":
                return R.string.prompt_you_need_to_wait;
            case "HOW_TO_REMOVE_PROFILE":
                return R.string.prompt_how_to_remove_profile;
            case "HOW_TO_OFF_NOTIFICATIONS":
                return R.string.prompt_how_to_off_notifications;
            case "ENTER_CORRECT_NUMBER":
                return R.string.prompt_enter_correct_number;
            case "WHY_SUBSCRIPTION":
                return R.string.prompt_why_subscription;
            default:
                throw new IllegalArgumentException("Unknown prompt " + prompt);
        }
    }
}
