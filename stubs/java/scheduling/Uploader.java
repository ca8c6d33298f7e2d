// Stand-in for DataTransport's uploader (renamed by the shrinker): its metrics store.
package scheduling;

import persistence.ClientHealthMetricsStore;

public class Uploader {
    public final ClientHealthMetricsStore metricsStore;

    public Uploader(ClientHealthMetricsStore metricsStore) {
        this.metricsStore = metricsStore;
    }
}
