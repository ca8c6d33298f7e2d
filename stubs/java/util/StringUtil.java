// Stand-in for a string helper the shrinker renamed in the Firebase SDK.
package util;

public class StringUtil {
    public static String concat(String first, String second) {
        return first + second;
    }
}
