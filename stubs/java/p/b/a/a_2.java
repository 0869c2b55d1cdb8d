// Stand-in for Retrofit's GsonConverterFactory under its shrunk name: turns a response body into
// the declared type, a d.h.d.p_2 or, by Gson, any other.
package p.b.a;

import com.google.gson.Gson;

import d.h.d.p_2;
import d.h.d.q;

import java.lang.reflect.Type;

public final class a_2 {
    private final Gson gson = new Gson();

    public static a_2 a() {
        return new a_2();
    }

    public Object convert(String body, Type type) {
        return type == p_2.class ? new q().a(body) : gson.fromJson(body, type);
    }
}
