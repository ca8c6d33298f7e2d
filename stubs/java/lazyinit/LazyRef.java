// Stand-in for Kotlin's lazy value (renamed by the shrinker).
package lazyinit;

import java.util.function.Supplier;

public class LazyRef {
    private final Supplier<Object> initializer;
    private Object value;
    private boolean initialized;

    public LazyRef(Supplier<Object> initializer) {
        this.initializer = initializer;
    }

    /**
     * Unlike Kotlin's synchronized lazy, the initializer stays referenced after the first call
     * instead of being dropped.
     */
    public synchronized Object getValue() {
        if (!initialized) {
            value = initializer.get();
            initialized = true;
        }
        return value;
    }
}
