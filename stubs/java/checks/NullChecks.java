// Stand-in for Kotlin's parameter checks (renamed by the shrinker).
package checks;

public class NullChecks {
    public static void requireParameter(Object value, String name) {
        if (value == null)
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }
}
