// Stand-in for DataTransport's client metrics store (renamed by the shrinker).
package persistence;

public interface ClientHealthMetricsStore {
    Object resetClientMetrics();
    void clear();
}
