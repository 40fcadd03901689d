/*
 * Declares the backend calls as a Retrofit interface. Each of the fourteen methods is a
 * form-encoded POST whose address is passed at call time and whose form fields come from a string
 * map. Each returns a Call that sends nothing until it is executed or enqueued. The body is turned
 * into the declared response type by whichever converter factory the Retrofit instance was built
 * with.
 */
package com.oblazo.netwa.httprequests.retrofit.services;

import com.oblazo.netwa.httprequests.response.plain.PlainResponse;
import com.oblazo.netwa.httprequests.response.product.ProductResponse;
import com.oblazo.netwa.httprequests.response.agreement.AgreementResponse;
import com.oblazo.netwa.httprequests.response.user.UserResponse;
import com.oblazo.netwa.httprequests.response.base.ResponseEnvelope;
import com.oblazo.netwa.httprequests.models.id.IdResponse;
import com.oblazo.netwa.httprequests.models.ack.AckResponse;
import com.oblazo.netwa.httprequests.models.profiles.ProfileListResponse;
import com.oblazo.netwa.httprequests.models.clear.ClearResponse;
import com.oblazo.netwa.httprequests.models.sync.SyncResponse;
import com.oblazo.netwa.httprequests.models.stats.StatsResponse;
import com.oblazo.netwa.httprequests.models.info.InfoResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Service facade
 * It holds methods definitions for communication with backend
 * We use retrofit 2 library
 *
 */
public interface NetwaService {


    @FormUrlEncoded
    @POST
    Call<UserResponse> auth(@Url String url, @FieldMap Map<String,String> args);

    @FormUrlEncoded
    @POST
    Call<PlainResponse> addNickname(@Url String url, @FieldMap Map<String,String> args);

    @FormUrlEncoded
    @POST
    Call<ResponseEnvelope> sendPush(@Url String url, @FieldMap Map<String,String> args);

    @FormUrlEncoded
    @POST
    Call<ProductResponse> addProfile(@Url String url, @FieldMap Map<String,String> args);

    @FormUrlEncoded
    @POST
    Call<AckResponse> deleteProfile(@Url String url, @FieldMap Map<String,String> args);

    /**
     * getFeed and test declare the same response type, so their bodies go through the same Gson
     * type adapter.
     */
    @FormUrlEncoded
    @POST
    Call<ProfileListResponse> getFeed(@Url String url, @FieldMap Map<String,String> args);

    @FormUrlEncoded
    @POST
    Call<ProfileListResponse> test(@Url String url, @FieldMap Map<String,String> args);

    @FormUrlEncoded
    @POST
    Call<AckResponse> deleteAll(@Url String url, @FieldMap Map<String,String> args);

    @FormUrlEncoded
    @POST
    Call<AgreementResponse> getAgreement(@Url String url, @FieldMap Map<String,String> args);

    @FormUrlEncoded
    @POST
    Call<IdResponse> clientErrors(@Url String url, @FieldMap Map<String, String> args);

    /**
     * SyncResponse is also the type PushTokenUpdater's callback is declared for.
     */
    @FormUrlEncoded
    @POST
    Call<SyncResponse> pushToken(@Url String url, @FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST
    Call<InfoResponse> getProducts(@Url String url, @FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST
    Call<StatsResponse> getStatistics(@Url String url, @FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST
    Call<ClearResponse> pushSwitch(@Url String url, @FieldMap Map<String, String> args);
}
