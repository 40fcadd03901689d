/*
 * Drives navigation for the add-profile flow inside one FragmentActivity. Each show method swaps
 * fragments into inner_fragment in one transaction added to the back stack; the full steps also
 * put a close-button fragment into fragment_placeholder. showNextStep sends the user to the
 * license agreement until ProfileStore records acceptance, and to the network chooser after that.
 * goBack pops the whole back stack and hides the keyboard, and notifyBackListener passes a back
 * event to the fragment in inner_fragment. The activity field must be set before any method is
 * called.
 */
package com.oblazo.netwa.ui.profilelist.addprofile;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.oblazo.netwa.R;
import com.oblazo.netwa.storage.prefs.ProfileStore;

public class AddProfileHelper {

    /**
     * Package-private so AddProfileFragmentHelper can assign it from its Context; every method
     * here dereferences it.
     */
    FragmentActivity activity;

    /**
     * Passing null with POP_BACK_STACK_INCLUSIVE pops every entry rather than only the top one, so
     * the user leaves the whole flow instead of going back one screen.
     */
    private void popBackStack() {
        activity.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    private void hideKeyboard() {
        InputMethodManager inputManager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the focused view, so with nothing focused there is no window
        // to hide the keyboard from.
        if (inputManager != null && activity.getCurrentFocus() != null) {
            inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    public void showLicenseAgreement() {
        CloseButtonFragmentBase closeButton = CloseButtonFragmentFactory.builder()
                .arg("SHOW_CLOSE_BUTTON", true)
                .build();
        LicenseAgreementFragmentBase licenseAgreement = LicenseAgreementFragment.builder()
                .build();
        // Both replacements share one transaction and one back-stack entry, so a single pop
        // restores the previous close button and inner content together; the four animations cover
        // enter, exit and their reverse on pop.
        activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_top, R.anim.slide_in_bottom,
                        R.anim.slide_out_top)
                .replace(R.id.fragment_placeholder, closeButton)
                .replace(R.id.inner_fragment, licenseAgreement)
                .addToBackStack(null)
                .commit();
    }

    public void showEnterInfo(int pid) {
        CloseButtonFragmentBase closeButton = CloseButtonFragmentFactory.builder()
                .arg("SHOW_CLOSE_BUTTON", true)
                .build();
        // pid is passed under PID_KEY for EnterInfoFragment to read.
        EnterInfoFragmentBase enterInfo = EnterInfoFragment.builder()
                .arg("PID_KEY", pid)
                .build();
        activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_top, R.anim.slide_in_bottom,
                        R.anim.slide_out_top)
                .replace(R.id.fragment_placeholder, closeButton)
                .replace(R.id.inner_fragment, enterInfo)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Only inner_fragment is replaced, so the close button stays in place; only enter and exit
     * animations are given, so popping this entry runs no custom animation.
     */
    public void showFragment(Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.add_fragment_slide_in_right, R.anim.add_fragment_slide_out_left)
                .replace(R.id.inner_fragment, fragment)
                .addToBackStack(null)
                .commit();
    }

    public void showKeyboard(View view) {
        InputMethodManager inputManager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void showNextStep() {
        // Example: on first use isAgreementAccepted is false and the license screen appears; once
        // LicenseAgreementFragmentBase stores acceptance, later calls go straight to the network
        // chooser.
        if (!ProfileStore.isAgreementAccepted(activity)) {
            showLicenseAgreement();
        } else {
            CloseButtonFragmentBase closeButton = CloseButtonFragmentFactory.builder()
                    .arg("SHOW_CLOSE_BUTTON", true)
                    .build();
            SocialNetworkFragmentBase socialFragment = SocialNetworkFragment.builder()
                    .build();
            activity.getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_top, R.anim.slide_in_bottom,
                            R.anim.slide_out_top)
                    .replace(R.id.fragment_placeholder, closeButton)
                    .replace(R.id.inner_fragment, socialFragment)
                    .addToBackStack(null)
                    .commit();
        }
    }

    public void goBack() {
        popBackStack();
        hideKeyboard();
    }

    public void notifyBackListener() {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.inner_fragment);
        // Only a NavigableFragment in inner_fragment receives the back event; any other fragment,
        // or an empty container, makes this call do nothing.
        if (fragment != null && fragment instanceof NavigableFragment) {
            ((NavigableFragment) fragment).onNavigateBack();
        }
    }

}
