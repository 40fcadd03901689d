/*
 * Options screen that opens the subscription screen, two external links from ExternalLinks, an
 * about dialog with a copy button, and an account deletion flow. Its fields are package-private
 * and are filled by the OptionsActivity_ subclass, which also routes button clicks to the methods
 * here. None of these methods may run before that subclass has set them up. Deleting the account
 * queues a request on the inherited taskQueue and, on success, wipes local profile data and closes
 * the app's activities.
 */
package com.oblazo.netwa.ui.options;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import com.oblazo.netwa.R;
import com.oblazo.netwa.app.App;
import com.oblazo.netwa.async.asyncui.AsyncActivity;
import com.oblazo.netwa.async.tasks.RequestTask;
import com.oblazo.netwa.utils.AbstractActionBarConfigurator;
import com.oblazo.netwa.utils.UserSessionInfo;
import com.oblazo.netwa.storage.prefs.ProfileStore;
import com.oblazo.netwa.common.session.SessionStore;
import com.oblazo.netwa.httprequests.args.RequestArgs;
import com.oblazo.netwa.httprequests.callback.ErrorHandlingCallback;
import com.oblazo.netwa.httprequests.urls.ExternalLinks;
import com.oblazo.netwa.httprequests.requests.AccountRequest;
import com.oblazo.netwa.httprequests.requests.UserRequest;
import com.oblazo.netwa.httprequests.models.ack.AckResponse;
import com.oblazo.netwa.ui.dialogs.prompts.PromptManager;
import com.oblazo.netwa.ui.profilelist.list.ordering.storage.PidOrderSorter;
import com.oblazo.netwa.ui.shared.helpers.DialogHelper;

public class OptionsActivity extends AsyncActivity {

    static {
        // Runs once when the class loads and applies to the whole process, letting vector drawable
        // resources be used through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    Toolbar toolbar;

    ImageView backButton;

    AbstractActionBarConfigurator toolbarSetup;

    ExternalLinks urlProvider;

    DialogHelper dialogHelper;

    UserSessionInfo appInfo;

    RequestArgs requestArgs;

    AccountRequest accountRequest;

    UserRequest userRequest;

    SessionStore sessionStore;

    protected void setupToolbar() {
        // Needs the toolbar field already bound from the layout, which is why it is called only
        // after the views are found.
        toolbarSetup.setToolbar(toolbar).configure();
    }

    void goBack() {
        onBackPressed();
    }

    void openSubscription() {
        // Targets the subclass, since the subclass is what fills SubscriptionActivity's fields and
        // views.
        Intent intent = new Intent(getApplicationContext(), SubscriptionActivity_.class);
        startActivity(intent);
        // Must follow startActivity to replace the default transition; onBackPressed uses the
        // mirrored pair.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    void openSocialLink() {
        String url = urlProvider.getSocialUrl();
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    void openSupportLink() {
        String url = urlProvider.getSupportUrl();
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    void showAboutDialog() {
        // The same text is shown in the dialog and, through the negative button, copied to the
        // clipboard under the label "userInfo".
        String info = this.appInfo.describe();
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(App.getInstance().getResources().getString(R.string.aboutAppTitle));
        alertDialog.setMessage(info);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.okWithCapital),
                (dialog, which) -> dialog.dismiss());
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.copyButton),
                (dialog, which) -> {
                    ClipboardManager clipboard = ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE));
                    ClipData clip = ClipData.newPlainText("userInfo", info);
                    // getSystemService may return null, in which case the copy does nothing.
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(clip);
                    }
                });
        // Only a button or the back key closes the dialog, so a stray tap outside cannot lose the
        // copy action.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Prompts are meant for portrait, so turning to landscape closes the one on screen;
        // Android calls this hook only when the activity handles configuration changes itself.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            PromptManager.dismissCurrentDialog();
        }
    }

    void confirmDeleteAccount() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle).create();
        alertDialog.setTitle(R.string.delete_account);
        alertDialog.setMessage(getString(R.string.delete_account_warning));
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(android.R.string.cancel),
                (dialog, which) -> {
                    dialog.dismiss();
                });
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.yes_sure),
                (dialog, which) -> {
                    // The callback is set on the shared accountRequest before queueing, so each
                    // confirmation replaces any earlier callback and the response reaches this
                    // activity.
                    accountRequest.setCallback(new ErrorHandlingCallback<AckResponse>(this) {
                        @Override
                        protected void onFinish() {
                        }

                        @Override
                        protected void onSuccess(AckResponse response) {
                            // Local profiles and the saved list order are cleared only after the
                            // server acknowledges the deletion.
                            ProfileStore.clear(OptionsActivity.this);
                            PidOrderSorter.clearOrder(OptionsActivity.this);
                            restartTask();
                        }
                    });
                    // The request runs through the inherited task queue with the device arguments
                    // from requestArgs.
                    taskQueue.add(new RequestTask(accountRequest, requestArgs));
                });
        alertDialog.show();
    }

    public void restartTask() {
        // finishAffinity closes this activity and every activity below it in the task that shares
        // its affinity.
        ActivityCompat.finishAffinity(this);
    }

}
