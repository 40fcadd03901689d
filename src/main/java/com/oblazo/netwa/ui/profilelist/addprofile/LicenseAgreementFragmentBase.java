/*
 * Shows the license agreement as Markdown and lets the user accept it. The text comes from
 * ProfileStore when it is cached; otherwise a ProfileRequest is queued on taskQueue, and on
 * success it both renders and caches the text. showAgreement enables the switch once the text is
 * shown. Toggling the switch restyles the accept button, and a click with the switch on records
 * acceptance and opens the network chooser.
 */
package com.oblazo.netwa.ui.profilelist.addprofile;

import android.content.Context;
import android.os.Build;
import android.widget.Button;
import android.widget.TextView;

import com.oblazo.netwa.R;
import com.oblazo.netwa.async.asyncui.AsyncFragment;
import com.oblazo.netwa.async.tasks.RequestTask;
import com.oblazo.netwa.httprequests.api.ProfileRequest;
import com.oblazo.netwa.httprequests.callback.ErrorHandlingCallback;
import com.oblazo.netwa.httprequests.args.RequestArgs;
import com.oblazo.netwa.httprequests.response.agreement.AgreementResponse;
import com.oblazo.netwa.storage.prefs.ProfileStore;
import com.kyleduo.switchbutton.SwitchButton;

import ru.noties.markwon.Markwon;

public class LicenseAgreementFragmentBase extends AsyncFragment {

    TextView agreementText;
    SwitchButton agreementSwitch;
    Button acceptButton;

    AddProfileHelper helper;
    RequestArgs requestParams;
    ProfileRequest request;
    ProfileStore profileStore;

    void bindListeners() {
        // The style change only affects how the button looks; acceptance depends only on isChecked
        // at click time. setTextAppearance(int) exists from Android M, and older versions need the
        // Context overload.
        agreementSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    acceptButton.setTextAppearance(R.style.AcceptLicenseSelectedTextAppearance);
                } else {
                    acceptButton.setTextAppearance(getContext(),
                            R.style.AcceptLicenseSelectedTextAppearance);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    acceptButton.setTextAppearance(R.style.AcceptLicenseUnselectedTextAppearance);
                } else {
                    acceptButton.setTextAppearance(getContext(),
                            R.style.AcceptLicenseUnselectedTextAppearance);
                }

            }
        });

        acceptButton.setOnClickListener(v -> {
            // Clicks with the switch off do nothing, so the user cannot go on without turning it
            // on.
            if (agreementSwitch.isChecked()) {
                onAccepted();
            }
        });
    }

    private void onAccepted() {
        Context context = getContext();
        // Acceptance is stored only while a Context is available, but the next fragment is shown
        // either way.
        if (context != null) {
            ProfileStore.setAgreementAccepted(context);
        }

        // Only inner_fragment changes, so the close button from the agreement screen stays.
        helper.showFragment(SocialNetworkFragment.builder().build());
    }

    void loadAgreement() {
        // Cached text avoids a network round trip, and no request is queued in that case.
        if (profileStore.hasAgreement()) {
            showAgreement(profileStore.getAgreement());
        } else {
            request.setCallback(
                    new ErrorHandlingCallback<AgreementResponse>(getContext()) {
                        // Left empty because this screen shows no progress state to clear.
                        @Override protected void onFinish() {}

                        @Override protected void onSuccess(AgreementResponse agreement) {
                            // The text is rendered first and then cached, so later visits take the
                            // hasAgreement path.
                            showAgreement(agreement.getAgreement());
                            profileStore.saveAgreement(agreement.getAgreement());
                        }
                    });
            taskQueue.add(new RequestTask(request, requestParams));
        }
    }

    void showAgreement(String agreement) {
        Markwon.setMarkdown(agreementText, agreement);
        agreementSwitch.setEnabled(true);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Queued tasks are stopped together with the view, because their callbacks write to the
        // view fields.
        taskQueue.stopAll();
    }

}
