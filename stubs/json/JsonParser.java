// Stand-in for Gson as the code calls it: hands on to the served Gson package.
package json;

import com.google.gson.Gson;

import java.io.Reader;

/** Reads JSON into the model classes; hands on to Gson, which maps fields by name and skips transient ones. */
public class JsonParser {
    private final Gson gson = new Gson();

    public Object fromJson(Reader reader, Class<?> type) {
        return gson.fromJson(reader, type);
    }
}
