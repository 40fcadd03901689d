/*
 * Stores a new push token locally with its refresh time and then sends it to the backend through a
 * request executor. The token travels as the "pushToken" entry of the shared request args. The
 * reply goes to a callback whose success and finish handlers do nothing, so only the inherited
 * error handling acts on it.
 */
package com.oblazo.netwa.push;

import android.content.Context;

import com.oblazo.netwa.httprequests.args.RequestArgs;
import com.oblazo.netwa.httprequests.callback.ErrorHandlingCallback;
import com.oblazo.netwa.httprequests.executors.RequestExecutor;
import com.oblazo.netwa.httprequests.models.sync.SyncResponse;

import java.util.Date;

/**
 * Subclasses must set requestArgs, requestExecutor and context before updateToken is called.
 */
public class PushTokenUpdater {
    protected RequestArgs requestArgs;

    /**
     * Package-private, unlike the other two fields, so only classes in this package, such as
     * DefaultPushTokenUpdater, can set it.
     */
    RequestExecutor requestExecutor;

    protected Context context;

    /**
     * Saving comes before sending, so the token and its time are kept locally even when the
     * request fails.
     */
    public void updateToken(String pushToken){
        saveToken(pushToken);
        sendToken(pushToken);
    }

    private void saveToken(String pushToken){
        PushTokenStorage.savePushToken(context, pushToken);
        PushTokenStorage.saveRefreshTime(context, new Date());
    }

    private void sendToken(String pushToken){
        // The callback is set before execute so the reply reaches it. It is given a null context.
        requestExecutor.setCallback(new PushTokenCallback(null));

        // Writes into the same args object each time, so a later update overwrites the earlier
        // "pushToken" value.
        requestArgs.put("pushToken", pushToken);
        requestExecutor.execute(requestArgs);
    }

    protected class PushTokenCallback extends ErrorHandlingCallback<SyncResponse> {
        PushTokenCallback(Context context) {
            super(context);
        }

        @Override
        protected void onSuccess(SyncResponse httpResponse) {
            // Do nothing here
        }

        @Override
        protected void onFinish() {
            // Do nothing here
        }
    }
}
