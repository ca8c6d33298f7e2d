// Stand-in for the consumer interface the shrinker renamed in the AppsFlyer ad revenue SDK.
package util;

public interface ValueConsumer<T> {
    void accept(T value);
}
