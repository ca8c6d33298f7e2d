// Stand-in for ExoPlayer's media metadata (renamed by the shrinker).
package player;

public class MediaMetadata {
    public final String title;

    public MediaMetadata(String title) {
        this.title = title;
    }
}
