// Stand-in for DataTransport's transport context (renamed by the shrinker): a route to a backend.
package runtime;

public class TransportContext extends transport.TransportRoute {
    public TransportContext(String backendName) {
        super(backendName);
    }
}
