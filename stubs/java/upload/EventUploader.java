// Stand-in for DataTransport's uploader (renamed by the shrinker): sends a route's stored events to
// its backend and drops them from the store.
package upload;

import android.content.Context;

import java.util.List;
import java.util.Map;

import backends.Backend;
import scheduling.WorkScheduler;
import store.EventRepository;
import sync.SyncGuard;
import transport.TransportEvent;
import transport.TransportRoute;

public class EventUploader {
    public final Context context;
    public final Map<String, Backend> backends;
    public final EventRepository eventStore;
    public final WorkScheduler workScheduler;
    public final SyncGuard guard;

    public EventUploader(Context context, Map<String, Backend> backends, EventRepository eventStore, WorkScheduler workScheduler, SyncGuard guard) {
        this.context = context;
        this.backends = backends;
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
        this.guard = guard;
    }

    /**
     * Ignores attempt and never reschedules, whereas DataTransport's uploader schedules a retry
     * with the next attempt number after a transient send failure.
     */
    public void uploadEvents(TransportRoute route, int attempt) {
        Backend backend = backends.get(route.getBackendName());
        List<TransportEvent> batch = guard.runCritical(() -> eventStore.loadBatch(route));
        if (backend == null || batch.isEmpty())
            return;
        backend.send(batch);
        guard.runCritical(() -> {
            eventStore.remove(batch);
            return null;
        });
    }
}
