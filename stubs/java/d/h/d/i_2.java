// Stand-in for Gson's Gson under its shrunk name: hands on to com.google.gson.Gson.
package d.h.d;

import com.google.gson.Gson;

public class i_2 {
    private final Gson gson = new Gson();

    /** fromJson */
    public <T> T a(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
