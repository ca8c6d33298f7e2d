// Stand-in for DataTransport's default scheduler (renamed by the shrinker): its backends by name,
// event store, work scheduler and guard.
package scheduling;

import java.util.Map;
import java.util.logging.Logger;

import backends.Backend;
import store.EventRepository;
import sync.SyncGuard;

public class EventScheduler {
    public static final Logger LOGGER = Logger.getLogger("DefaultScheduler");

    public final Map<String, Backend> backends;
    public final EventRepository eventStore;
    public final WorkScheduler workScheduler;
    public final SyncGuard guard;

    public EventScheduler(Map<String, Backend> backends, EventRepository eventStore, WorkScheduler workScheduler, SyncGuard guard) {
        this.backends = backends;
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
        this.guard = guard;
    }
}
