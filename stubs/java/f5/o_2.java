// Stand-in for ExoPlayer's log (renamed by the shrinker): g writes a warning.
package f5;

import android.util.Log;

public class o_2 {
    public static void d(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    public static void g(String tag, String message) {
        Log.w(tag, message);
    }
}
