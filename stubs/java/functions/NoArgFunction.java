// Stand-in for Kotlin's no-argument function type (renamed by the shrinker).
package functions;

public interface NoArgFunction {
    Object invoke();
}
