/*
 * Shows one-time hint prompts, plain messages and an error report dialog, and shows most of them
 * only in portrait orientation. A list of prompt keys is walked by showPromptAt. Keys already
 * recorded in the "PROMPTS_PREFERENCES" file are skipped at once. Each unseen key is posted to the
 * main thread after a delay and shown, and the next key is tried only once that dialog is
 * dismissed, which is also when the key is recorded. One static weak reference is shared by every
 * path, so showing a new prompt or message first dismisses the one shown before it.
 */
package com.oblazo.netwa.ui.dialogs.prompts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.oblazo.netwa.app.App;
import com.oblazo.netwa.errorbuilder.ErrorReportBuilder;
import com.oblazo.netwa.errorbuilder.reports.config.ErrorReportConfig;
import com.oblazo.netwa.ui.dialogs.MessageDialog;
import com.oblazo.netwa.ui.dialogs.PromptDialog;

import java.lang.ref.WeakReference;

public class PromptManager {
    /**
     * Weak, so a dialog whose activity is gone can be collected; it starts empty, so get() returns
     * null until something is shown.
     */
    private static WeakReference<Dialog> currentDialog = new WeakReference<>(null);

    /**
     * Dismisses unless the app's current activity is finishing; then the dialog is left to go with
     * its window.
     */
    public static void dismissCurrentDialog() {
        Dialog dialog = currentDialog.get();
        if (dialog != null && dialog.isShowing()) {
            // The application context is cast to App to learn which activity is in front; with no
            // current activity nothing is dismissed.
            App app = (App) dialog.getContext().getApplicationContext();
            Activity activity = app.getCurrentActivity();
            if (activity != null && !activity.isFinishing()) {
                dialog.dismiss();
            }
        }
    }

    public static void showErrorDialog(Context context) {
        new ErrorReportBuilder(new ErrorReportConfig(1, context))
                .withContext(context)
                .show();
    }

    public static void markPromptShown(Context context, String prompt) {
        SharedPreferences.Editor editor =
                context.getSharedPreferences("PROMPTS_PREFERENCES", Context.MODE_PRIVATE).edit();
        // The prompt key itself is the preference key; isPromptShown reads the same file with a
        // default of false, so a key never marked counts as unseen. apply() writes in the
        // background.
        editor.putBoolean(prompt, true);
        editor.apply();
    }

    private static void showPromptAt(Context context, boolean force, int millisecondsDelay, int index, String[] prompts) {
        String prompt = prompts[index];
        boolean portraitOrientation = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // Forcing overrides both the orientation check and the seen check. Example with prompts
        // {"A","B"} in portrait and A already marked: A is skipped by the synchronous call below,
        // B is posted after the delay, and when B is dismissed index 2 is not below 2, so the
        // chain ends after marking B.
        if ((!portraitOrientation || isPromptShown(context, prompt)) && !force) {
            // Not forced and either not portrait or already shown: go on with the next prompt
            if (index + 1 < prompts.length) {
                showPromptAt(context, force, millisecondsDelay, index + 1, prompts);
            }
        } else {
            // Posting to the main looper keeps dialog creation on the UI thread, whatever thread
            // called in.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                PromptDialog promptDialog = new PromptDialog(context, prompt);
                // The tracked dialog is closed before the reference is replaced; once the
                // reference is overwritten, the old dialog can no longer be reached from here.
                dismissCurrentDialog();
                currentDialog = new WeakReference<>(promptDialog);
                // Dismissal from any cause, including dismissCurrentDialog on rotation, moves the
                // chain on and records the prompt as seen.
                promptDialog.setOnDismissListener(dialog -> {
                    if (index + 1 < prompts.length) {
                        showPromptAt(context, force, millisecondsDelay, index + 1, prompts);
                    }
                    markPromptShown(context, prompt);
                });
                promptDialog.show();
            }, millisecondsDelay);
        }
    }

    private static void showMessageAt(Context context, boolean force, int millisecondsDelay, String title, String message) {
        // No seen record is read or written for messages, so the same message can appear any
        // number of times.
        boolean portraitOrientation = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (portraitOrientation || force) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                MessageDialog.MessageDialogBuilder messageBuilder = new MessageDialog.MessageDialogBuilder(context);
                messageBuilder.setTitle(title);
                messageBuilder.setMessage(message);
                MessageDialog messageDialog = messageBuilder.build();
                dismissCurrentDialog();
                currentDialog = new WeakReference<>(messageDialog);
                messageDialog.show();
            }, millisecondsDelay);
        }
    }

    public static void showMessage(Context context, boolean error, boolean force, int millisecondsDelay, String title, String message) {
        boolean portraitOrientation = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // In landscape the force flag does not reach showMessageAt; only the error flag decides
        // whether the error report appears instead.
        if (portraitOrientation) {
            showMessageAt(context, force, millisecondsDelay, title, message);
        } else if (error) {
            showErrorDialog(context);
        }
    }

    private static void showPromptsDelayed(Context context, boolean error, boolean force, int millisecondsDelay, String... prompts) {
        boolean portraitOrientation = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (portraitOrientation) {
            showPromptAt(context, force, millisecondsDelay, 0, prompts);
        } else if (error) {
            showErrorDialog(context);
        }
    }

    private static void showPrompts(Context context, boolean error, boolean force, String... prompts) {
        // Every prompt in the chain waits the same 1000 ms, because the delay is passed down
        // through each recursive call.
        showPromptsDelayed(context, error, force, 1000, prompts);
    }

    public static void showUnseenPrompts(Context context, String... prompts) {
        App app = (App) context.getApplicationContext();
        Activity activity = app.getCurrentActivity();
        // A null current activity does not stop the prompts; only one that is finishing does.
        if (activity != null && activity.isFinishing()) {
            return;
        }
        // With no forcing and no error fallback, unseen prompts show only in portrait, and nothing
        // happens in landscape.
        showPrompts(context, false, false, prompts);
    }

    private static boolean isPromptShown(Context context, String prompt) {
        return context.getSharedPreferences("PROMPTS_PREFERENCES", Context.MODE_PRIVATE).getBoolean(prompt, false);
    }
}
