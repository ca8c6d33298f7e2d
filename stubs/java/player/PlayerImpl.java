// Stand-in for ExoPlayer's player (renamed by the shrinker): its media metadata; ComponentListener belongs to it.
package player;

public class PlayerImpl {
    public MediaMetadata mediaMetadata;

    public class ComponentListener {
        public final PlayerImpl this$0 = PlayerImpl.this;
    }
}
