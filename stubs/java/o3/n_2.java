// Stand-in for ExoPlayer's playback failure (renamed by the shrinker).
package o3;

public class n_2 extends Exception {
    public n_2(String message) {
        super(message);
    }
}
