// Stand-in for the billing library's iterable helper (renamed by the shrinker).
package com.google.android.gms.internal.play_billing;

import java.util.List;

public class zzz {
    /** The first element, or the default for an empty list. */
    public static Object zza(List<?> list, Object defaultValue) {
        return list.isEmpty() ? defaultValue : list.get(0);
    }
}
