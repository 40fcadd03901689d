package com.oblazo.netwa.httprequests.callback;

import android.content.Context;

import com.oblazo.netwa.errorbuilder.ErrorReporter;
import com.oblazo.netwa.errorbuilder.errors.exceptions.ExceptionError;
import com.oblazo.netwa.httprequests.response.base.ResponseEnvelope;
import com.oblazo.netwa.ui.base.action.ActionListener;
import com.oblazo.netwa.ui.dialogs.prompts.PromptManager;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands a good answer to onSuccess. A call that fails (no connection, an HTTP error, or an envelope
 * whose success is false) ends in onFinish, is reported to the backend and shows the error report.
 * A cancelled call ends silently.
 */
public abstract class ErrorHandlingCallback<T> implements Callback<T> {

    private final Context context;
    private ActionListener listener;
    private com.oblazo.netwa.ui.common.actions.ActionListener progressHolder;

    public ErrorHandlingCallback(Context context) {
        this.context = context;
    }

    protected abstract void onSuccess(T response);

    protected abstract void onFinish();

    /**
     * The screen that waits on this call; it is reset when the call fails.
     */
    public ErrorHandlingCallback<T> withListener(ActionListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The row that waits on this call; its progress is cleared when the call fails.
     */
    public ErrorHandlingCallback<T> withProgressHolder(com.oblazo.netwa.ui.common.actions.ActionListener progressHolder) {
        this.progressHolder = progressHolder;
        return this;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (!response.isSuccessful() || body == null) {
            fail(new IOException("HTTP " + response.code()));
        } else if (body instanceof ResponseEnvelope && !((ResponseEnvelope) body).isSuccess()) {
            fail(new IOException(((ResponseEnvelope) body).getError()));
        } else {
            onSuccess(body);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (!call.isCanceled()) {
            fail(t);
        }
    }

    private void fail(Throwable error) {
        onFinish();
        if (listener != null) {
            listener.reset();
        }
        if (progressHolder != null) {
            progressHolder.clearProgress();
        }
        new ErrorReporter().report(new ExceptionError(error));
        // Background senders such as the push token update pass no context and show nothing.
        if (context != null) {
            PromptManager.showErrorDialog(context);
        }
    }
}
