// Stand-in for ExoPlayer's codec selection (renamed by the shrinker): the scorer that ranks
// candidates.
package codec;

public class CodecSelector {
    public interface Scorer {
        int getScore(Object candidate);
    }
}
