// Stand-in for DataTransport's work initializer (renamed by the shrinker): its store and scheduler.
package scheduling;

import persistence.EventStore;

public class WorkInitializer {
    public final EventStore store;
    public final WorkScheduler scheduler;

    public WorkInitializer(EventStore store, WorkScheduler scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }
}
