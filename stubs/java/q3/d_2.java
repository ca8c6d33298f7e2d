// Stand-in for ExoPlayer's audio attributes (renamed by the shrinker).
package q3;

public class d_2 {
}
