// Stand-in for the library's pending-work tracker (renamed by the shrinker): onIdle runs when the count reaches zero.
package tracking;

public class PendingTracker {
    public final Object lock = new Object();
    public boolean shutDown;
    public long pendingCount;
    public Exception pendingError;
    public int idleCalls;

    public PendingTracker(long pendingCount) {
        this.pendingCount = pendingCount;
    }

    public void onIdle() {
        idleCalls++;
    }
}
