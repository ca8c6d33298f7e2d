// Stand-in for Firebase components' provider (renamed by the shrinker).
package inject;

public interface Provider {
    Object get();
}
