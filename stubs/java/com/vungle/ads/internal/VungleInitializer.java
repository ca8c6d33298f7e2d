// Stand-in for Vungle's initializer: needs an app id; initializing creates the lazy platform
// dependency and reports success once.
package com.vungle.ads.internal;

import android.content.Context;

import com.vungle.ads.InitializationListener;

import lazyinit.LazyRef;

public class VungleInitializer {
    public boolean initialized;

    public static void d(Context context, String appId, VungleInitializer initializer, InitializationListener listener, LazyRef platform) {
        if (appId == null || appId.trim().isEmpty()) {
            listener.onError("App id is invalid");
            return;
        }
        platform.getValue();
        initializer.initialized = true;
        listener.onSuccess();
    }
}
