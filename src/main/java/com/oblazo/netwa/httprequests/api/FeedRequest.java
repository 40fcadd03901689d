package com.oblazo.netwa.httprequests.api;

import android.content.Context;

import com.oblazo.netwa.httprequests.base.AbstractProfileRequest;
import com.oblazo.netwa.httprequests.models.profiles.ProfileListResponse;

import java.util.Map;

import retrofit2.Call;

/**
 * Loads the user's profiles with their online status.
 */
public class FeedRequest extends AbstractProfileRequest<ProfileListResponse> {

    public FeedRequest(Context context) {
        super(context);
    }

    @Override
    protected Call<ProfileListResponse> createCall(Map<String, String> fields) {
        return service.getFeed(endpoints.getFeedUrl(), fields);
    }
}
