// Stand-in for Gson's JsonObject (and, as a(key) and q.a give, any JSON element) under its shrunk name:
// hands on to com.google.gson.JsonElement.
package d.h.d;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

public class p_2 {
    private final JsonElement element;

    public p_2(JsonElement element) {
        this.element = element;
    }

    /** get */
    public p_2 a(String key) {
        return new p_2(element.getAsJsonObject().get(key));
    }

    /** getAsInt */
    public int b() {
        return element.getAsInt();
    }

    /** getAsJsonArray */
    public JsonArray b(String key) {
        return element.getAsJsonObject().getAsJsonArray(key);
    }

    /** has */
    public boolean c(String key) {
        return element.getAsJsonObject().has(key);
    }

    /** getAsJsonObject */
    public p_2 d() {
        return new p_2(element.getAsJsonObject());
    }

    @Override
    public String toString() {
        return element.toString();
    }
}
