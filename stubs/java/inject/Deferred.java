// Stand-in for Firebase components' deferred value (renamed by the shrinker).
package inject;

public interface Deferred {
    interface DeferredHandler {
        void onTaskComplete(Provider provider);
    }
}
