// Stand-in for DataTransport's transport context (renamed by the shrinker): the backend events go
// to.
package transport;

public class TransportRoute {
    private final String backendName;

    public TransportRoute(String backendName) {
        this.backendName = backendName;
    }

    public String getBackendName() {
        return backendName;
    }
}
