// Stand-in for DataTransport's log response (renamed by the shrinker), read from JSON.
package model;

import java.io.IOException;
import java.io.Reader;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LogResponse {
    public static LogResponse fromJson(Reader reader) throws IOException {
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[4096];
        for (int n; (n = reader.read(buffer)) > 0; )
            text.append(buffer, 0, n);
        try {
            return new LogResponseImpl(new JSONObject(text.toString()).optLong("nextRequestWaitMillis", 0));
        } catch (JSONException e) {
            throw new IOException("Bad log response", e);
        }
    }
}
