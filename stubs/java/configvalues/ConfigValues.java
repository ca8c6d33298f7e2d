// Stand-in for Remote Config's value reader (renamed by the shrinker): reads a key from the
// activated (primary) or default (fallback) container.
package configvalues;

import android.util.Log;

import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

public class ConfigValues {
    public static final Pattern TRUE_PATTERN = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    public static final Pattern FALSE_PATTERN = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    public final ConfigCacheClient primaryCache;
    public final ConfigCacheClient fallbackCache;

    public ConfigValues(ConfigCacheClient primaryCache, ConfigCacheClient fallbackCache) {
        this.primaryCache = primaryCache;
        this.fallbackCache = fallbackCache;
    }

    public static ConfigContainer readContainer(ConfigCacheClient cache) {
        return cache.peek();
    }

    public static String readString(ConfigCacheClient cache, String key) {
        ConfigContainer container = cache.peek();
        return container == null ? null : container.getConfigs().optString(key, null);
    }

    public static Double readDouble(ConfigCacheClient cache, String key) {
        String value = readString(cache, key);
        try {
            return value == null ? null : Double.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Long readLong(ConfigCacheClient cache, String key) {
        String value = readString(cache, key);
        try {
            return value == null ? null : Long.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Set<String> keysWithPrefix(String prefix, ConfigContainer container) {
        Set<String> keys = new TreeSet<>();
        for (Iterator<String> it = container.getConfigs().keys(); it.hasNext(); ) {
            String key = it.next();
            if (key.startsWith(prefix))
                keys.add(key);
        }
        return keys;
    }

    public static void logMissingValue(String key, String type) {
        Log.w("FirebaseRemoteConfig", "No value of type '" + type + "' exists for parameter key '" + key + "'.");
    }

    public void onPrimaryValueRead(String key, ConfigContainer container) {
        Log.d("FirebaseRemoteConfig", "activated value read: " + key);
    }
}
