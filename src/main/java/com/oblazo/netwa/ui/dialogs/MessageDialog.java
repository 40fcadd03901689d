/*
 * Shows a dialog with its own layout, so the window's title bar is turned off and the layout's
 * title view is used or hidden instead. MessageDialogBuilder collects the title and message and
 * passes them to the protected constructor, which subclasses such as PromptDialog also call
 * directly.
 */
package com.oblazo.netwa.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.oblazo.netwa.R;

/**
 * A title, a message and an OK button that closes the dialog. A null title is not shown.
 */
public class MessageDialog extends Dialog {

    protected MessageDialog(Context context, String title, String message) {
        super(context);
        // Window features must be requested before setContentView, so this order is required; the
        // platform throws if a feature is requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_message);
        TextView titleText = findViewById(R.id.messageTitle);
        if (title != null) {
            titleText.setText(title);
        } else {
            titleText.setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.messageText)).setText(message);
        // OK dismisses without reporting any result to the caller.
        findViewById(R.id.messageOkButton).setOnClickListener(view -> dismiss());
    }

    /**
     * Fields left unset stay null, so an unset title hides the title view.
     */
    public static class MessageDialogBuilder {

        private final Context context;
        private String title;
        private String message;

        public MessageDialogBuilder(Context context) {
            this.context = context;
        }

        public MessageDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public MessageDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public MessageDialog build() {
            return new MessageDialog(context, title, message);
        }
    }
}
