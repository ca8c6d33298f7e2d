// Stand-in for ExoPlayer's tracks (renamed by the shrinker).
package o3;

public class o1_2 {
}
