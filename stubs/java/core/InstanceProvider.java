// Stand-in for Play Core's dependency provider interface (renamed by the shrinker).
package core;

public interface InstanceProvider {
    Object provide();
}
