// Stand-in for ExoPlayer's ad playback listener (renamed by the shrinker).
package q4;

public class b_2 {
    public interface a_2 {
    }
}
