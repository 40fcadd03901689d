/*
 * Takes a phone number or id for the chosen network and registers it as a profile. networkType
 * selects the hint, input type, title and which of three requests is queued. submitNumber sets a
 * fresh callback on all three requests and sends acceptedAgreement and profileId. On success the
 * callback asks the host activity to navigate back, stores the returned pid and calls
 * PromptManager with three prompt keys. When onNavigateBack runs, types other than 3 go on to
 * EnterInfoFragment with that pid, while type 3 leaves the flow.
 */
package com.oblazo.netwa.ui.profilelist.addprofile;

import android.animation.LayoutTransition;
import android.content.Context;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblazo.netwa.R;
import com.oblazo.netwa.async.asyncui.AsyncFragment;
import com.oblazo.netwa.async.tasks.RequestTask;
import com.oblazo.netwa.httprequests.api.ProfileRequest;
import com.oblazo.netwa.httprequests.profile.DeviceProfileRequest;
import com.oblazo.netwa.httprequests.profile.UserProfileRequest;
import com.oblazo.netwa.httprequests.api.profile.WhatsappProfileRequest;
import com.oblazo.netwa.httprequests.callback.ErrorHandlingCallback;
import com.oblazo.netwa.httprequests.args.RequestArgs;
import com.oblazo.netwa.httprequests.response.product.ProductResponse;
import com.oblazo.netwa.ui.base.DebouncedClickListener;
import com.oblazo.netwa.ui.base.action.ActionListener;
import com.oblazo.netwa.ui.base.progress.ProgressListener;
import com.oblazo.netwa.ui.dialogs.prompts.PromptManager;

