// Stand-in for the billing library's immutable list (renamed by the shrinker).
package com.google.android.gms.internal.play_billing;

import java.util.Collections;
import java.util.List;

public class zzu {
    /** An empty immutable list. */
    public static <E> List<E> zzk() {
        return Collections.emptyList();
    }
}
