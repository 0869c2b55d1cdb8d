// Stand-in for the app's backend and the e-invoice service, which can't be reached here: an okhttp3
// MockWebServer with TLS on 127.0.0.1:443, keyed by the JVM's trust store, answering each path that
// ApiService calls with JSON made from the request.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class StandInServer extends Dispatcher {

    /** Each path served and the fields it needs; an access_token must be one that login or auth gave. */
    private static final Map<String, List<String>> PATHS = Map.ofEntries(
            Map.entry("/cwmoney_toast_ad", List.of()),
            Map.entry("/cwmoney_home_ad", List.of()),
            Map.entry("/cwmoney_list_ad", List.of()),
            Map.entry("/cwmoney_broadcast", List.of()),
            Map.entry("/cwmoney_new_content", List.of()),
            Map.entry("/fisc/api/currency", List.of()),
            Map.entry("/a/bouns-list", List.of("uuid")),
            Map.entry("/a/version", List.of("os", "package", "ver")),
            Map.entry("/a/wallet", List.of("access_token")),
            Map.entry("/a/subscribe", List.of("access_token")),
            Map.entry("/a/gain-bouns", List.of("access_token", "bouns_id")),
            Map.entry("/a/coupon", List.of("access_token", "code")),
            Map.entry("/a/messagingtoken", List.of("access_token", "token")),
            Map.entry("/a/invraw", List.of("access_token", "mac", "raw")),
            Map.entry("/a/auth", List.of("app_id", "auth_token")),
            Map.entry("/einv/register-one", List.of("mobile", "email")),
            Map.entry("/einv/login", List.of("mobile", "verifyCode")),
            Map.entry("/api/Members/login", List.of("email", "password")),
            Map.entry("/PB2CAPIVAN/invServ/InvServ", List.of("action")));
    private static final List<String> BONUSES = List.of("first-record", "first-budget", "first-invoice");
    private static final String LATEST_VERSION = "1.0";

    public final MockWebServer server = new MockWebServer();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Map<String, Integer> points = new ConcurrentHashMap<>();

    public StandInServer start() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore key = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            key.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(key, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        server.useHttps(tls.getSocketFactory(), false);
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 443);
        return this;
    }

    /** The query and form fields of a request */
    public static Map<String, String> fields(RecordedRequest request) {
        Map<String, String> fields = new LinkedHashMap<>();
        String form = request.getBody().clone().readUtf8();
        for (HttpUrl url : List.of(request.getRequestUrl(), HttpUrl.get("https://form/" + (form.isEmpty() ? "" : "?" + form)))) {
            for (String name : url.queryParameterNames()) {
                fields.put(name, url.queryParameter(name));
            }
        }
        return fields;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        Map<String, String> fields = fields(request);
        String token = fields.get("access_token");
        boolean prize = path.startsWith("/a/prize/");
        if (!prize && !PATHS.containsKey(path)) {
            return error(404, "no such path");
        }
        for (String name : PATHS.getOrDefault(path, List.of())) {
            String value = fields.get(name);
            if (value == null || value.isEmpty()) {
                return error(400, name + " is needed");
            }
            if (name.equals("access_token") && !tokens.contains(value)) {
                return error(401, "unknown token");
            }
        }
        JsonObject json = new JsonObject();
        fields.forEach(json::addProperty);
        if (prize) {
            String period = path.substring("/a/prize/".length());
            json.addProperty("period", period);
            // The number is the period string's hash floored mod 100,000,000 and zero-padded to
            // eight digits, so in this stub it is fixed for each period rather than a drawn
            // result.
            json.addProperty("number", String.format("%08d", Math.floorMod(period.hashCode(), 100_000_000)));
        }
        switch (path) {
            case "/api/Members/login":
            case "/a/auth":
                // Any email and password, or app_id and auth_token, gets a fresh token in this
                // stub, since only their presence is checked, whereas a real login checks the
                // credentials.
                token = UUID.randomUUID().toString();
                tokens.add(token);
                json.addProperty("token", token);
                break;
            case "/a/bouns-list":
                JsonArray list = new JsonArray();
                for (String id : BONUSES) {
                    JsonObject bonus = new JsonObject();
                    bonus.addProperty("id", id);
                    bonus.addProperty("point", 10);
                    list.add(bonus);
                }
                json.add("bouns", list);
                break;
            case "/cwmoney_new_content":
                json.addProperty("bouns", BONUSES.size());
                break;
            case "/a/gain-bouns":
                if (!BONUSES.contains(fields.get("bouns_id"))) {
                    return error(404, "no such bonus");
                }
                points.merge(token, 10, Integer::sum);
                break;
            case "/a/wallet":
                json.addProperty("point", points.getOrDefault(token, 0));
                break;
            case "/a/subscribe":
                // Every token is reported as not subscribed in this stub, whatever it has done.
                json.addProperty("paid", false);
                break;
            case "/a/version":
                json.addProperty("update", !LATEST_VERSION.equals(fields.get("ver")));
                break;
            case "/fisc/api/currency":
                JsonArray currencies = new JsonArray();
                List.of("TWD", "USD", "JPY").forEach(currencies::add);
                json.add("currency", currencies);
                break;
            default:
        }
        return new MockResponse().setBody(json.toString());
    }

    private static MockResponse error(int code, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("message", message);
        return new MockResponse().setResponseCode(code).setBody(json.toString());
    }
}
