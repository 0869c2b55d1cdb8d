package app.api;

import cwmoney.model.einvoice.PrizeBean;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 定義每個API種類
 *
 */
public interface ApiService {

    /**
     * GET /cwmoney_toast_ad
     */
    @GET("cwmoney_toast_ad")
    Observable<JsonObject> getToastAd(
            @QueryMap HashMap<String, String> params
    );

    /**
     * GET /cwmoney_home_ad
     */
    @GET("cwmoney_home_ad")
    Observable<JsonObject> getHomeAd(
            @QueryMap HashMap<String, String> params
    );

    /**
     * GET /cwmoney_list_ad
     */
    @GET("cwmoney_list_ad")
    Observable<JsonObject> getListAd(
            @QueryMap HashMap<String, String> params
    );

    /**
     * GET /cwmoney_broadcast
     */
    @GET("cwmoney_broadcast")
    Observable<JsonObject> getBroadcast(
            @QueryMap HashMap<String, String> params
    );

    /**
     * GET /a/wallet
     */
    @GET("a/wallet")
    Observable<JsonObject> getWallet(
            @Query("access_token") String access_token
    );

    /**
     * GET /a/subscribe
     */
    @GET("a/subscribe")
    Observable<JsonObject> subscribe(
            @Query("access_token") String access_token,
            @Query("uuid") String uuid
    );

    /**
     * GET /a/subscribe
     */
    @GET("a/subscribe")
    Observable<JsonObject> getSubscription(
            @Query("access_token") String access_token
    );

    /**
     * GET /a/version
     */
    @GET("a/version")
    Observable<JsonObject> getVersion(
            @Query("os") String os,
            @Query("package") String pkg,
            @Query("ver") String ver
    );

    /**
     * GET /a/bouns-list
     */
    @GET("a/bouns-list")
    Observable<JsonObject> getBonusList(
            @QueryMap HashMap<String, String> params
    );

    /**
     * GET /cwmoney_new_content
     */
    @GET("cwmoney_new_content")
    Observable<JsonObject> getNewContent();

    /**
     * POST /a/gain-bouns
     */
    @FormUrlEncoded
    @POST("a/gain-bouns")
    Observable<JsonObject> postGainBonus(@Query("access_token") String access_token,
                                   @FieldMap HashMap<String, String> params);

    /**
     * POST /einv/register-one
     */
    @FormUrlEncoded
    @POST("einv/register-one")
    Observable<JsonObject> postRegisterOne(@FieldMap HashMap<String, String> params);

    /**
     * GET /fisc/api/currency
     */
    @GET("fisc/api/currency")
    Observable<JsonObject> getCurrency();

    /**
     * POST /a/coupon
     */
    @FormUrlEncoded
    @POST("a/coupon")
    Observable<JsonObject> postCoupon(@Query("access_token") String access_token,
                                @Field("code") String code);

    /**
     * POST /a/invraw
     */
    @FormUrlEncoded
    @POST("a/invraw")
    Observable<JsonObject> postInvoiceRaw(@Query("access_token") String access_token,
                                    @Query("mac") String mac_code,
                                    @FieldMap HashMap<String, String> params);

    /**
     * POST 到指定的完整網址
     */
    @FormUrlEncoded
    @POST
    Observable<JsonObject> postByUrl(@Url String url,
                               @FieldMap HashMap<String, String> params);

    /**
     * POST /einv/login
     */
    @FormUrlEncoded
    @POST("einv/login")
    Observable<JsonObject> postEinvLogin(@FieldMap HashMap<String, String> params);

    /**
     * GET /a/prize/{PERIOD}
     */
    @GET("a/prize/{PERIOD}")
    Observable<PrizeBean> getPrize(@Path("PERIOD") String prizePeriod);

    /**
     * POST /a/auth
     */
    @FormUrlEncoded
    @POST("a/auth")
    Observable<JsonObject> postAuth(@Field("app_id") String appId,
                              @Field("auth_token") String authToken);

    /**
     * POST /api/Members/login
     */
    @FormUrlEncoded
    @POST
    Observable<JsonObject> postLogin(@Url String url,
                               @Field("email") String email,
                               @Field("password") String password);

    /**
     * POST /a/messagingtoken
     */
    @FormUrlEncoded
    @POST("a/messagingtoken")
    Observable<JsonObject> postMessagingToken(@Query("access_token") String access_token,
                                        @FieldMap HashMap<String, String> params);
}
