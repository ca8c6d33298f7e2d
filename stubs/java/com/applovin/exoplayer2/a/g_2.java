// Stand-in for two library lambdas that the shrinker moved into this package under one name:
// Remote Config's activation continuation (a fetched container newer than the activated one
// becomes the activated one), and DataTransport's store step (the event is stored and its route
// scheduled).
package com.applovin.exoplayer2.a;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.util.List;

import scheduling.EventScheduler;
import sync.SyncGuard;
import transport.TransportEvent;
import transport.TransportRoute;

public class g_2 implements Continuation<List<Task<?>>, Task<Boolean>>, SyncGuard.CriticalSection<Object> {
    private FirebaseRemoteConfig remoteConfig;
    private Task<ConfigContainer> fetched;
    private Task<ConfigContainer> activated;
    private EventScheduler scheduler;
    private TransportRoute route;
    private TransportEvent event;

    public g_2(FirebaseRemoteConfig remoteConfig, Task<ConfigContainer> fetched, Task<ConfigContainer> activated) {
        this.remoteConfig = remoteConfig;
        this.fetched = fetched;
        this.activated = activated;
    }

    public g_2(EventScheduler scheduler, TransportRoute route, TransportEvent event) {
        this.scheduler = scheduler;
        this.route = route;
        this.event = event;
    }

    /**
     * Here true is returned at once, while Remote Config gives true only after the store succeeds.
     */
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

    @Override
    public Object execute() {
        scheduler.eventStore.persist(route, event);
        scheduler.workScheduler.schedule(route, 1);
        return null;
    }
}
