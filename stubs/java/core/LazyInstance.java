// Stand-in for Play Core's lazy provider (renamed by the shrinker): asks its provider once and
// keeps the instance.
package core;

public class LazyInstance implements InstanceProvider, javax.inject.Provider<Object> {
    private final InstanceProvider provider;
    private Object instance;
    private boolean provided;

    LazyInstance(InstanceProvider provider) {
        this.provider = provider;
    }

    @Override
    public synchronized Object provide() {
        if (!provided) {
            instance = provider.provide();
            provided = true;
        }
        return instance;
    }

    @Override
    public Object get() {
        return provide();
    }
}
