// Stand-in for DataTransport's runtime (renamed by the shrinker): "d" uploads a context's events.
package d3;

import java.util.ArrayList;
import java.util.List;

public class v_2 {
    public static class Uploader {
        public final List<String> uploads = new ArrayList<>();

        public void a(r_2 context, int attempt) {
            uploads.add(context.backendName + " " + context.priority + " " + attempt);
        }
    }

    private static final v_2 instance = new v_2();
    public final Uploader d = new Uploader();

    public static v_2 a() {
        return instance;
    }
}
