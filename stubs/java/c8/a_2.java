// Stand-in for a Firebase event (renamed by the shrinker).
package c8;

public class a_2 {
    public final Object payload;

    public a_2(Object payload) {
        this.payload = payload;
    }
}
