// Stand-in for Gson's JsonParser under its shrunk name: hands on to com.google.gson.JsonParser.
package d.h.d;

import com.google.gson.JsonParser;

public class q {

    /** parse */
    public p_2 a(String json) {
        return new p_2(JsonParser.parseString(json));
    }
}
