// Stand-in for DataTransport's event store (renamed by the shrinker).
package persistence;

import runtime.TransportContext;

public interface EventStore {
    int cleanUp();
    Iterable<TransportContext> loadActiveContexts();
}
