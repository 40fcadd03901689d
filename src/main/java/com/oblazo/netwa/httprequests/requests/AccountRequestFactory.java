package com.oblazo.netwa.httprequests.requests;

import android.content.Context;

public final class AccountRequestFactory {

    private AccountRequestFactory() {
    }

    public static AccountRequest create(Context context) {
        return new AccountRequest(context);
    }
}
