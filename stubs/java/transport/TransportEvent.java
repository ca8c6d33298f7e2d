// Stand-in for DataTransport's event (renamed by the shrinker): a payload and when it happened.
package transport;

public class TransportEvent {
    public final String payload;
    public final long eventMillis;

    public TransportEvent(String payload, long eventMillis) {
        this.payload = payload;
        this.eventMillis = eventMillis;
    }
}
