// Stand-in for Kotlin's null checks (renamed by the shrinker).
package nullcheck;

public class NullChecks {
    public static void checkExpressionValue(Object value, String expression) {
        if (value == null)
            throw new NullPointerException(expression + " must not be null");
    }
}
