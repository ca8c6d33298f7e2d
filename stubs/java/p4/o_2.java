// Stand-in for ExoPlayer's media load data (renamed by the shrinker).
package p4;

public class o_2 {
}
