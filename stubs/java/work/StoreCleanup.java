// Stand-in for DataTransport's store clean-up step (renamed by the shrinker).
package work;

import store.EventRepository;
import sync.SyncGuard;

public class StoreCleanup implements SyncGuard.CriticalSection<Integer> {
    private final EventRepository store;

    public StoreCleanup(EventRepository store) {
        this.store = store;
    }

    @Override
    public Integer execute() {
        return store.cleanUp();
    }
}
