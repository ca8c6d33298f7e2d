// Stand-in for the library's listener queue (renamed by the shrinker): queued events reach the listeners on flush; release stops it.
package observers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

public class ListenerQueue {
    private final List<BiConsumer<Integer, Object>> listeners = new ArrayList<>();
    private final List<Object[]> queued = new ArrayList<>();
    public boolean released;

    public void add(BiConsumer<Integer, Object> listener) {
        listeners.add(listener);
    }

    public void enqueue(int eventId, Object event) {
        if (!released)
            queued.add(new Object[] {eventId, event});
    }

    public void flush() {
        for (Object[] item : new ArrayList<>(queued))
            for (BiConsumer<Integer, Object> listener : listeners)
                listener.accept((Integer) item[0], item[1]);
        queued.clear();
    }

    public void release() {
        released = true;
        listeners.clear();
    }
}
