// Stand-in for an analytics event that carries a snapshot (renamed by the shrinker).
package events;

public class SnapshotEvent {
    public final Events.Snapshot snapshot;
    public final int reason;

    public SnapshotEvent(Events.Snapshot snapshot, int reason) {
        this.snapshot = snapshot;
        this.reason = reason;
    }
}