public class NumberEntryFragmentBase extends AsyncFragment
        implements ActionListener, NavigableFragment {

    UserProfileRequest telegramRequest;
    WhatsappProfileRequest whatsappRequest;
    DeviceProfileRequest vkRequest;
    AddProfileHelper helper;
    RequestArgs requestParams;

    ProfileRequest pendingRequest;

    EditText numberInput;
    TextView titleText;
    ProgressBar progressBar;
    Button confirmButton;

    /**
     * networkType comes from TYPE_OF_SOCIAL_NETWORK; pid is private and is assigned only from a
     * successful response, so it is 0 until one arrives.
     */
    int networkType;
    private int pid;

    String telegramLabel;
    String whatsappLabel;
    String vkLabel;
    String phoneHint;
    String vkHint;
    String okLabel;

    /**
     * onSubmit sends the number again; onDismiss takes the button out of the progress state.
     */
    ProgressListener progressListener = new ProgressListener() {

        @Override public void onSubmit() {
            submitNumber();
        }

        @Override public void onDismiss() {
            hideLoading();
        }
    };
    private class NumberSubmitCallback extends ErrorHandlingCallback<ProductResponse> {

        NumberSubmitCallback(Context context) {
            super(context);
        }

        @Override protected void onFinish() {
            progressListener.onDismiss();
        }

        /**
         * Example: a response with pid 42 stores 42, so a later onNavigateBack opens
         * EnterInfoFragment with PID_KEY 42.
         */
        @Override public void onSuccess(ProductResponse response) {
            onSubmitSuccess();
            pid = response.getPid();

            PromptManager.showUnseenPrompts(getContext(), "YOU_NEED_TO_WAIT_PROMPT",
                    "HOW_TO_REMOVE_PROFILE", "HOW_TO_OFF_NOTIFICATIONS");
        }
    }

    /**
     * Hint and title are set first, then the input type, then the keyboard is shown and the layout
     * transitions are enabled.
     */
    void initialize() {
        applyNetworkHint(networkType);
        configureInput(networkType);
        helper.showKeyboard(numberInput);
        enableTransitions();
    }

    @Override public void reset() {
    }

    @Override public ProgressListener getProgressListener() {
        return progressListener;
    }

    private void applyNetworkHint(int type) {
        // Telegram and WhatsApp share phoneHint; only type 3 gets vkHint.
        numberInput.setHint(type == 3 ? vkHint : phoneHint);

        setTitle(type);
    }

    private void configureInput(int type) {
        // VK ids are typed as text, the other networks take a phone number
        numberInput.setInputType(type == 3 ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_PHONE);
    }

    /**
     * Values outside 1 to 3 leave the title as the layout sets it.
     */
    private void setTitle(int type) {
        // 1 is Telegram, 2 is WhatsApp, 3 is VK
        switch (type) {
            case 1:
                titleText.setText(telegramLabel);
                break;
            case 2:
                titleText.setText(whatsappLabel);
                break;
            case 3:
                titleText.setText(vkLabel);
                break;
        }
    }

    private void enableTransitions() {
        // enableTransitionType needs API 16, and the root view must have a LayoutTransition set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ViewGroup containerView = (ViewGroup) getView();
            if (containerView != null) {
                containerView.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
            }
        }
    }

    void bindButton() {
        confirmButton.setOnClickListener(new DebouncedClickListener(500L) {
            @Override public void onDebouncedClick(View view) {
                // Only empty text is rejected; the content is not otherwise checked here.
                if (!numberInput.getText().toString().isEmpty()) {
                    submitNumber();
                } else {
                    showEmptyNumberError();
                }
            }
        });
    }

    private void showEmptyNumberError() {
        new AlertDialog.Builder(getContext()).setPositiveButton(android.R.string.ok, null)
                .setTitle(R.string.error)
                .setMessage(R.string.error_number_empty)
                .create()
                .show();
    }

    private void submitNumber() {
        showLoading();

        // All three requests get a new callback, though only the one matching networkType is
        // queued below.
        telegramRequest.setCallback(new NumberSubmitCallback(getActivity()).withListener(this));
        whatsappRequest.setCallback(new NumberSubmitCallback(getActivity()).withListener(this));
        vkRequest.setCallback(new NumberSubmitCallback(getActivity()).withListener(this));
        // acceptedAgreement is always sent as "1", and profileId carries the raw input text.
        requestParams.put("acceptedAgreement", "1");
        requestParams.put("profileId", numberInput.getText().toString());

        // Any networkType outside 1 to 3 queues no request.
        switch (networkType) {
            case 1:
                taskQueue.add(new RequestTask(telegramRequest, requestParams));
                break;
            case 2:
                taskQueue.add(new RequestTask(whatsappRequest, requestParams));
                break;
            case 3:
                taskQueue.add(new RequestTask(vkRequest, requestParams));
                break;
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();

        // Queued tasks stop along with the view, because their callbacks write to the view fields
        // and to pid.
        taskQueue.stopAll();
    }

    public void showLoading() {
        // The getView check skips the view fields when there is no view.
        if (getView() != null) {
            showProgress();
        }
    }

    public void hideLoading() {
        if (getView() != null) {
            hideProgress();
        }
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        confirmButton.setText("");
        confirmButton.setEnabled(false);
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
        confirmButton.setText(okLabel);
        confirmButton.setEnabled(true);
    }

    private void onSubmitSuccess() {
        // The host activity is cast to NavigableFragment; without an attached activity nothing
        // happens.
        if (getActivity() != null) {
            ((NavigableFragment) getActivity()).onNavigateBack();
        }
    }

    /**
     * Example: networkType 2 with pid 42 opens EnterInfoFragment with TYPE_OF_SOCIAL_NETWORK 2 and
     * PID_KEY 42, while networkType 3 pops the whole flow instead.
     */
    @Override public void onNavigateBack() {
        progressListener.onDismiss();
        // Telegram and WhatsApp profiles go on to the nickname step
        if (networkType != 3) {
            openEnterInfo(this.pid);
        } else {
            helper.goBack();
        }
    }

    /**
     * Only inner_fragment is replaced, on a new back-stack entry, so goBack from the nickname
     * screen still pops every entry.
     */
    private void openEnterInfo(int pid) {
        helper.showFragment(
                EnterInfoFragment.builder().arg("TYPE_OF_SOCIAL_NETWORK", networkType).arg("PID_KEY", pid).build());
    }

}
