// Stand-in for DataTransport's synchronization guard under the name other callers use: the same guard.
package synchronization;

public class SynchronizationGuard extends sync.SyncGuard {
}
