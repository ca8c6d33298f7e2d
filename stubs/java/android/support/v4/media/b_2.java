// Stand-in for a helper the shrinker moved into the support library: a new StringBuilder.
package android.support.v4.media;

public class b_2 {
    public static StringBuilder a(String start) {
        return new StringBuilder(start);
    }
}
