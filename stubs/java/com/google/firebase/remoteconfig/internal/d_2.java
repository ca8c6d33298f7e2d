// Stand-in for Remote Config's metadata client (renamed by the shrinker): its preferences "a" and lock "b".
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

public class d_2 {
    public final SharedPreferences a;
    public final Object b = new Object();

    public d_2(SharedPreferences preferences) {
        a = preferences;
    }
}
