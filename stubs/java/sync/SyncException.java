// Stand-in for DataTransport's synchronization failure (renamed by the shrinker).
package sync;

public class SyncException extends RuntimeException {
    public SyncException(String message) {
        super(message);
    }
}
