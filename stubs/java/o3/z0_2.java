// Stand-in for ExoPlayer's player message (renamed by the shrinker).
package o3;

public class z0_2 {
    public final Object payload;

    public z0_2(Object payload) {
        this.payload = payload;
    }
}
