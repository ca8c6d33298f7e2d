// Stand-in for the analytics collector (renamed by the shrinker): its snapshots by event id and its listener queue.
package events;

import android.util.SparseArray;

import observers.ListenerQueue;

public class EventCollector {
    public final SparseArray<Events.Snapshot> snapshots = new SparseArray<>();
    public final ListenerQueue listeners;

    public EventCollector(ListenerQueue listeners) {
        this.listeners = listeners;
    }

    public Events.Snapshot createSnapshot() {
        return new Events.Snapshot(android.os.SystemClock.elapsedRealtime());
    }
}
