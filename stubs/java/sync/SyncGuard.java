// Stand-in for DataTransport's synchronization guard (renamed by the shrinker): runs critical
// sections one at a time.
package sync;

public class SyncGuard {
    public interface CriticalSection<T> {
        T execute();
    }

    /**
     * Never throws here; DataTransport's guard throws when taking the database lock times out.
     */
    public synchronized <T> T runCritical(CriticalSection<T> section) throws SyncException {
        return section.execute();
    }
}
