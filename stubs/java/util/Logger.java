// Stand-in for ExoPlayer's log (renamed by the shrinker).
package util;

import android.util.Log;

public class Logger {
    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
