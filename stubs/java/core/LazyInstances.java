// Stand-in for Play Core's lazy provider factory (renamed by the shrinker).
package core;

public class LazyInstances {
    public static LazyInstance of(InstanceProvider provider) {
        return provider instanceof LazyInstance ? (LazyInstance) provider : new LazyInstance(provider);
    }
}
