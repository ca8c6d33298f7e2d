// Stand-in for DataTransport's backend (renamed by the shrinker).
package backends;

import java.util.List;

import transport.TransportEvent;

public interface Backend {
    TransportEvent decorate(TransportEvent event);
    void send(List<TransportEvent> batch);
}
