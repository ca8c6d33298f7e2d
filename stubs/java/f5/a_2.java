// Stand-in for ExoPlayer's assertions (renamed by the shrinker).
package f5;

public class a_2 {
    public static void f(boolean expression) {
        if (!expression)
            throw new IllegalStateException();
    }
}
