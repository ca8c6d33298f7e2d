// Stand-in for DataTransport's log (renamed by the shrinker).
package logging;

import android.util.Log;

public class Logging {
    public static void info(String tag, String format, Object arg) {
        Log.i(tag, String.format(format, arg));
    }

    /**
     * Writes at once under the given tag, where DataTransport first checks Log.isLoggable.
     */
    public static void debug(String tag, String format, Object arg) {
        Log.d(tag, String.format(format, arg));
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
