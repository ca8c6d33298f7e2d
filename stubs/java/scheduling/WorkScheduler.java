// Stand-in for DataTransport's work scheduler (renamed by the shrinker).
package scheduling;

import transport.TransportRoute;

public interface WorkScheduler {
    void schedule(TransportRoute route, int attempt);
}
