package com.oblazo.netwa.httprequests.api;

import android.content.Context;

import com.oblazo.netwa.httprequests.base.AbstractProfileRequest;
import com.oblazo.netwa.httprequests.models.stats.StatsResponse;

import java.util.Map;

import retrofit2.Call;

/**
 * Loads the online intervals of the profile named by the pid field.
 */
public class StatsRequest extends AbstractProfileRequest<StatsResponse> {

    public StatsRequest(Context context) {
        super(context);
    }

    @Override
    protected Call<StatsResponse> createCall(Map<String, String> fields) {
        return service.getStatistics(endpoints.getProfileStatsUrl(), fields);
    }
}
