// Stand-in for a preferences-backed queue (renamed by the shrinker): its items are kept under a key, joined by the separator.
package sync;

import android.content.SharedPreferences;

import java.util.ArrayDeque;

public class PrefsQueue {
    public final ArrayDeque<String> items = new ArrayDeque<>();
    public final SharedPreferences preferences;
    public final String key;
    public final String separator;

    public PrefsQueue(SharedPreferences preferences, String key, String separator) {
        this.preferences = preferences;
        this.key = key;
        this.separator = separator;
    }
}
