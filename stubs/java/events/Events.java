// Stand-in for the analytics event types (renamed by the shrinker).
package events;

public class Events {
    /** The state at one moment. */
    public static class Snapshot {
        public final long timeMs;

        public Snapshot(long timeMs) {
            this.timeMs = timeMs;
        }
    }
}
