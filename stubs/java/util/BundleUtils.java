// Stand-in for a bundle helper the shrinker renamed in the billing library.
package util;

import android.os.Bundle;

public class BundleUtils {
    public static Bundle createBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
