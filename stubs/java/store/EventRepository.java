// Stand-in for DataTransport's event store (renamed by the shrinker), in memory: clean-up drops
// events older than seven days.
package store;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import transport.TransportEvent;
import transport.TransportRoute;

public class EventRepository {
    static final long MAX_AGE_MS = 7L * 24 * 60 * 60 * 1000;

    private final Map<TransportEvent, TransportRoute> events = new LinkedHashMap<>();

    public synchronized void persist(TransportRoute route, TransportEvent event) {
        events.put(event, route);
    }

    /**
     * Returns every event whose route names the same backend, with no batch size limit and no
     * priority match, unlike DataTransport's store.
     */
    public synchronized List<TransportEvent> loadBatch(TransportRoute route) {
        List<TransportEvent> batch = new ArrayList<>();
        for (Map.Entry<TransportEvent, TransportRoute> entry : events.entrySet())
            if (entry.getValue().getBackendName().equals(route.getBackendName()))
                batch.add(entry.getKey());
        return batch;
    }

    public synchronized void remove(List<TransportEvent> batch) {
        for (TransportEvent event : batch)
            events.remove(event);
    }

    public synchronized int cleanUp() {
        long oldest = System.currentTimeMillis() - MAX_AGE_MS;
        int before = events.size();
        events.keySet().removeIf(event -> event.eventMillis < oldest);
        return before - events.size();
    }
}
