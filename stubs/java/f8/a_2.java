// Stand-in for Firebase components' deferred value (renamed by the shrinker); a_3 is told when the provider is there.
package f8;

public interface a_2<T> {
    interface a_3<T> {
        void b(b_2<T> provider);
    }
}
