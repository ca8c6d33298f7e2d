// Stand-in for ExoPlayer's media source (renamed by the shrinker).
package p4;

public class s_2 {
    public static class b_2 {
    }
}
