// Stand-in for a Firebase continuation (renamed by the shrinker): "c" turns a bound delivery into 403.
package o7;

import com.google.android.gms.tasks.Continuation;

public class a_2 {
    public static final Continuation<Integer, Integer> c = task -> 403;
}
