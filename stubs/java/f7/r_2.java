// Stand-in for Firebase components' optional provider (renamed by the shrinker): "b" the provider once given (d until then), "a" the handler waiting for it.
package f7;

public class r_2 {
    public static final f8.b_2<Object> d = () -> null;

    public f8.a_2.a_3 a;
    public f8.b_2 b = d;

    public r_2(f8.a_2.a_3 handler) {
        a = handler;
    }
}
