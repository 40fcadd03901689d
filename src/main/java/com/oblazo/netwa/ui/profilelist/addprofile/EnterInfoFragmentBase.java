/*
 * Collects a nickname for a profile that already has a pid and sends both through a
 * NicknameRequest. bindButton checks the input and either calls submitForm or shows an error
 * dialog; submitForm shows the progress state, fills requestParams and queues a RequestTask.
 * SubmitCallback hides the progress state when the request finishes and, on success, asks the host
 * activity to navigate back. The subclass must set the views, strings and collaborators before
 * initialize and bindButton run.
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
import com.oblazo.netwa.httprequests.api.NicknameRequest;
import com.oblazo.netwa.httprequests.callback.ErrorHandlingCallback;
import com.oblazo.netwa.httprequests.args.RequestArgs;
import com.oblazo.netwa.httprequests.response.plain.PlainResponse;
import com.oblazo.netwa.ui.base.DebouncedClickListener;
import com.oblazo.netwa.ui.base.action.ActionListener;
import com.oblazo.netwa.ui.base.progress.ProgressListener;

public class EnterInfoFragmentBase extends AsyncFragment
        implements ActionListener, NavigableFragment {

    /**
     * Assigned in onViewChanged and nulled when the view is destroyed; showLoading and hideLoading
     * check getView before touching them.
     */
    EditText nameInput;
    TextView titleText;
    ProgressBar progressBar;
    Button confirmButton;

    NicknameRequest request;
    AddProfileHelper helper;
    RequestArgs requestParams;

    /**
     * Both are read from fragment arguments and stay 0 when a key is absent.
     */
    int networkType;
    int pid;

    String telegramName;
    String whatsappName;
    String nameHint;
    String vkPidHint;
    String okLabel;

    /**
     * Returned by getProgressListener; onSubmit sends the form again and onDismiss restores the
     * button.
     */
    ProgressListener progressListener = new ProgressListener() {

        @Override public void onSubmit() {
            submitForm();
        }

        @Override public void onDismiss() {
            hideLoading();
        }
    };
    /**
     * An inner class, so it can reach the enclosing fragment's listener and navigation; submitForm
     * attaches this fragment to it through withListener.
     */
    private class SubmitCallback extends ErrorHandlingCallback<PlainResponse> {

        SubmitCallback(Context context) {
            super(context);
        }

        @Override protected void onFinish() {
            progressListener.onDismiss();
        }

        @Override public void onSuccess(PlainResponse response) {
            returnToList();
        }
    }

    /**
     * Hint and title are set first, then the input type, then the keyboard is shown for nameInput,
     * and last the root view's layout transitions are enabled.
     */
    void initialize() {
        applyNetworkState(networkType);
        configureInput();
        helper.showKeyboard(nameInput);
        enableTransitions();
    }

    @Override public void reset() {
    }

    @Override public ProgressListener getProgressListener() {
        return progressListener;
    }

    private void applyNetworkState(int type) {
        nameInput.setHint(nameHint);

        setTitle(type);
    }

    /**
     * Any other type, including 0 when TYPE_OF_SOCIAL_NETWORK was not passed, leaves the title as
     * the layout sets it.
     */
    private void setTitle(int type) {
        // 1 is Telegram, 2 is WhatsApp
        switch (type) {
            case 1:
                titleText.setText(telegramName);
                break;
            case 2:
                titleText.setText(whatsappName);
                break;
        }
    }

    private void configureInput() {
        nameInput.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    private void enableTransitions() {
        // enableTransitionType needs API 16, and the root view must have a LayoutTransition set,
        // because getLayoutTransition is dereferenced directly.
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
                // Only an empty string is rejected; text of only spaces is submitted as it is.
                if (!nameInput.getText().toString().isEmpty()) {
                    submitForm();
                } else {
                    showEmptyNameError();
                }
            }
        });
    }

    private void showEmptyNameError() {
        new AlertDialog.Builder(getContext()).setPositiveButton(android.R.string.ok, null)
                .setTitle(R.string.error)
                .setMessage(R.string.error_name_empy)
                .create()
                .show();
    }

    private void submitForm() {
        showLoading();

        // A new callback is set on the shared request before each submit, replacing the one from
        // any earlier attempt.
        request.setCallback(new SubmitCallback(getActivity()).withListener(this));
        String name = nameInput.getText().toString();
        // pid is sent as a decimal string, so 42 becomes "42".
        requestParams.put("pid", String.valueOf(pid));
        requestParams.put("nickname", name);
        taskQueue.add(new RequestTask(request, requestParams));
    }

    private void returnToList() {
        // A detached fragment has no activity to notify, so the success has no further effect.
        if (getActivity() != null) {
            ((NavigableFragment) getActivity()).onNavigateBack();
        }
    }

    public void showLoading() {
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
        // The label is cleared and the button disabled, which blocks further taps until
        // hideProgress puts okLabel back.
        confirmButton.setText("");
        confirmButton.setEnabled(false);
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
        confirmButton.setText(okLabel);
        confirmButton.setEnabled(true);
    }

    @Override public void onNavigateBack() {
        // The progress state is cleared first; helper then pops the whole back stack and hides the
        // keyboard.
        progressListener.onDismiss();
        helper.goBack();
    }

}
