// Stand-in for Remote Config's fetch continuation, which the shrinker moved into this package: runs
// the fetch handler on the cached fetch.
package com.applovin.exoplayer2.a;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.c_2;

public class l_2 implements Continuation<ConfigContainer, Task<ConfigContainer>> {
    private final c_2 fetchHandler;
    private final long expirySeconds;

    public l_2(c_2 fetchHandler, long expirySeconds) {
        this.fetchHandler = fetchHandler;
        this.expirySeconds = expirySeconds;
    }

    @Override
    public Task<ConfigContainer> then(Task<ConfigContainer> cached) throws Exception {
        return fetchHandler.a(cached, expirySeconds);
    }
}
