/*
 * Wraps every ApiService call the app makes and runs it through one of a few shared helpers. The
 * helpers check connectivity, subscribe on the io scheduler and deliver results on the main thread
 * or on a given scheduler. Feature methods build their parameters, often from buildCommonParams
 * and the stored access token, and many return early without calling back when no token is stored.
 * executeMapped and executeMappedWithError turn a JSON response into a Boolean through a resolver
 * that usually persists data. executeWithErrorCallback and executeWithScheduler hand the raw
 * response to the caller and route HTTP error bodies through ErrorHandlerFunction and
 * handleHttpError.
 */
package app.api;

import android.text.TextUtils;

import app.feature.account.AccountHelper;
import app.feature.ad.BroadcastHelper;
import app.feature.ad.HomeAdHelper;
import app.feature.ad.ListAdHelper;
import app.feature.ad.ToastAdHelper;
import app.model.BonusItem;
import app.model.invoice.InvoiceRequest;
import app.util.AppLogger;
import app.util.MacUtils;
import app.util.MessageUtils;
import app.util.PrefUtils;

import com.lib.cwmoney.App;
import com.lib.cwmoney.R;

import cwmoney.helper.MemberHelper;
import cwmoney.helper.badge.NewBadgeManager;
import cwmoney.model.einvoice.PrizeBean;
import cwmoney.utils.NetworkUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import retrofit2.HttpException;

/**
 * Repository 模式
 * 呼叫時直接用 static 就好 不需要 init
 *
 */
public class ApiRepository {

    /**
     * Created eagerly; the class holds no other state, so every caller shares this one object.
     */
    public static ApiRepository instance = new ApiRepository();

    public static ApiRepository getInstance(){
        return instance;
    }

    public void fetchBonus(final Consumer<Boolean> callback){
        executeMapped(
                getService().getBonusList(buildCommonParams()),
                json -> {
                    if (json != null) {
                        // If the response has no "bouns" array, getAsJsonArray returns null and
                        // toString throws, so the call takes the error path and nothing is saved.
                        String content = json.getAsJsonArray("bouns").toString();
                        // The parsed array is not kept; parsing only checks that the content maps
                        // onto BonusItem, and a Gson failure aborts before the preference is
                        // written.
                        new Gson().fromJson(content, BonusItem[].class);
                        PrefUtils.put(App.getInstance(), "achievement_content", content);
                        return true;
                    }
                    return false;
                },
                callback
        );
    }

    public void checkVersion(final Consumer<JsonObject> callback) {
        // The same consumer serves success and error, so it receives either the version JSON or,
        // through handleHttpError, the parsed error body or null.
        executeWithErrorCallback(getService().getVersion("android", App.getInstance().getPackageName(), PrefUtils.getVersionName()),
                callback, callback);
    }

    public void fetchNewBadge(final Consumer<Boolean> callback){
        executeMapped(
                getService().getNewContent(),
                json -> {
                    // The resolver reports true whenever a response arrives; whether anything
                    // changed is left to NewBadgeManager.
                    NewBadgeManager.update(App.getInstance(), json);
                    return true;
                },
                callback
        );
    }

    public void showToastAd(final Consumer<Boolean> callback){
        executeMapped(
                getService().getToastAd(buildCommonParams()),
                o -> {
                    if (o != null) {
                        ToastAdHelper.save(App.getInstance(), o.toString());
                    }
                    return true;
                },
                callback
        );
    }

    public void showHomeAd(final Consumer<Boolean> callback){
        executeMapped(
                getService().getHomeAd(buildCommonParams()),
                o -> {
                    if (o != null) {
                        HomeAdHelper.save(App.getInstance(), o.toString());
                    }
                    return true;
                },
                callback
        );
    }

    public void showListAd(final Consumer<Boolean> callback){
        executeMapped(
                getService().getListAd(buildCommonParams()),
                o -> {
                    // Unlike the other ad methods, the result is true only when ListAdHelper
                    // reports that the content differs from what is stored, so callers can refresh
                    // only on a change.
                    if (!ListAdHelper.isUnchanged(App.getInstance(), o)) {
                        ListAdHelper.save(App.getInstance(), o.toString());
                        return true;
                    }
                    return false;
                },
                callback
        );
    }

    public void showBroadcast(final Consumer<Boolean> callback){
        executeMapped(
                getService().getBroadcast(buildCommonParams()),
                o -> {
                    if (o != null) {
                        BroadcastHelper.save(App.getInstance(), o.toString());
                    }
                    return true;
                },
                callback
        );
    }

