// Stand-in for Firebase components' provider (renamed by the shrinker).
package f8;

public interface b_2<T> {
    T get();
}
