// Stand-in for Firebase's thread factory settings (renamed by the shrinker): priority c, thread policy d.
package com.google.firebase.concurrent;

import android.os.StrictMode;

public class a_2 {
    public final int c;
    public final StrictMode.ThreadPolicy d;

    public a_2(int priority, StrictMode.ThreadPolicy policy) {
        c = priority;
        d = policy;
    }
}
