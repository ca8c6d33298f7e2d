// Stand-in for a helper the shrinker moved into the fragment library: appends three strings and
// returns the text.
package androidx.fragment.app;

public class a_2 {
    public static String a(StringBuilder builder, String first, String second, String third) {
        return builder.append(first).append(second).append(third).toString();
    }
}
