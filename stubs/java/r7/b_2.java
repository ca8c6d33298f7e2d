// Stand-in for Crashlytics' report sender (renamed by the shrinker): its transport "g".
package r7;

public class b_2 {
    public final a3.f_2<n7.a0_2> g;

    public b_2(a3.f_2<n7.a0_2> transport) {
        g = transport;
    }
}
