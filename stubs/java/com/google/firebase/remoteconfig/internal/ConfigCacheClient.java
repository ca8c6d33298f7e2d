// Stand-in for Remote Config's cache of one config container (defaults, fetched or activated),
// kept in memory.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ConfigCacheClient {
    private volatile ConfigContainer container;

    /** The cached container, or null. */
    public Task<ConfigContainer> b() {
        return Tasks.forResult(container);
    }

    /** Replaces the cached container. */
    public Task<ConfigContainer> c(ConfigContainer value) {
        container = value;
        return Tasks.forResult(value);
    }

    public ConfigContainer peek() {
        return container;
    }
}
