// Stand-in for a helper the shrinker moved into the AppsFlyer SDK: the current time in ms.
package com.appsflyer.internal;

public class b_2 {
    public static long a() {
        return System.currentTimeMillis();
    }
}
