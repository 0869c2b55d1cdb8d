// Stand-in for Retrofit under its shrunk name: w.a_2 is its Builder and a(Class) its create, a small
// proxy over OkHttp that reads the p.c annotations.
package p;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import p.c.b_2;
import p.c.c_2;
import p.c.e_2;
import p.c.l_2;
import p.c.q;
import p.c.r;
import p.c.u;

import retrofit2.HttpException;

public final class w {
    private final HttpUrl baseUrl;
    private final p.b.a.a_2 converter;
    private final p.a.a.g_2 callAdapter;
    private final OkHttpClient client;

    private w(a_2 builder) {
        baseUrl = HttpUrl.get(builder.baseUrl);
        converter = builder.converter;
        callAdapter = builder.callAdapter;
        client = builder.client;
    }

    /** create */
    public <T> T a(Class<T> service) {
        return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> callAdapter.adapt(() -> call(method, args))));
    }

    private Object call(Method method, Object[] args) throws Exception {
        e_2 get = method.getAnnotation(e_2.class);
        String path = get != null ? get.value() : method.getAnnotation(l_2.class).value();
        String url = null;
        Map<String, Object> query = new LinkedHashMap<>();
        Map<String, Object> form = new LinkedHashMap<>();
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < annotations.length; i++) {
            Annotation annotation = annotations[i][0];
            if (annotation instanceof u) {
                url = (String) args[i];
            } else if (annotation instanceof p.c.p_2) {
                path = path.replace("{" + ((p.c.p_2) annotation).value() + "}", (String) args[i]);
            } else if (annotation instanceof q) {
                query.put(((q) annotation).value(), args[i]);
            } else if (annotation instanceof r) {
                query.putAll((Map<String, ?>) args[i]);
            } else if (annotation instanceof b_2) {
                form.put(((b_2) annotation).value(), args[i]);
            } else if (annotation instanceof c_2) {
                form.putAll((Map<String, ?>) args[i]);
            }
        }
        HttpUrl.Builder target = (url != null ? HttpUrl.get(url) : baseUrl.resolve(path)).newBuilder();
        query.forEach((name, value) -> {
            if (value != null) target.addQueryParameter(name, value.toString());
        });
        Request.Builder request = new Request.Builder().url(target.build());
        if (get == null) {
            FormBody.Builder body = new FormBody.Builder();
            form.forEach((name, value) -> {
                if (value != null) body.add(name, value.toString());
            });
            request.post(body.build());
        }
        try (Response response = client.newCall(request.build()).execute()) {
            String body = response.body().string();
            if (!response.isSuccessful()) {
                throw new HttpException(response.code(),
                        ResponseBody.create(body, MediaType.get("application/json")));
            }
            return converter.convert(body,
                    ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0]);
        }
    }

    /** Retrofit's Builder */
    public static final class a_2 {
        private String baseUrl;
        private p.b.a.a_2 converter;
        private p.a.a.g_2 callAdapter;
        private OkHttpClient client;

        /** baseUrl */
        public a_2 a(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /** addConverterFactory */
        public a_2 a(p.b.a.a_2 converter) {
            this.converter = converter;
            return this;
        }

        /** addCallAdapterFactory */
        public a_2 a(p.a.a.g_2 callAdapter) {
            this.callAdapter = callAdapter;
            return this;
        }

        /** client */
        public a_2 a(OkHttpClient client) {
            this.client = client;
            return this;
        }

        /** build */
        public w a() {
            return new w(this);
        }
    }
}
