// Stand-in for ExoPlayer's player interface (renamed by the shrinker); b_2 is a set of its commands.
package o3;

public class y0_2 {
    public static class b_2 {
    }
}