    /**
     * 取得使用者點數
     */
    public void fetchPoints(Consumer<Boolean> callback) {
        String token = AccountHelper.getAccessToken(App.getInstance());
        // Without a stored token the method logs and returns, so the callback is never invoked.
        if (TextUtils.isEmpty(token)) {
            AppLogger.log("沒有登入無法取得個人點數");
            return;
        }
        executeMapped(
                getService().getWallet(token),
                json -> {
                    // A response without "point" yields false and leaves the stored value
                    // untouched; a non-numeric value makes getAsInt throw, and the call takes the
                    // error path.
                    if (json.has("point")) {
                        int point = json.get("point").getAsInt();
                        PrefUtils.put(App.getInstance(), "Pref_Point", point);
                        return true;
                    }
                    return false;
                },
                callback
        );
    }

    public void checkStatus(final Consumer<Boolean> callback) {
        String token = AccountHelper.getAccessToken(App.getInstance());
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // On an error the callback is handed false rather than null, so the caller sees a failure
        // the same way as a negative result.
        executeMappedWithError(
                getService().subscribe(token, PrefUtils.getUuid(App.getInstance())),
                o -> o != null,
                callback,
                o -> callback.accept(false) // 這邊出錯就直接回傳 false
        );
    }

    /**
     * 確認聯絡資訊
     * 要小心：錯誤訊息有被回傳過去處理
     */
    public void sendContactVerification(String mobile, String email,
                                        final Consumer<JsonObject> callback,
                                        final Consumer<Throwable> errorCallback){
        // buildCommonParams returns a new map on each call, so adding mobile and email here does
        // not affect other requests.
        HashMap<String, String> params = buildCommonParams();
        params.put("mobile", mobile);
        params.put("email", email);
        executeWithErrorCallback(
                getService().postRegisterOne(params),
                callback,
                errorCallback
        );
    }

