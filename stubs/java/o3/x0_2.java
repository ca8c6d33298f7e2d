// Stand-in for ExoPlayer's playback parameters (renamed by the shrinker).
package o3;

public class x0_2 {
}
