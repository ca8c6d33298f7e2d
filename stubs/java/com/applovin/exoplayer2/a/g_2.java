// Stand-in for Remote Config's activation continuation, which the shrinker moved into this package:
// a fetched container newer than the activated one becomes the activated one.
package com.applovin.exoplayer2.a;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.util.List;

public class g_2 implements Continuation<List<Task<?>>, Task<Boolean>> {
    private final FirebaseRemoteConfig remoteConfig;
    private final Task<ConfigContainer> fetched;
    private final Task<ConfigContainer> activated;

    public g_2(FirebaseRemoteConfig remoteConfig, Task<ConfigContainer> fetched, Task<ConfigContainer> activated) {
        this.remoteConfig = remoteConfig;
        this.fetched = fetched;
        this.activated = activated;
    }

    @Override
    public Task<Boolean> then(Task<List<Task<?>>> all) {
        if (!fetched.isSuccessful() || fetched.getResult() == null)
            return Tasks.forResult(false);
        ConfigContainer current = activated.isSuccessful() ? activated.getResult() : null;
        if (current != null && !fetched.getResult().getFetchTime().after(current.getFetchTime()))
            return Tasks.forResult(false);
        remoteConfig.e.c(fetched.getResult());
        return Tasks.forResult(true);
    }
}
