// Stand-in for Kotlin's two-argument function type (renamed by the shrinker).
package functions;

public interface BinaryFunction {
    Object invoke(Object first, Object second);
}
