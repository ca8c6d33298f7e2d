// Stand-in for ExoPlayer's flag set (renamed by the shrinker).
package f5;

public class k_2 {
}
