// Stand-in for Firebase components' lazy set (renamed by the shrinker): providers wait in "a" until the values "b" exist.
package f7;

import java.util.HashSet;
import java.util.Set;

public class p_2 {
    public final Set<f8.b_2> a = new HashSet<>();
    public Set<Object> b;
}
