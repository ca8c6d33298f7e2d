// Stand-in for DataTransport's upload job runner (renamed by the shrinker): holds the parts it is
// built from.
package jobs;

import android.content.Context;

import java.util.concurrent.Executor;

public class JobRunner {
    public final Context context;
    public final backends.BackendLookup backends;
    public final store.EventStorage eventStorage;
    public final JobScheduling scheduling;
    public final Executor executor;
    public final sync.SyncGuard guard;
    public final time.TimeSource clock;
    public final time.TimeSource uptimeClock;
    public final store.MetricsStorage metrics;

    public JobRunner(Context context, backends.BackendLookup backends, store.EventStorage eventStorage, JobScheduling scheduling,
            Executor executor, sync.SyncGuard guard, time.TimeSource clock, time.TimeSource uptimeClock, store.MetricsStorage metrics) {
        this.context = context;
        this.backends = backends;
        this.eventStorage = eventStorage;
        this.scheduling = scheduling;
        this.executor = executor;
        this.guard = guard;
        this.clock = clock;
        this.uptimeClock = uptimeClock;
        this.metrics = metrics;
    }
}
