// Stand-in for DataTransport's transport implementation (renamed by the shrinker): its context "a".
package d3;

public class t_2<T> implements a3.f_2<T> {
    public final s_2 a;

    public t_2(s_2 context) {
        a = context;
    }
}
