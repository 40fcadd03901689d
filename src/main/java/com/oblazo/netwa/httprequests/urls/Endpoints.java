/*
 * Builds server URLs by appending a fixed path to the API base URL that the App instance returns,
 * read afresh on every call. It also supplies the support and social links that ExternalLinks
 * requires. context must be set, as AppEndpoints does, before any getter runs.
 */
package com.oblazo.netwa.httprequests.urls;

import android.content.Context;

import com.oblazo.netwa.R;
import com.oblazo.netwa.app.App;

public class Endpoints implements ExternalLinks {
    Context context;

    public String getBaseUrl() {
        // The cast requires the application context to be an App. No getter adds a slash, so a
        // base ending in /api/ gives /api/feed, while one without the slash runs the path onto its
        // last segment.
        return ((App) context.getApplicationContext()).getApiUrl();
    }

    public String getProfileStatsUrl() {
        return getBaseUrl() + "profileStats";
    }

    public String getFeedUrl() {
        return getBaseUrl() + "feed";
    }

    public String getAddTelegramUrl() {
        return getBaseUrl() + "addTG";
    }

    public String getAddWhatsAppUrl() {
        return getBaseUrl() + "addWA";
    }

    public String getAddVkUrl() {
        return getBaseUrl() + "addVK";
    }

    public String getDeleteUrl() {
        return getBaseUrl() + "delete";
    }

    public String getDeleteAllUrl() {
        return getBaseUrl() + "deleteAll";
    }

    public String getPushSwitchUrl() {
        return getBaseUrl() + "pushSwitch";
    }

    public String getAddNicknameUrl() {
        return getBaseUrl() + "addNickname";
    }

    @Override
    public String getSupportUrl() {
        // A fixed link that does not depend on the API base URL.
        return "https://telegram.me/example_support";
    }

    @Override
    public String getSocialUrl() {
        // Read from a string resource, so the text follows the device locale.
        return context.getString(R.string.we_in_social_networks);
    }

    public String getSyncUrl() {
        return getBaseUrl() + "1";
    }

    public String getAndroidProductsUrl() {
        return getBaseUrl() + "getAndroidProducts";
    }

    public String getVerifyUrl() {
        return getBaseUrl() + "2";
    }

    public String getAgreementUrl() {
        return getBaseUrl() + "agreement";
    }

    public String getClientErrorsUrl() {
        return getBaseUrl() + "clientErrors";
    }

    public String getSendAndroidPushUrl() {
        return getBaseUrl() + "sendAndroidPush";
    }
}