    public void completeAchievement(final String bonusId,
                                    final Consumer<String> callback){
        String token = AccountHelper.getAccessToken(App.getInstance());
        if (TextUtils.isEmpty(token)) {
            AppLogger.log("沒有登入無法達成成就");
            return;
        }
        // This method subscribes directly instead of using the shared helpers, so it repeats the
        // connectivity check itself.
        if (!NetworkUtils.isConnected()) { // 沒網路時
            AppLogger.log("目前無網路，無法執行API");
            return;
        }

        HashMap<String, String> params = buildCommonParams();
        params.put("bouns_id", bonusId);
        getService().postGainBonus(token, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(result -> {
                    // Runs on the main thread because map follows observeOn; any successful
                    // response is reported to the callback as "200".
                    MessageUtils.show("成功達成成就：" + bonusId);
                    return "200";
                })
                .onErrorReturn(error -> {
                    // An HttpException becomes its status code as a string, so a 404 response
                    // gives "404". Other errors return null, which RxJava 2 rejects, so the error
                    // consumer logs it and the callback is not called.
                    if (error instanceof HttpException) {
                        HttpException httpError = (HttpException) error;
                        return String.valueOf(
                                httpError.response().code());
                    }
                    return null;
                })
                .subscribe(o -> callback.accept(o),
                        error -> AppLogger.log("API error: " + error.toString())
                );
    }

    /**
     * 取得App幣種
     */
    public void fetchCurrency(final Consumer<JsonObject> callback) {
        execute(
                getService().getCurrency(),
                callback
        );
    }

    public void fetchSubscription(final Consumer<Boolean> callback) {
        String token = AccountHelper.getAccessToken(App.getInstance());
        if (TextUtils.isEmpty(token)) {
            AppLogger.log("沒有登入無法取得個人訂閱內容");
            return;
        }
        executeMappedWithError(
                getService().getSubscription(token),
                o -> {
                    // The subscription JSON is stored as text through MemberHelper before true is
                    // reported.
                    if (o != null) {
                        MemberHelper.saveSubscription(App.getInstance(), o.toString());
                        return true;
                    }
                    return false;
                },
                callback,
                o -> callback.accept(false) // 這邊出錯就直接回傳 false
        );
    }

    /**
     * 使用兌換碼
     */
    public void applyCoupon(String couponCode, final Consumer<JsonObject> callback, final Consumer<JsonObject> errorCallback) {
        String token = AccountHelper.getAccessToken(App.getInstance());
        if (TextUtils.isEmpty(token)) {
            // With no token only a log line is written; neither callback is called.
            AppLogger.log("沒有登入無法使用兌換碼！");
        }else {
            executeWithErrorCallback(
                    getService().postCoupon(token, couponCode),
                    callback,
                    errorCallback
            );
        }
    }

    /**
     * 將 HttpException 的錯誤內容轉成 JSON 交給 callback，失敗時傳 null
     */
    public static Object handleHttpError(Consumer callback, Object e) throws Exception {
        try {
            // A throwable that is not an HttpException fails this cast, and an unreadable or
            // non-object body fails parsing; both cases land in the catch, and the callback gets
            // null.
            HttpException httpError = (HttpException) e;
            // errorBody().string() consumes the body, so it can be read only once per response.
            JsonObject obj = JsonParser.parseString(
                    httpError.response().errorBody().string()
            ).getAsJsonObject();
            callback.accept(obj);
        } catch (Exception error) {
            callback.accept(null);
        }
        // The original throwable is returned unchanged; when used from onErrorReturn it becomes
        // the item emitted downstream in place of the error.
        return e;
    }

    public void verifyContact(String mobile, String verifyCode,
                              final Consumer<JsonObject> callback, final Consumer<Throwable> errorCallback) {
        HashMap<String, String> params = buildCommonParams();
        params.put("mobile", mobile);
        params.put("verifyCode", verifyCode);
        executeWithErrorCallback(getService().postEinvLogin(params), callback, errorCallback);
    }

    public void login(String email, String password, final Consumer<JsonObject> callback, final Consumer errorCallback) {
        // Passing an absolute address through @Url makes Retrofit ignore the base URL set in
        // ApiManager for this request.
        String url = "https://cloud.budget-app.example/api/Members/login";
        executeWithErrorCallback(getService().postLogin(url, email, password), callback, errorCallback);
    }

    public void updateFcmToken(String fcmId) {
        String token = AccountHelper.getAccessToken(App.getInstance());
        HashMap<String, String> params = buildCommonParams();
        params.put("token", fcmId);
        // The only callback logs success, so the caller learns nothing about the outcome.
        execute(getService().postMessagingToken(token, params), o -> AppLogger.log("Update FCM success"));
    }

    /**
     * 呼叫 auth 方法
     */
    public void authenticate(String authToken, String appId,
                             Consumer<JsonObject> successCallback,
                             Consumer errorCallback) {

        executeWithErrorCallback(getService().postAuth(appId, authToken), successCallback, errorCallback);
    }

    public void queryRawInvoice(String rawCode, Consumer<JsonObject> callback) {
        InvoiceRequest invoiceRequest = new InvoiceRequest();
        invoiceRequest.raw = rawCode;
        uploadInvoice(invoiceRequest, callback);
    }

    public void queryInvoices(HashMap<String, String> map,
                              final Consumer<JsonObject> callback,
                              final Consumer<Throwable> errorCallback) {
        // The absolute @Url address replaces the ApiManager base URL, so this request goes to a
        // different host than the others.
        String url = "https://api.einvoice.nat.gov.tw/PB2CAPIVAN/invServ/InvServ";

        executeWithErrorCallback(
                getService().postByUrl(url, map),
                callback,
                errorCallback
        );
    }

    public Observable<JsonObject> buildInvoiceQuery(HashMap<String, String> map) {
        String url = "https://api.einvoice.nat.gov.tw/PB2CAPIVAN/invServ/InvServ";
        // Returns the request without subscribing; nothing is sent until the caller subscribes and
        // chooses its schedulers.
        return getService().postByUrl(url, map);
    }

    public void uploadInvoice(InvoiceRequest invoice, final Consumer<JsonObject> callback) {
        String token = AccountHelper.getAccessToken(App.getInstance());
        // MacUtils.compute must return at least 8 characters, or the substring calls below throw.
        String code = MacUtils.compute(invoice.raw);
        // The mac query value takes characters 4, 3, 0, 5 and 7 of the computed code in that
        // order; for example, "abcdefgh" gives "edafh".
        String macCode = code.substring(4, 5) + code.substring(3, 4) + code.substring(0, 1)
                + code.substring(5, 6) + code.substring(7, 8);

        HashMap<String, String> params = buildCommonParams();
        String ver = App.getInstance().getString(R.string.app_ver);
        // Overwrites the plain agent value from buildCommonParams with one that carries the app
        // version string.
        params.put("agent", "cwmoney/" + ver);
        params.put("raw", invoice.raw);
        // barcode, verifyCode and details are sent only when the invoice's content counts as
        // non-empty to PrefUtils.isEmpty.
        if (!PrefUtils.isEmpty(invoice.content)) {
            params.put("barcode", invoice.barcode);
            params.put("verifyCode", invoice.verifyCode);
            params.put("details", invoice.details);
        }

        execute(getService().postInvoiceRaw(token, macCode, params), callback);
    }

    /**
     * 取得獎項號碼
     */
    public void fetchPrize(String prizePeriod, final Consumer<PrizeBean> callback, final Consumer<Throwable> errorCallback) {
        executeWithErrorCallback(getService().getPrize(prizePeriod), callback, errorCallback);
    }

    // region common method

    public final ApiService getService() {
        // Looks the service up on each call instead of caching it, so a service rebuilt by
        // ApiManager.setup is used at once.
        return ApiManager.getInstance().getService();
    }

    /**
     * common params in http request
     *
     * @return HashMap<String, String>
     */
    public final HashMap<String, String> buildCommonParams() {
        String token = AccountHelper.getAccessToken(App.getInstance());
        HashMap<String, String> params = new HashMap<>();
        params.put("agent", "cwmoney");
        params.put("os", "Android");
        params.put("uuid", PrefUtils.getUuid(App.getInstance()));
        String aaid = PrefUtils.getString(App.getInstance(), "AAID", "aaid");
        params.put("aaid", aaid);
        params.put("access_token", token);
        return params;
    }

    // endregion

    // region common method 小心使用

    /**
     * 共用的 API 執行
     *
     * @param request  執行的 api
     * @param callback 執行完可以在 activity 等相關地方更新 UI
     */
    public final void execute(final Observable<JsonObject> request,
                              final Consumer<JsonObject> callback) {
        // Without a connection the callback is never called, whereas the other helpers report the
        // failure to a callback.
        if (!NetworkUtils.isConnected()) { // 沒網路時
            AppLogger.log("目前無網路，無法執行API");
            return;
        }

        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(error -> {
                    AppLogger.log("API onErrorReturn");
                    return null;
                })
                .subscribe(callback, error -> AppLogger.log("API error: " + error.toString()));
    }

    public final void executeMapped(final Observable request,
                                    final Function<JsonObject, Boolean> resolver,
                                    final Consumer<Boolean> callback) {
        // With a null errorCallback, failures are only logged.
        executeMappedWithError(request, resolver, callback, null);
    }

    public final void executeMappedWithError(final Observable request,
                                             final Function<JsonObject, Boolean> resolver,
                                             final Consumer<Boolean> callback,
                                             final Consumer<Object> errorCallback) {

        if(!NetworkUtils.isConnected()){
            AppLogger.log("目前無網路，無法執行API");
            // 回傳不成功
            try {
                // No network is reported to the callback as null rather than false, so callers
                // must allow a null Boolean.
                callback.accept(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        // The resolver runs on the main thread because map follows observeOn, and an exception
        // thrown inside it is handled like a request error.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(resolver)
                .onErrorReturn(error -> {
                    AppLogger.log("onErrorReturn " + error.toString());
                    if (errorCallback != null) {
                        errorCallback.accept(error);
                    }
                    return null;
                })
                .subscribe(callback, error -> {
                    AppLogger.log("API error: " + error.toString());
                    if (errorCallback != null) {
                        errorCallback.accept(error);
                    }
                });
    }

    public final void executeWithErrorCallback(final Observable request,
                                               final Consumer callback,
                                               final Consumer errorCallback) {
        // Delivers results on the main thread so that callbacks can update the UI.
        executeWithScheduler(request, AndroidSchedulers.mainThread(), callback, errorCallback);
    }

    public final void executeWithScheduler(final Observable request,
                                           final Scheduler scheduler,
                                           final Consumer callback,
                                           final Consumer errorCallback){
        if (!NetworkUtils.isConnected()) { // 沒網路時
            AppLogger.log("目前無網路，無法執行API");
            // 回傳不成功
            try {
                // No network is reported to errorCallback as null; if errorCallback itself is
                // null, the resulting NullPointerException is caught and printed.
                errorCallback.accept(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        /* 處理在 Retrofit2 + RxJava2
         * 這邊要很注意 onErrorResumeNext 的問題
         * 沒有 errorCallback 的情形下 執行onErrorResume 會 crash 一定要給
         */
        request.subscribeOn(Schedulers.io())
                .observeOn(scheduler)
                .onErrorReturn(new ErrorHandlerFunction(errorCallback))
                .subscribe( o -> callback.accept(o), error -> {
                    // Reached when ErrorHandlerFunction itself throws; errorCallback then receives
                    // null.
                    AppLogger.log("API error: " + error.toString());
                    errorCallback.accept(null);
                });
    }

    // endregion
}
