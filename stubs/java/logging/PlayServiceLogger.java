// Stand-in for Play Core's internal logger: formats each message and writes it to the log.
package logging;

import android.util.Log;

public class PlayServiceLogger {
    private final String tag;

    public PlayServiceLogger(String tag) {
        this.tag = tag;
    }

    public void info(String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    public void error(String format, Object... args) {
        Log.e(tag, String.format(format, args));
    }
}
