// Stand-in for ExoPlayer's cue group (renamed by the shrinker).
package r4;

public class d_2 {
}
