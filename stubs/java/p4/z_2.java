// Stand-in for ExoPlayer's progressive media period (renamed by the shrinker): its seek map state; x prepares it.
package p4;

public class z_2 {
    public u3.x_2 A;
    public Object t;
    public long B;
    public boolean H;
    public boolean C;
    public int D;
    public Object i;
    public boolean x;

    public z_2(Object listener) {
        i = listener;
    }

    public void x() {
        x = true;
    }
}
