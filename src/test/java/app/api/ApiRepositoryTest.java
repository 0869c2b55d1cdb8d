/*
 * Tests ApiRepository under Robolectric against a local HTTPS MockWebServer: each test calls the
 * API, waits on the main looper for callbacks, then checks the callback values, what the server
 * received and what was written to preferences. The server is started once and shared by the
 * class, so its issued tokens and earned points outlive a test, and each test first drains
 * requests left by earlier ones. Calls that need a member token run login first, which stores the
 * token under AccountHelper's key.
 */
package app.api;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import app.feature.account.AccountHelper;
import app.model.BonusItem;
import app.model.invoice.InvoiceRequest;
import app.util.MacUtils;
import app.util.PrefUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lib.cwmoney.App;

import cwmoney.model.einvoice.PrizeBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * Robolectric creates App and fresh, empty preferences for each test, so App.getInstance works in
 * every test and no token survives from an earlier test.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRepositoryTest {

    /**
     * Static because JUnit makes a new instance per test; the server must outlive them.
     */
    private static StandInServer standIn;
    private final ApiRepository api = ApiRepository.getInstance();
    /**
     * Success callbacks append here; a new list per test since each test gets its own instance.
     */
    private final List<Object> calls = new ArrayList<>();
    private final List<Object> errors = new ArrayList<>();

    /** Started once the host has set up its TLS provider, which the stand-in's TLS must share */
    @Before
    public void startStandInAndForgetEarlierRequests() throws Exception {
        // Only the first test starts the server; later tests reuse it on the same port.
        if (standIn == null) {
            standIn = new StandInServer().start();
        }
        // Draining makes lastRequest later return only what this test caused; without it a test
        // could see an earlier test's request.
        lastRequest();
    }

    @AfterClass
    public static void stopStandIn() throws Exception {
        standIn.server.shutdown();
    }

    @Test
    public void fetchBonusStoresTheBonusList() throws Exception {
        api.fetchBonus(calls::add);
        // await returns silently on timeout, so a missing answer shows up as a failed assertion
        // right after.
        await(calls, 1);
        assertEquals(List.of(true), calls);
        assertEquals("/a/bouns-list", lastRequest().getRequestUrl().encodedPath());
        // The test expects the whole bonus list stored as JSON under achievement_content, and the
        // server lists first-record first.
        String content = PrefUtils.getString(App.getInstance(), "achievement_content", null);
        assertEquals("first-record", new Gson().fromJson(content, BonusItem[].class)[0].id);
    }

    @Test
    public void checkVersionSendsTheAppVersion() throws Exception {
        api.checkVersion(calls::add);
        await(calls, 1);
        // Map equality, so a missing or any extra field in the version request fails the test.
        assertEquals(Map.of("os", "android", "package", "com.lib.cwmoney", "ver", "1.0"),
                StandInServer.fields(lastRequest()));
        // The server answers update false only when ver equals its latest version 1.0.
        assertFalse(json(calls.get(0)).get("update").getAsBoolean());
    }

    @Test
    public void fetchNewBadgeUpdatesTheBadge() throws Exception {
        api.fetchNewBadge(calls::add);
        await(calls, 1);
        assertEquals(List.of(true), calls);
        // The server answers a count of its three bonuses, and the test expects that body stored
        // whole as compact JSON text.
        assertEquals("{\"bouns\":3}", PrefUtils.getString(App.getInstance(), "Pref_New_Content", null));
    }

    @Test
    public void toastHomeAndBroadcastAdsAreSaved() throws Exception {
        api.showToastAd(calls::add);
        api.showHomeAd(calls::add);
        api.showBroadcast(calls::add);
        // The three calls run concurrently, so only the number of answers is awaited; the order of
        // the true values does not matter.
        await(calls, 3);
        assertEquals(List.of(true, true, true), calls);
        for (String key : List.of("Pref_Toast_Ad", "Pref_Home_Ad", "Pref_Broadcast")) {
            // The server copies every request field into its body, so agent here is what the
            // request sent.
            assertEquals("cwmoney", json(PrefUtils.getString(App.getInstance(), key, null)).get("agent").getAsString());
        }
    }

    @Test
    public void showListAdIsTrueOnlyWhenTheAdChanged() throws Exception {
        api.showListAd(calls::add);
        await(calls, 1);
        // The server gives the same body both times, so the test expects the second answer to be
        // false.
        api.showListAd(calls::add);
        await(calls, 2);
        assertEquals(List.of(true, false), calls);
    }

    @Test
    public void fetchPointsStoresTheWalletPoints() throws Exception {
        String token = login();
        // Each login gets a fresh token with zero points on the server; one completed achievement
        // adds 10, which the test expects stored as Pref_Point.
        api.completeAchievement("first-budget", calls::add);
        await(calls, 1);
        api.fetchPoints(calls::add);
        await(calls, 2);
        assertEquals(true, calls.get(1));
        // Drains everything sent so far; the last is the wallet request, which must carry this
        // test's token.
        assertEquals(token, lastRequest().getRequestUrl().queryParameter("access_token"));
        assertEquals(10, App.getInstance().getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getInt("Pref_Point", 0));
    }

    @Test
    public void checkStatusIsTrueAndFalseOnError() throws Exception {
        login();
        api.checkStatus(calls::add);
        await(calls, 1);
        // The status request must carry the UUID PrefUtils keeps, so the same value has to come
        // back from both calls to getUuid.
        assertEquals(PrefUtils.getUuid(App.getInstance()), lastRequest().getRequestUrl().queryParameter("uuid"));
        // Overwrites the stored token with one the server never issued; the test expects the next
        // call to answer false.
        PrefUtils.put(App.getInstance(), AccountHelper.PREF_ACCESS_TOKEN, "unknown");
        api.checkStatus(calls::add);
        await(calls, 2);
        // Only the first two entries are compared, so a later extra callback would not fail the
        // test.
        assertEquals(List.of(true, false), calls.subList(0, 2));
    }

    @Test
    public void fetchSubscriptionSavesItUnpaidAndIsFalseOnError() throws Exception {
        login();
        api.fetchSubscription(calls::add);
        await(calls, 1);
        // The server always reports paid false, and the test expects that body stored whole under
        // Pref_Subscription.
        assertFalse(json(PrefUtils.getString(App.getInstance(), "Pref_Subscription", null)).get("paid").getAsBoolean());
        PrefUtils.put(App.getInstance(), AccountHelper.PREF_ACCESS_TOKEN, "unknown");
        api.fetchSubscription(calls::add);
        await(calls, 2);
        assertEquals(List.of(true, false), calls.subList(0, 2));
    }

    @Test
    public void contactVerificationSendsMobileAndEmailThenTheCode() throws Exception {
        // No login here: the server needs only mobile and email, then mobile and verifyCode, on
        // these two paths.
        api.sendContactVerification("0912345678", "ann@example.com", calls::add, errors::add);
        await(calls, 1);
        assertEquals("ann@example.com", StandInServer.fields(lastRequest()).get("email"));
        api.verifyContact("0912345678", "1234", calls::add, errors::add);
        await(calls, 2);
        assertEquals("/einv/login", lastRequest().getRequestUrl().encodedPath());
        // The server copies form fields into its answer, so the code sent comes back.
        assertEquals("1234", json(calls.get(1)).get("verifyCode").getAsString());
        assertTrue(errors.isEmpty());
    }

    @Test
    public void completeAchievementShowsItsMessageAndGivesTheStatus() throws Exception {
        login();
        api.completeAchievement("first-record", calls::add);
        await(calls, 1);
        // The toast text carries the achievement id; ShadowToast reads the latest toast shown.
        assertEquals("成功達成成就：first-record", ShadowToast.getTextOfLatestToast());
        api.completeAchievement("no-such-bonus", calls::add);
        await(calls, 2);
        // The callback gets the HTTP status as text: 200 for a bonus the server knows, 404 for an
        // unknown id.
        assertEquals(List.of("200", "404"), calls);
    }

    @Test
    public void fetchCurrencyGivesTheCurrencies() throws Exception {
        api.fetchCurrency(calls::add);
        await(calls, 1);
        // The server lists TWD first among its three currencies.
        assertEquals("TWD", json(calls.get(0)).getAsJsonArray("currency").get(0).getAsString());
    }

    @Test
    public void applyCouponSendsTheCodeAndHandsTheErrorBodyOn() throws Exception {
        login();
        api.applyCoupon("SPRING", calls::add, errors::add);
        await(calls, 1);
        assertEquals("SPRING", json(calls.get(0)).get("code").getAsString());
        // An empty code fails the server's required-field check with 400, and the test expects the
        // error callback to get that JSON body.
        api.applyCoupon("", calls::add, errors::add);
        await(errors, 1);
        assertEquals("code is needed", json(errors.get(0)).get("message").getAsString());
    }

    @Test
    public void loginAndAuthenticateGiveTokens() throws Exception {
        login();
        // The login form must carry the password exactly as given.
        assertEquals("secret", StandInServer.fields(lastRequest()).get("password"));
        api.authenticate("auth-123", "app-1", calls::add, errors::add);
        await(calls, 1);
        assertEquals("app-1", StandInServer.fields(lastRequest()).get("app_id"));
        // Login and auth both make the server issue and remember a fresh random token.
        assertTrue(json(calls.get(0)).has("token"));
    }

    @Test
    public void updateFcmTokenLogsSuccess() throws Exception {
        login();
        // updateFcmToken takes no callback, so the loop polls the log for the AppLogger tag, again
        // up to five seconds.
        api.updateFcmToken("fcm-1");
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("AppLogger").isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals("Update FCM success", ShadowLog.getLogsForTag("AppLogger").get(0).msg);
        assertEquals("fcm-1", StandInServer.fields(lastRequest()).get("token"));
    }

    @Test
    public void uploadInvoiceSendsTheMacAndDetailsOnlyWithContent() throws Exception {
        login();
        InvoiceRequest invoice = new InvoiceRequest();
        invoice.raw = "AB12345678";
        invoice.content = "content";
        invoice.barcode = "/ABC1234";
        invoice.verifyCode = "1234";
        invoice.details = "[]";
        api.uploadInvoice(invoice, calls::add);
        await(calls, 1);
        Map<String, String> sent = StandInServer.fields(lastRequest());
        String code = MacUtils.compute("AB12345678");
        // The test expects mac as characters 4, 3, 0, 5 and 7 of the SHA-256 hex of raw, in that
        // order; a hash starting abcdefgh gives edafh.
        assertEquals("" + code.charAt(4) + code.charAt(3) + code.charAt(0) + code.charAt(5) + code.charAt(7), sent.get("mac"));
        // The test expects agent as cwmoney, a slash and the app version 1.0.
        assertEquals("cwmoney/1.0", sent.get("agent"));
        assertEquals("/ABC1234", sent.get("barcode"));
        api.queryRawInvoice("AB12345678", calls::add);
        await(calls, 2);
        // The raw-invoice query must send no barcode field; the server echoes raw back instead.
        assertFalse(StandInServer.fields(lastRequest()).containsKey("barcode"));
        assertEquals("AB12345678", json(calls.get(1)).get("raw").getAsString());
    }

    @Test
    public void invoiceQueriesPostTheCallersMap() throws Exception {
        HashMap<String, String> query = new HashMap<>(Map.of("action", "qryInvHeader"));
        api.queryInvoices(query, calls::add, errors::add);
        await(calls, 1);
        assertEquals("/PB2CAPIVAN/invServ/InvServ", lastRequest().getRequestUrl().encodedPath());
        Observable<JsonObject> built = api.buildInvoiceQuery(query);
        // Building the Observable sends nothing; the request goes out only once it is subscribed.
        assertNull(lastRequest());
        // No await follows, so the test expects the answer delivered before subscribe returns.
        built.subscribe(calls::add, errors::add);
        assertEquals("qryInvHeader", json(calls.get(1)).get("action").getAsString());
    }

    @Test
    public void fetchPrizeParsesThePrizeOfThePeriod() throws Exception {
        api.fetchPrize("11312", calls::add, errors::add);
        await(calls, 1);
        // The server takes the period from the path and echoes it with a number derived from it.
        assertEquals("11312", ((PrizeBean) calls.get(0)).period);
    }

    @Test
    public void offlineEachHelperAnswersItsOwnWay() throws Exception {
        ConnectivityManager connectivity =
                (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the device looks offline to the app.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        api.fetchCurrency(calls::add);
        api.fetchBonus(calls::add);
        api.sendContactVerification("0912345678", "ann@example.com", errors::add, errors::add);
        // Idling the looper delivers any answers that were posted without a request.
        shadowOf(getMainLooper()).idle();
        // Only one of fetchCurrency and fetchBonus answers, with null, the contact call gives one
        // null to its callbacks, and no request reaches the server.
        assertEquals(1, calls.size());
        assertNull(calls.get(0));
        assertEquals(1, errors.size());
        assertNull(errors.get(0));
        assertNull(lastRequest());
    }

    @Test
    public void withoutTokenNothingIsSent() throws Exception {
        api.fetchPoints(calls::add);
        api.checkStatus(calls::add);
        api.fetchSubscription(calls::add);
        api.completeAchievement("first-record", calls::add);
        api.applyCoupon("SPRING", calls::add, errors::add);
        // A fixed wait since nothing is expected; with empty preferences there is no token, so
        // every call must stay silent and send nothing.
        Thread.sleep(200);
        shadowOf(getMainLooper()).idle();
        assertTrue(calls.isEmpty() && errors.isEmpty());
        assertNull(lastRequest());
    }

    /** Logs in as the app's login screen does, storing the token that it gives */
    static String login() throws Exception {
        List<Object> answers = new ArrayList<>();
        // Both callbacks share one list, so an error body would reach the token read below and
        // fail there.
        ApiRepository.getInstance().login("ann@example.com", "secret", answers::add, answers::add);
        await(answers, 1);
        String token = json(answers.get(0)).get("token").getAsString();
        // Stored under AccountHelper's key, where the calls that need a token read it.
        PrefUtils.put(App.getInstance(), AccountHelper.PREF_ACCESS_TOKEN, token);
        return token;
    }

    /** Runs the main looper until the list holds count calls, for five seconds at most */
    static void await(List<Object> list, int count) throws InterruptedException {
        // Sleeping lets network threads finish; idle then runs the callbacks they posted to the
        // main looper. Running out of rounds returns without failing.
        for (int i = 0; i < 100 && list.size() < count; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
    }

    /** The newest request that the stand-in got since the last call, or null */
    private static RecordedRequest lastRequest() throws InterruptedException {
        RecordedRequest last = null;
        // A zero timeout makes takeRequest return null at once on an empty queue, so the loop
        // drains without blocking.
        for (RecordedRequest next; (next = standIn.server.takeRequest(0, TimeUnit.SECONDS)) != null; ) {
            last = next;
        }
        return last;
    }

    private static JsonObject json(Object json) {
        // toString lets both JsonObject answers and stored strings be parsed alike; JSON that is
        // not an object throws.
        return JsonParser.parseString(json.toString()).getAsJsonObject();
    }
}
