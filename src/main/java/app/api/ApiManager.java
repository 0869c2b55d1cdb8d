/*
 * Builds the single Retrofit service object the app uses for its HTTP calls. A static instance is
 * created eagerly, and its constructor runs setup. setup asks createClient for an OkHttpClient
 * that checks TLS against the system's default trust store; if that returns null it falls back to
 * a plain client with a 10-second connect timeout. The client is then bound to Retrofit with Gson
 * conversion and RxJava 2 Observable adapters, and callers read the result through
 * getInstance().getService().
 */
package app.api;

import app.util.AppLogger;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * class: ApiService -> 管理每個API
 * -> 呼叫方式 ApiService apiService = ApiManager.getInstance().getService();
 *    apiService.{func}
 *
 */
public class ApiManager {

    /**
     * Created when the class is first loaded, so the service exists before any caller reaches
     * getInstance.
     */
    public static ApiManager instance = new ApiManager();
    public ApiService service;

    public ApiManager(){
        setup();
    }

    public static ApiManager getInstance(){
        return instance;
    }

    public ApiService getService() {
        return service;
    }

    /**
     * 建立 RetroFit 的 ApiService
     */
    public void setup(){
        OkHttpClient ok = createClient();
        // 如果建立有失敗，就另起
        if(ok == null){
            // createClient returns null only after catching an exception, so this path keeps
            // requests working without the custom socket factory.
            ok = new OkHttpClient().newBuilder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .build();
        }

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://www.budget-app.example");
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.client(ok);

        // Calling setup again replaces this field, and ApiRepository reads it on every request, so
        // later calls pick up the new service.
        service = builder.build().create(ApiService.class);
    }

    /**
     * 建立 client
     */
    public static OkHttpClient createClient() {
        OkHttpClient ok = null;
        try {
            // 使用系統預設的憑證驗證
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(
                    null,
                    trustManagers,
                    new SecureRandom());
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // The cast assumes the first trust manager is an X509TrustManager; if it is not, the
            // exception is caught below and the method returns null.
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);

            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            // At level NONE the interceptor records no request or response data.
            interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            builder.addInterceptor(interceptor);
            ok = builder.build();
        } catch (Exception e) {
            AppLogger.log("Exception : " + e.getMessage());
        }
        return ok;
    }
}
